/*
 * Copies a BendyLib bend from a source model part onto the cuboids of a target part. It registers
 * a direction-setting BendableCuboid mutator under a key and then applies the source's axis and
 * bend to it. When the target has no cuboids, its children are bent through their first cuboid,
 * with each child's f_104204_ added to the axis. getBendParams exposes the same axis/bend pair, or
 * null, for other code.
 */
package net.mcreator.voidcentury.misc;

import io.github.kosmx.bendylib.ModelPartAccessor;
import io.github.kosmx.bendylib.MutableCuboid;
import io.github.kosmx.bendylib.impl.BendableCuboid;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;
import net.minecraft.util.Tuple;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Copies the BendyLib bend of a player limb onto another model part. */
@OnlyIn(Dist.CLIENT)
final class ModelBendHelper {

	private static final String BEND_KEY = "bend";

	private ModelBendHelper() {
	}

	/**
	 * front picks DOWN, otherwise UP, as the bend direction. Every mutator is registered before
	 * its angle is applied, because applyBendAngle only acts on a mutator found under that key.
	 */
	static void applyBend(ModelPart sourcePart, ModelPart targetPart, boolean front) {
		final Direction direction = front ? Direction.DOWN : Direction.UP;
		final BendableCuboid playerBend = findBendableCuboid(sourcePart);
		final List<?> cuboids = ModelPartAccessor.getCuboids(targetPart);
		// A target with no cuboids of its own is handled through its children's cuboid 0.
		if (cuboids == null || cuboids.isEmpty()) {
			for (final ModelPart child : ModelPartAccessor.getChildren(targetPart).values()) {
				setBendDirection(child, 0, direction);
				applyBendAngle(child, 0, playerBend, child.f_104204_);
			}
			return;
		}

		for (int cube = 0; cube < cuboids.size(); cube++) {
			setBendDirection(targetPart, cube, direction);
			// Every cube receives the direction and the bend angle.
			applyBendAngle(targetPart, cube, playerBend, 0F);
		}
	}

	private static void setBendDirection(ModelPart part, int cube, Direction direction) {
		ModelPartAccessor.optionalGetCuboid(part, cube).ifPresent(cuboid -> cuboid.registerMutator(StringTable.getString(855), data -> new BendableCuboid.Builder().setDirection(direction).build(data)));
	}

	private static void applyBendAngle(ModelPart part, int cube, BendableCuboid playerBend, float animationBend) {
		// A missing source bend, or one whose magnitude is below 0.0001, leaves the mutator
		// registered but unbent.
		if (playerBend == null || Math.abs(playerBend.getBend()) < 0.0001F)
			return;
		ModelPartAccessor.optionalGetCuboid(part, cube).ifPresent(mutable -> {
			// The instanceof test skips a cuboid whose active mutator under the key is not a
			// BendableCuboid.
			if (mutable.getAndActivateMutator(StringTable.getString(855)) instanceof BendableCuboid bend)
				bend.applyBend(playerBend.getBendAxis() + animationBend, playerBend.getBend());
		});
	}

	static float[] getBendParams(ModelPart part) {
		final BendableCuboid bend = findBendableCuboid(part);
		// Returns {axis, bend}, or null under the same 0.0001 threshold that applyBendAngle uses.
		return bend == null || Math.abs(bend.getBend()) < 0.0001F ? null : new float[] {bend.getBendAxis(), bend.getBend()};
	}

	private static BendableCuboid findBendableCuboid(ModelPart part) {
		// Only cuboid 0's active mutator is read, and its value comes from m_14419_.
		final Tuple<?, ?> mutator = ModelPartAccessor.optionalGetCuboid(part, 0).map(MutableCuboid::getActiveMutator).orElse(null);
		return mutator != null && mutator.m_14419_() instanceof BendableCuboid bend ? bend : null;
	}
}
