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

    /** useAmbientOcclusion */
    default boolean m_7541_() {
        return false;
    }

    /** isGui3d */
    default boolean m_7539_() {
        return false;
    }

    /** usesBlockLight */
    default boolean m_7547_() {
        return false;
    }

    /** isCustomRenderer */
    default boolean m_7521_() {
        return false;
    }

    /** getParticleIcon: none unless a model has one */
    default net.minecraft.client.renderer.texture.TextureAtlasSprite m_6160_() {
        return null;
    }

    /** Forge: the render types of an item model (none unless a model names some) */
    default java.util.List<net.minecraft.client.renderer.RenderType> getRenderTypes(net.minecraft.world.item.ItemStack stack, boolean fabulous) {
        // Empty here; Forge falls back to one render type picked for the stack.
        return java.util.List.of();
    }

    /** Forge: the models drawn in turn for an item (this one) */
    default java.util.List<BakedModel> getRenderPasses(net.minecraft.world.item.ItemStack stack, boolean fabulous) {
        return java.util.List.of(this);
    }

    /** Forge: applies the display transform to the pose and returns the model to draw (this one) */
    default BakedModel applyTransform(net.minecraft.world.item.ItemDisplayContext context, com.mojang.blaze3d.vertex.PoseStack poseStack, boolean applyLeftHandTransform) {
        // Leaves the pose as is; Forge first applies the model's transform for that context to it.
        return this;
    }
}
