// Stand-in for net.minecraft.client.player.LocalPlayer (written from the mod's callers).
package net.minecraft.client.player;

public class LocalPlayer {
}
