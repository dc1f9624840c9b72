/*
 * Copies a bendylib bend from one model part onto another. The source bend is the active
 * BendableCuboid mutator on the source part's first cuboid. The target gets a bend mutator with
 * direction UP, or DOWN when flipped, on each of its cuboids, or on each child's first cuboid when
 * it has none, and the source's bend axis and amount are applied. getBendParams exposes the same
 * axis and amount, and a bend under 0.0001 in magnitude counts as none.
 */
package net.mcreator.voidcentury.support;

import io.github.kosmx.bendylib.ModelPartAccessor;
import io.github.kosmx.bendylib.MutableCuboid;
import io.github.kosmx.bendylib.impl.BendableCuboid;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;
import net.minecraft.util.Tuple;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
final class BendHelper {

	private static final String BEND_KEY = "bend";

	private BendHelper() {
	}

	static void applyBend(ModelPart bendBone, ModelPart newBend, boolean flipped) {
		Direction direction = flipped ? Direction.DOWN : Direction.UP;

		BendableCuboid source = getBendCuboid(bendBone);
		List<?> cuboids = ModelPartAccessor.getCuboids(newBend);
		if (cuboids == null || cuboids.isEmpty()) {
			// With no cuboids of its own, each direct child's first cuboid is bent, with the
			// source axis offset by the child's f_104204_.
			for (ModelPart child : ModelPartAccessor.getChildren(newBend).values()) {
				setBendDirection(child, 0, direction);
				applyBendToCuboid(child, 0, source, child.f_104204_);
			}
		} else {
			for (int i = 0; i < cuboids.size(); i++) {
				// The direction mutator is registered even when the source has no bend;
				// applyBendToCuboid then returns without bending.
				setBendDirection(newBend, i, direction);
				// Every cuboid copies the source bend, with no axis offset.
				applyBendToCuboid(newBend, i, source, 0f);
			}
		}
	}

	private static void setBendDirection(ModelPart part, int index, Direction direction) {
		// The key must match the one read back in applyBendToCuboid, otherwise the bend lookup
		// finds no mutator.
		ModelPartAccessor.optionalGetCuboid(part, index).ifPresent(cuboid -> cuboid.registerMutator(StringDecoder.lookup(356), data -> new BendableCuboid.Builder().setDirection(direction).build(data)));
	}

	private static void applyBendToCuboid(ModelPart part, int index, BendableCuboid source, float axisOffset) {
		if (source == null || Math.abs(source.getBend()) < 0.0001f)
			return;
		ModelPartAccessor.optionalGetCuboid(part, index).ifPresent(cuboid -> {
			if (cuboid.getAndActivateMutator(StringDecoder.lookup(356)) instanceof BendableCuboid bendable)
				bendable.applyBend(source.getBendAxis() + axisOffset, source.getBend());
		});
	}

	/**
	 * Returns {bendAxis, bend}, or null when the part has no usable or only negligible bend.
	 */
	static float[] getBendParams(ModelPart bendBone) {
		BendableCuboid cuboid = getBendCuboid(bendBone);
		if (cuboid == null || Math.abs(cuboid.getBend()) < 0.0001f)
			return null;
		return new float[]{cuboid.getBendAxis(), cuboid.getBend()};
	}

	private static BendableCuboid getBendCuboid(ModelPart bendBone) {
		Tuple<?, ?> mutator = ModelPartAccessor.optionalGetCuboid(bendBone, 0)
				.map(MutableCuboid::getActiveMutator)
				.orElse(null);
		// Null when the first cuboid is missing, has no active mutator, or that mutator's m_14419_
		// is not a BendableCuboid.
		return (mutator != null && mutator.m_14419_() instanceof BendableCuboid cuboid) ? cuboid : null;
	}
}
