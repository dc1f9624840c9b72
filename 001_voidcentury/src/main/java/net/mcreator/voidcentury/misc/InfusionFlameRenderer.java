/*
 * Draws recolored, animated flame overlays on players while they have an infusion color, after the
 * normal player render. For other players the color comes from recordColor and is stored with the
 * game time, then dropped from use once older than STALE_TICKS. For the local player it is read
 * from ArmamentStats while HaoshokuInfusion is active. On each render, a scratch skin renderer
 * poses a PlayerModel, that pose is copied onto a flame model, and the model is drawn with the
 * current animation frame. Frames are tinted once per color and cached. Login clears the received
 * colors and sends the local color to the server.
 */
package net.mcreator.voidcentury.misc;

import com.kleiders.kleidersplayerrenderer.KleidersIgnoreCancel;
import com.kleiders.kleidersplayerrenderer.KleidersPlayerAnimatedRenderer;
import com.kleiders.kleidersplayerrenderer.KleidersSkinRenderer;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import net.mcreator.minepiece.client.model.Modeleno_effect_head_flame;
import net.mcreator.minepiece.client.model.Modeleno_effect_left_flame;
import net.mcreator.minepiece.client.model.Modeleno_effect_right_flame;
import net.mcreator.minepiece.procedures.ClientAnimationCounterProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.RyuoTextures;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws tinted flame overlays on infused players holding a sword in the
 * main hand, the offhand or the head slot.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class InfusionFlameRenderer {

    private InfusionFlameRenderer() {
    }

    /**
     * Only used as the texture of the scratch renderer that poses the model; the visible flame
     * uses the tinted frames.
     */
    private static final ResourceLocation flameTexture = new ResourceLocation(
            StringTable.getString(93), StringTable.getString(94));
    // Colors received for other players expire after this many game ticks.
    private static final int STALE_TICKS = 25;
    // Each pass renders the flame part once more, shifted and scaled.
    private static final float[] FRAME_OFFSETS = {9.0F, 0F};
    /**
     * Index-matched with FRAME_OFFSETS. Both passes scale by 1.4, so with a rest offset of 2 the
     * flame child is drawn at 11 and then at 2.
     */
    private static final float[] FRAME_SCALES = {1.4F, 1.4F};
    // Entity id -> {color, game time when it was received}.
    private static final Map<Integer, long[]> colorByEntity = new HashMap<>();

    /**
     * The color is dropped while minecraft.f_91073_ is null, since no game time can be stamped. A
     * later call for the same entity id overwrites the entry; entries are only removed by the
     * login clear.
     */
    public static void recordColor(int entityId, int color) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ != null)
            colorByEntity.put(entityId, new long[]{color, minecraft.f_91073_.m_46467_()});
    }

    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Clearing first keeps entity ids from a previous session from lending their colors to new
        // entities.
        colorByEntity.clear();
        requestInfusionSync();
    }

    /**
     * Sends nothing while m_91403_() is null; otherwise it sends the local player's infusion color
     * to the server.
     */
    public static void requestInfusionSync() {
        if (Minecraft.m_91087_().m_91403_() == null)
            return;
        VoidCenturyMod.PACKET_HANDLER.sendToServer(
                new StoryTracker.InfusionSyncPacket(ArmamentStats.getColor(ArmamentStats.WeaponType.INFUSION)));
    }

    // Tint color -> recolored animation frames.
    private static final Map<Integer, ResourceLocation[]> framesByColor = new HashMap<>();

    /**
     * Null means no flame. A remote color received at game time 1000 is still used at 1025
     * (difference 25) and ignored from 1026. The local color is masked to its low 24 bits; remote
     * colors are used as received.
     */
    private static Integer getInfusionColor(AbstractClientPlayer player) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (player != minecraft.f_91074_) {
            long[] entry = colorByEntity.get(player.m_19879_());
            if (entry != null && minecraft.f_91073_ != null
                    && minecraft.f_91073_.m_46467_() - entry[1] <= STALE_TICKS)
                return (int) entry[0];
            return null;
        }
        return HaoshokuInfusion.hasInfusionEffect(player)
                ? ArmamentStats.getColor(ArmamentStats.WeaponType.INFUSION) & 0xFFFFFF
                : null;
    }

    @SubscribeEvent
    public static void onRender(RenderLivingEvent.Post<?, ?> event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer player))
            return;
        // Renderers that are not PlayerRenderer, or are KleidersIgnoreCancel, get no overlay.
        if (!(event.getRenderer() instanceof PlayerRenderer)
                || event.getRenderer() instanceof KleidersIgnoreCancel)
            return;
        Integer infusionColor = getInfusionColor(player);
        if (infusionColor == null)
            return;

        // Checked before building the render context, so players without a sword cost only these
        // lookups.
        boolean sword1 = player.m_21205_().m_41720_() instanceof SwordItem;
        boolean sword2 = player.m_21206_().m_41720_() instanceof SwordItem;
        boolean sword3 = player.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof SwordItem;
        if (!sword1 && !sword2 && !sword3)
            return;

        Minecraft minecraft = Minecraft.m_91087_();
        EntityRenderDispatcher dispatcher = minecraft.m_91290_();
        // A new context is built on every render call from the client's current dispatcher,
        // renderers and resources.
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(dispatcher,
                minecraft.m_91291_(), minecraft.m_91289_(), dispatcher.m_234586_(),
                minecraft.m_91098_(), minecraft.m_167973_(), minecraft.f_91062_);

        // Rendered only to get the player model posed for this frame.
        KleidersSkinRenderer scratch = new KleidersSkinRenderer(
                context, player.m_108564_().equals(StringTable.getString(236)), flameTexture);
        // Without layers, the scratch render only poses the base model that is read back below.
        scratch.clearLayers();
        scratch.m_7392_(player, player.m_146908_(), event.getPartialTick(),
                event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
        PlayerModel<AbstractClientPlayer> scratchModel = (PlayerModel<AbstractClientPlayer>) scratch
                .m_7200_();

        ResourceLocation[] animation = getFlameFrames(infusionColor);
        // The frame follows the entity's animation counter; with 9 frames, counter 20 selects
        // frame 2.
        ResourceLocation tex = animation[ClientAnimationCounterProcedure
                .getAnimationCounter(player.m_19879_()) % animation.length];
        // Each flame model takes the whole player pose, but only the given part is searched for
        // the child that renderOnPart shifts.
        if (sword1) { // main hand
            Modeleno_effect_right_flame flame = new Modeleno_effect_right_flame(
                    context.m_174023_(Modeleno_effect_right_flame.LAYER_LOCATION));
            copyPlayerPose(flame.LeftLeg, flame.RightLeg,
                    flame.LeftArm, flame.RightArm, flame.Body, flame.Head, scratchModel);
            renderOnPart(event, context, tex, flame, flame.RightArm);
        }
        if (sword2) { // offhand
            Modeleno_effect_left_flame flame = new Modeleno_effect_left_flame(
                    context.m_174023_(Modeleno_effect_left_flame.LAYER_LOCATION));
            copyPlayerPose(flame.LeftLeg, flame.RightLeg,
                    flame.LeftArm, flame.RightArm, flame.Body, flame.Head, scratchModel);
            renderOnPart(event, context, tex, flame, flame.LeftArm);
        }
        if (sword3) { // head slot
            Modeleno_effect_head_flame flame = new Modeleno_effect_head_flame(
                    context.m_174023_(Modeleno_effect_head_flame.LAYER_LOCATION));
            copyPlayerPose(flame.LeftLeg, flame.RightLeg,
                    flame.LeftArm, flame.RightArm, flame.Body, flame.Head, scratchModel);
            renderOnPart(event, context, tex, flame, flame.Head);
        }
    }

    /**
     * Each flame part copies its pose from one PlayerModel part field, so the flame follows the
     * pose the scratch render produced.
     */
    private static void copyPlayerPose(ModelPart llLeg, ModelPart lrLeg, ModelPart llArm,
                                       ModelPart lrArm, ModelPart lBody, ModelPart lHead,
                                       PlayerModel<AbstractClientPlayer> playerModel) {
        llLeg.m_104315_(playerModel.f_102814_);
        lrLeg.m_104315_(playerModel.f_102813_);
        llArm.m_104315_(playerModel.f_102812_);
        lrArm.m_104315_(playerModel.f_102811_);
        lBody.m_104315_(playerModel.f_102810_);
        lHead.m_104315_(playerModel.f_102808_);
    }

    /**
     * If sourcePart has no child named by StringTable.getString(1307), the model is drawn once
     * unchanged. Otherwise it is drawn once per FRAME_OFFSETS entry, with that child shifted and
     * scaled, then restored.
     */
    private static void renderOnPart(RenderLivingEvent.Post<?, ?> event, EntityRendererProvider.Context context,
                                     ResourceLocation texturePath, EntityModel model, ModelPart sourcePart) {
        ModelPart srcFlame;
        try {
            srcFlame = sourcePart.m_171324_(StringTable.getString(1307));
        } catch (NoSuchElementException e) {
            renderAnimatedOverlay(event, context, texturePath, model);
            return;
        }
        // The rest value is saved so each pass offsets from it rather than from the previous pass.
        // After the loop the offset is restored and the scale is set to 1, not to its prior value.
        float staticY = srcFlame.f_104202_;
        for (int i = 0; i < FRAME_OFFSETS.length; i++) {
            float scale = FRAME_SCALES[i];
            srcFlame.f_233555_ = srcFlame.f_233554_ = srcFlame.f_233553_ = scale;
            srcFlame.f_104202_ = staticY + FRAME_OFFSETS[i];
            renderAnimatedOverlay(event, context, texturePath, model);
        }
        srcFlame.f_104202_ = staticY;
        srcFlame.f_233555_ = srcFlame.f_233554_ = srcFlame.f_233553_ = 1F;
    }

    /**
     * Push and pop keep the 15/16 scale (0.9375 on each axis) from leaking into later rendering
     * that uses the same pose stack.
     */
    private static void renderAnimatedOverlay(RenderLivingEvent.Post<?, ?> event, EntityRendererProvider.Context context,
                                              ResourceLocation tex, EntityModel model) {
        PoseStack ms = event.getPoseStack();
        ms.m_85836_();
        ms.m_85841_(15f / 16f, 15f / 16f, 15f / 16f);

        // Full brightness.
        new KleidersPlayerAnimatedRenderer(context, tex, model).render(
                (AbstractClientPlayer) event.getEntity(),
                event.getEntity().m_146908_(), event.getPartialTick(), ms,
                event.getMultiBufferSource(), 15728880);

        ms.m_85849_();
    }

    // Recolors the nine green flame frames to the given tint once per color;
    // a frame that can't be read keeps its original texture.
    private static ResourceLocation[] getFlameFrames(int tintColor) {
        // computeIfAbsent stores the array even when reads fail, so a color whose frames could not
        // be tinted keeps its green frames for the rest of the session. For color 0x3366FF the
        // tint is computed from r 51, g 102, b 255.
        return framesByColor.computeIfAbsent(tintColor, color -> {
            Minecraft minecraft = Minecraft.m_91087_();
            float[] tintHsv = RyuoTextures.rgbToHsv(
                    (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
            ResourceLocation[] out = new ResourceLocation[9];
            for (int i = 0; i < out.length; i++) {
                ResourceLocation frame = new ResourceLocation(
                        StringTable.getString(262), "textures/particle/particle_flame_green_" + (i + 1) + ".png");
                out[i] = frame;
                int finalIndex = i;
                try (InputStream inputstream = minecraft.m_91098_().m_215595_(frame)) {
                    NativeImage nativeimage = NativeImage.m_85058_(inputstream);
                    tintImage(nativeimage, tintHsv);
                    ResourceLocation tinted = new ResourceLocation(
                            StringTable.getString(72), "textures/particle/infusion_flame_" + Integer.toHexString(color) + "_" + finalIndex + ".png");
                    // Registering the DynamicTexture under the tinted name lets the frame be
                    // referenced like any other texture location.
                    minecraft.m_91097_().m_118495_(tinted, new DynamicTexture(nativeimage));
                    out[i] = tinted;
                } catch (IOException e) {
                }
            }
            return out;
        });
    }

    // Pixels are stored as ABGR; fully transparent ones are left alone.
    private static void tintImage(NativeImage image, float[] tintHsv) {
        for (int py = 0; py < image.m_85084_(); py++) {
            for (int px = 0; px < image.m_84982_(); px++) {
                int pixel = image.m_84985_(px, py);
                if (pixel >>> 24 == 0)
                    continue;
                // Red is read from the low byte and blue from bits 16 to 23, matching that layout.
                float[] pixelHsv = RyuoTextures.rgbToHsv(pixel & 0xFF, pixel >> 8 & 0xFF, pixel >> 16 & 0xFF);
                // Hue comes from the tint alone. Saturation is the pixel's times the tint's,
                // capped at 1. Value uses a tint value of at least 0.35, so a near-black tint
                // still leaves a visible flame: pixel value 0.8 with tint value 0.1 becomes 0.28.
                int tinted = RyuoTextures.hsvToRgb(tintHsv[0],
                        Math.min(1F, pixelHsv[1] * tintHsv[1]),
                        Math.min(1F, pixelHsv[2] * Math.max(tintHsv[2], 0.35F)));
                // The result is written back in the same layout with the original alpha: the low
                // byte of tinted goes to bits 16 to 23 and its bits 16 to 23 go to the low byte.
                image.m_84988_(px, py, (pixel >>> 24) << 24
                        | (tinted & 0xFF) << 16
                        | (tinted >> 8 & 0xFF) << 8
                        | tinted >> 16 & 0xFF);
            }
        }
    }
}
