// Stand-in for net.minecraft.world.DifficultyInstance (written from the mod's callers).
package net.minecraft.world;

/** The local difficulty at a place: the level's difficulty and how long the place has been played. */
public class DifficultyInstance {
    private final Difficulty base;
    private final float effective;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonPhase) {
        this.base = base;
        // Always 0 here, whatever the times; the game computes it from them.
        this.effective = 0.0F;
    }

    public Difficulty getDifficulty() {
        return base;
    }

    public float getEffectiveDifficulty() {
        return effective;
    }
}
