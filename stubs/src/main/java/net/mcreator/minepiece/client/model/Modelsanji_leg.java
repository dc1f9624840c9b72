// Stand-in for net.mcreator.minepiece.client.model.Modelsanji_leg (written from the mod's callers): the host's Sanji leg-flame model, with the humanoid parts it poses; nothing is drawn.
package net.mcreator.minepiece.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class Modelsanji_leg<T extends Entity> extends HumanoidPartsModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation("minepiece:modelsanji_leg", "main");

    public Modelsanji_leg(ModelPart root) {
        super(root);
    }
}
