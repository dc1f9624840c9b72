// Stand-in for net.minecraft.client.renderer.entity.WolfRenderer (written from the mod's callers): the vanilla wolf renderer; nothing is drawn.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

public class WolfRenderer extends MobRenderer<Wolf, EntityModel<Wolf>> {
    private static final ResourceLocation WOLF = new ResourceLocation("minecraft", "textures/entity/wolf/wolf.png");

    public WolfRenderer(EntityRendererProvider.Context context) {
        super(context, null, 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(Wolf entity) {
        // Always the wild texture; Minecraft chooses tame or angry textures by state.
        return WOLF;
    }
}
