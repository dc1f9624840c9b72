package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.event.GeoRenderEvent;

/**
 * Client-side lightning visual for strike entities.
 *
 * <p>Every strike entity near the camera that is at most {@link #MAX_TICKS_ALIVE} ticks old gets
 * a field of branching bolts drawn around it, fading out with age. Bolts, model and name tag are
 * all gated on the combo check: while it holds, the bolts are drawn and the strike's model and
 * name tag are hidden. A client debug command toggles chat logging of new strikes.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class StrikeVisualHandler {

	/**
	 * isTargetEntity compares every entity against this one id, so changing it retargets the
	 * bolts, the model and name-tag hiding and the debug log together.
	 */
	private static final ResourceLocation targetEntityId = new ResourceLocation(
			StringTable.getString(262), StringTable.getString(1897));

	private static final double SEARCH_RADIUS = 48.0;
	/**
	 * Doubles as the fade length: alpha = 255 * (1 - age / 8), so a strike at age 4 draws at 127
	 * and reaches 0 at age 8.
	 */
	private static final int MAX_TICKS_ALIVE = 8;

	// Main arcs per strike.
	private static final int ARC_COUNT = 9;
	// Points per main arc (including the center).
	private static final int SEGMENT_COUNT = 5;
	/**
	 * Passed to renderBolt as the arc length, not a width: main arcs reach 2.2 blocks from the
	 * center and branches 2.2 * 1.8 = 3.96.
	 */
	private static final float BOLT_WIDTH = 2.2F;
	private static final float JITTER = 0.08F;
	private static final int BRANCH_COUNT = 4;

	private static final float HEIGHT_DIVISOR = 1.8F;
	private static final float BRANCH_WIDTH_SCALE = 0.5F;

	private StrikeVisualHandler() {
	}

	// Match the strike entity by registry id.
	private static boolean isTargetEntity(Entity entity) {
		return targetEntityId.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
	}

	/** Combo gate: combo level of at least 4 and the story effect on the local player. */
	private static boolean isComboActive() {
		net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
		// With no local player there is no combo to read, so the gate stays closed and nothing is
		// drawn or hidden.
		if (mc.f_91074_ == null) return false;
		return net.mcreator.voidcentury.support.PlayerSkillHelper.getComboLevel(mc.f_91074_) >= 4
			&& net.mcreator.voidcentury.feature.haki.HaoshokuInfusion.hasInfusionEffect((LivingEntity) mc.f_91074_);
	}

	/** Public access to the combo gate. */
	public static boolean isActive() {
		return isComboActive();
	}

	private static boolean debugEnabled = false; // toggled by the debug command
	/**
	 * Only the most recent logged id is kept; -1 means none yet.
	 */
	private static int lastLoggedId = -1;        // client-side, no sync

	// Max distance (scaled by the player's height) at which bolts are shown.
	private static final double MAX_RANGE = 7.0;

	// ===================== DEBUG COMMAND (client) =====================

	@SubscribeEvent
	public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
		// A client command, so toggling never reaches the server. Each run flips the flag and
		// clears lastLoggedId, so the first strike after enabling is reported.
		event.getDispatcher().register(Commands.m_82127_(StringTable.getString(1894)).executes(ctx -> {
			debugEnabled = !debugEnabled;
			lastLoggedId = -1;
			ctx.getSource().m_288197_(
					() -> Component.m_237113_("[lcvfx] leitura " + (debugEnabled ? StringTable.getString(1895) : StringTable.getString(1896))),
					false);
			return 1;
		}));
	}

	private static void sendDebugMessage(String msg) {
		net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
		if (mc.f_91074_ != null) mc.f_91074_.m_5661_(Component.m_237113_(msg), false);
	}

	private static void logEntity(Entity entity) {
		net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
		if (mc.f_91074_ == null || entity.m_19879_() == lastLoggedId) return;
		lastLoggedId = entity.m_19879_();
		sendDebugMessage("[lcvfx] #" + entity.m_19879_() + " tex=" + net.mcreator.voidcentury.support.PlayerSkillHelper.getTexture(entity) + " anim=" + net.mcreator.voidcentury.support.PlayerSkillHelper.getSyncedAnimation(entity)
				+ " | combo=" + net.mcreator.voidcentury.support.PlayerSkillHelper.getComboLevel(mc.f_91074_)
				+ " skill=" + net.mcreator.voidcentury.support.PlayerSkillHelper.hasSkillEffect(mc.f_91074_)
				+ " cooldown=" + net.mcreator.voidcentury.support.PlayerSkillHelper.hasCooldownCombat(mc.f_91074_)
				+ " tecnica=" + net.mcreator.voidcentury.support.PlayerSkillHelper.isSkillOnCooldown(mc.f_91074_)
				+ " slotNBT=" + net.mcreator.voidcentury.support.PlayerSkillHelper.hasComboProgress(mc.f_91074_)
				+ " armamento=" + net.mcreator.voidcentury.support.PlayerSkillHelper.hasArmamentHaki(mc.f_91074_));
	}

	// ===================== RENDERING ENGINE (client) =====================

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		// Draw the bolts at AFTER_PARTICLES, with camera-relative transforms.
		if (!(event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES)) return;

		net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
		ClientLevel world = mc.f_91073_;
		if (world == null || mc.f_91074_ == null) return;

		Vec3 camera = event.getCamera().m_90583_();

		// The camera point inflated by 48 gives a 96-block cube, not a sphere. The age filter here
		// keeps older strikes out of logging and rendering.
		List<Entity> entities = world.m_6249_((Entity) null, new AABB(camera, camera).m_82400_(SEARCH_RADIUS),
				e -> e.f_19797_ <= MAX_TICKS_ALIVE && isTargetEntity(e));

		if (debugEnabled) {
			for (Entity entity : entities) {
				// Only strikes at age 0 or 1 are logged, so each one is reported around its spawn
				// instead of every frame.
				if (entity.f_19797_ <= 1) logEntity(entity);
			}
		}

		// Bolts are only drawn while the combo gate holds.
		if (!isComboActive()) return;

		// Drop strikes out of range or overlapping the player.
		entities.removeIf(e -> !isShownTo(mc.f_91074_, e));
		// Avoids fetching buffers and flushing two render types with nothing to draw.
		if (entities.isEmpty()) return;

		PoseStack pose = event.getPoseStack();
		MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
		float pt = event.getPartialTick();
		net.mcreator.voidcentury.feature.haki.HaoshokuColors.Glow colored = net.mcreator.voidcentury.feature.haki.HaoshokuColors.chosenRed();
		float brightWidth = 0.08f;
		// 0.08 * 0.35 = 0.028, the width used by the second pass.
		float haloWidth = brightWidth * 0.35f;

		// Pass 1: base config, full width.
		renderArcs(pose, bufferSource, RenderType.m_110502_(), entities, camera, pt,
				colored, brightWidth);
		// Pass 2: derived config, thinner width.
		renderArcs(pose, bufferSource, RenderType.m_269166_(), entities, camera, pt,
				colored.core(), haloWidth);
	}

	/** Shown when within range (scaled by player height) and not inside the player's slightly inflated box. */
	private static boolean isShownTo(Player player, Entity entity) {
		// Clamped to at least 1: a player twice the 1.8 reference gets scale 2 and a 14-block
		// range, while shorter players keep 7.
		double rangeScale = Math.max(1.0, player.m_20206_() / 1.8);
		// Squared comparison avoids a square root: 7 * 7 * 1 * 1 = 49 for a player at or below the
		// reference size.
		if (entity.m_20280_(player) > MAX_RANGE * MAX_RANGE * rangeScale * rangeScale) return false;
		// The player's box grows by 0.3 on each side; strikes positioned in it or right next to it
		// are skipped.
		return !player.m_20191_().m_82400_(0.3).m_82390_(entity.m_20182_());
	}

	/** Draws every arc for every listed strike into {@code type}, then flushes. */
	private static void renderArcs(PoseStack pose, MultiBufferSource.BufferSource bufferSource,
								   RenderType type, List<Entity> entities, Vec3 camera,
								   float partialTick, net.mcreator.voidcentury.feature.haki.HaoshokuColors.Glow cfg, float width) {
		VertexConsumer builder = bufferSource.m_6299_(type);
		for (Entity entity : entities) {
			Vec3 strikePos = entity.m_20318_(partialTick);
			// The partial tick makes the fade smooth between ticks. At age 8 any partial tick
			// gives alpha 0, so such strikes are skipped.
			float age = entity.f_19797_ + partialTick;
			float ageFrac = age / MAX_TICKS_ALIVE;
			int alpha = (int) (255 * Math.max(0F, 1F - ageFrac));
			if (alpha <= 0) continue;
			// The push and pop keep this strike's translation from leaking into the next strike or
			// the next pass.
			pose.m_85836_();
			// The event's pose stack is camera-relative, so the strike is placed by its offset
			// from the camera.
			pose.m_85837_(strikePos.f_82479_ - camera.f_82479_, strikePos.f_82480_ - camera.f_82480_, strikePos.f_82481_ - camera.f_82481_);
			Vec3 cameraFromCenter = camera.m_82546_(strikePos);
			renderBolt(pose.m_85850_().m_252922_(), builder, cameraFromCenter,
					entity.m_19879_(), age, alpha, cfg, BOLT_WIDTH, width);
			pose.m_85849_();
		}
		// Each pass flushes its own type, so pass 1 is fully drawn before pass 2 starts.
		bufferSource.m_109912_(type);
	}

	private static void renderBolt(org.joml.Matrix4f mat, VertexConsumer builder, Vec3 toCamera,
								   int seed, float age, int alpha,
								   net.mcreator.voidcentury.feature.haki.HaoshokuColors.Glow cfg, float length, float width) {
		// Seeded from the entity id, so a strike keeps the same bolt layout every frame and in
		// both passes; only alpha and age change.
		net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.m_216335_(seed * 1315423911L);

		// Main arcs: jittered lines from the center to each random unit-sphere target.
		for (int i = 0; i < ARC_COUNT; i++) {
			Vec3 d = new Vec3(
					random.m_188500_() * 2 - 1,
					random.m_188500_() * 2 - 1,
					random.m_188500_() * 2 - 1);
			// Near-zero vectors can't be normalised and are dropped, so a strike can show fewer
			// than 9 arcs.
			if (d.m_82556_() < 1e-4) continue;
			d = d.m_82541_();
			Vec3[] pts = new Vec3[SEGMENT_COUNT];
			pts[0] = Vec3.f_82478_;
			for (int s = 1; s < SEGMENT_COUNT; s++) {
				// Points are evenly spaced: with length 2.2 and 5 points they sit 0.55, 1.1, 1.65
				// and 2.2 from the center.
				double t = length * s / (SEGMENT_COUNT - 1.0);
				// Jitter grows toward the tip: j = 0.176 * s, so the last point moves up to ±0.352
				// on each axis.
				double j = length * 0.08 * s;
				pts[s] = d.m_82490_(t).m_82520_(
						(random.m_188500_() - 0.5) * j,
						(random.m_188500_() - 0.5) * j,
						(random.m_188500_() - 0.5) * j);
			}
			net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer.drawRibbon(mat, builder, toCamera, pts, width, cfg, alpha, age);
		}

		// Branches: upward-biased straight forks from the center.
		for (int b = 0; b < BRANCH_COUNT; b++) {
			// Y lies in [0.4, 1.0) before normalising, so branches always point upward and never
			// need the zero-length check.
			Vec3 d = new Vec3(
					random.m_188500_() * 2 - 1,
					random.m_188500_() * 0.6 + 0.4,
					random.m_188500_() * 2 - 1).m_82541_();
			net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer.drawRibbon(mat, builder, toCamera,
					new Vec3[]{Vec3.f_82478_, d.m_82490_(length * 1.8F)}, width * 0.5F, cfg, alpha, age);
		}
	}

	// ===================== STRIKE VISIBILITY GATE =====================
	//
	// The strike's model and name tag are hidden while the combo gate holds
	// (visual only — the bolts above are unaffected).

	@SubscribeEvent
	public static void onRenderStrike(GeoRenderEvent.Entity.Pre event) {
		// While debugging, this logs on every render of a strike, not just once per strike.
		boolean contextoFoco = shouldHide(event.getEntity());
		if (debugEnabled && isTargetEntity(event.getEntity())) {
			sendDebugMessage("[lcvfx] geo #" + event.getEntity().m_19879_() + " esconder=" + contextoFoco);
		}
		if (contextoFoco) event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onStrikeNameTag(RenderNameTagEvent event) {
		if (shouldHide(event.getEntity())) {
			event.setResult(net.minecraftforge.eventbus.api.Event.Result.DENY);
		}
	}

	// Hide the strike entity model + nametag whenever the combo gate holds.
	private static boolean shouldHide(Entity entity) {
		// The id check comes first, so the combo gate is only evaluated for strike entities.
		return isTargetEntity(entity) && isComboActive();
	}
}
