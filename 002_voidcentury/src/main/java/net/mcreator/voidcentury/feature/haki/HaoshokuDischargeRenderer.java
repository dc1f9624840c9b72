package net.mcreator.voidcentury.feature.haki;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Discharge overlay: draws the burst as camera-facing lightning ribbons around
 * the owner.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public class HaoshokuDischargeRenderer extends EntityRenderer<Entity> {

	public static final ResourceLocation TARGET = PlayerSkillHelper.CHARACTER_ADVANCEMENT;
	/** Bolts drawn at once by the crackle style; the window slides over all groups. */
	private static final int VISIBLE_BOLTS = 6;
	/** Slide the window one bolt every this many ticks. */
	private static final int STAGGER_TICKS = 5;
	private static final float JITTER = 0.85f;
	private static final int BRANCHES_MIN = 2, BRANCHES_MAX = 3;
	private static final float BRANCH_MIN_START = 0.25f, BRANCH_MAX_START = 0.75f;
	private static final float BRANCH_LENGTH_MIN = 0.35f, BRANCH_LENGTH_MAX = 0.7f;
	private static final int BRANCH_SEGMENTS_MIN = 6, BRANCH_SEGMENTS_MAX = 9;
	private static final float BRANCH_JITTER = 0.55f;
	private static final float BRANCH_WIDTH_SCALE = 0.28f;
	/** Branches start narrow where they leave the trunk. */
	private static final float BRANCH_ROOT_SCALE = 0.08f;
	/** Per-segment flicker, used only by the crackle style. */
	private static final float FLICKER_FREQUENCY = 0.45f;
	private static final float FLICKER_AMPLITUDE = 0.30f;
	/** Spread the flicker by index so adjacent segments do not pulse in step. */
	private static final float PHASE_FREQUENCY = 0.18f;
	/** Bolt start placement relative to the owner's box. */
	private static final float BODY_CENTER_RATIO = 28f / 48f;
	private static final float START_RADIUS_RATIO = 1.25f;
	private static final float START_JITTER_RATIO = 0.19444445f;
	private static final float FALLBACK_WIDTH = 0.6f;
	private static final float FALLBACK_HEIGHT = 1.8f;
	private static final float BASE_DISCHARGE_WIDTH = 1.6f;
	private static final float MAX_SPREAD = 8f;
	private static final float TIP_TAPER = 0.25f;
	private static final float GROW_TICKS = 4f;
	private static final double FOLLOW_SLACK = 32.0;

	/** Visual form settings; one is active at a time. */
	private enum Style {
		/** Crackle form: flickering, branched bolts. */
		MODERN(14, 16, 28f, -30f, 60f, 0.08f, 0.03f, 200, 170, 4, true),
		/** Plain bolts without flicker or branches. */
		CLASSIC(18, 12, 14f, -25f, 55f, 0.40f, 0.14f, 190, 150, 3, false);

		final int bolts;
		final int segments;
		final float length;
		final float pitchMin;
		final float pitchMax;
		final float glowWidth;
		final float coreWidth;
		final int glowAlpha;
		final int coreAlpha;
		final int updateRate;
		/** True switches on flicker and branches, and draws the core with the glow's render type. */
		final boolean crackle;

		Style(int bolts, int segments, float length, float pitchMin, float pitchMax, float glowWidth,
				float coreWidth, int glowAlpha, int coreAlpha, int updateRate, boolean crackle) {
			this.bolts = bolts;
			this.segments = segments;
			this.length = length;
			this.pitchMin = pitchMin;
			this.pitchMax = pitchMax;
			this.glowWidth = glowWidth;
			this.coreWidth = coreWidth;
			this.glowAlpha = glowAlpha;
			this.coreAlpha = coreAlpha;
			this.updateRate = updateRate;
			this.crackle = crackle;
		}

		/** How many of this form's bolts one window draws. */
		int visible() {
			return crackle ? VISIBLE_BOLTS : bolts;
		}
	}

	/** This client's chosen form, read fresh each draw so a settings change applies at once. */
	private static Style style() {
		return HaoshokuVisualStyle.classicOnClient() ? Style.CLASSIC : Style.MODERN;
	}

	/** Owner cache by entity id, cleared on level unload. */
	private static final Map<Integer, UUID> OWNERS = new HashMap<>();

	@SubscribeEvent
	public static void onLevelUnload(LevelEvent.Unload event) {
		// Entity ids are reused between levels, so stale entries would point to the wrong owner.
		OWNERS.clear();
	}

	private final EntityRendererProvider.Context context;

	/** The registration this one replaced, kept so the off switch can still show the mod's own effect. */
	private final EntityRendererProvider<?> original;

	private EntityRenderer<Entity> delegate;

	public HaoshokuDischargeRenderer(EntityRendererProvider.Context context, EntityRendererProvider<?> original) {
		super(context);
		this.context = context;
		this.original = original;
	}

	/**
	 * Culls against an enlarged box: the discharge reaches far past the
	 * entity's own bounds.
	 */
	@Override
	public boolean m_5523_(Entity entity, Frustum frustum, double camX, double camY, double camZ) {
		// The box grows by the longest reach plus slack so bolts reaching past the entity are not
		// culled while its own box is off screen.
		return frustum.m_113029_(entity.m_20191_()
				.m_82400_(style().length * spread(entity) + FOLLOW_SLACK));
	}

	/**
	 * Scale of the discharge from the entity's widest horizontal extent,
	 * clamped to 1..MAX_SPREAD.
	 */
	private static float spread(Entity entity) {
		float width = (float) Math.max(entity.m_20191_().m_82362_(),
				entity.m_20191_().m_82385_());
		// A box 3.2 wide gives 2; anything narrower than BASE_DISCHARGE_WIDTH stays at 1.
		return Mth.m_14036_(width / BASE_DISCHARGE_WIDTH, 1f, MAX_SPREAD);
	}

	@Override
	public ResourceLocation m_5478_(Entity entity) {
		return TARGET;
	}

	/**
	 * Hides the discharge from its own owner in first person; others still see it.
	 */
	private static boolean blindsOwner(Entity entity) {
		Minecraft mc = Minecraft.m_91087_();
		// Only in first person; in other camera views the owner sees their own discharge.
		if (mc.f_91074_ == null || !mc.f_91066_.m_92176_().m_90612_()) {
			return false;
		}
		return owner(entity) == mc.f_91074_;
	}

	@Override
	public void m_7392_(Entity entity, float yaw, float partialTick, PoseStack pose,
			MultiBufferSource buffers, int light) {
		// With the visual toggle off, draw the entity with the renderer this one replaced.
		if (!ClientRules.isRuleHEnabled()) {
			EntityRenderer<Entity> fallback = delegate();
			if (fallback != null) {
				fallback.m_7392_(entity, yaw, partialTick, pose, buffers, light);
			}
			return;
		}
		if (blindsOwner(entity)) {
			return;
		}
		float age = entity.f_19797_ + partialTick;
		Player owner = owner(entity);
		Vec3 entityPos = interpolate(entity, partialTick);
		Vec3 origin = owner == null ? entityPos : interpolate(owner, partialTick);

		// Translate by the owner's offset so the burst follows the owner even when the entity lags
		// behind; push and pop keep the pose stack balanced.
		pose.m_85836_();
		pose.m_85837_(origin.f_82479_ - entityPos.f_82479_, origin.f_82480_ - entityPos.f_82480_,
				origin.f_82481_ - entityPos.f_82481_);
		Vec3 toCamera = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_().m_82546_(origin);
		// The id times a large odd constant gives each discharge its own seed, so neighbouring
		// entities do not draw identical bolts.
		drawDischarge(pose.m_85850_().m_252922_(), buffers, toCamera, owner, spread(entity), colorOf(entity, owner),
				entity.m_19879_() * 1315423911L, entity.f_19797_, age);
		pose.m_85849_();
	}

	/** 001's BoltRenderer.getArcConfig (HaoshokuSparkColorMixin): the colour of the discharge nearest the point, within
	 *  3 blocks, or null when there is none. */
	public static HaoshokuColors.Glow getArcConfig(net.minecraft.world.level.Level level, double x, double y, double z) {
		Vec3 point = new Vec3(x, y, z);
		return level.m_6249_(null, new net.minecraft.world.phys.AABB(point, point).m_82400_(3.0D),
						target -> TARGET.equals(net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_())))
				.stream().min(java.util.Comparator.comparingDouble(target -> target.m_20238_(point)))
				.map(target -> colorOf(target, owner(target))).orElse(null);
	}

	/** Your own discharge uses your chosen colour when it would be the default red; others keep their texture's colour. */
	private static HaoshokuColors.Glow colorOf(Entity entity, Player owner) {
		String texture = HaoshokuColors.textureOf(entity);
		// Only the local player's own discharge is recoloured, and only when its texture is the
		// default red.
		boolean yours = owner != null && owner == Minecraft.m_91087_().f_91074_
				&& HaoshokuColors.isDefaultRed(texture);
		return yours ? HaoshokuColors.chosenRed() : HaoshokuColors.forTexture(texture);
	}

	/**
	 * Two passes over the same geometry, core after glow, so the core always
	 * lands on top of its own glow.
	 */
	static void drawDischarge(Matrix4f matrix, MultiBufferSource buffers, Vec3 toCamera, Player owner,
			float spread, HaoshokuColors.Glow color, long seed, int tick, float age) {
		Style style = style();
		// Bolts grow from zero to full length and width over the first GROW_TICKS ticks of the
		// entity's age; at age 2 they are half size.
		float grow = Math.min(1.0f, age / GROW_TICKS);
		// Integer division holds the seed for updateRate ticks, so the bolt shapes repeat each
		// frame and only re-roll when the quotient changes. With updateRate 4, ticks 0 to 3 share
		// one shape.
		RandomSource random = RandomSource.m_216335_(seed + tick / style.updateRate);
		List<Group> groups = buildGroups(random, grow, owner, spread, style);
		HaoshokuColors.Glow dark = color.core();
		// The window start steps every STAGGER_TICKS and wraps over the groups that can start a
		// full window; max(1, …) keeps the modulus positive when there are no more groups than
		// visible bolts. With 14 bolts and 6 visible, offset cycles 0..8.
		int offset = Math.max(0, (tick / STAGGER_TICKS)
				% Math.max(1, groups.size() - style.visible() + 1));
		// Glow, then core, so the core lands on top of its glow.
		VertexConsumer wide = buffers.m_6299_(RenderType.m_110502_());
		drawWindow(matrix, wide, toCamera, groups, offset, style.glowWidth * grow * spread, color,
				style.glowAlpha, age, style);
		// The crackle style draws the core with the same render type as the glow; the classic
		// style uses a separate type.
		VertexConsumer core = style.crackle ? buffers.m_6299_(RenderType.m_110502_())
				: buffers.m_6299_(RenderType.m_269166_());
		drawWindow(matrix, core, toCamera, groups, offset, style.coreWidth * grow * spread, dark,
				style.coreAlpha, age, style);
	}

	/**
	 * Draws a camera-facing ribbon along a polyline, for use by other effects.
	 * {@code width} is the full thickness in blocks.
	 */
	public static void drawRibbon(Matrix4f matrix, VertexConsumer out, Vec3 toCamera, Vec3[] points,
			float width, HaoshokuColors.Glow color, int alpha, float age) {
		if (points.length < 2) {
			return;
		}
		drawBolt(matrix, out, toCamera, new Bolt(points, 1f), width, color, alpha, age, 1f,
				style());
	}

	private EntityRenderer<Entity> delegate() {
		if (delegate == null && original != null) {
			// The replaced renderer is built lazily on first use and then reused.
			delegate = (EntityRenderer<Entity>) original.m_174009_(context);
		}
		return delegate;
	}

	private static Vec3 interpolate(Entity entity, float partialTick) {
		return new Vec3(
				Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
				Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
				Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
	}

	/**
	 * The discharge's owner, cached by entity id; null while the owner cannot
	 * be found, and the discharge then stays at its own position.
	 */
	public static Player owner(Entity entity) {
		// A cached owner is looked up by UUID each call, so it reads null while that player is
		// absent; the entry stays until level unload.
		UUID known = OWNERS.get(entity.m_19879_());
		if (known != null) {
			return entity.m_9236_().m_46003_(known);
		}
		Player found = net.mcreator.voidcentury.support.HaoshokuTargeting.findNearestOwner(entity.m_9236_(), entity);
		if (found != null) {
			OWNERS.put(entity.m_19879_(), found.m_20148_());
		}
		return found;
	}

	private record Bolt(Vec3[] points, float widthScale) {
	}

	/** A trunk and its branches. */
	private record Group(Bolt trunk, List<Bolt> branches) {
	}

	private static List<Group> buildGroups(RandomSource random, float grow, Player owner, float spread,
			Style style) {
		List<Group> groups = new ArrayList<>(style.bolts);
		float reach = style.length * grow * spread;
		float boxWidth = FALLBACK_WIDTH, boxHeight = FALLBACK_HEIGHT;
		if (owner != null) {
			AABB box = owner.m_20191_();
			boxWidth = (float) Math.max(box.m_82362_(), box.m_82385_());
			boxHeight = (float) box.m_82376_();
		}
		// Bolts start on a jittered ring around the body's chest line and
		// travel outward from there.
		boxWidth *= spread;
		boxHeight *= spread;
		// Start height and ring radius follow the owner's box, or a player-sized fallback when
		// there is no owner, scaled like the reach.
		float centerY = boxHeight * BODY_CENTER_RATIO;
		float radius = boxWidth * START_RADIUS_RATIO;
		float startJitter = boxHeight * START_JITTER_RATIO;
		for (int i = 0; i < style.bolts; i++) {
			// Random yaw and a pitch within the style's range.
			double yawRad = random.m_188500_() * Math.PI * 2;
			double pitchRad = Math.toRadians(Mth.m_14139_(random.m_188500_(), style.pitchMin, style.pitchMax));
			double horizontal = Math.cos(pitchRad);
			Vec3 dir = new Vec3(Math.cos(yawRad) * horizontal, Math.sin(pitchRad),
					Math.sin(yawRad) * horizontal);
			Vec3 start = new Vec3(0, centerY, 0).m_82549_(dir.m_82490_(radius))
					.m_82520_(offset(random, startJitter), offset(random, startJitter),
							offset(random, startJitter));
			Bolt trunk = walk(random, start, dir, reach, style.segments, JITTER, 1f);
			// Only the crackle style forks branches.
			groups.add(new Group(trunk, style.crackle ? branchesOf(random, trunk) : List.of()));
		}
		return groups;
	}

	/**
	 * Short forks off a trunk, each starting 25-75% along it and walked briefly
	 * to a point.
	 */
	private static List<Bolt> branchesOf(RandomSource random, Bolt trunk) {
		List<Bolt> out = new ArrayList<>(BRANCHES_MAX);
		Vec3[] points = trunk.points();
		// Under four points, the clamp to 1..last-1 leaves no room for a branch start strictly
		// inside the trunk.
		if (points.length < 4) {
			return out;
		}
		int last = points.length - 1;
		Vec3 forward = points[last].m_82546_(points[0]).m_82541_();
		double trunkLength = points[0].m_82554_(points[last]);
		int count = BRANCHES_MIN + random.m_188503_(BRANCHES_MAX - BRANCHES_MIN + 1);
		for (int b = 0; b < count; b++) {
			// The start index is clamped away from both ends so a branch never forks from the
			// trunk's root or tip. With 17 points it lands between 4 and 12.
			int index = Mth.m_14045_((int) Mth.m_14179_(random.m_188501_(),
					BRANCH_MIN_START * last, BRANCH_MAX_START * last), 1, last - 1);
			// A random direction is mixed 60/40 with the trunk's overall heading, so branches lean
			// forward instead of doubling back.
			Vec3 dir = randomUnit(random).m_82490_(0.6).m_82549_(forward.m_82490_(0.4)).m_82541_();
			float reach = (float) (trunkLength
					* Mth.m_14179_(random.m_188501_(), BRANCH_LENGTH_MIN, BRANCH_LENGTH_MAX));
			int segments = BRANCH_SEGMENTS_MIN + random.m_188503_(
					BRANCH_SEGMENTS_MAX - BRANCH_SEGMENTS_MIN + 1);
			out.add(walk(random, points[index], dir, reach, segments, BRANCH_JITTER, BRANCH_WIDTH_SCALE));
		}
		return out;
	}

	private static Vec3 randomUnit(RandomSource random) {
		// Taking y uniform in -1..1 and yaw uniform gives directions spread evenly over the
		// sphere.
		double y = random.m_188500_() * 2 - 1;
		double yaw = random.m_188500_() * Math.PI * 2;
		double ring = Math.sqrt(1 - y * y);
		return new Vec3(ring * Math.cos(yaw), y, ring * Math.sin(yaw));
	}

	private static Bolt walk(RandomSource random, Vec3 start, Vec3 direction, float reach, int segments,
			float jitter, float widthScale) {
		Vec3[] points = new Vec3[segments + 1];
		Vec3 point = start;
		points[0] = point;
		// Each step advances reach/segments along the direction before jitter, so without jitter
		// the tip would sit exactly reach from the start.
		double step = reach / segments;
		for (int s = 1; s <= segments; s++) {
			// Jitter grows toward the tip, so roots stay near the start.
			float spread = jitter * ((float) s / segments);
			point = point.m_82549_(direction.m_82490_(step))
					.m_82520_(offset(random, spread), offset(random, spread), offset(random, spread));
			points[s] = point;
		}
		return new Bolt(points, widthScale);
	}

	private static double offset(RandomSource random, float spread) {
		// Gives a value in -spread/2 .. spread/2 around zero.
		return (random.m_188500_() - 0.5) * spread;
	}

	/**
	 * Draws a sliding window of groups: each trunk, then its branches with a
	 * narrow root.
	 */
	private static void drawWindow(Matrix4f matrix, VertexConsumer out, Vec3 toCamera, List<Group> groups,
			int offset, float width, HaoshokuColors.Glow color, int alpha, float age, Style style) {
		for (int i = 0; i < style.visible() && i < groups.size(); i++) {
			// The modulo wraps the window past the end of the list.
			Group group = groups.get((offset + i) % groups.size());
			drawBolt(matrix, out, toCamera, group.trunk(), width, color, alpha, age, 1f, style);
			for (Bolt branch : group.branches()) {
				drawBolt(matrix, out, toCamera, branch, width, color, alpha, age, BRANCH_ROOT_SCALE, style);
			}
		}
	}

	/**
	 * A flicker factor for a segment: a fast sine on the age clock, phase-offset
	 * by index so the bolt does not pulse in unison.
	 */
	private static float flicker(int index, float age) {
		double phase = index * PHASE_FREQUENCY;
		return 1f + (float) Math.sin(age * FLICKER_FREQUENCY * Math.PI * 2 + phase) * FLICKER_AMPLITUDE;
	}

	/**
	 * Camera-facing ribbon tapering from root to tip; the first segment's root
	 * width is scaled by {@code rootScale}.
	 */
	private static void drawBolt(Matrix4f matrix, VertexConsumer out, Vec3 toCamera, Bolt bolt,
			float width, HaoshokuColors.Glow color, int alpha, float age, float rootScale, Style style) {
		Vec3[] points = bolt.points();
		float base = width * bolt.widthScale();
		for (int i = 0; i < points.length - 1; i++) {
			Vec3 a = points[i], b = points[i + 1];
			// The side vector is perpendicular to both the segment and the view direction, which
			// turns the quad to face the camera.
			Vec3 side = b.m_82546_(a).m_82537_(toCamera.m_82546_(a));
			// A segment pointing straight at the camera gives a near-zero cross product that
			// cannot be normalised, so it is skipped.
			if (side.m_82556_() < 1e-7) {
				continue;
			}
			// The flicker dims alpha but never raises it above the base.
			float wave = style.crackle ? flicker(i, age) : 1f;
			float segment = base * wave;
			float wa = segment * taper(i, points.length) * (i == 0 ? rootScale : 1f);
			float wb = segment * taper(i + 1, points.length);
			// Alpha scales by the wave clamped to 0..1, so a flicker above 1 widens the segment
			// but keeps the base alpha.
			int segAlpha = (int) (alpha * Mth.m_14036_(wave, 0f, 1f));
			int r = color.r(), g = color.g(), bl = color.b();
			Vec3 offA = side.m_82541_().m_82490_(wa / 2f);
			Vec3 offB = side.m_82541_().m_82490_(wb / 2f);
			vertex(matrix, out, a.m_82546_(offA), r, g, bl, segAlpha);
			vertex(matrix, out, a.m_82549_(offA), r, g, bl, segAlpha);
			vertex(matrix, out, b.m_82549_(offB), r, g, bl, segAlpha);
			vertex(matrix, out, b.m_82546_(offB), r, g, bl, segAlpha);
		}
	}

	private static float taper(int index, int total) {
		// Needs at least two points, or the divisor is zero; drawRibbon checks this and walk
		// always gives segments + 1 points. t runs 0..1, so width falls from full at the root to
		// TIP_TAPER at the tip.
		float t = (float) index / (total - 1);
		return Mth.m_14179_(t, 1f, TIP_TAPER);
	}

	private static void vertex(Matrix4f matrix, VertexConsumer out, Vec3 p, int r, int g, int b, int a) {
		out.m_252986_(matrix, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_).m_6122_(r, g, b, a).m_5752_();
	}

}
