// Stand-in for net.minecraft.util.RandomSource (written from the mod's callers).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        return new Simple(new Random());
    }

    static RandomSource m_216335_(long seed) {
        return new Simple(new Random(seed));
    }

    void setSeed(long seed);

    int nextInt();

    int m_188503_(int bound);

    long nextLong();

    /** nextLong */
    default long m_188505_() {
        return nextLong();
    }

    boolean nextBoolean();

    float m_188501_();

    default boolean m_188499_() {
        return nextBoolean();
    }

    double m_188500_();

    double nextGaussian();

    /** nextGaussian */
    default double m_188583_() {
        return nextGaussian();
    }

    default int nextInt(int min, int max) {
        return min + m_188503_(max - min);
    }

    default int nextIntBetweenInclusive(int min, int maxInclusive) {
        return min + m_188503_(maxInclusive - min + 1);
    }

    /** The plain stand-in: a java.util.Random. */
    final class Simple implements RandomSource {
        private final Random random;

        Simple(Random random) {
            this.random = random;
        }

        @Override
        public void setSeed(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int nextInt() {
            return random.nextInt();
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long nextLong() {
            return random.nextLong();
        }

        @Override
        public boolean nextBoolean() {
            return random.nextBoolean();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}
