/*
 * Draws mob types that have Blockbench-style models: for each frame it resolves which BbModel
 * applies to the mob, poses its bones from animations, then emits the bone quads, any bb armor
 * models and the held item. Static event handlers register the renderer for every entry of
 * BbMobs.ENTITIES and drop the BbModel cache on client reload. Per-frame animation state lives in
 * the mob's MobInfo, while per-model pose buffers and bone layouts are cached in each renderer
 * instance. A mob with no model, or one that isn't Animatable, is drawn by the superclass alone.
 * Static helpers expose head heights and animation lengths to other code.
 */
package net.mcreator.voidcentury.client.bb;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.feature.variants.MobVariants;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.Animation;
import net.mcreator.voidcentury.ability.BbArmorModel;
import net.mcreator.voidcentury.ability.BbBoneLayout;
import net.mcreator.voidcentury.ability.BbModel;
import net.mcreator.voidcentury.ability.BonePose;
import net.mcreator.voidcentury.ability.Describable;
import net.mcreator.voidcentury.ability.MobInfo;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Renders mobs with Blockbench models: the animated bones, the bb armor models of equipped items
 * and the held item.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class BbMobRenderer extends EntityRenderer<Mob> {

	/**
	 * Base shared animation file; it is searched only when a form has an animationSet and that
	 * set's own file lacks the requested name.
	 */
	private static final ResourceLocation BIPED_ANIMATIONS_LOCATION = new ResourceLocation("minepiece", "animations/biped.animation.json");
	/**
	 * Second place findAnimation searches for one-shot animations, after the file named after the
	 * form's default model.
	 */
	private static final ResourceLocation NPC_SKILLS_ANIMATIONS_LOCATION = new ResourceLocation("voidcentury", "animations/npc_skills.animation.json");
	/**
	 * Persistent-data key; when set to true and the model has a "flight" animation, that animation
	 * replaces walk or idle.
	 */
	public static final String FLYING_TAG = "voidcentury_flying";

	/**
	 * Blend duration in seconds, since animation time here is ticks divided by 20.
	 */
	private static final float TRANSITION_TIME = 0.2f;
	/**
	 * Factor that applyScale multiplies into the first six pose values of the body bone and the
	 * first three of each leg bone; models not listed stay unscaled.
	 */
	private static final Map<String, Float> SCALE_BY_MODEL = Map.of("imu_second_form", 0.35f, "imu_third_form", 0.4f,
			"imu_third_form_second", 0.4f, "loki", 0.5f);
	/**
	 * Models in this set get their scale after their own animation instead of between the shared
	 * and own animations.
	 */
	private static final Set<String> SPECIAL_MODELS = Set.of("loki");
	/**
	 * Memo of BbModel.exists per armor model name, shared by all renderer instances until
	 * clearArmorCache empties it.
	 */
	private static final Map<String, Boolean> armorModelExists = new HashMap<>();

	private final ItemInHandRenderer itemInHandRenderer;
	/**
	 * Two buffers per model, sized to its bone count on first use: index 0 ends up holding the
	 * frame's final pose, and index 1 is scratch space for the previous animation while blending.
	 */
	private final Map<BbModel, BonePose[]> poseCache = new HashMap<>();
	/**
	 * Built once per model, with the humanoid flag of the first form rendered with it.
	 */
	private final Map<BbModel, BbBoneLayout> contextCache = new HashMap<>();
	/**
	 * Scratch matrices and vectors reused for every quad in renderBones, so nothing is allocated
	 * per vertex.
	 */
	private final Matrix4f transformMatrix = new Matrix4f();
	private final Matrix3f normalMatrix = new Matrix3f();
	private final Matrix3f tempNormalMatrix = new Matrix3f();
	private final Vector3f tempPosition = new Vector3f();
	private final Vector3f tempNormal = new Vector3f();

	public BbMobRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemInHandRenderer = context.m_234598_();
	}

	/**
	 * The unchecked cast requires every entry in BbMobs.ENTITIES to be a Mob type.
	 */
	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		for (RegistryObject<EntityType<?>> entry : BbMobs.ENTITIES)
			event.registerEntityRenderer((EntityType<? extends Mob>) entry.get(), BbMobRenderer::new);
	}

	/**
	 * After a resource reload, models are loaded again from the new resources instead of from
	 * BbModel's cache.
	 */
	@SubscribeEvent
	public static void onReloadListeners(RegisterClientReloadListenersEvent event) {
		event.registerReloadListener((ResourceManagerReloadListener) manager -> BbModel.clearCache());
	}

	/**
	 * Always texture index 0 of the form id, even when a variant or override model is drawn.
	 */
	@Override
	public ResourceLocation m_5478_(Mob entity) {
		return BbModel.textureLocation(BbMobs.getForm(entity.m_6095_()).id(), 0);
	}

	/**
	 * A mob the superclass rejects can still be drawn when its box, grown by the model's size, is
	 * in view.
	 */
	@Override
	public boolean m_5523_(Mob entity, Frustum frustum, double x, double y, double z) {
		if (super.m_5523_(entity, frustum, x, y, z))
			return true;
		BbMobs.FormEntry entry = BbMobs.getForm(entity.m_6095_());
		BbModel model = BbModel.load(resolveModelName(entity, entry));
		if (model == null)
			return false;

		// animated bones may leave the entity box, so it is inflated by the model's largest extent
		double expend = Math.max(Math.max(model.boundsMax[0] - model.boundsMin[0], model.boundsMax[2] - model.boundsMin[2]), model.boundsMax[1] - model.boundsMin[1]) / 16.0;
		// Example: with a width of 16, a depth of 8 and a height of 48 units, the largest extent
		// is 48/16 = 3, so the box grows 3 blocks on every side.
		return frustum.m_113029_(entity.m_20191_().m_82377_(expend, expend, expend));
	}

	/**
	 * Order of work: resolve the model, update and bake the pose, then apply body rotation, death
	 * tilt and 1/16 scale, then bones, armor and held item, and finally the superclass render.
	 */
	@Override
	public void m_7392_(Mob mob, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int light) {
		BbMobs.FormEntry info = BbMobs.getForm(mob.m_6095_());
		BbModel model = info == null ? null : BbModel.load(resolveModelName(mob, info));
		if (model == null || !(mob instanceof Animatable animatable)) {
			super.m_7392_(mob, yaw, partialTick, poseStack, bufferSource, light);
			return;
		}

		BonePose[] poses = poseCache.computeIfAbsent(model,
				bb -> new BonePose[]{new BonePose(bb.boneNames.length), new BonePose(bb.boneNames.length)});
		// A played death animation replaces the fallback tilt below.
		boolean dying = updateAnimations(mob, animatable, info, model, poses[0], poses[1], partialTick);

		poseStack.m_85836_();
		float bodyYaw = Mth.m_14189_(partialTick, mob.f_20884_, mob.f_20883_);
		poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - bodyYaw));
		// Fallback death tilt: with a counter of 5 and partialTick 0 the input is 4/20*1.6 = 0.32,
		// and the result is capped at 1, so the tilt never exceeds 90 degrees.
		if (mob.f_20919_ > 0 && !dying) {
			float tilt = Mth.m_14116_((mob.f_20919_ + partialTick - 1.0f) / 20.0f * 1.6f);
			poseStack.m_252781_(Axis.f_252403_.m_252977_(Math.min(tilt, 1.0f) * 90.0f));
		}
		// Model coordinates are in sixteenths of a block, matching the /16 conversions in the head
		// helpers.
		poseStack.m_85841_(0.0625f, 0.0625f, 0.0625f);
		if (!mob.m_20145_()) {
			// Hand bones are skipped when the model marks them and the main-hand stack checked by
			// m_41619_ is empty.
			renderBones(model, poses[0], poseStack, bufferSource, light, LivingEntityRenderer.m_115338_(mob, 0.0f),
					model.handBones != null && mob.m_21205_().m_41619_());
			renderArmor(mob, model, poses[0], poseStack, bufferSource, light);
		}
		// `&&` binds before `||`: humanoids, or models with a right_arm bone holding something,
		// get the item, but never models that define hand bones.
		if ((info.bodyType() == BbMobs.BodyType.HUMANOID || model.findBone("right_arm") >= 0 && !mob.m_21205_().m_41619_())
				&& model.handBones == null)
			renderHeldItem(mob, model, poses[0], poseStack, bufferSource, light);
		poseStack.m_85849_();

		// The superclass render also runs for modelled mobs, after the model has been drawn.
		super.m_7392_(mob, yaw, partialTick, poseStack, bufferSource, light);
	}

	/**
	 * Maps animation names to their lengths: the base biped file, then the form's set, then the
	 * model's own animations, each overwriting earlier entries. "walk" and "sprint" default to 1
	 * only when the form names such animations and no source defined those keys. Returns an empty
	 * map without a model.
	 */
	public static Map<String, Float> getAnimationSpeeds(Mob mob) {
		Map<String, Float> speeds = new HashMap<>();
		BbMobs.FormEntry info = BbMobs.getForm(mob.m_6095_());
		BbModel model = info == null ? null : BbModel.load(resolveModelName(mob, info));
		if (model == null)
			return speeds;
		if (info.animationSet() != null) {
			BbModel.loadAnimations(BIPED_ANIMATIONS_LOCATION).forEach((name, animation) -> speeds.put(name, animation.length));
			BbModel.loadAnimations(new ResourceLocation("minepiece",
					"animations/" + info.animationSet() + ".animation.json")).forEach((name, animation) -> speeds.put(name, animation.length));
		}
		model.animations.forEach((name, animation) -> speeds.put(name, animation.length));
		if (info.walkAnimation() != null)
			speeds.putIfAbsent("walk", 1.0f);
		if (info.sprintAnimation() != null)
			speeds.putIfAbsent("sprint", 1.0f);
		return speeds;
	}

	/**
	 * Height of a seat on the head in blocks: the head pivot raised by 45% of the head's depth above
	 * it, the depth clamped to 6-22% of the model height. Without a head bone it is 90% of the model
	 * height.
	 */
	public static float getHeadHeight(Mob mob) {
		BbMobs.FormEntry info = BbMobs.getForm(mob.m_6095_());
		BbModel model = info == null ? null : BbModel.load(resolveModelName(mob, info));
		// NaN signals that there is no model, so callers must test with Float.isNaN.
		if (model == null)
			return Float.NaN;
		// boneBounds holds six floats per bone (min x, y, z, then max x, y, z) and bonePivots
		// holds three, and a min Y above the max Y marks a bone with no geometry.
		int head = model.findBone("head");
		float height = model.boundsMax[1];
		// The height is the model's top, boundsMax Y: for a top of 32 this gives 28.8/16 = 1.8
		// blocks.
		if (head < 0)
			return height * 0.9f / 16.0f;

		int offset = head * 6;
		float pivotY = model.bonePivots[head * 3 + 1];
		float geometricCrownY = model.boneBounds[offset + 1] > model.boneBounds[offset + 4] ? Float.NaN : model.boneBounds[offset + 4];
		// Example: with top 32, pivot 24 and crown 32, the depth of 8 is clamped to 0.22*32 =
		// 7.04, and 24 + 0.45*7.04 = 27.168, which is 1.698 blocks.
		return blendHeight(pivotY, geometricCrownY, height) / 16.0f;
	}

	/**
	 * Vertical range of the head in blocks: from the head pivot to the top of the head, its depth
	 * clamped to 6-22% of the model height. Without a head bone it is 80-100% of the model height.
	 */
	public static float[] getHeadRange(Mob mob) {
		BbMobs.FormEntry info = BbMobs.getForm(mob.m_6095_());
		BbModel model = info == null ? null : BbModel.load(resolveModelName(mob, info));
		// Null when no model resolves, unlike getHeadHeight's NaN.
		if (model == null)
			return null;
		int head = model.findBone("head");
		float height = model.boundsMax[1];
		if (head < 0)
			return new float[]{height * 0.8f / 16.0f, height / 16.0f};

		int offset = head * 6;
		float pivotY = model.bonePivots[head * 3 + 1];
		// A head without geometry takes the 22% upper limit. Example: top 32, pivot 24, head top
		// 26 gives a depth of 2, inside 1.92-7.04, so the range is 1.5 to 1.625 blocks.
		float depth = Math.max(0.06f * height, Math.min(0.22f * height,
				model.boneBounds[offset + 1] > model.boneBounds[offset + 4] ? 0.22f * height : model.boneBounds[offset + 4] - pivotY));
		return new float[]{pivotY / 16.0f, (pivotY + depth) / 16.0f};
	}

	/**
	 * A NaN crown means the head has no geometry and uses 22% of the height as its depth before
	 * the 45% factor is applied.
	 */
	public static float blendHeight(float pivotY, float geometricCrownY, float entityHeight) {
		float crown = 0.45f * Math.max(0.06f * entityHeight, Math.min(0.22f * entityHeight,
				Float.isNaN(geometricCrownY) ? 0.22f * entityHeight : geometricCrownY - pivotY));
		return pivotY + crown;
	}

	/**
	 * An Animatable override name always wins, whether or not it is listed for this mob.
	 */
	private static String resolveModelName(Mob mob, BbMobs.FormEntry info) {
		String override = mob instanceof Animatable animatable ? animatable.getProcedureOverride() : null;
		if (override != null)
			return override;
		// a variant model is used only if it is listed for this mob, otherwise the default model
		String variant = MobVariants.getBbModel(mob.m_6095_());
		List<String> aliases = BbMobs.VARIANT_MODELS.get(info.id());
		return variant != null && aliases != null && aliases.contains(variant) ? variant : BbMobs.defaultModel(info.id());
	}

	/**
	 * Poses the bones for this frame, blending from the previous animation over
	 * {@link #TRANSITION_TIME}.
	 *
	 * @return true if a death animation was played, which replaces vanilla's death tilt
	 */
	private boolean updateAnimations(Mob mob, Animatable animatable, BbMobs.FormEntry info, BbModel model,
			BonePose pose, BonePose blend, float partialTick) {
		// The layout is computed once per model, so a model shared by forms of different body
		// types keeps the first form's flag.
		BbBoneLayout layout = contextCache.computeIfAbsent(model,
				bb -> new BbBoneLayout(bb, info.bodyType() == BbMobs.BodyType.HUMANOID));
		// While isAnimating is true the bones are baked in their rest pose and MobInfo is left
		// untouched.
		if (animatable.isAnimating()) {
			pose.reset();
			pose.bake(model, layout);
			return false;
		}

		MobInfo system = animatable.getAnimations();
		// Time in seconds: (mob.f_19797_ + partialTick) / 20.
		float current = (mob.f_19797_ + partialTick) / 20.0f;
		boolean humanoid = info.bodyType() == BbMobs.BodyType.HUMANOID;
		boolean looping = info.procedureAnimated();
		// Null when the form has no animation set, which disables every shared-file lookup and the
		// guard and death animations.
		ResourceLocation biped = info.animationSet() == null ? null : new ResourceLocation("minepiece", "animations/" + info.animationSet() + ".animation.json");

		// movement picks the walk or sprint animation, otherwise idle
		boolean walking = mob.f_267362_.m_267711_(partialTick) > 0.15f
				|| info.bodyType() == BbMobs.BodyType.FLYER && mob.m_20184_().m_82556_() > 0.004;
		boolean sprinting = mob.m_5912_() || mob.m_20142_();
		// Walking while sprinting uses the sprint animation if one is defined, walking otherwise
		// uses the walk animation, and standing uses idle; any of these may be null.
		String moving = walking ? sprinting && info.sprintAnimation() != null ? info.sprintAnimation() : info.walkAnimation() : info.idleAnimation();
		// flying mobs use their flight animation if the model has one
		if (mob.getPersistentData().m_128471_(FLYING_TAG) && model.animations.containsKey("flight"))
			moving = "flight";
		// guard pose while crouching, unless walking without sprinting
		if (looping && humanoid && biped != null && mob.m_6144_() && (!walking || sprinting))
			moving = "guard";
		// MobInfo fields: title and width are the current animation and its start time, subtitle
		// and height are the previous ones, and angle is when the switch happened. A null choice
		// keeps the running animation.
		if (moving != null && !moving.equals(system.title)) {
			system.subtitle = system.title;
			system.height = system.width;
			system.title = moving;
			system.width = current;
			system.angle = current;
		}

		boolean dying = false;
		pose.reset();
		applyAnimation(pose, model, biped, system.title, current - system.width, layout);
		// Example: a switch 0.05 s ago gives 0.05/0.2 = 0.25, so the previous pose is lerped a
		// quarter of the way toward the new one and copied back. If the previous animation can't
		// be found, the new pose stands unblended.
		float blendAmount = (current - system.angle) / TRANSITION_TIME;
		if (blendAmount < 1.0f) {
			blend.reset();
			if (applyAnimation(blend, model, biped, system.subtitle, current - system.height, layout)) {
				blend.lerp(pose, Math.max(0.0f, blendAmount));
				System.arraycopy(blend.values, 0, pose.values, 0, pose.values.length);
			}
		}
		if (mob.f_20919_ > 0) {
			// Only humanoid forms with an animation set play a death animation; a shared one is
			// preferred to the model's own, and its time runs from the death counter.
			Animation anim = biped != null && humanoid ? lookupAnimation(model, biped, "death", true) : null;
			if (anim != null) {
				dying = true;
				pose.apply(model, anim, anim.localTime((mob.f_20919_ + partialTick) / 20.0f), 1.0f, layout);
			}
		} else {
			// one-shot animations play on top of the movement animation
			updateOneShot(mob, animatable, info, model, biped, system, current);
			// A one-shot is applied at full weight over the movement pose, timed from its start in
			// depth.
			if (system.text != null) {
				Animation anim = findAnimation(info, model, biped, system.text);
				if (anim != null)
					pose.apply(model, anim, anim.localTime(current - system.depth), 1.0f, layout);
			}
		}
		if (looping) {
			// the head follows the mob's look rotation
			int head = model.findBone("head");
			if (head >= 0) {
				float yaw = Mth.m_14177_(Mth.m_14189_(partialTick, mob.f_20886_, mob.f_20885_)
						- Mth.m_14189_(partialTick, mob.f_20884_, mob.f_20883_));
				float pitch = Mth.m_14179_(partialTick, mob.f_19860_, mob.m_146909_());
				// Pose values are nine per bone; the head's first two are offset by the pitch and
				// by the head-body yaw difference, on top of whatever the animation set.
				pose.values[head * 9] += pitch;
				pose.values[head * 9 + 1] += yaw;
			}
		}
		// Baking fills pose.matrices, which bones, armor and held item all read.
		pose.bake(model, layout);
		return dying;
	}

	/** Applies the shared animation, then the model's own animation on top. */
	private static boolean applyAnimation(BonePose pose, BbModel model, ResourceLocation biped, String name,
			float ticks, BbBoneLayout layout) {
		if (name == null)
			return false;
		// The form's set is searched first, and the base biped file only when a set exists.
		Animation builtin = biped == null ? null : BbModel.loadAnimations(biped).get(name);
		if (builtin == null && biped != null)
			builtin = BbModel.loadAnimations(BIPED_ANIMATIONS_LOCATION).get(name);
		Animation custom = model.animations.get(name);
		if (builtin != null)
			pose.apply(model, builtin, builtin.localTime(ticks), 1.0f, layout);
		boolean legsMayBeReplaced = SPECIAL_MODELS.contains(model.modelName);
		if (!legsMayBeReplaced)
			applyScale(pose, model, layout);
		if (custom != null)
			pose.apply(model, custom, custom.localTime(ticks), 1.0f, layout);
		if (legsMayBeReplaced) // these models are scaled after their own animation instead
			applyScale(pose, model, layout);
		// The caller blends only when this is true, so an unknown previous animation ends the
		// blend at once.
		return builtin != null || custom != null;
	}

	/**
	 * Example: a body bone of "loki" has its first six values halved; any bone whose name contains
	 * "leg" gets only its first three scaled.
	 */
	private static void applyScale(BonePose pose, BbModel model, BbBoneLayout layout) {
		Float scale = SCALE_BY_MODEL.get(model.modelName);
		if (scale == null)
			return;
		for (int bone = 0; bone < model.boneNames.length; bone++) {
			int count = bone == layout.bodyIndex ? 6 : model.boneNames[bone].contains("leg") ? 3 : 0;
			for (int i = 0; i < count; i++)
				pose.values[bone * 9 + i] *= scale;
		}
	}

	/**
	 * Tracks the one-shot animation: the procedure-triggered one for procedure-animated mobs,
	 * otherwise the attack animation started by an arm swing.
	 */
	private static void updateOneShot(Mob mob, Animatable animatable, BbMobs.FormEntry info, BbModel model,
			ResourceLocation biped, MobInfo system, float current) {
		if (info.procedureAnimated()) {
			String procedure = animatable.getAnimationProcedure();
			// "empty" and "undefined" mean that no procedure animation is requested.
			if (procedure == null || procedure.equals("empty") || procedure.equals("undefined")) {
				system.text = null;
				return;
			}
			// A new procedure name restarts the animation clock; repeating the same name doesn't.
			if (!procedure.equals(system.text)) {
				system.text = procedure;
				system.depth = current;
			}
			Animation anim = findAnimation(info, model, biped, procedure);
			// A procedure animation ends when it can't be found or, unless it loops, once its
			// length has elapsed; looping ones run until the procedure changes.
			if (anim == null || anim.loopMode != Animation.LoopMode.LOOP && current - system.depth >= anim.length) {
				animatable.resetAnimationProcedure();
				system.text = null;
			}
			return;
		}
		boolean swinging = mob.f_20911_;
		// visible holds the previous frame's swing flag, so the attack starts only on the frame
		// swinging begins.
		if (swinging && !system.visible && info.attackAnimation() != null) {
			system.text = info.attackAnimation();
			system.depth = current;
		}
		system.visible = swinging;
		if (system.text != null) {
			// The attack is looked up only in the model's own animations; if it is absent there,
			// it is cleared at once.
			Animation impact = model.animations.get(system.text);
			if (impact == null || impact.isFinished(current - system.depth))
				system.text = null;
		}
	}

	/**
	 * Looks up a one-shot animation in the mob's own animation file, then in the shared NPC skills
	 * file, then among the shared and the model's own animations.
	 */
	private static Animation findAnimation(BbMobs.FormEntry info, BbModel model, ResourceLocation biped, String name) {
		// The file is named after the form's default model, even when a variant is drawn.
		Animation stitched = BbModel.loadAnimations(new ResourceLocation("voidcentury",
				"animations/" + BbMobs.defaultModel(info.id()) + ".animation.json")).get(name);
		if (stitched == null)
			stitched = BbModel.loadAnimations(NPC_SKILLS_ANIMATIONS_LOCATION).get(name);
		if (stitched != null)
			return stitched;
		return lookupAnimation(model, biped, name, true);
	}

	/**
	 * With preferExternal true, which every caller passes, a shared animation wins over the
	 * model's own; the embedded one is the fallback.
	 */
	private static Animation lookupAnimation(BbModel model, ResourceLocation biped, String name, boolean preferExternal) {
		if (name == null)
			return null;
		Animation embedded = model.animations.get(name);
		if (embedded != null && !preferExternal)
			return embedded;
		if (biped != null) {
			Animation shared = BbModel.loadAnimations(biped).get(name);
			if (shared == null)
				shared = BbModel.loadAnimations(BIPED_ANIMATIONS_LOCATION).get(name);
			if (shared != null)
				return shared;
		}
		return embedded;
	}

	private void renderBones(BbModel model, BonePose pose, PoseStack poseStack, MultiBufferSource bufferSource,
			int packedLight, int packedOverlay, boolean skipHands) {
		PoseStack.Pose last = poseStack.m_85850_();
		// faces turned away from the camera are culled only for non-centered models under a perspective projection
		boolean cull = !model.centered && RenderSystem.getProjectionMatrix().m33() == 0.0f;
		for (int texture = 0; texture < model.textureCount; texture++) {
			VertexConsumer consumer = bufferSource.m_6299_(model.centered ? RenderType.m_110473_(model.textureAt(texture))
					: RenderType.m_110458_(model.textureAt(texture)));
			for (int bone = 0; bone < model.boneNames.length; bone++) {
				// Each quad takes 23 floats: a normal (3), then four vertices of x, y, z, u, v
				// (20), hence the stride in the loop below.
				float[] quads = model.cubeVertices[bone][texture];
				// faceCounts gives the float index below which quads may be culled; later quads
				// are always drawn.
				int cull0 = cull ? model.faceCounts[bone][texture] : 0;
				if (quads.length == 0 || skipHands && model.handBones[bone])
					continue;
				// The stack's pose and normal matrices are combined with this bone's baked matrix
				// once per bone.
				transformMatrix.set(last.m_252922_()).mul(pose.matrices[bone]);
				normalMatrix.set(last.m_252943_()).mul(tempNormalMatrix.set(pose.matrices[bone]));

				for (int q = 0; q < quads.length; q += 23) {
					normalMatrix.transform(quads[q], quads[q + 1], quads[q + 2], tempNormal);
					tempNormal.normalize();
					if (q < cull0) {
						// skip the face if its normal points away from the camera
						transformMatrix.transformPosition(quads[q + 3], quads[q + 4], quads[q + 5], tempPosition);
						if (tempNormal.dot(tempPosition) > 0.0f)
							continue;
					}
					for (int i = 0; i < 4; i++) {
						int v = q + 3 + i * 5;
						transformMatrix.transformPosition(quads[v], quads[v + 1], quads[v + 2], tempPosition);
						// Vertices are opaque white, so colour comes only from the texture.
						consumer.m_5954_(tempPosition.x, tempPosition.y, tempPosition.z, 1.0f, 1.0f, 1.0f, 1.0f,
								quads[v + 3], quads[v + 4], packedOverlay, packedLight,
								tempNormal.x, tempNormal.y, tempNormal.z);
					}
				}
			}
		}
	}

	/**
	 * Renders the bb armor models of the equipped chest and head items, attached to the torso (or
	 * body) and head bones. A model-specific armor model ("model__armor") is preferred; the generic
	 * one is used only on models with a torso bone.
	 */
	private void renderArmor(Mob mob, BbModel model, BonePose pose, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight) {
		int overlay = LivingEntityRenderer.m_115338_(mob, 0.0f);
		EquipmentSlot[] slots = {EquipmentSlot.CHEST, EquipmentSlot.HEAD};
		for (EquipmentSlot slot : slots) {
			// Only items implementing Describable count; getText names their armor model.
			if (!(mob.m_6844_(slot).m_41720_() instanceof Describable armorItem))
				continue;
			boolean torsoExists = model.findBone("torso") >= 0;
			int bone = slot == EquipmentSlot.HEAD ? model.findBone("head") : torsoExists ? model.findBone("torso") : model.findBone("body");
			// Example: model "golem" with armor text "plate" looks for "golem__plate" first.
			String override = model.modelName + "__" + armorItem.getText();
			String armorModel = armorModelExists.computeIfAbsent(override, BbModel::exists) ? override
					: torsoExists ? armorItem.getText() : null;
			BbModel armor = armorModel == null ? null : BbModel.load(armorModel);
			// Armor is dropped when no model resolves or the slot's bone is missing.
			if (armor == null || bone < 0)
				continue;

			poseStack.m_85836_();
			// The armor is drawn in the attach bone's posed space.
			poseStack.m_252931_(pose.matrices[bone]);
			BbArmorModel.render(armor, mob, poseStack, texture -> bufferSource.m_6299_(RenderType.m_110458_(armor.textureAt(texture))),
					packedLight, overlay);
			poseStack.m_85849_();
		}
	}

	/**
	 * The next render checks every armor model name with BbModel.exists again.
	 */
	public static void clearArmorCache() {
		armorModelExists.clear();
	}

	private void renderHeldItem(Mob mob, BbModel model, BonePose pose, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight) {
		ItemStack item = mob.m_21205_();
		if (item.m_41619_())
			return;

		// the item is held by the right hand, else the right forearm, else the right arm; models whose
		// right arm sits on the negative X side and left arm on the positive side use the left arm
		int bone = model.findBone("right_hand");
		if (bone < 0)
			bone = model.findBone("right_forearm");
		if (bone < 0)
			bone = model.findBone("right_arm");
		if (bone < 0)
			return;
		// The left arm is used only when the right arm's pivot X is negative and the left's is
		// positive.
		int left = model.findBone("left_arm");
		if (model.boneNames[bone].equals("right_arm") && left >= 0
				&& model.bonePivots[bone * 3] < 0.0f && model.bonePivots[left * 3] > 0.0f)
			bone = left;
		float[] bounds = model.boneBounds;
		int offset = bone * 6;
		// empty bone bounds: the grip is placed relative to the bone's pivot instead
		boolean emptyBounds = bounds[offset] > bounds[offset + 3];
		boolean hand = model.boneNames[bone].equals("right_hand");
		// Example for an arm with bounds x -2..2, y 0..12, z -2..2: the grip is at x 0, y 0 +
		// min(2, 1.8) = 1.8, z 0, with a grip size of max(1, 4/4) = 1.
		float gripX = emptyBounds ? model.bonePivots[bone * 3] : (bounds[offset] + bounds[offset + 3]) / 2.0f;
		// a hand is gripped at its center, an arm near its lower end
		float gripY = emptyBounds ? model.bonePivots[bone * 3 + 1] - 10.0f
				: hand ? (bounds[offset + 1] + bounds[offset + 4]) / 2.0f
				: bounds[offset + 1] + Math.min((bounds[offset + 3] - bounds[offset]) / 2.0f,
				(bounds[offset + 4] - bounds[offset + 1]) * 0.15f);
		float gripZ = emptyBounds ? model.bonePivots[bone * 3 + 2] : (bounds[offset + 2] + bounds[offset + 5]) / 2.0f;
		float gripSize = emptyBounds ? 1.0f : Math.max(1.0f, (bounds[offset + 5] - bounds[offset + 2]) / 4.0f);
		poseStack.m_85836_();
		poseStack.m_252931_(pose.matrices[bone]);
		poseStack.m_252880_(gripX, gripY, gripZ);
		// items grow with models taller than two blocks
		float modelScale = Math.max(1.0f, (model.boundsMax[1] - model.boundsMin[1]) / 32.0f);
		// The factor 16 undoes the earlier 1/16 scale, so the item is drawn at block size times
		// modelScale; a 48-unit model gives 1.5.
		poseStack.m_85841_(16.0f * modelScale, 16.0f * modelScale, 16.0f * modelScale);
		poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0f));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
		poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
		// Example: a grip size of 2 with modelScale 1.5 gives a shift of 1.333, moving the item by
		// 0.083 and 0.167.
		float shift = gripSize / modelScale;
		poseStack.m_252880_(shift / 16.0f, 0.125f * shift, 0.0f);
		// cancel the Z translation of the item model's third person transform
		poseStack.m_252880_(0.0f, 0.0f,
				-Minecraft.m_91087_().m_91291_().m_174264_(item, mob.m_9236_(), mob, mob.m_19879_()).m_7442_()
						.m_269404_(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND).f_111756_.z());
		itemInHandRenderer.m_269530_(mob, item, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, poseStack, bufferSource, packedLight);
		poseStack.m_85849_();
	}
}
