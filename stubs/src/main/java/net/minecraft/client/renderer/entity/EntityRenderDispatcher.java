// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher (written from the mod's callers): the renderers by entity type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Starts with no renderers and m_114384_ only records entities, unlike Minecraft, which fills its
 * renderers on resource reload and draws through them.
 */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** The renderers by entity type (the stand-in makes none; they may be put here). */
    public Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return renderers;
    }

    /** getRenderer: the renderer of the entity's type, or null when none is known */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    private final net.minecraft.client.renderer.ItemInHandRenderer itemInHandRenderer = new net.minecraft.client.renderer.ItemInHandRenderer();

    /** getItemInHandRenderer */
    public net.minecraft.client.renderer.ItemInHandRenderer m_234586_() {
        return itemInHandRenderer;
    }

    private boolean renderShadow = true;

    /** setRenderShadow */
    public void m_114468_(boolean renderShadow) {
        this.renderShadow = renderShadow;
    }

    /** Stand-in only: whether shadows are drawn. */
    public boolean standInRenderShadow() {
        return renderShadow;
    }

    private final java.util.List<Entity> drawn = new java.util.ArrayList<>();

    /** render: the stand-in draws nothing, it keeps the entity it was asked to draw */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
            com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight) {
        drawn.add(entity);
    }

    /** Stand-in only: the entities drawn through the dispatcher, oldest first. */
    public java.util.List<Entity> standInDrawn() {
        return drawn;
    }

    /** cameraOrientation: the orientation entities are drawn facing, the main camera's */
    public org.joml.Quaternionf m_253208_() {
        // Read from the main camera on each call, unlike Minecraft, which returns the orientation
        // stored by prepare.
        return net.minecraft.client.Minecraft.m_91087_().f_91063_.m_109153_().m_253121_();
    }
}
