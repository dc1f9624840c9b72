// Stand-in for net.minecraft.client.model.geom.ModelLayerLocation (written from the mod's callers).
package net.minecraft.client.model.geom;

public final class ModelLayerLocation {
    private final String model;
    private final String layer;

    public ModelLayerLocation(String model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    public String getModel() {
        return model;
    }

    public String getLayer() {
        return layer;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ModelLayerLocation o && o.model.equals(model) && o.layer.equals(layer);
    }

    @Override
    public int hashCode() {
        return 31 * model.hashCode() + layer.hashCode();
    }

    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
