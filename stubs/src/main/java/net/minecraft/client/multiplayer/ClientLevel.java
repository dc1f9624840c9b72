// Stand-in for net.minecraft.client.multiplayer.ClientLevel (written from the mod's callers).
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
