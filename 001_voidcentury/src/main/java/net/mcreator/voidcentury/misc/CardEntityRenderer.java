/*
 * Draws the mirror-frame entity on the client as a flat card turned by its rotation. The card has
 * a frame quad, a photo quad, the owner's skin face with its overlay layer, and two centered text
 * lines. The renderer is registered on the mod event bus, and each render call is forwarded to
 * renderCard. All layout values sit in a 507 by 723 unit card space, which drawRect and drawName
 * map onto a 0.82-wide quad centered on the entity.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CardEntityRenderer extends EntityRenderer<Entity> {
    private static final ResourceLocation frameTexture;
    private static final ResourceLocation photoTexture;
    private static final float SCALE_X = 0.82F;
    /**
     * Equals 0.82 × 723 / 507, so the card keeps the 507:723 aspect ratio of its layout space.
     */
    private static final float SCALE_Y = 1.1693491F;
    private static final int TEXT_COLOR = -12901356;

    public CardEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer((EntityType) net.mcreator.voidcentury.init.VoidCenturyModEntities.mirrorFrameEntity.get(), CardEntityRenderer::new);
    }

    public void renderCard(MirrorFrameEntity card, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The push and the matching pop keep the rotation from reaching the super call that
        // follows.
        poseStack.m_85836_();
        // Turns the card about the vertical axis by 180 minus the entity's y rotation, so the quad
        // follows the entity's facing.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - card.m_146908_()));
        float dz = -0.04F;
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        // Each later layer moves a further 0.002 along z so no two quads share a plane: frame at
        // -0.04, photo -0.042, face -0.044, overlay -0.046 and text -0.048.
        drawRect(pose, buffer.m_6299_(RenderType.m_110458_(frameTexture)), 0.0F, 0.0F, 507.0F, 723.0F, 0.0F, 0.0F, 1.0F, 1.0F, dz, packedLight);
        drawRect(pose, buffer.m_6299_(RenderType.m_110458_(photoTexture)), 42.0F, 160.0F, 470.0F, 478.0F, 0.0F, 0.0F, 1.0F, 1.0F, dz - 0.002F, packedLight);
        ResourceLocation skin = getPlayerSkin(card);
        // UVs 0.125 to 0.25 select pixels 8 to 16 of a 64-pixel skin, which is the face. The next
        // pass reads u 0.625 to 0.75 (pixels 40 to 48), the hat layer, drawn 8 units larger on
        // each side with a different render type.
        drawRect(pose, buffer.m_6299_(RenderType.m_110458_(skin)), 136.0F, 194.0F, 376.0F, 434.0F, 0.125F, 0.125F, 0.25F, 0.25F, dz - 0.004F, packedLight);
        drawRect(pose, buffer.m_6299_(RenderType.m_110473_(skin)), 128.0F, 186.0F, 384.0F, 442.0F, 0.625F, 0.125F, 0.75F, 0.25F, dz - 0.006F, packedLight);
        Font font = Minecraft.m_91087_().f_91062_;
        // An empty dimension id falls back to a fixed StringTable entry. The second line prints
        // the timestamp through Belly.formatBelly, with a prefix and a trailing dash.
        drawName(poseStack, buffer, font, Component.m_237113_(card.getDimensionId().isEmpty() ? StringTable.getString(1965) : card.getDimensionId()), 566.0F, 1.15F, dz, packedLight);
        drawName(poseStack, buffer, font, Component.m_237113_("฿ " + net.mcreator.voidcentury.feature.belly.Belly.formatBelly(card.getTimestamp()) + "-"), 616.0F, 1.0F, dz, packedLight);
        poseStack.m_85849_();
        super.m_7392_(card, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    private static ResourceLocation getPlayerSkin(MirrorFrameEntity card) {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        // The lookup is skipped when there is no owner UUID or no connection; a UUID missing from
        // the player list also gives null.
        PlayerInfo playerInfo = card.getOwnerUuid() != null && connection != null ? connection.m_104949_(card.getOwnerUuid()) : null;
        if (playerInfo != null) {
            return playerInfo.m_105337_();
        } else {
            // Falls back to the default skin picked from the UUID, or to the generic default skin
            // when the card has no owner.
            return card.getOwnerUuid() == null ? DefaultPlayerSkin.m_118626_() : DefaultPlayerSkin.m_118627_(card.getOwnerUuid());
        }
    }

    private static void drawRect(Matrix4f pose, VertexConsumer consumer, float left, float top, float right, float bottom, float u0, float v0, float u1, float v1, float z, int packedLight) {
        // Maps layout units to model space and mirrors x. Left 0 gives x 0.41 and right 507 gives
        // -0.41; top 0 gives y 0.5847 and bottom 723 gives -0.5847, so the full frame is centered
        // on the origin.
        float x1 = 0.41F - left / 507.0F * SCALE_X;
        float x2 = 0.41F - right / 507.0F * SCALE_X;
        float y1 = 0.58467454F - top / 723.0F * SCALE_Y;
        float y2 = 0.58467454F - bottom / 723.0F * SCALE_Y;
        drawVertex(pose, consumer, x1, y1, z, u0, v0, packedLight);
        drawVertex(pose, consumer, x1, y2, z, u0, v1, packedLight);
        drawVertex(pose, consumer, x2, y2, z, u1, v1, packedLight);
        drawVertex(pose, consumer, x2, y1, z, u1, v0, packedLight);
    }

    private static void drawVertex(Matrix4f pose, VertexConsumer consumer, float x, float y, float z, float u, float v, int packedLight) {
        consumer.m_252986_(pose, x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0.0F, 0.0F, -1.0F).m_5752_();
    }

    /**
     * The width cap works this way: 0.0054666665 is 0.82/150 and 0.574 is 70% of the card width. A
     * 60-unit text at scale 1 keeps 0.00547 and ends up 0.33 wide. A 150-unit text drops to
     * 0.574/150 ≈ 0.00383 and ends up exactly 0.574 wide. Math.max(1, …) keeps an empty text from
     * dividing by zero.
     */
    private static void drawName(PoseStack poseStack, MultiBufferSource buffer, Font font, Component text, float top, float scale, float dz, int packedLight) {
        // Shrink the text so it never gets wider than the card allows
        float finalScale = Math.min(0.0054666665F * scale, 0.574F / Math.max(1, font.m_92852_(text)));
        poseStack.m_85836_();
        poseStack.m_252880_(0.0F, 0.58467454F - top / 723.0F * SCALE_Y, dz - 0.008F);
        // Negative x and y flip the font's glyph axes to match the card's mirrored x and upward y;
        // starting the text at minus half its width centers the line.
        poseStack.m_85841_(-finalScale, -finalScale, finalScale);
        font.m_272077_(text, (float) (-font.m_92852_(text)) / 2.0F, -4.0F, TEXT_COLOR, false, poseStack.m_85850_().m_252922_(), buffer, Font.DisplayMode.NORMAL, 0, packedLight);
        poseStack.m_85849_();
    }

    public ResourceLocation textureFor(MirrorFrameEntity entity) {
        return frameTexture;
    }

    public ResourceLocation m_5478_(Entity entity) {
        // Assumes the entity is a MirrorFrameEntity, the only type this renderer is registered
        // for.
        return this.textureFor((MirrorFrameEntity) entity);
    }

    @Override
    public void m_7392_(Entity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        this.renderCard((MirrorFrameEntity) entity, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    static {
        frameTexture = new ResourceLocation(StringTable.getString(72), StringTable.getString(1966));
        photoTexture = new ResourceLocation(StringTable.getString(72), StringTable.getString(1967));
    }
}
