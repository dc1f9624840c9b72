// Stand-in for net.mcreator.minepiece.client.model.Modelfishman_fin (written from the mod's callers): the host's fishman fin model, with the humanoid parts it poses; nothing is drawn.
package net.mcreator.minepiece.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class Modelfishman_fin<T extends Entity> extends HumanoidPartsModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation("minepiece:modelfishman_fin", "main");

    public Modelfishman_fin(ModelPart root) {
        super(root);
    }
}
