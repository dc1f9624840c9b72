package net.mcreator.voidcentury.ability;

import io.github.kosmx.bendylib.ModelPartAccessor;
import io.github.kosmx.bendylib.MutableCuboid;
import io.github.kosmx.bendylib.impl.BendableCuboid;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;
import net.minecraft.util.Tuple;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The only type that touches BendyLib's cuboid classes. It is reached only when BendyLib is present
 * (see {@link BendyCompat}), so the rest of the mod never references BendyLib directly.
 */
@OnlyIn(Dist.CLIENT)
final class BendyCuboids {

    private BendyCuboids() {
    }
    private static final String MUTATOR_KEY = "bend";

    /**
     * Registers a {@link BendableCuboid} mutator on each cuboid of {@code dst} (or of its children)
     * and copies the bend of {@code src} onto them.
     */
    static void applyBend(ModelPart src, ModelPart dst, boolean down) {
        Direction direction = down ? Direction.DOWN : Direction.UP;
        BendableCuboid bend = findBendableCuboid(src);
        List<?> cubes = ModelPartAccessor.getCuboids(dst);

        // Parts that have their own cuboids get a mutator on each cuboid, and the bend is copied to
        // every cuboid.
        if (cubes != null && !cubes.isEmpty()) {
            for (int index = 0; index < cubes.size(); index++) {
                setupMutator(dst, index, direction);
                applyBendOffset(dst, index, bend, 0.0F);
            }
            // Children are only handled when dst has no cuboids of its own.
            return;
        }

        for (ModelPart value : ModelPartAccessor.getChildren(dst).values()) {
            setupMutator(value, 0, direction);
            // A child's bend axis is offset by that child's f_104204_ value.
            applyBendOffset(value, 0, bend, value.f_104204_);
        }
    }

    /** Reports [axis, angle] (radians) when {@code part}'s first cuboid is bent, else null. */
    static float[] getBendAngles(ModelPart part) {
        BendableCuboid bend = findBendableCuboid(part);
        // Bends under 1e-4 radians count as straight, which avoids bending armor for tiny values.
        return bend == null || Math.abs(bend.getBend()) < 1.0E-4F ? null : new float[] {bend.getBendAxis(), bend.getBend()};
    }

    private static void setupMutator(ModelPart part, int index, Direction direction) {
        ModelPartAccessor.optionalGetCuboid(part, index)
                .ifPresent(cuboid -> cuboid.registerMutator(MUTATOR_KEY, data -> new BendableCuboid.Builder().setDirection(direction).build(data)));
    }

    private static void applyBendOffset(ModelPart part, int index, BendableCuboid source, float angleOffset) {
        // Uses the same straight-bend threshold as getBendAngles, so an unbent source leaves the
        // mutators inactive.
        if (source == null || Math.abs(source.getBend()) < 1.0E-4F) {
            return;
        }
        ModelPartAccessor.optionalGetCuboid(part, index).ifPresent(cuboid -> {
            if (cuboid.getAndActivateMutator(MUTATOR_KEY) instanceof BendableCuboid bendableCuboid) {
                bendableCuboid.applyBend(source.getBendAxis() + angleOffset, source.getBend());
            }
        });
    }

    private static BendableCuboid findBendableCuboid(ModelPart part) {
        Tuple<?, ?> mutator = ModelPartAccessor.optionalGetCuboid(part, 0)
                .map(MutableCuboid::getActiveMutator)
                .orElse(null);
        // Null unless the first cuboid's active mutator is a BendableCuboid.
        return mutator != null && mutator.m_14419_() instanceof BendableCuboid bendableCuboid ? bendableCuboid : null;
    }

}
