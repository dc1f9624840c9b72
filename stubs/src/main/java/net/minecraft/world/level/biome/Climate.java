// Stand-in for net.minecraft.world.level.biome.Climate (written from the mod's callers).
package net.minecraft.world.level.biome;

public class Climate {
    /** The climate at one position, as quantized longs (temperature f_187003_, continentalness f_187005_). */
    public record TargetPoint(long f_187003_, long f_187005_) {
    }

    /** Gives the climate at a position. */
    @FunctionalInterface
    public interface Sampler {
        TargetPoint m_183445_(int x, int y, int z);
    }
}
