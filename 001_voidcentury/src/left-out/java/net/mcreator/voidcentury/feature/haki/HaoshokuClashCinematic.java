package net.mcreator.voidcentury.feature.haki;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.voidcentury.misc.ArcRenderer;
import net.mcreator.voidcentury.misc.BoltRenderer;
import net.mcreator.voidcentury.misc.ClientHelper;
import net.mcreator.voidcentury.misc.HakiClash;
import net.mcreator.voidcentury.misc.OverlayRegistry;
import net.mcreator.voidcentury.misc.StringTable;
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

/////////////////////////////////////////////////////////////
// HAOSHOKU HAKI CLASH CINEMATIC - CLIENT
//
// All declarations are grouped at top, logic just below.
/////////////////////////////////////////////////////////////

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class HaoshokuClashCinematic {

    private HaoshokuClashCinematic() {}

    // ==================== DECLARATIONS ====================

    // TIMELINE (fractions of total duration)
    private static final float FLASH_START    = 0.20f;
    /**
     * The stage fractions must stay strictly increasing (FLASH_START < CLIMAX_START <
     * FADE_OUT_START < 1). Every ramp between two of them divides by their difference, and the
     * drawing order assumes flash, then climax, then fade-out.
     */
    private static final float CLIMAX_START   = 0.30f;
    private static final float FADE_OUT_START = 0.75f;

    // beyond this distance no HUD cinematic; also the camera shake falloff range
    private static final double MAX_DISTANCE = 40.0;

    // COLORS
    private static final ArcRenderer.ArcConfig redColor = new ArcRenderer.ArcConfig(215, 30, 30);
    private static final ArcRenderer.ArcConfig pinkColor = new ArcRenderer.ArcConfig(255, 150, 120);
    private static final ArcRenderer.ArcConfig darkColor = new ArcRenderer.ArcConfig(10, 0, 0);
    private static final float DIM_FACTOR = 0.18f;

    // EFFECT GEOMETRY
    private static final int SEGMENT_COUNT = 14;
    private static final int SPARK_COUNT   = 10;
    private static final int PILLAR_COUNT  = 2;

    // ==================== ACTIVE STATE ====================

    private static boolean active;
    private static long startTick;
    private static int durationTicks = 70;

    private static int leftEntityId;
    private static int rightEntityId;
    private static String leftName = "";
    private static String rightName = "";
    private static int leftScore;
    private static int rightScore;
    private static HakiClash.Outcome outcome = HakiClash.Outcome.EVEN;
    private static Vec3 center = Vec3.f_82478_;
    private static boolean useTilt;   // true = live draw (force-ratio driven)
    private static boolean ended;     // true = result/finish cinematic, else start FX
    private static boolean compact;   // true = compact version: no world effects

    // live tilt in [-1,1]
    private static float tilt;
    // glow vertex consumer held for the duration of one render pass
    private static VertexConsumer glowConsumer;
    // separate immediate source for the glow batch, so it does not share the core batch's builder
    private static final MultiBufferSource.BufferSource GLOW_BUFFER = MultiBufferSource.m_109898_(new BufferBuilder(256));

    // ==================== PUBLIC QUERIES ====================

    public static void setTilt(float value) {
        // Tilt is kept within [-1, 1]. The health bar ratio 0.5 + tilt × 0.5 therefore stays
        // within 0..1.
        tilt = Mth.m_14036_(value, -1.0f, 1.0f);
    }

    /**
     * Sets the clash outcome shown at the end of the cinematic.
     */
    public static void setOutcome(HakiClash.Outcome result) {
        outcome = result;
    }

    /**
     * True if the active clash involves the local player.
     */
    public static boolean isVisible() {
        if (!active) return false;
        // Do not render when the local player is not part of this clash
        if (!isLocalPlayer(leftEntityId) && !isLocalPlayer(rightEntityId)) return false;
        // Uses partial tick 0, so the answer changes only once per tick.
        float p = progress(0f);
        // Finished clashes stay visible to the end; others hide once the fade-out starts.
        return p < (ended ? 1.0f : FADE_OUT_START);
    }

    /**
     * True only for the compact version while the clash is finishing.
     */
    public static boolean isCompactActive() {
        return isFinishing() && compact;
    }

    /**
     * True when the clash is in ending mode and the cinematic is still running.
     */
    public static boolean isFinishing() {
        return active && ended && progress(0f) < 1.0f;
    }

    public  static int  getLeftEntityId()      { return leftEntityId;  }
    public  static int  getRightEntityId()     { return rightEntityId; }
    /** Elapsed ticks since clash start. */
    public  static float getElapsedTicks(float partialTick) {
        return progress(partialTick) * durationTicks;
    }
    public static boolean isTilting()          { return isVisible() && useTilt; }
    public static Vec3    getCenter()          { return center;        }

    // ==================== START ====================

    /**
     * Starts a clash cinematic. Overwrites previous state.
     */
    public static void start(int leftId, int rightId, String ln, String rn, int ls, int rs,
                             HakiClash.Outcome result, Vec3 pos, int durTicks, boolean liveTilt, boolean ended, boolean compact) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // With no level loaded the call is ignored, so any previous cinematic state is left as it
        // was.
        if (level == null) return;
        HaoshokuClashCinematic.useTilt = liveTilt;
        HaoshokuClashCinematic.ended = ended;
        HaoshokuClashCinematic.compact = compact;
        HaoshokuClashCinematic.tilt = 0f;
        leftEntityId   = leftId;
        rightEntityId  = rightId;
        leftName = ln;
        rightName = rn;
        leftScore  = ls;
        rightScore = rs;
        outcome = result;
        center = pos;
        // Clamped to at least one tick because progress() divides by durationTicks.
        durationTicks = Math.max(1, durTicks);
        // Timing is measured in level game time, so it follows ticks rather than frames. A later
        // progress() with durationTicks 70 and 35 elapsed ticks gives 0.5.
        startTick = level.m_46467_();
        active = true;
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Prevents a cinematic from carrying over into the next level, whose game time would not
        // match startTick.
        active = false;
    }

    // ==================== TIME + EASE ====================

    private static float progress(float partialTick) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // A missing level reports the cinematic as finished, so every progress check treats it as
        // over.
        if (level == null) return 1f;
        float elapsed = (level.m_46467_() - startTick) + partialTick;
        // The result is clamped to 0..1, so getElapsedTicks() never exceeds durationTicks.
        return Mth.m_14036_(elapsed / durationTicks, 0f, 1f);
    }

    private static float ramp(float v, float from, float to) {
        // Linear 0..1 position of v between from and to, clamped. For example, ramp(0.25, 0.20,
        // 0.30) = 0.5.
        return Mth.m_14036_((v - from) / (to - from), 0f, 1f);
    }

    // fast attack, smooth decay
    private static float easeOutCubic(float t) {
        float u = 1f - t;
        return 1f - u * u * u;
    }

    // slow start, fast finish
    private static float easeInCubic(float t) {
        return t * t * t;
    }

    private static float fadeOut(float t) {
        return 1f - ramp(t, FADE_OUT_START, 1f);
    }

    private static int getMaxScore() {
        return Math.max(leftScore, rightScore);
    }

    // ==================== 3D WORLD EFFECTS ====================

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (!active) return;
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) return;

        float partialTick = event.getPartialTick();
        float p = progress(partialTick);
        // This render pass is where a finished cinematic is deactivated. Apart from this, only a
        // level unload clears the active flag.
        if (p >= 1f) {
            active = false;
            return;
        }

        Vec3 camera = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = minecraft.m_91269_().m_110104_();

        poseStack.m_85836_();
        poseStack.m_85837_(center.f_82479_ - camera.f_82479_,
                center.f_82480_ - camera.f_82480_,
                center.f_82481_ - camera.f_82481_);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        // The pose is translated to the clash center, so all effect geometry is built relative to
        // center. The origin passed on is the camera seen from that same frame.
        Vec3 origin = camera.m_82546_(center);

        float time = (float) (minecraft.f_91073_.m_46467_() - startTick) + partialTick;

        // Core bolts go into one batch, the dark glow companions into another.
        VertexConsumer solid = buffer.m_6299_(RenderType.m_110502_());
        // glowConsumer is only non-null between here and the end of this pass. Ribbons drawn at
        // any other time get no dark companion.
        glowConsumer = GLOW_BUFFER.m_6299_(RenderType.m_269166_());

        // In compact mode both batches are still opened and flushed, but nothing is written to
        // them.
        if (!compact) {
            drawEffects(pose, solid, origin, p, time);            // bolts from both fighters
            drawSparks(pose, solid, origin, p, time);             // sparks from the center
            drawRing(pose, solid, origin, p, time);               // expanding ground ring
            drawBurst(pose, solid, origin, p, time);              // ground spokes
            drawPillar(pose, solid, origin, p, time);             // vertical pillar
        }

        poseStack.m_85849_();
        // Flush the core batch first, then the glow batch.
        buffer.m_109912_(RenderType.m_110502_());
        GLOW_BUFFER.m_109912_(RenderType.m_269166_());
        // Cleared so the glow buffer is not reused once the batch has been ended.
        glowConsumer = null;
    }

    // Ribbon draw plus a thinner dark companion in the glow batch, if one is open.
    private static void drawRibbon(Matrix4f pose, VertexConsumer core, Vec3 origin,
                                   Vec3[] pts, float width, ArcRenderer.ArcConfig cfg, int alpha, float time) {
        BoltRenderer.render(pose, core, origin, pts, width, cfg, alpha, time);
        if (glowConsumer != null)
            BoltRenderer.render(pose, glowConsumer, origin, pts, width * 0.34f,
                    darkColor,
                    Math.min(255, alpha + 40), time);              // dark/black backlit companion
    }

    // One bolt from each fighter towards the center
    private static void drawEffects(Matrix4f pose, VertexConsumer buffer, Vec3 origin, float progress, float time) {
        float appear = easeOutCubic(ramp(progress, 0f, FLASH_START));
        float fade = fadeOut(progress);
        float forces = ramp(progress, CLIMAX_START, FADE_OUT_START);

        // Bias shifts the meeting point by the live tilt, or else by the outcome.
        double bias;
        // Positive tilt gives a negative bias, the same sign that an A_WON outcome uses. This
        // matches the health bar, where positive tilt widens the left share.
        if (useTilt) bias = -tilt * 0.35;
        else bias = outcome == HakiClash.Outcome.A_WON ? -0.35 :
                outcome == HakiClash.Outcome.B_WON ? 0.35 : 0.0;
        // Before CLIMAX_START, forces is 0, so the bolts meet exactly at the center with no
        // wobble.
        double offset = (Math.sin(time * 0.55) * 0.12 + bias) * forces;   // bias and wobble build up with the force

        drawBolt(pose, buffer, origin, entityPosition(leftEntityId, -1), appear, offset, leftScore >= rightScore, fade * localPlayerDim(leftEntityId), time, 1L);
        // The right bolt uses the negated offset. Its offset point then lies on the same side as
        // the left bolt's when the fighters stand on opposite sides of the center, so both bolts
        // end near one shared point.
        drawBolt(pose, buffer, origin, entityPosition(rightEntityId, 1), appear, -offset, rightScore >= leftScore, fade * localPlayerDim(rightEntityId), time, 2L);
    }

    // Dims the local player's own bolt while ClientHelper.isAttackBlocked() holds
    private static float localPlayerDim(int entityId) {
        Minecraft mc = Minecraft.m_91087_();
        return (mc.f_91074_ != null && mc.f_91074_.m_19879_() == entityId
                && ClientHelper.isAttackBlocked()) ? DIM_FACTOR : 1f;
    }

    private static void drawBolt(Matrix4f pose, VertexConsumer buffer, Vec3 origin, Vec3 target,
                                 float scale, double offset, boolean strong, float alpha, float time, long stream) {
        // At scale 0 the end equals the fighter position, which gives a zero-length bolt. At scale
        // 1 it lands on the point offset blocks from the center along the fighter's direction.
        Vec3 end = target.m_165921_(target.m_82541_().m_82490_(offset), scale);  // lerp from the fighter towards the offset point
        // The seed changes only every 2 ticks, so the bolt shape holds between frames and re-rolls
        // twice per second. Stream 1 and stream 2 keep the two fighters' bolts different.
        RandomSource random = RandomSource.m_216335_(startTick * 31L + stream * 7919L + (int) (time / 2f));
        // Width and jitter grow with the higher score. With a max score of 4, the width is 0.65
        // and the jitter is 0.75.
        drawRibbon(pose, buffer, origin, jaggedPath(random, target, end, SEGMENT_COUNT, 0.55 + getMaxScore() * 0.05), 0.45f + getMaxScore() * 0.05f, strong ? pinkColor : redColor, (int) (235 * alpha), time);
    }

    private static Vec3 entityPosition(int entityId, int side) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Entity entity = level == null ? null : level.m_6815_(entityId);
        if (entity instanceof LivingEntity living) {
            // 60% of the entity's height, taken relative to center.
            return living.m_20182_().m_82520_(0, living.m_20206_() * 0.6, 0).m_82546_(center);
        }
        return new Vec3(side * 3.0, 0, 0);
    }

    // Sparks bursting out of the center
    private static void drawSparks(Matrix4f pose, VertexConsumer buffer, Vec3 origin, float progress, float time) {
        // live tilt keeps sparking until the fade-out; otherwise a single short burst
        float strength = useTilt
                ? ramp(progress, FLASH_START, CLIMAX_START) * fadeOut(progress)
                : ramp(progress, FLASH_START, CLIMAX_START) * (1f - ramp(progress, CLIMAX_START, CLIMAX_START + 0.18f));
        if (strength <= 0.01f) return;

        // Without live tilt the seed is fixed per clash, so the same sparks only grow and shrink
        // instead of flickering.
        RandomSource random = RandomSource.m_216335_(useTilt ? startTick * 131L + (long) (time / 2f) : startTick * 131L);
        int sparks = SPARK_COUNT + getMaxScore() * 2;
        for (int i = 0; i < sparks; i++) {
            double azimuth = random.m_188500_() * Math.PI * 2.0;
            double elevation = (random.m_188500_() - 0.5) * Math.PI;
            // The reach grows 15% per point of max score. With a score of 2 and full strength,
            // that is 1.3 × 1.5..4.0 blocks.
            double reach = (1.5 + random.m_188500_() * 2.5) * strength * (1.0 + getMaxScore() * 0.15);
            Vec3 end = new Vec3(Math.cos(azimuth) * Math.cos(elevation),
                    Math.sin(elevation),
                    Math.sin(azimuth) * Math.cos(elevation)).m_82490_(reach);
            drawRibbon(pose, buffer, origin, jaggedPath(random, Vec3.f_82478_, end, 5, 0.35), 0.3f * strength, pinkColor, (int) (255 * strength), time);
        }
    }

    // Expanding ground ring
    private static void drawRing(Matrix4f pose, VertexConsumer buffer, Vec3 origin, float progress, float time) {
        float expand = easeOutCubic(ramp(progress, FLASH_START, FADE_OUT_START));
        if (expand <= 0f) return;

        double radius = expand * (5.0 + getMaxScore() * 0.9);
        float alpha = fadeOut(progress) * (1f - expand * 0.45f);

        // With expand 1 and max score 2, the radius is 6.8 and the ring uses 40 segments. Small
        // rings never drop below 24.
        int segments = Math.max(24, (int) (radius * 6));
        // There is one extra point because i runs to segments, so the last point repeats angle 2π
        // and closes the loop.
        Vec3[] points = new Vec3[segments + 1];
        RandomSource random = RandomSource.m_216335_(startTick * 977L + (int) (time / 2f));
        double ground = getGroundY();
        for (int i = 0; i <= segments; i++) {
            double angle = Math.PI * 2.0 * i / segments;
            double wave = radius + (random.m_188500_() - 0.5) * 0.35;
            points[i] = new Vec3(Math.cos(angle) * wave, ground, Math.sin(angle) * wave);
        }
        drawRibbon(pose, buffer, origin, points, 0.35f, redColor, (int) (200 * alpha), time);
    }

    // Spokes along the ground
    private static void drawBurst(Matrix4f pose, VertexConsumer buffer, Vec3 origin, float progress, float time) {
        float expand = easeOutCubic(ramp(progress, CLIMAX_START, FADE_OUT_START));
        if (expand <= 0f) return;

        float alpha = fadeOut(progress);
        double ground = getGroundY();
        // A fixed seed per clash keeps the spoke directions steady while they grow. The shared
        // random is consumed by both the angles and jaggedPath, so changing either one reshapes
        // every later spoke.
        RandomSource random = RandomSource.m_216335_(startTick * 613L);
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * 2.0 * i / 10 + random.m_188500_() * 0.5;
            double reach = (4.0 + random.m_188500_() * 6.0 + getMaxScore()) * expand;
            drawRibbon(pose, buffer, origin,
                    jaggedPath(random, new Vec3(0, ground, 0), new Vec3(Math.cos(angle) * reach, ground, Math.sin(angle) * reach), 8, 0.9),
                    0.22f, redColor, (int) (180 * alpha), time);
        }
    }

    // Growing vertical pillar with side branches
    private static void drawPillar(Matrix4f pose, VertexConsumer buffer, Vec3 origin, float progress, float time) {
        float expand = easeOutCubic(ramp(progress, CLIMAX_START, FADE_OUT_START));
        if (expand <= 0f) return;

        double height = expand * (22.0 + getMaxScore() * 3.0);
        float alpha = fadeOut(progress);

        // The branches below draw from the same random after the main path has used 51 values (17
        // points × 3). Changing the pillar's segment count therefore moves the branch angles too.
        RandomSource random = RandomSource.m_216335_(startTick * 7717L + (int) (time / 2f));
        drawRibbon(pose, buffer, origin,
                jaggedPath(random, new Vec3(0, 1, 0), new Vec3(0, height, 0), 16, 1.6),
                0.5f + getMaxScore() * 0.05f, redColor, (int) (215 * alpha), time);

        for (int i = 0; i < PILLAR_COUNT; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            double spread = height * 0.35;
            Vec3 branchBase = new Vec3(0, height * 0.45, 0);
            drawRibbon(pose, buffer, origin,
                    jaggedPath(random, branchBase,
                            branchBase.m_82520_(Math.cos(angle) * spread, spread * 0.6, Math.sin(angle) * spread), 8, 1.1),
                    0.24f, redColor, (int) (170 * alpha), time);
        }
    }

    private static double getGroundY() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Entity entity = level == null ? null : level.m_6815_(leftEntityId);
        // Ground is the left fighter's feet relative to center, lifted by 0.1. If that entity is
        // not available, it is 1 block below the center.
        return entity instanceof LivingEntity living ? living.m_20186_() - center.f_82480_ + 0.1 : -1.0;
    }

    // Jagged path between two points; side displacement opens at the midpoint and closes at the edges
    private static Vec3[] jaggedPath(RandomSource random, Vec3 start, Vec3 end, int segments, double jitter) {
        Vec3[] points = new Vec3[segments + 1];
        for (int i = 0; i <= segments; i++) {
            double t = (double) i / segments;                   // 0..1
            // sin(0) and sin(π) are 0, so the first and last points sit on start and end. This
            // keeps joined paths connected.
            double edge = jitter * Math.sin(Math.PI * t);       // closes at edges, opens in the middle
            // Each point consumes three random values in a fixed order. Callers that share a
            // random rely on this count.
            points[i] = start.m_165921_(end, t).m_82520_(
                    (random.m_188500_() - 0.5) * edge,          // X
                    (random.m_188500_() - 0.5) * edge,          // Y
                    (random.m_188500_() - 0.5) * edge);         // Z
        }
        return points;
    }

    // ==================== SCREEN CAMERA SHAKE ====================

    // Shake only nearby; it fades out towards MAX_DISTANCE.
    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (!active) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return;

        float progress = progress((float) event.getPartialTick());
        // Shake rises over the flash and decays linearly until FADE_OUT_START, so it is gone
        // before the fade-out.
        float scale = ramp(progress, FLASH_START, CLIMAX_START) * (1f - ramp(progress, CLIMAX_START, FADE_OUT_START));
        if (scale <= 0.01f) return;

        double distance = minecraft.f_91074_.m_20182_().m_82554_(center);
        // Falls off linearly with distance. At 20 blocks, closeness is 0.5; at 40 or more, it is
        // 0.
        double closeness = Mth.m_14008_(1.0 - distance / MAX_DISTANCE, 0.0, 1.0);
        float shake = scale * (float) closeness * (0.9f + getMaxScore() * 0.25f);
        if (shake <= 0.01f) return;

        float time = (minecraft.f_91073_ == null ? 0L : minecraft.f_91073_.m_46467_()) + (float) event.getPartialTick();
        // Different frequencies per axis keep yaw, pitch and roll from moving in step.
        event.setYaw(event.getYaw() + (float) Math.sin(time * 2.7) * shake);
        event.setPitch(event.getPitch() + (float) Math.cos(time * 3.3) * shake * 0.6f);
        event.setRoll(event.getRoll() + (float) Math.sin(time * 1.9) * shake * 0.8f);
    }

    // ==================== 2D HUD: CINEMATIC FRAME + OUTCOME ====================

    @OnlyIn(Dist.CLIENT)
    @Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void register(RegisterGuiOverlaysEvent event) {
            OverlayRegistry.registerOverlayAbove(event, VanillaGuiOverlay.CHAT_PANEL.id(),
                    StringTable.getString(2661),
                    (gui, graphics, partialTick, screenWidth, screenHeight) ->
                            renderOverlay(graphics, partialTick, screenWidth, screenHeight));
        }
    }

    static void renderOverlay(GuiGraphics graphics, float partialTick, int width, int height) {
        if (!active) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        // The HUD is shown to anyone within MAX_DISTANCE, not only the fighters. drawResultText
        // swaps in a separate message for onlookers.
        if (mc.f_91074_.m_20182_().m_82554_(center) > MAX_DISTANCE) return;

        float p = progress(partialTick);
        if (p >= 1f) return;

        // Layers: letterbox, edge vignette, impact flash, names, tug-of-war bar, result text.
        drawLetterbox(graphics, width, height, p);
        drawVignette(graphics, width, height, p);
        drawFlash(graphics, width, height, p);
        drawNames(graphics, width, height, p);
        drawHealthBar(graphics, width, height, p);
        drawResultText(graphics, width, height, p);
    }

    // Black letterbox bars at top and bottom: open quickly, close with the fade-out.
    private static void drawLetterbox(GuiGraphics graphics, int width, int height, float progress) {
        float reveal = easeOutCubic(ramp(progress, 0f, 0.20f));
        float scaleY = 0.11f;                                     // final height fraction
        float ease = reveal * fadeOut(progress);
        // At full reveal with a 240 px screen height, each bar is 26 px.
        int bar = (int) (height * scaleY * ease);
        if (bar <= 0) return;
        graphics.m_280509_(0, 0, width, bar, 0xFF000000);
        graphics.m_280509_(0, height - bar, width, height, 0xFF000000);
    }

    // Dark red vignette fading in from the screen edges.
    private static void drawVignette(GuiGraphics graphics, int width, int height, float progress) {
        float peak = easeOutCubic(ramp(progress, 0f, 0.30f));
        // 110 out of 255 is about 43% at peak.
        int alpha = (int) (110 * peak * fadeOut(progress));         // max ~43% opacity
        if (alpha <= 2) return;
        int deep = (alpha << 24) | 0x1A0000;
        int clear = 0x001A0033;

        // top/bottom: gradients over 20% of the height
        graphics.m_280024_(0, 0, width, height / 5, deep, clear);
        graphics.m_280024_(0, height - height / 5, width, height, clear, deep);

        // left/right: stepped fade over 20% of the width
        int steps = 8;
        // With a 480 px width, the side band is 96 px, split into eight 12 px strips. Strip alpha
        // steps down from alpha to alpha/8.
        int hStrip = Math.max(1, (width / 5) / steps);
        for (int i = 0; i < steps; i++) {
            int a = (alpha * (steps - i) / steps);
            int c = (a << 24) | 0x1A0000;
            graphics.m_280509_(i * hStrip, 0, (i + 1) * hStrip, height, c);
            graphics.m_280509_(width - (i + 1) * hStrip, 0, width - i * hStrip, height, c);
        }
    }

    // White flash at the moment of impact
    private static void drawFlash(GuiGraphics graphics, int width, int height, float progress) {
        // rises from FLASH_START to CLIMAX_START, then drops back to 0 shortly after
        float in = ramp(progress, FLASH_START, CLIMAX_START);
        float out = 1f - ramp(progress, CLIMAX_START, CLIMAX_START + 0.12f);
        // This peaks at 200 alpha right at CLIMAX_START and is gone by CLIMAX_START + 0.12.
        int alpha = (int) (200f * (in * out));
        if (alpha <= 2) return;
        graphics.m_280509_(0, 0, width, height, (alpha << 24) | 0x00FFFFFF);
    }

    // Name cards for both fighters plus a pulsing title between them
    private static void drawNames(GuiGraphics graphics, int width, int height, float progress) {
        float flash = easeOutCubic(ramp(progress, 0f, FLASH_START));   // quick in
        float alpha = fadeOut(progress);                              // out with letterbox
        if (alpha <= 0.01f) return;

        int cy = height / 2 - 46;
        // Cards slide in from the screen sides.
        int cx = width / 2;
        // The cards start a quarter of the screen width further out and reach cx ± 96 as flash
        // nears 1.
        int offsetLeft = (int) ((1f - flash) * width * 0.25f);
        int offsetRight = (int) ((1f - flash) * width * 0.25f);
        drawPlayerCard(graphics, leftEntityId, leftName, leftScore, cx - 96 - offsetLeft, cy, alpha, true);
        drawPlayerCard(graphics, rightEntityId, rightName, rightScore, cx + 96 + offsetRight, cy, alpha, false);


        int color = 0xFF000000 | fadeColor(alpha, 0xFF7A5A);            // coral
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(width / 2.0, cy - 2.0, 0);
        // The title sits at 1.6× scale. Its ±0.12 pulse only builds up between FLASH_START and
        // FADE_OUT_START.
        float pulse = 1.6f + (float) Math.sin(progress * 40f) * 0.12f * ramp(progress, FLASH_START, FADE_OUT_START);
        graphics.m_280168_().m_85841_(pulse, pulse, 1f);
        graphics.m_280137_(Minecraft.m_91087_().f_91062_, StringTable.getString(3532), 0, 0, color);
        graphics.m_280168_().m_85849_();
    }

    // Face, name, score and a small accent bar for one fighter
    private static void drawPlayerCard(GuiGraphics graphics, int entityId, String name, int score, int cx, int cy, float alpha, boolean left) {
        Minecraft mc = Minecraft.m_91087_();
        int white = 0xFF000000 | fadeColor(alpha, 0xFFFFFF);
        ResourceLocation skin = getSkin(entityId);
        if (skin != null)
            PlayerFaceRenderer.m_280354_(graphics, skin, cx - 12, cy - 26, 24);
        graphics.m_280137_(mc.f_91062_, name, cx, cy + 4, white);
        graphics.m_280653_(mc.f_91062_,
                Component.m_237110_(compact ? StringTable.getString(3533) : StringTable.getString(3534), score), cx, cy + 16,
                0xFF000000 | fadeColor(alpha, 0xFF9A8A));
        // small accent bar below the card, towards the center
        int barX = left ? cx + 20 : cx - 20 - 40;
        int barY = cy + 28;
        graphics.m_280509_(barX, barY, barX + 40, barY + 1, 0xFF000000 | fadeColor(alpha, 0x8A1414));
    }

    // Player skin, or null if the entity is not a client player
    private static ResourceLocation getSkin(int entityId) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Entity e = level == null ? null : level.m_6815_(entityId);
        if (e instanceof AbstractClientPlayer acp) return acp.m_108560_();
        return null;
    }

    // Tug-of-war bar: the left share follows the live tilt or, otherwise, the score split.
    private static void drawHealthBar(GuiGraphics graphics, int width, int height, float progress) {
        float alpha = fadeOut(progress) * easeOutCubic(ramp(progress, FLASH_START, CLIMAX_START));
        if (alpha <= 0.01f) return;

        int barWidth = 180, x = width / 2 - barWidth / 2, y = height / 2 - 12;
        int total = barWidth;

        // border + dark track
        graphics.m_280509_(x - 1, y - 1, x + total + 1, y + 7, 0xFF000000 | fadeColor(alpha, 0x140404));
        // Starts at 50/50 and moves towards the score split (or follows the tilt when live).
        float ratio;
        if (useTilt) {
            ratio = 0.5f + tilt * 0.5f;
        } else {
            int denom = Math.max(1, leftScore + rightScore);
            // Equal scores, including 0 to 0, are handled first and give an even split.
            float split = (leftScore == rightScore) ? 0.5f : (float) leftScore / denom;
            // The bar eases from 50/50 towards the score split. With scores 3 and 1 (split 0.75),
            // halfway between CLIMAX_START and FADE_OUT_START gives 0.5 + 0.125 × 0.25 = 0.531, so
            // the divider sits 95 px into the 180 px bar.
            ratio = Mth.m_14179_(easeInCubic(ramp(progress, CLIMAX_START, FADE_OUT_START)), 0.5f, split);
        }
        int split = x + (int) (total * ratio);
        // fill: left share red, right share dark
        graphics.m_280509_(x, y, split, y + 6, 0xFF000000 | fadeColor(alpha, 0xD62828));
        graphics.m_280509_(split, y, x + total, y + 6, 0xFF000000 | fadeColor(alpha, 0x260808));
        // divider marker
        graphics.m_280509_(split - 1, y - 2, split + 1, y + 8, 0xFF000000 | fadeColor(alpha, 0xFFFFFF));
    }

    // Result message shown near the end of the cinematic
    private static void drawResultText(GuiGraphics graphics, int width, int height, float progress) {

        // Visible from FADE_OUT_START - 0.10, fully opaque at +0.08, and fading from +0.18 to the
        // end of the cinematic.
        float alpha = ramp(progress, FADE_OUT_START - 0.10f, FADE_OUT_START + 0.08f)
                * (1f - ramp(progress, FADE_OUT_START + 0.18f, 1f));

        if (alpha <= 0.01f) return;

        Minecraft mc = Minecraft.m_91087_();

        // Returning here means the UNDECIDED branch of the switch below is never shown.
        if (outcome == HakiClash.Outcome.UNDECIDED) return;

        String message = switch (outcome) {
            case A_WON -> isLocalPlayer(leftEntityId) ? StringTable.getString(3536) : StringTable.getString(3537);
            case B_WON -> isLocalPlayer(rightEntityId) ? StringTable.getString(3536) : StringTable.getString(3537);
            case EVEN -> StringTable.getString(3535);
            case UNDECIDED -> "";
        };
        // Onlookers get their own message regardless of outcome, overriding the switch result.
        if (!isLocalPlayer(leftEntityId) && !isLocalPlayer(rightEntityId)) message = StringTable.getString(3538);

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(width / 2.0, height / 2.0 + 24.0, 0);
        graphics.m_280168_().m_85841_(2f, 2f, 1f);

        graphics.m_280653_(mc.f_91062_, Component.m_237115_(message), 0, 0,
                0xFF000000 | fadeColor(alpha, 0xFF7A5A));

        graphics.m_280168_().m_85849_();
    }


    private static boolean isLocalPlayer(int entityId) {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ != null && mc.f_91074_.m_19879_() == entityId;
    }

    // Scales each RGB channel by alpha (clamped to 0..1); returns RGB without alpha bits
    private static int fadeColor(float alpha, int rgb) {
        // The channels are darkened towards black instead of being made transparent. Callers OR in
        // 0xFF000000, so the drawing stays opaque. With alpha 0.5, 0xFF7A5A becomes 0x7F3D2D.
        float a = Mth.m_14036_(alpha, 0f, 1f);
        int r = (int) (((rgb >> 16) & 0xFF) * a);
        int g = (int) (((rgb >> 8) & 0xFF) * a);
        int b = (int) ((rgb & 0xFF) * a);
        return (r << 16) | (g << 8) | b;
    }
}
