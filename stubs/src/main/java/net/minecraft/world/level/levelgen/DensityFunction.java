// Stand-in for net.minecraft.world.level.levelgen.DensityFunction (written from the mod's callers).
package net.minecraft.world.level.levelgen;

import net.minecraft.util.KeyDispatchDataCodec;

/** A value over block positions, with its range and its codec. */
public interface DensityFunction {
    double m_207386_(FunctionContext context);

    double m_207402_();

    double m_207401_();

    KeyDispatchDataCodec<? extends DensityFunction> m_214023_();

    /** A function that needs nothing from the world beyond the position. */
    interface SimpleFunction extends DensityFunction {
    }

    /** The position a function is sampled at. */
    interface FunctionContext {
        int m_207115_();

        int m_207114_();

        int m_207113_();
    }

    /** One block position. */
    record SinglePointContext(int f_208254_, int f_208255_, int f_208256_) implements FunctionContext {
        public int m_207115_() {
            return f_208254_;
        }

        public int m_207114_() {
            return f_208255_;
        }

        public int m_207113_() {
            return f_208256_;
        }
    }
}
