// Stand-in for net.minecraft.client.renderer.entity.HumanoidMobRenderer (written from the mod's callers): nothing is drawn.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, M extends HumanoidModel<T>> extends MobRenderer<T, M> {
    protected HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        // Adds no layers, unlike Minecraft's, which adds head, elytra and held-item layers.
        super(context, model, shadowRadius);
    }
}
