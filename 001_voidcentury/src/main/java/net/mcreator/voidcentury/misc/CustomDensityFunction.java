/*
 * Supplies a parameterless density function whose value at each point is ChunkFilter.landValue
 * applied to two coordinates from the context. The single INSTANCE is serialised with a unit
 * codec, so it carries no data. The static block registers that codec under a string-table name in
 * DENSITY_FUNCTION_CODECS.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraftforge.registries.DeferredRegister;

public final class CustomDensityFunction implements DensityFunction.SimpleFunction {
   public static final CustomDensityFunction INSTANCE = new CustomDensityFunction();
   public static final KeyDispatchDataCodec<CustomDensityFunction> CODEC = KeyDispatchDataCodec.m_216238_(MapCodec.unit(INSTANCE));
   public static final DeferredRegister<Codec<? extends DensityFunction>> DENSITY_FUNCTION_CODECS = DeferredRegister.create(
      Registries.f_256746_, StringTable.getString(72)
   );

   private CustomDensityFunction() {
   }

   public double m_207386_(DensityFunction.FunctionContext ctx) {
      return net.mcreator.voidcentury.support.ChunkFilter.landValue(ctx.m_207115_(), ctx.m_207113_());
   }

   /**
    * The bounds -0.9 and 0.7 are reported as fixed; landValue results are not clamped here to fit
    * them.
    */
   public double m_207402_() {
      return -0.9;
   }

   public double m_207401_() {
      return 0.7;
   }

   public KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
      return CODEC;
   }

   static {
      DENSITY_FUNCTION_CODECS.register(StringTable.getString(5961), CODEC::f_216232_);
   }
}
