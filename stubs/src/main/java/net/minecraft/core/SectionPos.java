// Stand-in for net.minecraft.core.SectionPos (written from the mod's callers).
package net.minecraft.core;

public class SectionPos {
    /** The section (chunk) coordinate of a block coordinate. */
    public static int m_123171_(int block) {
        return block >> 4;
    }

    /** The first block coordinate of a section coordinate. */
    public static int m_123223_(int section) {
        return section << 4;
    }
}
