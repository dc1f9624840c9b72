// Stand-in for net.minecraft.core.SectionPos (written from the mod's callers).
package net.minecraft.core;

public class SectionPos {
}
