// Stand-in for software.bernie.geckolib.cache.object.BakedGeoModel (written from the mod's callers): a baked model's bone tree.
package software.bernie.geckolib.cache.object;

import java.util.List;
import java.util.Optional;

public record BakedGeoModel(List<GeoBone> topLevelBones) {
    /** The bone of that name anywhere in the tree. */
    public Optional<GeoBone> getBone(String name) {
        for (GeoBone bone : topLevelBones) {
            Optional<GeoBone> found = find(bone, name);
            if (found.isPresent())
                return found;
        }
        return Optional.empty();
    }

    private static Optional<GeoBone> find(GeoBone bone, String name) {
        if (bone.getName().equals(name))
            return Optional.of(bone);
        for (GeoBone child : bone.getChildBones()) {
            Optional<GeoBone> found = find(child, name);
            if (found.isPresent())
                return found;
        }
        return Optional.empty();
    }
}
