/*
 * Drives client-side sway angles for chains of bones on players, with one damped spring per chain
 * link. Renderers map a bone to its link index with getTier, then read getSwayX or getSwayZ. The
 * first such read in a frame advances that entity's springs from how it moved since its last
 * update, and later reads in the same frame reuse the result. GeckoLib render events keep
 * entityStack in step with what is being drawn, and each render tick start bumps frameCounter and
 * empties the stack.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.event.GeoRenderEvent;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class EntitySwayHandler {

	private EntitySwayHandler() {
	}

	/**
	 * Share of the target angle each link aims for; index 0 has weight 0, so tier 0 never sways.
	 */
	private static final float[] SWAY_WEIGHTS = {0.0f, 0.40f, 0.20f, 0.14f, 0.11f, 0.08f, 0.07f};
	private static final float MAX_OFFSET = 50.0f;
	/**
	 * Fraction of critical damping; below 1 the springs overshoot slightly before settling.
	 */
	private static final float DAMPING = 0.75f;
	static final int CHAIN_LENGTH = SWAY_WEIGHTS.length;

	static final class SwayState {
		final float[] angleX = new float[CHAIN_LENGTH];
		final float[] velocityX = new float[CHAIN_LENGTH];
		final float[] angleZ = new float[CHAIN_LENGTH];
		final float[] velocityZ = new float[CHAIN_LENGTH];
		double lastX;
		double lastY;
		double lastZ;
		float lastYaw;
		long lastUpdateNanos;
		long lastFrame = -1;
		boolean hasPrevious;
	}

	/**
	 * Weak keys let states for entities no longer referenced be collected without explicit
	 * removal.
	 */
	private static final Map<Entity, SwayState> swayStates = new WeakHashMap<>();
	private static final Map<String, Integer> tierCache = new ConcurrentHashMap<>();
	/**
	 * Holds NO_ENTITY for an entity render and the entity itself for an armor render, so
	 * getCurrentEntity is non-null only while armor is being drawn.
	 */
	private static final Deque<Object> entityStack = new ArrayDeque<>();
	private static final Object NO_ENTITY = new Object();
	private static long frameCounter;

	public static int getTier(String bone) {
		// Results are cached per exact name, including -1 for unmatched bones, while matching uses
		// the lower-cased name.
		return tierCache.computeIfAbsent(bone, b -> {
			String l = b.toLowerCase(Locale.ROOT);
			if (l.equals(StringTable.getString(309)) || l.equals(StringTable.getString(537)) || l.equals(StringTable.getString(310)) || l.equals(StringTable.getString(538)) || l.equals(StringTable.getString(539)) || l.equals(StringTable.getString(536)))
				return 1;
			if (l.equals(StringTable.getString(540)))
				return 2;
			if (l.equals(StringTable.getString(541)))
				return 3;
			// Five-character names that start with the first tier-1 name and end in a digit map to
			// that digit, so digit 3 gives tier 3, while 0, 7, 8 and 9 fall outside 1..6 and give
			// -1.
			if (l.length() == 5 && l.startsWith(StringTable.getString(309)) && Character.isDigit(l.charAt(4))) {
				int t = l.charAt(4) - '0';
				return t >= 1 && t < CHAIN_LENGTH ? t : -1;
			}
			return -1;
		});
	}

	public static float getSpeedFactor(String bone) {
		return bone.equalsIgnoreCase(StringTable.getString(536)) ? 0.5F : 1;
	}

	public static boolean isEnabled() {
		return VoidCenturyClientConfig.isSwayEnabled();
	}

	public static float getSwayX(LivingEntity entity, int tier) {
		// Non-players always read 0; callers must pass a tier from getTier other than -1, since it
		// indexes the arrays directly.
		return entity instanceof Player ? getSwayState(entity).angleX[tier] : 0.0F;
	}

	public static float getSwayZ(LivingEntity entity, int tier) {
		return entity instanceof Player ? getSwayState(entity).angleZ[tier] : 0.0F;
	}

	public static LivingEntity getCurrentEntity() {
		return entityStack.peek() instanceof LivingEntity living ? living : null;
	}

	/**
	 * frameCounter gates the update, so the springs step once per frame however many bones ask.
	 */
	private static SwayState getSwayState(LivingEntity entity) {
		SwayState state = swayStates.computeIfAbsent(entity, key -> new SwayState());
		if (state.lastFrame != frameCounter) {
			state.lastFrame = frameCounter;
			updateSway(state, entity);
		}
		return state;
	}

	private static void updateSway(SwayState s, LivingEntity entity) {
		float pt = Minecraft.m_91087_().m_91296_();
		long now = System.nanoTime();
		// Elapsed wall time in seconds, capped at 0.1; the first update has no previous time and
		// uses 0.
		float dt = s.hasPrevious ? Math.min(0.1f, (now - s.lastUpdateNanos) / 1_000_000_000f) : 0.0f;
		s.lastUpdateNanos = now;

		Vec3 cur = entity.m_20318_(pt);
		float yaw = Mth.m_14189_(pt, entity.f_20884_, entity.f_20883_);

		// A first call, a zero interval or a capped interval only records the current pose and
		// moves nothing.
		if (!s.hasPrevious || dt <= 0.0f || dt >= 0.1f) {
			s.lastX = cur.f_82479_;
			s.lastY = cur.f_82480_;
			s.lastZ = cur.f_82481_;
			s.lastYaw = yaw;
			s.hasPrevious = true;
			// After a long pause the springs are stopped
			if (dt >= 0.1f) {
				for (int i = 0; i < CHAIN_LENGTH; i++) {
					s.velocityZ[i] = 0.0f;
					s.velocityX[i] = 0.0f;
				}
			}
			return;
		}

		// World-space velocity in blocks per second.
		double dx = (cur.f_82479_ - s.lastX) / dt;
		double dy = (cur.f_82480_ - s.lastY) / dt;
		double dz = (cur.f_82481_ - s.lastZ) / dt;
		// Squared speed, so the 1600 threshold below is 40 blocks per second.
		double vel2 = dx * dx + dy * dy + dz * dz;
		// Ignore teleport-like jumps
		if (vel2 > 1600.0) {
			dx = 0.0;
			dy = 0.0;
			dz = 0.0;
		}
		// The yaw change is wrapped before dividing so turning across the wrap point does not
		// spike the rate.
		float yawVel = Mth.m_14177_(yaw - s.lastYaw) / dt;
		s.lastX = cur.f_82479_;
		s.lastY = cur.f_82480_;
		s.lastZ = cur.f_82481_;
		s.lastYaw = yaw;

		float yawRad = yaw * 0.017453292F;
		// Rotates horizontal velocity into the body frame: fwd runs along the facing from yaw and
		// side across it.
		double fwd = dx * -Mth.m_14031_(yawRad) + dz * Mth.m_14089_(yawRad);
		double side = dx * -Mth.m_14089_(yawRad) + dz * -Mth.m_14031_(yawRad);

		// Forward speed leans the chain, falling (negative dy) adds more, and m_6047_ adds a flat
		// 8; walking forward at 4 blocks/s gives 16 before the clamp to -10..50.
		float input = Mth.m_14036_((float) fwd * 4.0f, -6.0f, 35.0f) + Mth.m_14036_((float) -dy * 2.5f, -8.0f, 22.0f) + (entity.m_6047_() ? 8 : 0);
		float targetX = Mth.m_14036_(input, -10.0f, MAX_OFFSET);
		// Sideways motion and turning rate swing the chain on Z, clamped to ±15.
		float targetZ = Mth.m_14036_((float) -side * 3.0f + yawVel * 0.03f, -15.0f, 15.0f);

		// Wobble starts only above 4 blocks/s of horizontal speed: at 10 it is (10 - 4) * 0.5 = 3,
		// capped at 4 from 12 up.
		float w = Mth.m_14036_((float) Math.sqrt(dx * dx + dz * dz) - 4.0f, 0.0f, 8.0f) * 0.5f;
		float wSpeed = 9.0f;
		// Phase from entity age in seconds, offset 0.9 per link so the wobble travels down the
		// chain.
		float walkPhase = (entity.f_19797_ + pt) / 20.0f;

		// Damped spring per chain link, integrated in fixed sub-steps
		float remaining = dt;
		while (remaining > 0.0f) {
			// Steps of at most 1/120 s keep the explicit integration stable; a dt of 0.05 runs six
			// steps.
			float step = Math.min(remaining, 1.0f / 120.0f);
			for (int i = 1; i < CHAIN_LENGTH; i++) {
				// Stiffness falls along the chain, 90 at link 1 and 90 / 1.9 ≈ 47 at link 3, so
				// outer links lag behind.
				float stiffness = 90.0f / (1.0f + 0.45f * (i - 1));
				float critical = 2.0f * (float) Math.sqrt(stiffness);
				float damping = critical * DAMPING;

				float goalX = (targetX + w * Mth.m_14031_(walkPhase * wSpeed + i * 0.9f)) * SWAY_WEIGHTS[i];
				float goalZ = targetZ * SWAY_WEIGHTS[i];
				// Velocity is updated before the angle, so each angle step uses the new velocity.
				s.velocityX[i] += (stiffness * (goalX - s.angleX[i]) - damping * s.velocityX[i]) * step;
				s.angleX[i] += s.velocityX[i] * step;
				s.velocityZ[i] += (stiffness * (goalZ - s.angleZ[i]) - damping * s.velocityZ[i]) * step;
				s.angleZ[i] += s.velocityZ[i] * step;
			}
			remaining -= step;
		}
	}

	@SubscribeEvent
	public static void onRenderTick(TickEvent.RenderTickEvent event) {
		// Only the START phase counts, giving one new frame number per rendered frame.
		if (event.phase == TickEvent.Phase.START) {
			frameCounter++;
			// Clearing here recovers from any Pre whose matching Post never arrived.
			entityStack.clear();
		}
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onEntityPre(GeoRenderEvent.Entity.Pre event) {
		// Lowest priority runs after the other listeners, so a Pre they cancel pushes nothing.
		if (!event.isCanceled())
			entityStack.push(NO_ENTITY);
	}

	@SubscribeEvent
	public static void onEntityPost(GeoRenderEvent.Entity.Post event) {
		// poll, unlike pop, returns null on an empty deque instead of throwing.
		entityStack.poll();
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onArmorPre(GeoRenderEvent.Armor.Pre event) {
		if (!event.isCanceled())
			entityStack.push(event.getEntity());
	}

	@SubscribeEvent
	public static void onArmorPost(GeoRenderEvent.Armor.Post event) {
		entityStack.poll();
	}

}
