// Stand-in for net.minecraft.client.model.geom.ModelLayers (written from the mod's callers).
package net.minecraft.client.model.geom;

/**
 * Model names here are the fields' own names, not the game's layer names.
 */
public class ModelLayers {
    /** the humanoid armour layer the mod bakes its armour models from */
    public static final ModelLayerLocation f_171165_ = new ModelLayerLocation("minecraft:f_171165_", "main");
    /** the zombie layer */
    public static final ModelLayerLocation f_171223_ = new ModelLayerLocation("minecraft:f_171223_", "main");
    /** the villager layer */
    public static final ModelLayerLocation f_171210_ = new ModelLayerLocation("minecraft:f_171210_", "main");

    /** createBoatModelName: the model layer of a boat of the wood. */
    public static ModelLayerLocation m_171289_(net.minecraft.world.entity.vehicle.Boat.Type type) {
        return new ModelLayerLocation("minecraft:boat/" + type.name().toLowerCase(java.util.Locale.ROOT), "main");
    }
}
