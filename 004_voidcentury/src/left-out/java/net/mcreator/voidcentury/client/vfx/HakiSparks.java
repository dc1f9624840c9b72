/*
 * Short-lived zigzag sparks, spawned on demand at a point, aged on each client tick and drawn
 * after particles. spawn limits births through spawnBudget, which onClientTick refills to 4 at the
 * end of every tick, and evicts the oldest spark once MAX_SPARKS are alive. onRenderLevel draws
 * each live spark twice, a core pass then a glow pass, through drawSpark. drawSpark rebuilds the
 * spark's shape from its seed and current age with jaggedPath, so the shared deque holds only
 * spawn parameters and no geometry.
 */
package net.mcreator.voidcentury.client.vfx;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;
import java.util.Iterator;

import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer;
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

/**
 * Faíscas do Haki: raios curtos em zigue-zague ({@link HaoshokuDischargeRenderer}) que irradiam de um
 * ponto de impacto, às vezes com uma ramificação menor. Efeito puramente visual do lado do cliente:
 * cada faísca vive alguns ticks, poucas podem nascer por tick e o total é limitado a
 * {@value #MAX_SPARKS}.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class HakiSparks {

	private static final int BASE_LIFETIME = 6;
	private static final int BRANCH_SEGMENTS = 4;
	private static final int BURST_LAYERS = 2;
	private static final float BASE_LENGTH = 0.35f;
	private static final float LENGTH_VARIANCE = 0.45f;
	private static final int SEGMENT_COUNT = 6;
	private static final double JITTER = 0.11;
	private static final float BRANCH_CHANCE = 0.35f;
	private static final float CORE_WIDTH = 0.075f;
	private static final float GLOW_WIDTH = 0.028f;
	private static final int CORE_ALPHA = 200;
	private static final int GLOW_ALPHA = 235;
	private static final int BRANCH_DETAIL = 4;
	private static final int MAX_SPARKS = 120;

	/**
	 * Sparks are only appended at the tail, so the head is always the oldest and pollFirst in
	 * spawn drops it.
	 */
	private static final ArrayDeque<Spark> sparks = new ArrayDeque<>();
	private static final RandomSource random = RandomSource.m_216327_();
	/**
	 * Births left in the current tick; calls past the fourth in one tick are dropped, not queued.
	 */
	private static int spawnBudget = 4;

	private HakiSparks() {
	}

	/** Spawna uma rajada de faíscas curtas partindo do impacto em {@code (x, y, z)}. */
	public static void spawn(double x, double y, double z) {
		if (spawnBudget <= 0)
			return;
		spawnBudget--;
		if (sparks.size() >= MAX_SPARKS)
			sparks.pollFirst();
		// Gaussian components give a direction with no preferred axis; a near-zero vector (squared
		// length under 1e-4) falls back to straight up instead of being normalized.
		Vec3 dir = new Vec3(random.m_188583_(), random.m_188583_(), random.m_188583_());
		if (dir.m_82556_() < 1.0E-4)
			dir = new Vec3(0, 1, 0);
		// Length lands between 0.35 and 0.8 blocks and lifetime between 6 and 10 ticks; the random
		// seed fixes the spark's jitter for both render passes.
		sparks.addLast(new Spark(new Vec3(x, y, z), dir.m_82541_(), BASE_LENGTH + random.m_188501_() * LENGTH_VARIANCE,
				random.m_188505_(), BASE_LIFETIME + random.m_188503_(5)));
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		// Refilled at END of every tick, even with no sparks alive, so the limit of 4 counts per
		// tick.
		spawnBudget = 4;
		if (sparks.isEmpty())
			return;
		Iterator<Spark> it = sparks.iterator();
		while (it.hasNext()) {
			Spark s = it.next();
			// Age is incremented before the comparison, so a spark with lifetime 6 is removed on
			// its sixth tick and is rendered only with ages 0 to 5.
			if (++s.age >= s.lifetime)
				it.remove();
		}
	}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || sparks.isEmpty())
			return;
		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = mc.f_91073_;
		if (level == null)
			return;
		Vec3 camera = event.getCamera().m_90583_();
		PoseStack poseStack = event.getPoseStack();
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		HaoshokuColors.BeamColor core = HaoshokuColors.coreColor();
		HaoshokuColors.BeamColor glow = HaoshokuColors.glowColor(core);
		float partialTick = event.getPartialTick();
		float time = level.m_46467_() + partialTick;

		// The core batch is flushed before the glow buffer is requested, so all cores are drawn
		// before any glow; both passes hand drawBolt the same time value.
		VertexConsumer coreVc = buffers.m_6299_(RenderType.m_110502_());
		for (Spark s : sparks)
			drawSpark(s, poseStack, coreVc, camera, CORE_WIDTH, core, CORE_ALPHA, time, partialTick);
		buffers.m_109912_(RenderType.m_110502_());

		VertexConsumer glowVc = buffers.m_6299_(RenderType.m_269166_());
		for (Spark s : sparks)
			drawSpark(s, poseStack, glowVc, camera, GLOW_WIDTH, glow, GLOW_ALPHA, time, partialTick);
		buffers.m_109912_(RenderType.m_269166_());
	}

	private static void drawSpark(Spark s, PoseStack poseStack, VertexConsumer vc, Vec3 camera, float halfWidth,
			HaoshokuColors.BeamColor color, int alpha, float time, float partialTick) {
		// Opacity stays full for the first two thirds of life and then falls linearly to zero;
		// lifetime 9, age 7 and partialTick 0.5 give (9 - 7 - 0.5) / 9 * 3 = 0.5.
		float fade = Math.max(0f, Math.min(1f, (s.lifetime - s.age - partialTick) / s.lifetime * 3f));
		if (fade <= 0f)
			return;
		// Integer age/2 keeps a shape for two ticks before it changes; the core and glow passes
		// seed identically and draw the same values, so both get the same path and the same branch
		// decision.
		RandomSource noise = RandomSource.m_216335_(s.seed + s.age / 2);
		poseStack.m_85836_();
		poseStack.m_85837_(s.origin.f_82479_ - camera.f_82479_, s.origin.f_82480_ - camera.f_82480_,
				s.origin.f_82481_ - camera.f_82481_);
		Vec3 toCamera = camera.m_82546_(s.origin);
		Vec3[] path = jaggedPath(noise, Vec3.f_82478_, s.direction, s.length, SEGMENT_COUNT);
		HaoshokuDischargeRenderer.drawBolt(poseStack.m_85850_().m_252922_(), vc, toCamera, path, halfWidth, color,
				(int) (alpha * fade), time);
		// Branches are drawn at 0.7 of the width and 0.8 of the alpha; reading path[3] requires
		// SEGMENT_COUNT of at least 4.
		if (noise.m_188501_() < BRANCH_CHANCE) {
			Vec3 branchDir = s.direction.m_82520_(noise.m_188583_(), noise.m_188583_(), noise.m_188583_()).m_82541_();
			// A ramificação parte do quarto ponto do raio principal.
			Vec3[] branch = jaggedPath(noise, path[3], branchDir, s.length * 0.5f, BRANCH_DETAIL);
			HaoshokuDischargeRenderer.drawBolt(poseStack.m_85850_().m_252922_(), vc, toCamera, branch,
					halfWidth * 0.7f, color, (int) (alpha * fade * 0.8f), time);
		}
		poseStack.m_85849_();
	}

	/** Caminho em zigue-zague de {@code from} seguindo {@code dir}, com desvio aleatório em cada ponto (menor no último). */
	private static Vec3[] jaggedPath(RandomSource noise, Vec3 from, Vec3 dir, float length, int segments) {
		Vec3[] points = new Vec3[segments];
		points[0] = from;
		for (int i = 1; i < segments; i++) {
			// Base points are evenly spaced so the last sits exactly length along dir; 6 segments
			// over 0.6 blocks gives a spacing of 0.12. The tip gets a 0.033 offset instead of
			// JITTER, so it stays near the intended end.
			Vec3 base = from.m_82549_(dir.m_82490_(length * i / (segments - 1)));
			double wobble = i == segments - 1 ? 0.033 : JITTER;
			points[i] = base.m_82520_(noise.m_188583_() * wobble, noise.m_188583_() * wobble, noise.m_188583_() * wobble);
		}
		return points;
	}

	/**
	 * Spawn parameters plus a mutable age; only onClientTick changes age, and drawSpark reads it
	 * for fade and for the noise seed.
	 */
	static final class Spark {
		final Vec3 origin;
		final Vec3 direction;
		final float length;
		final long seed;
		final int lifetime;
		int age;

		Spark(Vec3 origin, Vec3 direction, float length, long seed, int lifetime) {
			this.origin = origin;
			this.direction = direction;
			this.length = length;
			this.seed = seed;
			this.lifetime = lifetime;
		}
	}
}
