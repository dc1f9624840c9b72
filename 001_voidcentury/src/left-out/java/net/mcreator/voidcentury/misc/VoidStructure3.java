/*
 * A template-based structure whose placement comes from ImpelDownFeature.STRUCTURE and whose type
 * is StructureRegistry.secondStructureType. CODEC builds instances from structure settings through
 * the constructor.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class VoidStructure3 extends TemplateStructure {
   public static final Codec<VoidStructure3> CODEC = m_226607_(VoidStructure3::new);

   public VoidStructure3(Structure.StructureSettings settings) {
      super(settings);
   }

   @Override
   protected StructureConfig getPlacement() {
      return ImpelDownFeature.STRUCTURE;
   }

   public StructureType<?> m_213658_() {
      return (StructureType<?>)StructureRegistry.secondStructureType.get();
   }
}
