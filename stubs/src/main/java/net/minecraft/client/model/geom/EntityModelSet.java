// Stand-in for net.minecraft.client.model.geom.EntityModelSet (written from the mod's callers): each layer bakes to an empty root part.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    /** bakeLayer */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        // Always an empty part here; the game bakes the layer's definition.
        return new ModelPart();
    }
}
