// Stand-in for io.github.kosmx.bendylib.ModelPartAccessor (bendylib, written from the mod's callers): reads a model part's cubes and children.
package io.github.kosmx.bendylib;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.model.geom.ModelPart;

public final class ModelPartAccessor {
    private ModelPartAccessor() {
    }

    public static List<ModelPart.Cube> getCuboids(ModelPart part) {
        return part.cubes();
    }

    public static Map<String, ModelPart> getChildren(ModelPart part) {
        return part.children();
    }

    /** The part's cube at that index as a mutable cuboid, empty if it has none there. */
    public static Optional<MutableCuboid> optionalGetCuboid(ModelPart part, int index) {
        List<ModelPart.Cube> cubes = part.cubes();
        return index >= 0 && index < cubes.size() ? Optional.of(cubes.get(index)) : Optional.empty();
    }
}
