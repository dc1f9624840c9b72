// Stand-in for net.minecraftforge.client.model.BakedModelWrapper (written from the mod's callers): a baked model passing every call to the one it wraps.
package net.minecraftforge.client.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BakedModelWrapper<T extends BakedModel> implements BakedModel {
    protected final T originalModel;

    public BakedModelWrapper(T originalModel) {
        this.originalModel = originalModel;
    }

    @Override
    public ItemTransforms m_7442_() {
        return originalModel.m_7442_();
    }

    @Override
    public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
        return originalModel.m_213637_(state, side, random);
    }

    @Override
    public ItemOverrides m_7343_() {
        return originalModel.m_7343_();
    }

    @Override
    public boolean m_7541_() {
        return originalModel.m_7541_();
    }

    @Override
    public boolean m_7539_() {
        return originalModel.m_7539_();
    }

    @Override
    public boolean m_7547_() {
        return originalModel.m_7547_();
    }

    @Override
    public boolean m_7521_() {
        return originalModel.m_7521_();
    }

    @Override
    public net.minecraft.client.renderer.texture.TextureAtlasSprite m_6160_() {
        return originalModel.m_6160_();
    }

    @Override
    public List<net.minecraft.client.renderer.RenderType> getRenderTypes(net.minecraft.world.item.ItemStack stack, boolean fabulous) {
        return originalModel.getRenderTypes(stack, fabulous);
    }

    @Override
    public BakedModel applyTransform(net.minecraft.world.item.ItemDisplayContext context, com.mojang.blaze3d.vertex.PoseStack poseStack, boolean applyLeftHandTransform) {
        originalModel.applyTransform(context, poseStack, applyLeftHandTransform);
        // Returns this wrapper rather than what the wrapped model's applyTransform gives, unlike
        // Forge, which returns that result, so later calls on the returned model still pass
        // through this wrapper.
        return this;
    }
}
