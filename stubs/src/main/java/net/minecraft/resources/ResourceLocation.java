// Stand-in for net.minecraft.resources.ResourceLocation (written from the mod's callers).
// SCAFFOLD by H1 (only what H1's stand-ins call; the owner's version replaces this file)
package net.minecraft.resources;

public class ResourceLocation {
    public ResourceLocation(String namespace, String path) {}
    public ResourceLocation(String id) {}
    public String m_135827_() { return ""; }
    public String m_135815_() { return ""; }
}
