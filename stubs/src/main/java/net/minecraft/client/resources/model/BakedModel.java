// Stand-in for net.minecraft.client.resources.model.BakedModel (written from the mod's callers).
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.ItemTransforms;

public interface BakedModel {
    /** getTransforms */
    ItemTransforms m_7442_();

    /** getQuads: the model's quads on one side (null: the unculled ones); none unless a model has some */
    default java.util.List<net.minecraft.client.renderer.block.model.BakedQuad> m_213637_(net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.Direction side, net.minecraft.util.RandomSource random) {
        return java.util.List.of();
    }

    /** getOverrides: the per-stack overrides (none unless a model has some) */
    default net.minecraft.client.renderer.block.model.ItemOverrides m_7343_() {
        return net.minecraft.client.renderer.block.model.ItemOverrides.f_111734_;
    }
}
