/*
 * Draws a translucent, pulsing shell over a player's arms, legs, torso and head as an extra render
 * layer, and spawns dust beside the player once the leg fade is full. Each render reads three
 * per-player fades from getAuraState, whose FadeTracker instances ramp on wall-clock time.
 * renderAura then draws the blade layers from the sleeve fade, and the limb shells chosen by the
 * getAuraFlags bits. Every shell goes through drawPartScaled, which borrows a shared model part,
 * resets its pose, draws it slightly enlarged and then restores it. A separate render-pre handler
 * hides some model parts for aura players so they do not cover the shell, and static maps keyed
 * per player keep fade progress and the last frame and tick seen.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.client.ScabbardLayer;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.Util;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Haki aura: draws a pulsing shell over the player's limbs and body, fading in and
 * out per player, and spawns dust particles while the aura is fully active.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public class HakiAuraLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Builds a location in the namespace from the string table, under textures/entities/haki/ with
     * a .png suffix appended to the given name.
     */
    private static ResourceLocation texturePath(String name) {
        return new ResourceLocation(StringTable.getString(72), "textures/entities/haki/" + name + ".png");
    }

    static final ResourceLocation baseTexture = texturePath(StringTable.getString(237));
    static final ResourceLocation armTexture = texturePath(StringTable.getString(238));
    static final ResourceLocation glowTexture = texturePath(StringTable.getString(239));
    static final ResourceLocation overlayTexture = texturePath(StringTable.getString(240));
    static final ResourceLocation detailTexture = texturePath(StringTable.getString(241));

    /**
     * Arm offset factor for slim models.
     */
    static final float SCALE_HALF = 0.5F;
    /**
     * Lowest brightness of the pulse: 0.72 + 0.28 · sin(time · 0.1).
     */
    static final float BRIGHTNESS_MIN = 0.72F;
    /**
     * Inflate of the shell layers.
     */
    static final float INFLATE = 0.04F;
    static final float INFLATE_ALT = 0.04F;
    static final float INFLATE_THIN = 0.04F;
    /**
     * Inflate of the glow layer.
     */
    static final float GLOW_INFLATE = 0.32F;

    /**
     * The arm hook is attached only when the mod named in the string table is loaded, so the layer
     * works without it.
     */
    public HakiAuraLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
        if (ModList.get().isLoaded(StringTable.getString(234)))
            ArmLayerHook.attach(this);
    }


    /**
     * True only when the aura or glow is set for this player and the flags include at least one
     * arm bit (1 or 2); a player whose flags hold only the leg bits 4 and 8 returns false.
     */
    public static boolean hasHaki(AbstractClientPlayer entity) {
        UUID uuid = entity.m_20148_();

        return (ClientCleanup.hasHakiAura(uuid) || ClientCleanup.hasHakiGlow(uuid))
                && (getAuraFlags(entity) & 3) != 0;
    }

    /**
     * Texture bind hook; does nothing.
     */
    public static void onTextureBind(AbstractClientPlayer entity, ResourceLocation texture) {
    }

    /**
     * Lowest priority makes this run after the other Pre handlers, so the parts it hides stay
     * hidden for this render.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        // Only renderers whose model is a PlayerModel are touched, and the pattern variable gives
        // typed access to its parts.
        if (!(event.getRenderer().m_7200_() instanceof PlayerModel<?> model)) return;

        if (event.getEntity() instanceof AbstractClientPlayer player && hasHaki(player)) {
            // Clears the flag that drawPartScaled forces on before its own draw, so these two
            // parts drop out of the normal pass while the aura still renders over them.
            model.f_103375_.f_104207_ = false;
            model.f_103374_.f_104207_ = false;
        }

        // Full haki: hide all outer skin layers so they do not cover the aura.
        if (event.getEntity() instanceof AbstractClientPlayer player && ClientCleanup.hasFullHaki(player.m_20148_())) {
            model.f_103375_.f_104207_ = false;
            model.f_103374_.f_104207_ = false;
            model.f_103378_.f_104207_ = false;
            model.f_103377_.f_104207_ = false;
            model.f_103376_.f_104207_ = false;
            model.f_102809_.f_104207_ = false;
        }
    }

    /**
     * Slow brightness pulse for the translucent shell layers.
     */
    static float pulse(float time) {
        // Oscillates between 0.72 and 1.0; at 0.1 radians per tick one full cycle takes about 63
        // ticks.
        return BRIGHTNESS_MIN + 0.28F * Mth.m_14031_(time * 0.1F);
    }

    /**
     * Fast shimmer for the glow layer.
     */
    static float shimmer(float time) {
        // Two faster sines around 0.85 keep the value between 0.70 and 1.0, so the glow alpha of
        // 0.7 times this ranges from 0.49 to 0.70.
        return 0.85F + 0.10F * Mth.m_14031_(time * 0.9F)
                + 0.05F * Mth.m_14031_(time * 2.3F);
    }

    /**
     * Render entry point for the layer; all the work is in renderAura so it can also be called
     * directly with the same arguments.
     */
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        renderAura(poseStack, bufferSource, packedLight, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
    }

    public void renderAura(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                           AbstractClientPlayer entity, float limbSwing, float limbSwingAmount,
                           float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Index 0 is the body fade, 1 the leg fade and 2 the sleeve fade, in the order
        // getAuraState builds them.
        float[] state = getAuraState(entity);
        float sleeveAlpha = state[2];
        // Nothing to draw when both fades are out, or when a special chestplate is worn.
        if ((state[0] <= 0.0F && sleeveAlpha <= 0.0F) || wearsSpecialChest(entity)) return;
        // Players drawn with a worn model get no aura at all.
        if (WornModelLayer.isWearingModel(entity)) return;

        // Skip a second render of the same player within one frame unless mirroring is enabled.
        long cycle = ArmorRenderLayer.getFrameCounter();
        // The map is keyed by the entity's integer id and stores the frame counter seen at the
        // last render; put returns the earlier value for the duplicate check below.
        Long frame = lastRenderTicks.put(entity.m_19879_(), cycle);
        // Clearing past 256 entries bounds the map; after a clear the next render of a player is
        // never treated as a repeat.
        if (lastRenderTicks.size() > 256) {
            lastRenderTicks.clear();
        }
        if (frame != null && frame.longValue() == cycle && !AnimationMirror.enabled) return;

        PlayerModel<AbstractClientPlayer> playerModel = m_117386_();
        int overlay = LivingEntityRenderer.m_115338_(entity, 0.0F);
        // Tick count plus partial ticks gives a smooth time for the pulse between ticks.
        float time = entity.f_19797_ + partialTicks;
        float[] rgb = ClientSyncCache.getFloats(entity);
        boolean slim = isSlimModel(entity);

        if (sleeveAlpha > 0.0F) {
            renderBladeLayers(poseStack, entity, playerModel, bufferSource, packedLight, overlay,
                    sleeveAlpha, pulse(time), rgb);
        }

        int remaining = getAuraFlags(entity);

        // Arm shells need body fade and an arm bit; both arms share one pushed pose so the
        // animation transform applies to both and is popped afterward.
        if (state[0] > 0.0F && (remaining & 3) != 0) {
            poseStack.m_85836_();
            PlayerAnimationHelper.applyIfLoaded(poseStack, entity);
            if ((remaining & 1) != 0) {
                drawLimb(playerModel.f_102811_, true, slim, poseStack, bufferSource, packedLight, overlay, time, state[0], state[1], false, rgb);
            }
            // Do not cover the scabbard.
            if ((remaining & 2) != 0 && !ScabbardLayer.hasScabbard(entity)) {
                drawLimb(playerModel.f_102812_, false, slim, poseStack, bufferSource, packedLight, overlay, time, state[0], state[1], false, rgb);
            }
            poseStack.m_85849_();
        }

        if (state[0] > 0.0F && (remaining & 4) != 0) {
            // Legs use a cube origin of (0, 6, 0) and width 4 regardless of the slim model, unlike
            // the arms.
            drawLimbAt(playerModel.f_102813_, 0.0F, 6.0F, 4.0F, poseStack, bufferSource, packedLight, overlay, time, state[0], state[1], false, rgb);
        }
        if (state[0] > 0.0F && (remaining & 8) != 0) {
            drawLimbAt(playerModel.f_102814_, 0.0F, 6.0F, 4.0F, poseStack, bufferSource, packedLight, overlay, time, state[0], state[1], false, rgb);
        }

        // Particles start only once the leg fade has fully reached 1.0.
        if (state[1] >= 1.0F) {
            spawnParticles(entity, rgb);
        }
    }

    /**
     * At most one dust particle per tick, with a one-in-three chance, beside the
     * player, tinted with the core weapon color.
     */
    static void spawnParticles(AbstractClientPlayer entity, float[] rgb) {
        // Keyed by entity id with the last tick seen, so several renders in one tick yield at most
        // one attempt.
        Integer last = lastParticleTicks.put(entity.m_19879_(), entity.f_19797_);
        if (lastParticleTicks.size() > 256) {
            lastParticleTicks.clear();
        }
        if (last != null && last.intValue() == entity.f_19797_) return; // once per tick
        RandomSource rng = entity.m_217043_();
        // A 0 from a bound of 3 passes, so about one tick in three spawns a particle.
        if (rng.m_188503_(3) != 0) return;

        int argb = ArmamentStats.resolveColor(rgb,
                () -> ArmamentStats.colorOf(ArmamentStats.WeaponType.CORE));
        // Channels are unpacked from the packed color; for 0xFF8040 this gives red 1.0, green
        // about 0.502 and blue about 0.251.
        DustParticleOptions dust = new DustParticleOptions(new Vector3f(
                (argb >> 16 & 255) / 255.0F, (argb >> 8 & 255) / 255.0F, (argb & 255) / 255.0F), 0.6F);
        // Converts the body yaw from degrees to radians.
        float yaw = entity.f_20883_ * 0.017453292F;
        double side = rng.m_188499_() ? 0.38D : -0.38D;
        // The particle sits 0.38 to either side along the (cos, sin) yaw direction, plus up to
        // 0.125 of jitter on each of x and z.
        double cx = entity.m_20185_() + Math.cos(yaw) * side + (rng.m_188500_() - 0.5D) * 0.25D;
        double cz = entity.m_20189_() + Math.sin(yaw) * side + (rng.m_188500_() - 0.5D) * 0.25D;
        // Height is 0.6 to 1.1 above the entity's base, and the particle drifts upward at 0.04 per
        // tick.
        double cy = entity.m_20186_() + 0.6D + rng.m_188500_() * 0.5D;
        entity.m_9236_().m_7106_(dust, cx, cy, cz, 0.0D, 0.04D, 0.0D);
    }

    /**
     * Returns the body, leg and sleeve fade values.
     */
    static float[] getAuraState(AbstractClientPlayer entity) {
        // The three trackers are independent: body follows glow or aura, legs follow glow only,
        // sleeves follow full haki, so each ramps at its own rate.
        UUID uuid = entity.m_20148_();

        boolean glow = ClientCleanup.hasHakiGlow(uuid);
        float body = bodyFade.update(uuid, glow || ClientCleanup.hasHakiAura(uuid));
        float legs = legFade.update(uuid, glow);
        float sleeves = sleeveFade.update(uuid, ClientCleanup.hasFullHaki(uuid));

        return new float[]{body, legs, sleeves};
    }

    public static boolean isAuraEntity(Entity entity) {
        // Compares the skill value with 18.0 exactly, as a floating-point comparison.
        return PlayerSkillHelper.getSkill(entity) == 18.0;
    }

    /**
     * True when the chest item's class name starts with a given prefix.
     */
    public static boolean wearsSpecialChest(LivingEntity entity) {
        // Matches on the runtime class name of the chest item, so subclasses in that package also
        // count.
        return entity.m_6844_(EquipmentSlot.CHEST).m_41720_().getClass().getName()
                .startsWith(StringTable.getString(235));
    }

    /**
     * Limb flags (1 right arm, 2 left arm, 4 right leg, 8 left leg): stored placements
     * if any, otherwise legs for aura entities and arms for everyone else.
     */
    public static int getAuraFlags(Entity entity) {
        // Any nonzero stored placement value is returned as is; the defaults apply only when
        // nothing is stored, for example an aura entity with no placements gets 4 | 8 = 12.
        int placements = PlacementState.getPlacementFlags(entity.m_20148_());
        if (placements != 0) return placements;
        return isAuraEntity(entity) ? 4 | 8 : 1 | 2;
    }

    static boolean isSlimModel(AbstractClientPlayer entity) {
        // Compares the player's model name with a string-table entry; any other value means the
        // wide model.
        return StringTable.getString(236).equals(entity.m_108564_());
    }

    /**
     * Chooses the horizontal cube origin and width for an arm, then delegates to drawLimbAt with
     * origin y 4.
     */
    static void drawLimb(ModelPart part, boolean left, boolean slim, PoseStack poseStack, MultiBufferSource buffer,
                         int packedLight, int overlay, float time, float alpha, float legFade, boolean inLoop, float[] rgb) {
        // Arm offset and width depend on the slim model.
        float originX = left ? -(slim ? 0.5F : 1.0F) : (slim ? 0.5F : 1.0F);
        // Slim arms are 3 units wide and use an offset of 0.5 instead of 1, so for a wide left arm
        // the origin is -1.0 and for a slim one -0.5.
        float sizeX = slim ? 3.0F : 4.0F;
        drawLimbAt(part, originX, 4.0F, sizeX, poseStack, buffer, packedLight, overlay, time, alpha, legFade, inLoop, rgb);
    }

    /**
     * Wraps the part in a VertexDrawer with a fixed 12 by 4 height and depth, so drawLayers can
     * choose the consumers, tint, alpha and inflate for each layer.
     */
    static void drawLimbAt(ModelPart part, float originX, float originY, float sizeX, PoseStack poseStack, MultiBufferSource buffer,
                           int packedLight, int overlay, float time, float alpha, float legFade, boolean inLoop, float[] rgb) {
        drawLayers((layer, r, g, b, a, inflate) ->
                drawPartScaled(part, poseStack, layer, packedLight, overlay, r, g, b, a, originX, originY, 0.0F, sizeX, 12.0F, 4.0F, inflate, inflate), buffer, time, alpha, legFade, inLoop, rgb);
    }

    /**
     * Draws one aura layer into the given consumer with a tint, alpha and inflate.
     */
    interface VertexDrawer {
        /**
         * Called once per layer; the inflate value is passed as both the x and y inflate of
         * drawPartScaled.
         */
        void draw(VertexConsumer consumer, float r, float g, float b, float alpha, float inflate);
    }

    /**
     * The inLoop layers come first and do not depend on alpha; the fade-driven layers follow only
     * when alpha is positive.
     */
    static void drawLayers(VertexDrawer drawer, MultiBufferSource buffer, float time, float alpha, float legFade, boolean inLoop, float[] rgb) {
        float pulse = pulse(time);

        if (inLoop) {
            drawer.draw(buffer.m_6299_(RenderType.m_110473_(AuraTextures.build(false, rgb))),
                    1.0F, 1.0F, 1.0F, 1.0F, INFLATE);

            drawer.draw(buffer.m_6299_(RenderType.m_234338_(AuraTextures.build(true, rgb))),
                    1.0F, 1.0F, 1.0F,
                    pulse, INFLATE);
        }

        if (alpha <= 0.0F) return;

        // With no leg fade the limb gets two layers of the alpha-built texture, the second
        // pulsing; once legs fade in it switches to a single tinted glow layer instead.
        if (legFade <= 0.0F) {
            drawer.draw(buffer.m_6299_(RenderType.m_110473_(AuraTextures.build(false, false, rgb, alpha))),
                    1.0F, 1.0F, 1.0F, 1.0F, INFLATE);

            drawer.draw(buffer.m_6299_(RenderType.m_234338_(AuraTextures.build(true, false, rgb, alpha))),
                    1.0F, 1.0F, 1.0F,
                    pulse, INFLATE);
            return;
        }

        // Gets the glow tint from rgb and a supplier of the core weapon color, the same way
        // spawnParticles colors its dust.
        int glow = ArmamentStats.resolveColor(rgb,
                () -> ArmamentStats.colorOf(ArmamentStats.WeaponType.CORE));
        float r = (glow >> 16 & 255) / 255.0F;
        float g = (glow >> 8 & 255) / 255.0F;
        float b = (glow & 255) / 255.0F;
        float glowPulse = shimmer(time);

        // The glow uses a much larger inflate of 0.32 so it stands further out than the 0.04
        // shell.
        drawer.draw(buffer.m_6299_(ModRenderTypes.getGlowType(AuraTextures.build(rgb, legFade))),
                r, g, b, 0.7F * glowPulse, GLOW_INFLATE);
    }

    private static void renderBladeLayers(PoseStack poseStack, AbstractClientPlayer entity,
                                          PlayerModel<AbstractClientPlayer> playerModel, MultiBufferSource buffer,
                                          int packedLight, int overlay, float alpha, float pulse,
                                          float[] rgb) {
        // Width and spread follow the same slim rules as drawLimb, so blades line up with the arm
        // shells.
        boolean slim = isSlimModel(entity);
        float bladeWidth = slim ? 3.0F : 4.0F;
        float spreadX = slim ? 0.5F : 1.0F;

        // The left arm is skipped while the scabbard is shown.
        boolean sheathed = ScabbardLayer.hasScabbard(entity);
        // Pass 0 draws the first render type at full strength; pass 1 draws the second type scaled
        // by the pulse.
        for (int pass = 0; pass < 2; pass++) {
            VertexConsumer layer = buffer.m_6299_(pass == 0
                    ? RenderType.m_110473_(AuraTextures.build(false, rgb))
                    : RenderType.m_234338_(AuraTextures.build(true, rgb)));
            float base = pass == 0 ? 1.0F : pulse;
            // Each part has its own smoothstep offset so the fade spreads over the body: arms at
            // 0, torso 0.25, legs 0.40, head 0.55.
            float bladeAlpha = base * FadeTracker.smoothstep(alpha, 0.0F);
            // Arms and head are drawn under the animation transform and popped before the torso
            // and legs, which are drawn without it.
            poseStack.m_85836_();
            PlayerAnimationHelper.applyIfLoaded(poseStack, entity);
            drawPart(playerModel.f_102811_, poseStack, layer, packedLight, overlay,
                    bladeAlpha,
                    -spreadX, 4.0F, 0f, bladeWidth, 12f, 4.0F, INFLATE, INFLATE);
            if (!sheathed) drawPart(playerModel.f_102812_, poseStack, layer, packedLight, overlay,
                    bladeAlpha,
                    spreadX, 4.0F, 0f, bladeWidth, 12f, 4.0F, INFLATE, INFLATE);
            // Head fades in later than the arms.
            drawPart(playerModel.f_102808_, poseStack, layer, packedLight, overlay,
                    base * (pass == 0 ? BRIGHTNESS_MIN : 1.0F) * FadeTracker.smoothstep(alpha, 0.55F),
                    0f, -4.0F, 0f, 8.0F, 8.0F, 8.0F, INFLATE, INFLATE);
            poseStack.m_85849_();
            // With sleeve fade 0.7, the leg factor is (0.7 - 0.40) / 0.45 ≈ 0.667, smoothed to
            // about 0.741 times the base.
            float coreFade = base * FadeTracker.smoothstep(alpha, 0.40F);
            drawPart(playerModel.f_102810_, poseStack, layer, packedLight, overlay,
                    base * FadeTracker.smoothstep(alpha, 0.25F),
                    0f, 6f, 0f, 8f, 12f, 4f, INFLATE, INFLATE);
            drawPart(playerModel.f_102813_, poseStack, layer, packedLight, overlay,
                    coreFade,
                    0f, 6f, 0f, 4f, 12f, 4f, INFLATE, INFLATE);
            drawPart(playerModel.f_102814_, poseStack, layer, packedLight, overlay,
                    coreFade,
                    0f, 6f, 0f, 4f, 12f, 4f, INFLATE, INFLATE);
        }
    }

    /**
     * Draws with neutral color, passing brightness 1.0 through drawPartTinted.
     */
    static void drawPart(ModelPart part, PoseStack poseStack, VertexConsumer consumer, int packedLight, int overlay,
                         float alpha, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                         float inflateX, float inflateY) {
        drawPartTinted(part, poseStack, consumer, packedLight, overlay, 1.0F, alpha,
                x, y, z, sizeX, sizeY, sizeZ, inflateX, inflateY);
    }

    /**
     * Uses one brightness for all three color channels.
     */
    static void drawPartTinted(ModelPart part, PoseStack poseStack, VertexConsumer consumer, int packedLight, int overlay,
                               float brightness, float alpha, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                               float inflateX, float inflateY) {
        drawPartScaled(part, poseStack, consumer, packedLight, overlay, brightness, brightness, brightness, alpha,
                x, y, z, sizeX, sizeY, sizeZ, inflateX, inflateY);
    }

    /**
     * Draws the part in its current pose, scaled around the given cube so that each
     * side grows by the inflate amount.
     */
    static void drawPartScaled(ModelPart part, PoseStack poseStack, VertexConsumer consumer, int packedLight,
                               int overlay, float red, float green, float blue, float alpha, float cubeX, float cubeY, float cubeZ,
                               float sizeX, float sizeY, float sizeZ, float inflateX, float inflateY) {
        // Parts with no alpha are skipped before any stack or part state is touched.
        if (alpha <= 0.0F) return;
        // Each axis scale grows the cube by the inflate on both sides; size 4 with inflate 0.04
        // gives (4 + 0.08) / 4 = 1.02.
        float centeredScaleX = (sizeX + inflateX * 2.0F) / sizeX;
        float centeredScaleY = (sizeY + inflateY * 2.0F) / sizeY;
        // The z scale is computed from inflateX as well.
        float centeredScaleZ = (sizeZ + inflateX * 2.0F) / sizeZ;
        poseStack.m_85836_();
        part.m_104299_(poseStack);
        // Translating by origin times (1 - scale) before scaling keeps the cube point (cubeX,
        // cubeY, cubeZ) / 16 fixed, so the shell grows around it instead of drifting away from the
        // origin.
        poseStack.m_252880_(
                cubeX / 16.0F * (1.0F - centeredScaleX),
                cubeY / 16.0F * (1.0F - centeredScaleY),
                cubeZ / 16.0F * (1.0F - centeredScaleZ));
        poseStack.m_85841_(centeredScaleX, centeredScaleY, centeredScaleZ);
        // The part is shared with the normal player render, so its offsets, angles, scales and two
        // flags are saved here to be put back afterward.
        float posX = part.f_104200_;
        float posY = part.f_104201_;
        float posZ = part.f_104202_;
        float rotX = part.f_104203_;
        float rotY = part.f_104204_;
        float rotZ = part.f_104205_;
        float scaleX = part.f_233553_;
        float scaleY = part.f_233554_;
        float scaleZ = part.f_233555_;
        boolean visible = part.f_104207_;
        boolean empty = part.f_233556_;
        // The pose was already taken into the stack above, so it is reset to zero offsets, zero
        // angles and unit scale so the render does not apply it a second time.
        part.m_104227_(0.0F, 0.0F, 0.0F);
        part.m_171327_(0.0F, 0.0F, 0.0F);
        part.f_233555_ = 1.0F;
        part.f_233554_ = 1.0F;
        part.f_233553_ = 1.0F;
        // Forcing these flags lets parts hidden by onRenderPre still be drawn as shells.
        part.f_104207_ = true;
        part.f_233556_ = false;
        // The finally block restores the saved pose and flags and pops the stack even if the
        // render throws, so the shared model and stack stay balanced.
        try {
            part.m_104306_(poseStack, consumer, packedLight, overlay, red, green, blue, alpha);
        } finally {
            part.m_104227_(posX, posY, posZ);
            part.m_171327_(rotX, rotY, rotZ);
            part.f_233553_ = scaleX;
            part.f_233554_ = scaleY;
            part.f_233555_ = scaleZ;
            part.f_104207_ = visible;
            part.f_233556_ = empty;
            poseStack.m_85849_();
        }
    }

    /**
     * Per-player fade value that rises while active and falls otherwise.
     */
    static final class FadeTracker {
        /**
         * Same values as the literal offsets renderBladeLayers passes to smoothstep.
         */
        static final float OFFSET_NONE = 0.0F;
        static final float OFFSET_QUARTER = 0.25F;
        static final float OFFSET_FORTY = 0.40F;
        static final float OFFSET_MID = 0.55F;

        private final float fadeInMs;
        private final float fadeOutMs;
        /**
         * The single-element array is updated in place, so the value in the map changes without
         * another put.
         */
        private final Map<UUID, float[]> fadeStates = new HashMap<>();
        private final Map<UUID, Long> lastUpdates = new HashMap<>();

        FadeTracker(float fadeInMs, float fadeOutMs) {
            this.fadeInMs = fadeInMs;
            this.fadeOutMs = fadeOutMs;
        }

        /**
         * Returns 0 at once for an inactive player with no entry, so idle players add no entries
         * to either map.
         */
        float update(UUID uuid, boolean active) {
            if (!active && !this.fadeStates.containsKey(uuid)) return 0.0F;
            long now = Util.m_137550_();
            Long last = this.lastUpdates.put(uuid, Long.valueOf(now));
            float[] state = this.fadeStates.computeIfAbsent(uuid, key -> new float[]{0.0F});
            // Wall-clock milliseconds since this player's last update, capped at 250; the first
            // call uses 0, so the fade starts at zero.
            float delta = last == null ? 0.0F : Math.min(250.0F, now - last.longValue());
            // At 16 ms per frame and 650 ms fade-in each step adds about 0.025, reaching 1.0 in
            // roughly 650 ms; after a long pause the cap limits a jump to 250 / 650 ≈ 0.38.
            state[0] = active
                    ? Math.min(1.0F, state[0] + delta / this.fadeInMs)
                    : Math.max(0.0F, state[0] - delta / this.fadeOutMs);
            // Once fully faded out the player is dropped from both maps, so a later activation
            // starts again from zero.
            if (!active && state[0] <= 0.0F) {
                this.fadeStates.remove(uuid);
                this.lastUpdates.remove(uuid);
            }
            return state[0];
        }

        /**
         * Maps alpha from offset to offset + 0.45 onto a smooth 0 to 1 curve; for alpha 0.7 and
         * offset 0.55 the factor is 0.333 and the result about 0.259.
         */
        static float smoothstep(float alpha, float offset) {
            float factor = Math.max(0.0F, Math.min(1.0F, (alpha - offset) / 0.45F));
            return factor * factor * (3.0F - 2.0F * factor);
        }
    }

    /**
     * Both maps are keyed by entity id and hold the last frame and last tick seen; each is cleared
     * once it grows past 256 entries.
     */
    private static final Map<Integer, Long> lastRenderTicks = new HashMap<>();
    private static final Map<Integer, Integer> lastParticleTicks = new HashMap<>();
    /**
     * Sleeves take 900 ms to fade in and 400 ms to fade out, slower than body and legs at 650 ms
     * in and 300 ms out.
     */
    static final FadeTracker sleeveFade = new FadeTracker(900.0F, 400.0F);
    static final FadeTracker bodyFade = new FadeTracker(650.0F, 300.0F);
    static final FadeTracker legFade = new FadeTracker(650.0F, 300.0F);
}
