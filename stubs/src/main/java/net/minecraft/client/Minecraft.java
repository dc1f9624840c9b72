// Stand-in for net.minecraft.client.Minecraft (written from the mod's callers).
package net.minecraft.client;

public class Minecraft {
}
