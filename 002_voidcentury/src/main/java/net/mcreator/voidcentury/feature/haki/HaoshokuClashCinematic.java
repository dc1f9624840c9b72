package net.mcreator.voidcentury.feature.haki;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.voidcentury.ability.ClashCinematicSender.ClashOutcome;
import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Client-side staging for the Haoshoku Haki will-clash, layered on top of the
 * server verdict:
 * <ol>
 *   <li><b>World layer</b> — jagged arcs from the two fighters, a red shockwave
 *       ring at ground level, radiating rays, a pressure pillar into the sky, and
 *       screen shake scaled to how close the player is.</li>
 *   <li><b>Duel HUD</b> — both fighters' faces (via {@link PlayerFaceRenderer}),
 *       their will, and a tug-of-war bar that starts even and DRAGS to the
 *       verdict's ratio.</li>
 *   <li><b>Resolution in place</b> — WON / LOST / EVEN text; the players stay
 *       where they are.</li>
 * </ol>
 *
 * <p>The duration arrives with the start call. While intense, the bar and the
 * arcs follow the live push value instead of the verdict.</p>
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class HaoshokuClashCinematic {

    /** Fraction of the minigame spent on the build-up phase. */
    private static final float FADE_IN_END = 0.20F;
    /** When the strike lands: flash and shake peak, rays and pillar start to bloom. */
    private static final float STRIKE = 0.30F;
    /** After this every layer fades out. */
    private static final float FADE_OUT_START = 0.75F;

    /** Range of the HUD and of the screen shake falloff. */
    private static final double MAX_DISTANCE = 40.0;

    // Strand colors: red, pale, dark core.
    private static final HaoshokuColors.Glow RED_COLOR = new HaoshokuColors.Glow(215, 30, 30);
    private static final HaoshokuColors.Glow PALE_COLOR = new HaoshokuColors.Glow(255, 150, 120);
    private static final HaoshokuColors.Glow DARK_COLOR = new HaoshokuColors.Glow(10, 0, 0);

    private static final int ARC_SEGMENTS = 14;
    private static final int SPARK_COUNT = 10;
    private static final int SECONDARY_COUNT = 2;

    /** Own buffer source for the dark core layer, so it never shares the band's builder. */
    private static final MultiBufferSource.BufferSource OVERLAY_BUFFERS =
            MultiBufferSource.m_109898_(new BufferBuilder(256));

    // --- minigame state (set by the show, read by every layer) ----------------

    private static boolean active;
    private static long startTick;
    private static int durationTicks = 70;
    private static int leftPlayerId;
    private static int rightPlayerId;
    private static String leftName = "";
    private static String rightName = "";
    private static int leftWill;
    private static int rightWill;
    private static ClashOutcome outcome = ClashOutcome.EVEN;
    private static Vec3 center = Vec3.f_82478_;
    private static boolean intense;
    /** Live push in [-1, 1] used while intense; positive favours the left fighter. */
    private static float push;

    private HaoshokuClashCinematic() {
    }

    public static void setPush(float value) {
        // Clamped so the bar share (0.5 + push * 0.5) stays within 0 to 1 and the arc pull stays
        // within ±0.35.
        push = Mth.m_14036_(value, -1.0F, 1.0F);
    }

    public static void setOutcome(ClashOutcome outcome) {
        HaoshokuClashCinematic.outcome = outcome;
    }

    public static boolean isActive() {
        // Only the two fighters count as active; a spectator within range still sees the world
        // layers and the HUD, since those read the field directly.
        if (!active || !(isSelf(leftPlayerId) || isSelf(rightPlayerId))) {
            return false;
        }
        // Also stop once the fade-out begins, independent of the server deadline.
        return progressAt(0.0F) < FADE_OUT_START;
    }

    public static boolean isIntense() {
        return isActive() && intense;
    }

    public static Vec3 getCenter() {
        return center;
    }

    /**
     * Starts the show.
     *
     * @param intense continuous push/pull mode driven by {@link #setPush(float)}
     */
    public static void start(
            int leftPlayerId,
            int rightPlayerId,
            String leftName,
            String rightName,
            int leftWill,
            int rightWill,
            ClashOutcome outcome,
            Vec3 center,
            int durationTicks,
            boolean intense
    ) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Without a client level there is no game time to anchor the show, so the call is ignored
        // and any earlier state stays as it was.
        if (level == null) {
            return;
        }
        HaoshokuClashCinematic.intense = intense;
        // The push is reset so a new intense show starts from an even bar rather than the last
        // show's value.
        push = 0.0F;
        HaoshokuClashCinematic.leftPlayerId = leftPlayerId;
        HaoshokuClashCinematic.rightPlayerId = rightPlayerId;
        HaoshokuClashCinematic.leftName = leftName;
        HaoshokuClashCinematic.rightName = rightName;
        HaoshokuClashCinematic.leftWill = leftWill;
        HaoshokuClashCinematic.rightWill = rightWill;
        HaoshokuClashCinematic.outcome = outcome;
        HaoshokuClashCinematic.center = center;
        // Clamped to at least 1 so progressAt never divides by zero; a zero or negative duration
        // makes the show end right after it starts.
        HaoshokuClashCinematic.durationTicks = Math.max(1, durationTicks);
        // The start is taken from the level's game time, so every phase below is measured from
        // this tick.
        startTick = level.m_46467_();
        active = true;
    }

    /**
     * Level unload (dimension switch / disconnect): drop any running show so no
     * layer stays on screen for a world the player has already left.
     */
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        active = false;
    }

    // --- timing helpers --------------------------------------------------------

    private static float progressAt(float partialTick) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            // With no level the show counts as finished, so callers treat it as over rather than
            // stuck.
            return 1.0F;
        }
        // Elapsed ticks plus the partial tick over the duration, clamped to [0, 1]; with 70 ticks,
        // 35 elapsed gives 0.5. durationTicks is at least 1, so this never divides by zero.
        return Mth.m_14036_((level.m_46467_() - startTick + partialTick) / durationTicks, 0.0F, 1.0F);
    }

    /** Linear ramp from 0 to 1 across {@code [from, to]} of the minigame. */
    private static float ramp(float progress, float from, float to) {
        // Maps progress linearly, so ramp(0.25, 0.20, 0.30) = 0.5. Values outside [from, to] clamp
        // to 0 or 1, and from must differ from to.
        return Mth.m_14036_((progress - from) / (to - from), 0.0F, 1.0F);
    }

    private static float easeOutCubic(float t) {
        float inv = 1.0F - t;
        // Rises fast and settles: t = 0.5 gives 1 - 0.125 = 0.875.
        return 1.0F - inv * inv * inv;
    }

    private static float cube(float t) {
        // Starts slow: t = 0.5 gives 0.125, so the bar only drags late in its window.
        return t * t * t;
    }

    /** 1 until {@link #FADE_OUT_START}, then fades to 0 — shared by every layer. */
    private static float fadeOut(float progress) {
        // progress 0.875 gives 1 - 0.5 = 0.5.
        return 1.0F - ramp(progress, FADE_OUT_START, 1.0F);
    }

    // --- world rendering --------------------------------------------------------

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (!active || event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }
        float partialTick = event.getPartialTick();
        float progress = progressAt(partialTick);
        if (progress >= 1.0F) {
            // The show ends itself here once progress reaches 1; the HUD only returns early and
            // relies on this to clear the flag.
            active = false;
            return;
        }

        Vec3 camera = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();

        poseStack.m_85836_();
        poseStack.m_85837_(
                center.f_82479_ - camera.f_82479_,
                center.f_82480_ - camera.f_82480_,
                center.f_82481_ - camera.f_82481_
        );
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // This is the camera seen from the center, passed to the strand renderer as its viewpoint,
        // since the pose is translated to the center.
        Vec3 origin = camera.m_82546_(center);
        float time = (float) (minecraft.f_91073_.m_46467_() - startTick) + partialTick;

        VertexConsumer quads = buffers.m_6299_(RenderType.m_110502_());
        // The overlay consumer is set only for this pass; drawStrand skips the dark core whenever
        // it is null.
        overlayConsumer = OVERLAY_BUFFERS.m_6299_(RenderType.m_269166_());
        drawLightning(matrix, quads, origin, progress, time);
        drawSparks(matrix, quads, origin, progress, time);
        drawHalo(matrix, quads, origin, progress, time);
        drawRays(matrix, quads, origin, progress, time);
        drawPillar(matrix, quads, origin, progress, time);
        poseStack.m_85849_();

        // Both batches are flushed before the consumer is cleared, so no strand stays queued past
        // this pass.
        buffers.m_109912_(RenderType.m_110502_());
        OVERLAY_BUFFERS.m_109912_(RenderType.m_269166_());
        overlayConsumer = null;
    }

    /** Overlay core layer for the current world render pass (null outside it). */
    private static VertexConsumer overlayConsumer;

    /** Haki strand: colored band plus a dark core on the overlay layer. */
    private static void drawStrand(Matrix4f m, VertexConsumer band, Vec3 from, Vec3[] path,
            float width, HaoshokuColors.Glow color, int alpha, float time) {
        HaoshokuDischargeRenderer.drawRibbon(m, band, from, path, width, color, alpha, time);
        if (overlayConsumer != null) {
            HaoshokuDischargeRenderer.drawRibbon(m, overlayConsumer, from, path,
                    width * 0.34F, DARK_COLOR, Math.min(255, alpha + 40), time);
        }
    }

    /** Arcs from the two fighters; they PULL toward each other as the strike lands. */
    private static void drawLightning(Matrix4f m, VertexConsumer band, Vec3 from,
            float progress, float time) {
        float appear = easeOutCubic(ramp(progress, 0.0F, FADE_IN_END));
        float fade = fadeOut(progress);
        float tight = ramp(progress, STRIKE, FADE_OUT_START);
        // The arcs bow toward the verdict, or follow the live push while intense.
        double pull;
        if (intense) {
            // A positive push (left ahead) gives a negative pull for the left arc, so its end
            // moves back toward the center along its direction; the right arc gets the opposite
            // sign.
            pull = -push * 0.35;
        } else {
            pull = switch (outcome) {
                case A_WON -> -0.35;
                case B_WON -> 0.35;
                default -> 0.0;
            };
        }
        // tight is 0 before STRIKE, so the arcs hold straight until the strike lands and reach
        // full pull by FADE_OUT_START.
        pull *= tight;
        pull += Math.sin(time * 0.55) * 0.12 * tight; // wobble

        drawArc(m, band, from, playerPosition(leftPlayerId, -1), appear, pull,
                leftWill >= rightWill, fade * playerAlpha(leftPlayerId), time, 1);
        drawArc(m, band, from, playerPosition(rightPlayerId, 1), appear, -pull,
                rightWill >= leftWill, fade * playerAlpha(rightPlayerId), time, 2);
    }

    /**
     * Alpha for a fighter's arc: 18% when that fighter is the local player in
     * first person, so their own arc doesn't fill the screen; full otherwise.
     */
    private static float playerAlpha(int playerId) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91074_.m_19879_() == playerId
                && minecraft.f_91066_.m_92176_().m_90612_()) {
            return 0.18F;
        }
        return 1.0F;
    }

    private static void drawArc(Matrix4f m, VertexConsumer band, Vec3 from, Vec3 toward,
            float appear, double pull, boolean winner, float alpha, float time, long salt) {
        // Runs from the fighter toward a point moved along their direction from the center.
        Vec3 end = toward.m_165921_(toward.m_82541_().m_82490_(pull), appear);
        Vec3[] path = jaggedPath(
                RandomSource.m_216335_(startTick * 31L + salt * 7919L + (int) (time / 2.0F)),
                toward,
                end,
                ARC_SEGMENTS,
                0.55 + maxWill() * 0.05
        );
        drawStrand(m, band, from, path, 0.45F + maxWill() * 0.05F,
                winner ? PALE_COLOR : RED_COLOR, (int) (235 * alpha), time);
    }

    /** A fighter's center-relative position: their live position, or the fallback side. */
    private static Vec3 playerPosition(int playerId, int fallbackSide) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Entity entity = level == null ? null : level.m_6815_(playerId);
        if (entity instanceof LivingEntity living) {
            // Aimed at 60% of body height, relative to the center.
            return living.m_20182_().m_82520_(0.0, living.m_20206_() * 0.6, 0.0).m_82546_(center);
        }
        // An unloaded fighter is placed three blocks to their side of the center, so the arc still
        // has an end.
        return new Vec3(fallbackSide * 3.0, 0.0, 0.0);
    }

    /** Pale sparks bursting out of the clash point. */
    private static void drawSparks(Matrix4f m, VertexConsumer band, Vec3 from,
            float progress, float time) {
        // Intense: continuous crackling until the fade-out. Classic: a single
        // burst around the strike.
        float burst = intense
                ? ramp(progress, FADE_IN_END, STRIKE) * fadeOut(progress)
                : ramp(progress, FADE_IN_END, STRIKE) * (1.0F - ramp(progress, STRIKE, STRIKE + 0.18F));
        // Skips near-zero bursts so no invisible strands are built.
        if (burst <= 0.01F) {
            return;
        }
        // Re-scattered every other tick while intense.
        RandomSource random = RandomSource.m_216335_(
                intense ? startTick * 131L + (long) (time / 2.0F) : startTick * 131L);
        // 10 sparks plus 2 per point of the strongest will: will 3 gives 16.
        int count = SPARK_COUNT + maxWill() * SECONDARY_COUNT;
        for (int i = 0; i < count; i++) {
            double yaw = random.m_188500_() * Math.PI * 2.0;
            double pitch = (random.m_188500_() - 0.5) * Math.PI;
            double length = (1.5 + random.m_188500_() * 2.5) * burst * (1.0 + maxWill() * 0.15);
            Vec3 tip = new Vec3(
                    Math.cos(yaw) * Math.cos(pitch),
                    Math.sin(pitch),
                    Math.sin(yaw) * Math.cos(pitch)
            ).m_82490_(length);
            drawStrand(m, band, from,
                    jaggedPath(random, Vec3.f_82478_, tip, 5, 0.35), 0.30F * burst, PALE_COLOR, (int) (255 * burst), time);
        }
    }

    /** Ground shockwave ring. */
    private static void drawHalo(Matrix4f m, VertexConsumer band, Vec3 from,
            float progress, float time) {
        float bloom = easeOutCubic(ramp(progress, FADE_IN_END, FADE_OUT_START));
        if (bloom <= 0.0F) {
            return;
        }
        // Will 4 gives a full radius of 5 + 3.6 = 8.6 blocks.
        double radius = bloom * (5.0 + maxWill() * 0.9);
        // Fades as it expands.
        float fade = fadeOut(progress) * (1.0F - bloom * 0.45F);
        // At least 24 segments; larger rings get about six per block so the rim stays round.
        int segments = Math.max(24, (int) (radius * 6.0));
        // One extra point repeats angle 2π, which closes the loop.
        Vec3[] ring = new Vec3[segments + 1];
        RandomSource random = RandomSource.m_216335_(startTick * 977L + (int) (time / 2.0F));
        // The rim sits at the left fighter's ground height.
        double groundY = groundY();
        for (int i = 0; i <= segments; i++) {
            double angle = Math.PI * 2.0 * i / segments;
            double rim = radius + (random.m_188500_() - 0.5) * 0.35; // jagged rim
            ring[i] = new Vec3(Math.cos(angle) * rim, groundY, Math.sin(angle) * rim);
        }
        drawStrand(m, band, from, ring, 0.35F, RED_COLOR, (int) (200 * fade), time);
    }

    /** Radiating intimidation rays along the ground. */
    private static void drawRays(Matrix4f m, VertexConsumer band, Vec3 from,
            float progress, float time) {
        float bloom = easeOutCubic(ramp(progress, STRIKE, FADE_OUT_START));
        if (bloom <= 0.0F) {
            return;
        }
        float fade = fadeOut(progress);
        int rayCount = 10;
        // Every ray shares one ground height, so this is a single offset.
        double groundY = groundY();
        // The seed does not depend on time, so rays hold their layout for the whole show and only
        // their reach grows.
        RandomSource random = RandomSource.m_216335_(startTick * 613L);
        for (int i = 0; i < rayCount; i++) {
            double angle = Math.PI * 2.0 * i / rayCount + random.m_188500_() * 0.5;
            // Rays reach 4 to 10 blocks plus one per point of will, scaled by bloom.
            double reach = (4.0 + random.m_188500_() * 6.0 + maxWill()) * bloom;
            Vec3 to = new Vec3(Math.cos(angle) * reach, groundY, Math.sin(angle) * reach);
            Vec3[] path = jaggedPath(random, new Vec3(0.0, groundY, 0.0), to, 8, 0.9);
            drawStrand(m, band, from, path, 0.22F, RED_COLOR, (int) (180 * fade), time);
        }
    }

    /** Pressure pillar into the sky with forked sub-branches. */
    private static void drawPillar(Matrix4f m, VertexConsumer band, Vec3 from,
            float progress, float time) {
        float bloom = easeOutCubic(ramp(progress, STRIKE, FADE_OUT_START));
        if (bloom <= 0.0F) {
            return;
        }
        double height = bloom * (22.0 + maxWill() * 3.0);
        float fade = fadeOut(progress);
        // The random source is shared by the pillar and its forks, so they re-roll together every
        // two ticks.
        RandomSource random = RandomSource.m_216335_(startTick * 7717L + (int) (time / 2.0F));
        drawStrand(m, band, from,
                jaggedPath(random, new Vec3(0.0, 1.0, 0.0), new Vec3(0.0, height, 0.0),
                        16, 1.6), 0.50F + maxWill() * 0.05F, RED_COLOR, (int) (215 * fade), time);
        // Forked branches rising with the pillar.
        for (int i = 0; i < 2; i++) {
            double spin = random.m_188500_() * Math.PI * 2.0;
            double spread = height * 0.35;
            Vec3 fork = new Vec3(0.0, height * 0.45, 0.0);
            drawStrand(m, band, from, jaggedPath(random, fork,
                    fork.m_82520_(Math.cos(spin) * spread, spread * 0.6, Math.sin(spin) * spread),
                    8, 1.1), 0.24F, RED_COLOR, (int) (170 * fade), time);
        }
    }

    /** Left fighter's ground height relative to the center (fallback: 1 m down). */
    private static double groundY() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Entity entity = level == null ? null : level.m_6815_(leftPlayerId);
        if (entity instanceof LivingEntity living) {
            // The ring sits 0.1 above the left fighter's feet.
            return living.m_20186_() - center.f_82480_ + 0.1;
        }
        return -1.0;
    }

    /** Jittered path between two points: pinned ends, jitter inside. */
    private static Vec3[] jaggedPath(RandomSource random, Vec3 from, Vec3 to, int segments, double jitter) {
        Vec3[] path = new Vec3[segments + 1];
        for (int i = 0; i <= segments; i++) {
            double t = (double) i / segments;
            // The sine envelope is 0 at t = 0 and t = 1, so both endpoints stay exact and the
            // middle jitters most.
            double amount = jitter * Math.sin(Math.PI * t); // tapered: pinned ends
            path[i] = from.m_165921_(to, t).m_82520_(
                    (random.m_188500_() - 0.5) * amount,
                    (random.m_188500_() - 0.5) * amount,
                    (random.m_188500_() - 0.5) * amount
            );
        }
        return path;
    }

    /** Clash strength: the stronger fighter's will. */
    private static int maxWill() {
        return Math.max(leftWill, rightWill);
    }

    // --- screen shake ------------------------------------------------------------

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (!active) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }
        float progress = progressAt((float) event.getPartialTick());
        // Shake lives inside the strike burst and scales with closeness — a far
        // observer watches quietly, and even at point blank it settles.
        float burst = ramp(progress, FADE_IN_END, STRIKE) * (1.0F - ramp(progress, STRIKE, FADE_OUT_START));
        if (burst <= 0.01F) {
            return;
        }
        double distance = minecraft.f_91074_.m_20182_().m_82554_(center);
        // Linear falloff: 10 blocks away gives 0.75, and 40 or more gives 0.
        float closeness = (float) Mth.m_14008_(1.0 - distance / MAX_DISTANCE, 0.0, 1.0);
        // Burst 1, closeness 1 and will 4 give 1.9 degrees of yaw swing.
        float shake = burst * closeness * (0.9F + maxWill() * 0.25F);
        if (shake <= 0.01F) {
            return;
        }
        float time = (float) (minecraft.f_91073_ == null ? 0L : minecraft.f_91073_.m_46467_()) + (float) event.getPartialTick();
        // The three different frequencies keep yaw, pitch and roll out of step, so the motion does
        // not loop visibly.
        event.setYaw(event.getYaw() + (float) Math.sin(time * 2.7) * shake);
        event.setPitch(event.getPitch() + (float) Math.cos(time * 3.3) * shake * 0.6F);
        event.setRoll(event.getRoll() + (float) Math.sin(time * 1.9) * shake * 0.8F);
    }

    // --- HUD layers --------------------------------------------------------------

    /** Registration for the own overlays, anchored above the vanilla chat panel. */
    @OnlyIn(Dist.CLIENT)
    @Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void register(RegisterGuiOverlaysEvent event) {
            OverlayRegistrar.registerAboveOverlay(event, VanillaGuiOverlay.CHAT_PANEL.id(), "haoshoku_clash",
                    (gui, graphics, partialTick, width, height) ->
                            renderOverlay(graphics, partialTick, width, height));
        }
    }

    static void renderOverlay(GuiGraphics graphics, float partialTick, int width, int height) {
                if (!active) {
                    return;
                }
                Minecraft minecraft = Minecraft.m_91087_();
                // Returns while the GUI is hidden, so the overlay follows the hidden HUD.
                if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_) {
                    return;
                }
                // Players beyond MAX_DISTANCE see no HUD, though they may still see the world
                // layers.
                if (minecraft.f_91074_.m_20182_().m_82554_(center) > MAX_DISTANCE) {
                    return;
                }
                float progress = progressAt(partialTick);
                if (progress >= 1.0F) {
                    return;
                }
                renderBlackBars(graphics, width, height, progress);
                renderVignette(graphics, width, height, progress);
                renderFlash(graphics, width, height, progress);
                renderVersus(graphics, width, height, progress);
                renderWillBar(graphics, width, height, progress);
                renderOutcomeText(graphics, width, height, progress);
    }

    /** Cinematic letterbox bars sliding in over the build-up. */
    private static void renderBlackBars(GuiGraphics graphics, int width, int height, float progress) {
        // Each bar covers up to 11% of the height: 0.11 × 240 gives a 26-pixel bar on a 240-tall
        // screen.
        int bar = (int) (height * 0.11F * (easeOutCubic(ramp(progress, 0.0F, FADE_IN_END)) * fadeOut(progress)));
        if (bar <= 0) {
            return;
        }
        graphics.m_280509_(0, 0, width, bar, 0xFF000000);
        graphics.m_280509_(0, height - bar, width, height, 0xFF000000);
    }

    /** Red-black border gradient: the clash's presence at the screen edges. */
    private static void renderVignette(GuiGraphics graphics, int width, int height, float progress) {
        int strength = (int) (110 * easeOutCubic(ramp(progress, 0.0F, STRIKE)) * fadeOut(progress));
        if (strength <= 2) {
            return;
        }
        // strength is at most 110, so it fits the alpha byte.
        int edge = (strength << 24) | 0x1A0000;
        int inner = 0x1A0033;
        graphics.m_280024_(0, 0, width, height / 5, edge, inner);
        graphics.m_280024_(0, height - height / 5, width, height, inner, edge);
        // Side pillars: stepped fills fading toward the middle.
        int steps = 8;
        // The side columns cover a fifth of the width in 8 steps, with alpha falling from full to
        // one eighth toward the middle.
        int segment = Math.max(1, width / 5 / steps);
        for (int i = 0; i < steps; i++) {
            int alpha = strength * (steps - i) / steps;
            int color = (alpha << 24) | 0x1A0000;
            graphics.m_280509_(i * segment, 0, (i + 1) * segment, height, color);
            graphics.m_280509_(width - (i + 1) * segment, 0, width - i * segment, height, color);
        }
    }

    /** The impact frame: a brief white screen flash at the STRIKE tick. */
    private static void renderFlash(GuiGraphics graphics, int width, int height, float progress) {
        // A triangle from 0.20 to a peak at STRIKE, back to 0 by 0.42; at most 200 alpha.
        float flash = ramp(progress, FADE_IN_END, STRIKE) * (1.0F - ramp(progress, STRIKE, STRIKE + 0.12F));
        int alpha = (int) (200 * flash);
        if (alpha > 2) {
            graphics.m_280509_(0, 0, width, height, (alpha << 24) | 0xFFFFFF);
        }
    }

    /** "Face ⟨VS⟩ Face" with names and will values. */
    private static void renderVersus(GuiGraphics graphics, int width, int height, float progress) {
        float appear = easeOutCubic(ramp(progress, 0.0F, FADE_IN_END));
        float alpha = fadeOut(progress);
        if (alpha <= 0.01F) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        int centerX = width / 2;
        int faceY = height / 2 - 46;
        // The faces slide in from further out and close the gap during the build-up.
        int slide = (int) ((1.0F - appear) * width * 0.25F);
        renderFighter(graphics, leftPlayerId, leftName, leftWill, centerX - 96 - slide, faceY, alpha, true);
        renderFighter(graphics, rightPlayerId, rightName, rightWill, centerX + 96 + slide, faceY, alpha, false);

        // The alpha is baked into the RGB by tint while A stays 0xFF, so the text darkens toward
        // black instead of turning transparent.
        int vsColor = (0xFF << 24) | tint(alpha, 0xFF7A5A);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(width / 2.0, faceY - 2.0, 0.0);
        // The VS pulses once the build-up is over.
        float pulse = 1.6F + (float) Math.sin(progress * 40.0F) * 0.12F * ramp(progress, FADE_IN_END, FADE_OUT_START);
        graphics.m_280168_().m_85841_(pulse, pulse, 1.0F);
        graphics.m_280137_(minecraft.f_91062_, "VS", 0, 0, vsColor);
        graphics.m_280168_().m_85849_();
    }

    private static void renderFighter(
            GuiGraphics graphics,
            int playerId,
            String name,
            int will,
            int centerX,
            int faceY,
            float alpha,
            boolean leftSide
    ) {
        Minecraft minecraft = Minecraft.m_91087_();
        int nameColor = (0xFF << 24) | tint(alpha, 0xFFFFFF);
        ResourceLocation skin = getFaceTexture(playerId);
        if (skin != null) {
            // A fighter who is not a loaded player gets no face, only a name and will.
            PlayerFaceRenderer.m_280354_(graphics, skin, centerX - 12, faceY - 26, 24);
        }
        graphics.m_280137_(minecraft.f_91062_, name, centerX, faceY + 4, nameColor);
        graphics.m_280653_(minecraft.f_91062_, Component.m_237110_("gui.voidcentury.clash.will", will),
                centerX, faceY + 16, (0xFF << 24) | tint(alpha, 0xFF9A8A));
        // Tiny will bar on the inner (center) side.
        int barLeft = leftSide ? centerX + 20 : centerX - 20 - 40;
        graphics.m_280509_(barLeft, faceY + 28, barLeft + 40, faceY + 29, (0xFF << 24) | tint(alpha, 0x8A1414));
    }

    /** The player's skin texture for the face, or {@code null} if not a loaded player. */
    private static ResourceLocation getFaceTexture(int playerId) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Entity entity = level == null ? null : level.m_6815_(playerId);
        return entity instanceof AbstractClientPlayer player
                ? player.m_108560_()
                : null;
    }

    /** Tug bar: starts even, then drags to the verdict's ratio. */
    private static void renderWillBar(GuiGraphics graphics, int width, int height, float progress) {
        float alpha = fadeOut(progress) * easeOutCubic(ramp(progress, FADE_IN_END, STRIKE));
        if (alpha <= 0.01F) {
            return;
        }
        int barWidth = 180;
        int left = width / 2 - barWidth / 2;
        int top = height / 2 - 12;
        graphics.m_280509_(left - 1, top - 1, left + barWidth + 1, top + 7, (0xFF << 24) | tint(alpha, 0x140404));
        // Left fighter's share of the bar: follows the live push while intense,
        // otherwise drags from even (0.5) to the will ratio.
        float leftShare;
        if (intense) {
            leftShare = 0.5F + push * 0.5F;
        } else {
            // At least 1, so zero wills on both sides cannot divide by zero.
            int totalWill = Math.max(1, leftWill + rightWill);
            // Equal will, including 0 against 0, keeps the bar centered.
            float leftStrength = leftWill == rightWill ? 0.5F : (float) leftWill / totalWill;
            // leftWill 3 against 1 gives 0.75; the cube makes the drag late and sudden.
            leftShare = Mth.m_14179_(cube(ramp(progress, STRIKE, FADE_OUT_START)), 0.5F, leftStrength);
        }
        // The 2-pixel white marker drawn below is centered on this boundary.
        int boundary = left + (int) (barWidth * leftShare);
        graphics.m_280509_(left, top, boundary, top + 6, (0xFF << 24) | tint(alpha, 0xD62828));
        graphics.m_280509_(boundary, top, left + barWidth, top + 6, (0xFF << 24) | tint(alpha, 0x260808));
        graphics.m_280509_(boundary - 1, top - 2, boundary + 1, top + 8, (0xFF << 24) | tint(alpha, 0xFFFFFF));
    }

    /** WON / LOST / EVEN, right on the field. */
    private static void renderOutcomeText(GuiGraphics graphics, int width, int height, float progress) {
        float fadeIn = ramp(progress, 0.65F, 0.83F);
        // Fades in from 0.65 to 0.83 and out from 0.93; this HUD fade is separate from fadeOut.
        float alpha = fadeIn * (1.0F - ramp(progress, 0.93F, 1.0F));
        if (alpha <= 0.01F) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (outcome == ClashOutcome.UNDECIDED) {
            return; // no verdict to show
        }
        String key = switch (outcome) {
            case A_WON -> isSelf(leftPlayerId) ? "gui.voidcentury.clash.won" : "gui.voidcentury.clash.lost";
            case B_WON -> isSelf(rightPlayerId) ? "gui.voidcentury.clash.won" : "gui.voidcentury.clash.lost";
            case EVEN -> "gui.voidcentury.clash.even";
            case UNDECIDED -> "";
        };
        // Spectators (already gated inside render range) see the fight, not a result.
        if (!isSelf(leftPlayerId) && !isSelf(rightPlayerId)) {
            key = "gui.voidcentury.clash.witness";
        }
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(width / 2.0, height / 2.0 + 24.0, 0.0);
        graphics.m_280168_().m_85841_(2.0F, 2.0F, 1.0F);
        graphics.m_280653_(minecraft.f_91062_, Component.m_237115_(key), 0, 0, (0xFF << 24) | tint(alpha, 0xFF7A5A));
        graphics.m_280168_().m_85849_();
    }

    private static boolean isSelf(int playerId) {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.f_91074_ != null && minecraft.f_91074_.m_19879_() == playerId;
    }

    /** Fades an RGB color toward black (all HUD layers animate through the same multiply). */
    private static int tint(float alpha, int color) {
        float clamped = Mth.m_14036_(alpha, 0.0F, 1.0F);
        // Scales each channel: 0xFF7A5A at 0.5 gives 0x7F3D2D.
        int r = (int) (((color >> 16) & 0xFF) * clamped);
        int g = (int) (((color >> 8) & 0xFF) * clamped);
        int b = (int) ((color & 0xFF) * clamped);
        return (r << 16) | (g << 8) | b;
    }
}
