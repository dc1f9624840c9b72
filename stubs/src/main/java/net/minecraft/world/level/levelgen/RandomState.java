// Stand-in for net.minecraft.world.level.levelgen.RandomState (written from the mod's callers).
package net.minecraft.world.level.levelgen;

/** The noise state of a world (the plain generator uses none). */
public class RandomState {
}
