// Stand-in for software.bernie.geckolib.loading.object.BakedModelFactory (bakes a bone tree into a model; plain, the model has no bones).
package software.bernie.geckolib.loading.object;

import java.util.List;

import software.bernie.geckolib.cache.object.BakedGeoModel;

public interface BakedModelFactory {
    BakedGeoModel constructGeoModel(GeometryTree tree);

    static BakedModelFactory getForNamespace(String namespace) {
        // Both the namespace and the tree are ignored; GeckoLib looks up the factory registered
        // for the namespace and falls back to its default one.
        return tree -> new BakedGeoModel(List.of());
    }
}
