// Stand-in for net.minecraft.server.packs.PackType (written from the mod's callers): which side's resources a pack holds.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES, SERVER_DATA
}
