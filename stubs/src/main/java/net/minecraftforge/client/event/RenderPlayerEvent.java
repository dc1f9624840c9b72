// Stand-in for net.minecraftforge.client.event.RenderPlayerEvent (written from the mod's callers): a player being drawn by the player renderer.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * This class extends Event rather than PlayerEvent, as Forge's does, and offers no renderer.
 */
public class RenderPlayerEvent extends Event {
    private final Player entity;
    private float partialTick;
    private com.mojang.blaze3d.vertex.PoseStack poseStack = new com.mojang.blaze3d.vertex.PoseStack();
    private net.minecraft.client.renderer.MultiBufferSource multiBufferSource;
    private int packedLight;

    /**
     * This constructor leaves the tick and light at zero, the buffer source null and the pose
     * stack new, where Forge always passes the live ones.
     */
    public RenderPlayerEvent(Player entity) {
        this.entity = entity;
    }

    public RenderPlayerEvent(Player entity, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack,
            net.minecraft.client.renderer.MultiBufferSource multiBufferSource, int packedLight) {
        this.entity = entity;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
        this.packedLight = packedLight;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public com.mojang.blaze3d.vertex.PoseStack getPoseStack() {
        return poseStack;
    }

    public net.minecraft.client.renderer.MultiBufferSource getMultiBufferSource() {
        return multiBufferSource;
    }

    public int getPackedLight() {
        return packedLight;
    }

    public Player getEntity() {
        return entity;
    }

    /** Before the player is drawn; cancelling skips the draw. */
    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(Player entity) {
            super(entity);
        }

        public Pre(Player entity, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack,
                net.minecraft.client.renderer.MultiBufferSource multiBufferSource, int packedLight) {
            super(entity, partialTick, poseStack, multiBufferSource, packedLight);
        }
    }

    /** After the player is drawn. */
    public static class Post extends RenderPlayerEvent {
        public Post(Player entity) {
            super(entity);
        }
    }
}
