// Stand-in for net.minecraft.world.level.levelgen.structure.placement.StructurePlacement (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Optional;

import net.minecraft.core.Vec3i;

public abstract class StructurePlacement {
    private final Vec3i locateOffset;
    private final FrequencyReductionMethod frequencyReductionMethod;
    private final float frequency;
    private final int salt;
    private final Optional<ExclusionZone> exclusionZone;

    protected StructurePlacement(Vec3i locateOffset, FrequencyReductionMethod frequencyReductionMethod, float frequency, int salt,
            Optional<ExclusionZone> exclusionZone) {
        this.locateOffset = locateOffset;
        this.frequencyReductionMethod = frequencyReductionMethod;
        this.frequency = frequency;
        this.salt = salt;
        this.exclusionZone = exclusionZone;
    }

    public Vec3i locateOffset() {
        return locateOffset;
    }

    public FrequencyReductionMethod frequencyReductionMethod() {
        return frequencyReductionMethod;
    }

    public float frequency() {
        return frequency;
    }

    public int salt() {
        return salt;
    }

    public Optional<ExclusionZone> exclusionZone() {
        return exclusionZone;
    }

    public abstract StructurePlacementType<?> m_203443_();

    /** How the frequency thins out starts. */
    public enum FrequencyReductionMethod {
        DEFAULT, LEGACY_TYPE_1, LEGACY_TYPE_2, LEGACY_TYPE_3
    }

    /** Keeps starts away from another structure set's starts. */
    public record ExclusionZone(Object otherSet, int chunkCount) {
    }
}
