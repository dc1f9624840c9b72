// Stand-in helper (no Minecraft counterpart): the default difficulty of a stand-in level.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

/** Difficulty.NORMAL, reached reflectively because Difficulty stands in another domain. */
final class StandInDifficulty {
    static final Difficulty NORMAL = lookup("NORMAL");

    private StandInDifficulty() {
    }

    private static Difficulty lookup(String name) {
        try {
            return (Difficulty) Difficulty.class.getField(name).get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
