// Stand-in for net.minecraft.util.RandomSource (written from the mod's callers).
// SCAFFOLD by H1 (only what H1's stand-ins call; the owner's version replaces this file)
package net.minecraft.util;

public interface RandomSource {
    static RandomSource m_216335_(long seed) { return new RandomSource() {}; }
}
