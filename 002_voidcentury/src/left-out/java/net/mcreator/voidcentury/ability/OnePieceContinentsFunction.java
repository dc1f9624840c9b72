/*
 * Exposes BeltCheck's noise as a parameterless density function that worldgen JSON can reference
 * by the voidcentury:onepiece_continents type. A single instance and a unit codec therefore serve
 * every use. Each sample passes two of the context's coordinates straight to BeltCheck.noiseAt,
 * and the function reports a fixed range of -0.9 to 0.7.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraftforge.registries.DeferredRegister;

public final class OnePieceContinentsFunction implements DensityFunction.SimpleFunction {
    public static final OnePieceContinentsFunction instance = new OnePieceContinentsFunction();
    public static final KeyDispatchDataCodec<OnePieceContinentsFunction> codec =
            KeyDispatchDataCodec.m_216238_(MapCodec.unit(instance));

    public static final DeferredRegister<Codec<? extends DensityFunction>> functionTypes =
            DeferredRegister.create(Registries.f_256746_, "voidcentury");

    static {
        // The registration happens in the static initializer, so this class must be loaded before
        // functionTypes is attached to the event bus.
        functionTypes.register("onepiece_continents", codec::f_216232_);
    }

    private OnePieceContinentsFunction() {}

    @Override
    public double m_207386_(DensityFunction.FunctionContext ctx) {
        return BeltCheck.noiseAt(ctx.m_207115_(), ctx.m_207113_());
    }

    @Override
    public double m_207402_() {
        return -0.9;
    }

    @Override
    public double m_207401_() {
        return 0.7;
    }

    @Override
    public KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return codec;
    }
}
