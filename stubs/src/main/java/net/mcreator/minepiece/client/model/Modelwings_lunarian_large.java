// Stand-in for net.mcreator.minepiece.client.model.Modelwings_lunarian_large (written from the mod's callers): the host's lunarian wings model, with the humanoid parts it poses; nothing is drawn.
package net.mcreator.minepiece.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class Modelwings_lunarian_large<T extends Entity> extends HumanoidPartsModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation("minepiece:modelwings_lunarian_large", "main");

    public Modelwings_lunarian_large(ModelPart root) {
        super(root);
    }
}
