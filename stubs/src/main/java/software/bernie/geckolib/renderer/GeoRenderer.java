// Stand-in for software.bernie.geckolib.renderer.GeoRenderer (GeckoLib, written from the mod's callers): a renderer drawing a GeckoLib model.
package software.bernie.geckolib.renderer;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    /** The renderer's extra layers, drawn after the model; layers may be added to it. */
    java.util.List<software.bernie.geckolib.renderer.layer.GeoRenderLayer<T>> getRenderLayers();
}
