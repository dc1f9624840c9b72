// Stand-in for net.mcreator.minepiece.GenericArmorLayer (the host mod's GeckoLib layer, written from the mod's callers).
package net.mcreator.minepiece;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GenericArmorLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public GenericArmorLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }
}
