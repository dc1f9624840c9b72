// Stand-in for net.minecraft.server.packs.resources.ResourceManager (written from the mod's callers).
package net.minecraft.server.packs.resources;

public class ResourceManager {
}
