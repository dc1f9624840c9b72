// Stand-in for net.mcreator.minepiece.GenericItemLayer (the host mod's GeckoLib layer, written from the mod's callers).
package net.mcreator.minepiece;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GenericItemLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public GenericItemLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }
}
