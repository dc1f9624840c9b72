/*
 * Draws short-lived jagged spark bolts on the client. spawnTrail queues a trail with a random
 * direction, length and lifetime, limited per tick and in total, and onClientTick ages trails,
 * drops expired ones and refills the spawn budget. onRenderLevel draws every trail twice after
 * particles, first as a wider main ribbon and then as a thinner glow ribbon, through
 * HaoshokuDischargeRenderer.drawRibbon. A trail's shape is rebuilt every frame from its seed, so
 * both passes match and the bolt only changes every two ticks.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;

import org.joml.Matrix4f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class HakiSparkRenderer {
	/**
	 * Points in the main bolt; 6 points make 5 segments.
	 */
	private static final int segmentCount = 6;
	/**
	 * Points in a branch, also used as an index: a branch starts at main point 3, so this must
	 * stay at or below segmentCount.
	 */
	private static final int branchSegments = 4;
	private static final int branchCount = 2;
	private static final float branchChance = 0.35f;
	/**
	 * Trail.width is passed to buildPoints as the bolt's length, so a bolt spans 0.35 to 0.8
	 * blocks (maxWidth plus up to this much).
	 */
	private static final float widthVariance = 0.45f;
	/**
	 * Lifetime is this plus 0 to 4, so a trail lasts 6 to 10 ticks.
	 */
	private static final int minLifetime = 6;
	private static final double jitterScale = 0.11;

	private static final float maxWidth = 0.35f;

	/**
	 * Ribbon widths for the main and glow passes, handed to drawRibbon.
	 */
	private static final float mainWidth = 0.075f;
	private static final float glowWidth = 0.028f;
	/**
	 * Light levels for each pass, scaled down by the fade alpha before use.
	 */
	private static final int mainLight = 200;
	private static final int glowLight = 235;

	private static final int passCount = 4;

	/**
	 * Once this many trails exist, each new one evicts the oldest.
	 */
	private static final int maxTrails = 120;

	// Number of trails that may still be spawned during the current client tick
	private static int spawnBudget = 4;

	/**
	 * One spark; everything is fixed at spawn except age, which onClientTick raises once per tick.
	 */
	static final class Trail {
		final Vec3 origin;
		final Vec3 direction;
		final float width;
		final long seed;
		final int lifetime;
		int age;

		Trail(Vec3 origin, Vec3 direction, float width, long seed, int lifetime) {
			this.origin = origin;
			this.direction = direction;
			this.width = width;
			this.seed = seed;
			this.lifetime = lifetime;
		}
	}

	/**
	 * Kept oldest first, so pollFirst always evicts the oldest trail.
	 */
	private static final ArrayDeque<Trail> trails = new ArrayDeque<Trail>();
	/**
	 * Shared source for spawn parameters only; shapes use a source seeded per trail so they repeat
	 * across frames.
	 */
	private static final RandomSource random = RandomSource.m_216327_();

	private HakiSparkRenderer() {
	}

	public static void spawnTrail(double x, double y, double z) {
		// The budget is refilled to 4 at the end of every client tick, so at most 4 trails start
		// per tick and extra calls are dropped.
		if (spawnBudget <= 0) {
			return;
		}
		spawnBudget--;

		// Evicting before adding keeps the deque at no more than maxTrails entries.
		if (trails.size() >= maxTrails) {
			trails.pollFirst();
		}

		Vec3 direction = new Vec3(random.m_188583_(), random.m_188583_(), random.m_188583_());
		// An almost-zero random vector is replaced by straight up, so normalizing it never divides
		// by nearly nothing.
		if (direction.m_82556_() < 1.0E-4) {
			direction = new Vec3(0.0, 1.0, 0.0);
		}
		trails.addLast(new Trail(
				new Vec3(x, y, z),
				direction.m_82541_(),
				maxWidth + random.m_188501_() * widthVariance,
				random.m_188505_(),
				minLifetime + random.m_188503_(5)
		));
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Ticks fire in two phases; acting only at END ages trails and refills the budget once per
		// tick.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		// Refilled before the empty check so spawning resumes even when no trails remain.
		spawnBudget = 4;
		if (trails.isEmpty()) {
			return;
		}
		var it = trails.iterator();
		while (it.hasNext()) {
			Trail t = it.next();
			t.age++;
			// A trail with lifetime 6 is removed at the sixth end of tick after it spawned.
			if (t.age >= t.lifetime) {
				it.remove();
			}
		}
	}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		// Drawn once per frame, at the after-particles stage only.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || trails.isEmpty()) {
			return;
		}

		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = mc.f_91073_;
		// No level, as on the title screen, means nothing to draw.
		if (level == null) {
			return;
		}

		Vec3 cameraPos = event.getCamera().m_90583_();
		PoseStack poseStack = event.getPoseStack();
		MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
		net.mcreator.voidcentury.feature.haki.HaoshokuColors.Glow mainConfig = net.mcreator.voidcentury.feature.haki.HaoshokuColors.chosenRed();
		net.mcreator.voidcentury.feature.haki.HaoshokuColors.Glow glowConfig = mainConfig.core();
		float partialTick = event.getPartialTick();
		// Game time plus partial tick gives drawRibbon a smooth clock between ticks.
		float renderTime = level.m_46467_() + partialTick;

		// Each pass ends its batch for its render type before the next pass gets a buffer, so main
		// and glow vertices never mix.
		VertexConsumer mainBuffer = bufferSource.m_6299_(RenderType.m_110502_());
		for (Trail trail : trails) {
			renderTrail(trail, poseStack, mainBuffer, cameraPos, mainWidth, mainConfig, mainLight, renderTime, partialTick);
		}
		bufferSource.m_109912_(RenderType.m_110502_());

		VertexConsumer glowBuffer = bufferSource.m_6299_(RenderType.m_269166_());
		for (Trail trail : trails) {
			renderTrail(trail, poseStack, glowBuffer, cameraPos, glowWidth, glowConfig, glowLight, renderTime, partialTick);
		}
		bufferSource.m_109912_(RenderType.m_269166_());
	}

	private static void renderTrail(Trail trail, PoseStack poseStack, VertexConsumer consumer, Vec3 cameraPos,
									float width, net.mcreator.voidcentury.feature.haki.HaoshokuColors.Glow config, int light, float renderTime, float partialTick) {
		// Fades over the last third of the life: with lifetime 9, age 6 gives 3/9*3 = 1, age 7
		// gives 2/9*3 ≈ 0.67, age 9 gives 0.
		float alpha = Math.max(0.0f, Math.min(1.0f, ((trail.lifetime - trail.age) - partialTick) / trail.lifetime * 3.0f));
		if (alpha <= 0.0f) {
			return;
		}

		// Integer division keeps the seed for two ages in a row, so the shape holds for two ticks;
		// both passes draw the same random values in the same order and so get the same points.
		RandomSource rng = RandomSource.m_216335_(trail.seed + trail.age / 2);

		// Translates to the trail origin relative to the camera; points are built around zero and
		// the pose is popped at the end.
		poseStack.m_85836_();
		poseStack.m_85837_(trail.origin.f_82479_ - cameraPos.f_82479_,
				trail.origin.f_82480_ - cameraPos.f_82480_,
				trail.origin.f_82481_ - cameraPos.f_82481_);
		// The camera is given in the same trail-local frame, as drawRibbon needs it.
		Vec3 localCamera = cameraPos.m_82546_(trail.origin);
		Vec3 localOrigin = Vec3.f_82478_;
		Matrix4f pose = poseStack.m_85850_().m_252922_();

		Vec3[] mainPoints = buildPoints(rng, localOrigin, trail.direction, trail.width, segmentCount);
		net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer.drawRibbon(pose, consumer, localCamera, mainPoints, width, config, (int) (light * alpha), renderTime);

		// The branch roll comes from the seeded source, so a branch stays steady for two ticks
		// instead of flickering each frame.
		if (rng.m_188501_() < branchChance) {
			Vec3 branchStart = mainPoints[branchSegments - 1];
			Vec3 branchDirection = trail.direction.m_82520_(rng.m_188583_(), rng.m_188583_(), rng.m_188583_()).m_82541_();
			// A branch is half the bolt's length, with 0.7 of the ribbon width and 0.8 of the
			// light.
			Vec3[] branchPoints = buildPoints(rng, branchStart, branchDirection, trail.width * 0.5f, branchSegments);
			net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer.drawRibbon(pose, consumer, localCamera, branchPoints, width * 0.7f, config, (int) (light * alpha * 0.8f), renderTime);
		}

		poseStack.m_85849_();
	}

	/**
	 * Spaces points evenly along the direction, point i at length*i/(segments-1), then offsets
	 * each but the first at random: length 0.5 with 6 segments steps 0.1 per point.
	 */
	private static Vec3[] buildPoints(RandomSource rng, Vec3 origin, Vec3 direction, float length, int segments) {
		Vec3[] points = new Vec3[segments];
		points[0] = origin;
		for (int i = 1; i < segments; i++) {
			Vec3 along = origin.m_82549_(direction.m_82490_(length * i / (segments - 1)));
			// The last point gets less jitter so the bolt ends close to its direction
			double jitter = (i == segments - 1) ? 0.033 : jitterScale;
			points[i] = along.m_82520_(
					rng.m_188583_() * jitter,
					rng.m_188583_() * jitter,
					rng.m_188583_() * jitter
			);
		}
		return points;
	}
}
