/*
 * Structure that reports one placeholder piece at the origin MarieJoisFeature exposes, and only
 * for the chunk holding that origin. Horizontally the box spans the template's size. Vertically it
 * starts at the template's base Y plus the structure base Y. The stub's own position uses the
 * ceiling Y instead.
 */
package net.mcreator.voidcentury.support;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class FixedBoxStructure extends Structure {
	public static final Codec<FixedBoxStructure> codec = m_226607_(FixedBoxStructure::new);

	public FixedBoxStructure(StructureSettings settings) {
		super(settings);
	}

	@Override
	public Optional<GenerationStub> m_214086_(GenerationContext ctx) {
		Footprint template = MarieJoisFeature.getStructureData();
		// No template, or any chunk other than the origin's, yields no stub.
		if (template == null || ctx.f_226628_().f_45578_ != MarieJoisFeature.getOriginX() >> 4
				|| ctx.f_226628_().f_45579_ != MarieJoisFeature.getOriginZ() >> 4) return Optional.empty();

		// For example, base Y 5 plus structure base 60 gives minY 65, and a height of 40 makes the
		// box end at 104.
		int minY = template.getBaseY() + MarieJoisFeature.getStructureBaseY();
		BoundingBox box = new BoundingBox(
				MarieJoisFeature.getOriginX(), minY, MarieJoisFeature.getOriginZ(),
				MarieJoisFeature.getOriginX() + template.getSizeX() - 1,
				minY + template.getHeight() - 1,
				MarieJoisFeature.getOriginZ() + template.getSizeZ() - 1);
		return Optional.of(new GenerationStub(
				new BlockPos(MarieJoisFeature.getOriginX(), MarieJoisFeature.getCeilingY(), MarieJoisFeature.getOriginZ()),
				pieces -> pieces.m_142679_(new PlaceholderPiece(box))));
	}

	@Override
	public StructureType<?> m_213658_() {
		return StructureRegistry.fixedBoxStructure.get();
	}
}
