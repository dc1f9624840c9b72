// Stand-in for net.minecraft.client.renderer.block.model.ItemOverrides (written from the mod's callers): a model's per-stack overrides; the plain one keeps the model.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemOverrides {
    /** EMPTY */
    public static final ItemOverrides f_111734_ = new ItemOverrides();

    /** resolve: the model drawn for this stack */
    public BakedModel m_173464_(BakedModel model, ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        // Always the given model, unlike Minecraft, whose non-empty overrides choose one by item
        // property predicates.
        return model;
    }
}
