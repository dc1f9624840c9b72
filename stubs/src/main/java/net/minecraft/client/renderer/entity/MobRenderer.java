// Stand-in for net.minecraft.client.renderer.entity.MobRenderer (written from the mod's callers): nothing is drawn.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Mob;

/**
 * Draws no leash, unlike Minecraft's MobRenderer.
 */
public abstract class MobRenderer<T extends Mob, M extends EntityModel<T>> extends LivingEntityRenderer<T, M> {
    protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }
}
