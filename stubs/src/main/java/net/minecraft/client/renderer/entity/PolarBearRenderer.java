// Stand-in for net.minecraft.client.renderer.entity.PolarBearRenderer (written from the mod's callers): the vanilla polar bear renderer; nothing is drawn.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.PolarBear;

public class PolarBearRenderer extends MobRenderer<PolarBear, EntityModel<PolarBear>> {
    private static final ResourceLocation BEAR = new ResourceLocation("minecraft", "textures/entity/bear/polarbear.png");

    public PolarBearRenderer(EntityRendererProvider.Context context) {
        // Passes no model; Minecraft bakes a PolarBearModel here.
        super(context, null, 0.9F);
    }

    @Override
    public ResourceLocation m_5478_(PolarBear entity) {
        return BEAR;
    }
}
