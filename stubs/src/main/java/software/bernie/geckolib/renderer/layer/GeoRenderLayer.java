// Stand-in for software.bernie.geckolib.renderer.layer.GeoRenderLayer (GeckoLib, written from the mod's callers): an extra layer on a GeckoLib renderer.
package software.bernie.geckolib.renderer.layer;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public abstract class GeoRenderLayer<T extends GeoAnimatable> {
    protected final GeoRenderer<T> renderer;

    public GeoRenderLayer(GeoRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public GeoRenderer<T> getRenderer() {
        return renderer;
    }
}
