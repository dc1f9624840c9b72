// Stand-in for net.mcreator.minepiece.client.model.Modellunarian_flame (written from the mod's callers): the host's lunarian flame wreath model, with the humanoid parts it poses; nothing is drawn.
package net.mcreator.minepiece.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class Modellunarian_flame<T extends Entity> extends HumanoidPartsModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation("minepiece:modellunarian_flame", "main");

    public Modellunarian_flame(ModelPart root) {
        super(root);
    }
}
