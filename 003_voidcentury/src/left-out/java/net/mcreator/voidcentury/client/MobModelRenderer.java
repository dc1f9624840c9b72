/*
 * Draws mobs whose type has a TransformationRegistry entry using a BbModel, posing the model each
 * frame from animation clips and then emitting its faces texture by texture. Registration runs on
 * the mod event bus: each listed entity type gets this renderer, and a reload listener clears
 * BbModel's caches. Each frame the render method resolves the model key, lets applyAnimations pick
 * and blend clips into a working PoseBuffer and turn it into bone matrices, then renderBones and
 * renderHeldItem read those matrices. Pose buffers and skeletons are kept per model object in this
 * renderer instance, while clip switch timing lives in each mob's AnimationState.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class MobModelRenderer extends EntityRenderer<Mob> {
	/**
	 * Shared clip file tried after an entry's own clip set when findAnimation prefers shared
	 * clips, and merged first by collectAnimationValues.
	 */
	private static final ResourceLocation BIPED_ANIMATIONS = new ResourceLocation("minepiece", "animations/biped.animation.json");
	/**
	 * Seconds over which the previous clip fades into the current one after a switch.
	 */
	private static final float BLEND_TIME = 0.2F;

	private final ItemInHandRenderer itemInHandRenderer;
	/**
	 * Keyed by model object: index 0 is the working pose that gets drawn, index 1 holds the
	 * previous clip's pose during a blend.
	 */
	private final Map<BbModel, PoseBuffer[]> buffers = new HashMap<>();
	private final Map<BbModel, Skeleton> states = new HashMap<>();

	/**
	 * Scratch matrices and vectors reused for every bone and vertex, so each call overwrites them.
	 */
	private final Matrix4f poseMatrix = new Matrix4f();
	private final Matrix3f normalMatrix = new Matrix3f();
	private final Matrix3f tmpNormalMatrix = new Matrix3f();
	private final Vector3f tmpPosition = new Vector3f();
	private final Vector3f tmpNormal = new Vector3f();

	public MobModelRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemInHandRenderer = context.m_234598_();
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// One renderer for each entity type in TransformationRegistry.ENTITY_TYPES.
		for (var spawn : TransformationRegistry.ENTITY_TYPES)
			event.registerEntityRenderer(spawn.get(), MobModelRenderer::new);
	}

	@SubscribeEvent
	public static void registerReloadListeners(RegisterClientReloadListenersEvent event) {
		// Clearing on resource reload makes models and clip files reread on their next use.
		event.registerReloadListener((ResourceManagerReloadListener) resourceManager -> BbModel.clearCache());
	}

	@Override
	public ResourceLocation m_5478_(Mob entity) {
		// Reports texture 0 of the entry's model name, not of the per-mob key that resolveModelKey
		// may choose.
		return BbModel.textureLocation(TransformationRegistry.entryFor(entity.m_6095_()).modelName(), 0);
	}

	@Override
	public boolean m_5523_(Mob entity, Frustum frustum, double camX, double camY, double camZ) {
		// The model is loaded only when the base test fails, to widen the box by the model's
		// largest extent.
		if (super.m_5523_(entity, frustum, camX, camY, camZ))
			return true;
		var model = BbModel.load(resolveModelKey(entity, TransformationRegistry.entryFor(entity.m_6095_())));
		if (model == null)
			return false;
		// Model units are sixteenths of a block: bounds 32 wide, 16 deep and 48 tall give 48 / 16
		// = 3 blocks of growth on each axis.
		double dimensions = Math.max(Math.max(
				model.maxBounds[0] - model.minBounds[0],
				model.maxBounds[2] - model.minBounds[2]),
				model.maxBounds[1] - model.minBounds[1]) / 16.0;
		return frustum.m_113029_(entity.m_20191_().m_82377_(dimensions, dimensions, dimensions));
	}

	@Override
	public void m_7392_(Mob entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		var entry = TransformationRegistry.entryFor(entity.m_6095_());
		var model = entry == null ? null : BbModel.load(resolveModelKey(entity, entry));
		// Without a loaded model or an AnimatableMob, the base renderer handles the entity alone.
		if (model == null || !(entity instanceof AnimatableMob animatable)) {
			super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
			return;
		}
		var buffers = this.buffers.computeIfAbsent(model, bakedModel -> new PoseBuffer[]{
				new PoseBuffer(bakedModel.boneNames.length),
				new PoseBuffer(bakedModel.boneNames.length)});
		// Posing runs before the stack is pushed; it fills buffers[0] with final bone matrices and
		// reports whether a death clip is playing.
		boolean dying = applyAnimations(entity, animatable, entry, model, buffers[0], buffers[1], partialTicks);
		poseStack.m_85836_();
		float yaw = Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_);
		// Rotates by 180 minus the interpolated yaw.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
		// Tilts the model while f_20919_ is positive and no death clip took over: the square root
		// of that progress times 1.6, capped at 1, times 90 degrees. With f_20919_ at 10 and
		// partialTicks 0 this is sqrt(0.72) * 90, about 76 degrees; from 14 on it stays at 90.
		if (entity.f_20919_ > 0 && !dying)
			poseStack.m_252781_(Axis.f_252403_.m_252977_(
					Math.min(Mth.m_14116_((entity.f_20919_ + partialTicks - 1.0F) / 20.0F * 1.6F), 1.0F) * 90.0F));
		// Scales model units of 1/16 block down to blocks, matching the divisor in the culling
		// test.
		poseStack.m_85841_(0.0625F, 0.0625F, 0.0625F);
		// When m_20145_ is true the bones are skipped, yet the held item and the base call still
		// render.
		if (!entity.m_20145_())
			renderBones(model, buffers[0], poseStack, buffer, packedLight,
					LivingEntityRenderer.m_115338_(entity, 0.0F));
		if (entry.bodyType() == TransformationRegistry.BodyType.HUMANOID)
			renderHeldItem(entity, model, buffers[0], poseStack, buffer, packedLight);
		poseStack.m_85849_();
		// Base rendering runs after the pop, outside the model transforms.
		super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
	}

	/**
	 * Lists clip names with their lengths: biped clips first, then the entry's set, then the
	 * model's own, each later source overwriting a same name. walk and sprint get length 1 only
	 * when the entry names such a clip and no source supplied that name; a missing entry or model
	 * gives an empty map.
	 */
	public static Map<String, Float> collectAnimationValues(Mob entity) {
		var result = new HashMap<String, Float>();
		var entry = TransformationRegistry.entryFor(entity.m_6095_());
		var model = entry == null ? null : BbModel.load(resolveModelKey(entity, entry));
		if (model == null)
			return result;
		if (entry.animationSet() != null) {
			BbModel.loadAnimations(BIPED_ANIMATIONS).forEach((name, animation) -> result.put(name, animation.length));
			BbModel.loadAnimations(new ResourceLocation("minepiece", "animations/" + entry.animationSet() + ".animation.json"))
					.forEach((name, animation) -> result.put(name, animation.length));
		}
		model.animations.forEach((name, animation) -> result.put(name, animation.length));
		if (entry.walkAnimation() != null)
			result.putIfAbsent("walk", 1.0F);
		if (entry.sprintAnimation() != null)
			result.putIfAbsent("sprint", 1.0F);
		return result;
	}

	/**
	 * A mob's own override wins; otherwise a mob whose name is listed under the entry's model in
	 * SHARED_MODELS uses its own name as key, and any other mob uses the entry's model name.
	 */
	private static String resolveModelKey(Mob entity, TransformationRegistry.TransformationEntry entry) {
		String override = entity instanceof AnimatableMob animatable ? animatable.modelOverride() : null;
		if (override != null)
			return override;
		String mobName = EntityNames.nameOf(entity.m_6095_());
		var sharedMobs = TransformationRegistry.SHARED_MODELS.get(entry.modelName());
		return mobName != null && sharedMobs != null && sharedMobs.contains(mobName) ? mobName : entry.modelName();
	}

	/**
	 * Picks the requested clip from movement, records switches in the mob's AnimationState, blends
	 * from the previous clip for BLEND_TIME, layers a death or triggered clip, adds head angles
	 * and finally computes bone matrices. Returns true only when a death clip was applied.
	 */
	private boolean applyAnimations(Mob entity, AnimatableMob animatable, TransformationRegistry.TransformationEntry entry,
									BbModel model, PoseBuffer working, PoseBuffer blend, float partialTicks) {
		// One skeleton per model, its humanoid flag taken from the entry of the first mob rendered
		// with that model.
		var state = this.states.computeIfAbsent(model, bakedModel ->
				new Skeleton(bakedModel, entry.bodyType() == TransformationRegistry.BodyType.HUMANOID));
		// Paused mobs get the rest pose and their AnimationState is left untouched.
		if (animatable.animationsPaused()) {
			working.reset();
			working.computeMatrices(model, state);
			return false;
		}
		var animation = animatable.animationState();
		// Seconds of entity age, so clip timing follows the entity's tick count.
		float time = (entity.f_19797_ + partialTicks) / 20.0F;
		boolean core = entry.bodyType() == TransformationRegistry.BodyType.HUMANOID;
		boolean headAnimations = entry.usesActions();
		var clips = entry.animationSet() == null ? null : new ResourceLocation("minepiece", "animations/" + entry.animationSet() + ".animation.json");
		// Moving means limb speed above 0.15, or, for flyers, m_82556_ of the motion above 0.004.
		boolean moving = entity.f_267362_.m_267711_(partialTicks) > 0.15F
				|| (entry.bodyType() == TransformationRegistry.BodyType.FLYER && entity.m_20184_().m_82556_() > 0.004);
		boolean sprint = entity.m_5912_() || entity.m_20142_();
		// Idle when still; when moving, sprint only if the entry defines it, else walk. A null
		// result keeps the current clip playing.
		String requested = !moving ? entry.idleAnimation()
				: sprint && entry.sprintAnimation() != null ? entry.sprintAnimation() : entry.walkAnimation();
		// Humanoid action users with a clip set switch to guard when m_6144_ is true and they
		// stand still or sprint.
		if (headAnimations && core && clips != null && entity.m_6144_() && (!moving || sprint))
			requested = "guard";
		// On a switch the old clip and its start time become previous, and both the new clip's
		// clock and the blend clock start now.
		if (requested != null && !requested.equals(animation.current)) {
			animation.previous = animation.current;
			animation.previousStart = animation.currentStart;
			animation.current = requested;
			animation.currentStart = time;
			animation.blendStart = time;
		}
		working.reset();
		// The sprint clip prefers shared clips over the model's own; other names prefer the
		// model's own.
		var clip = findAnimation(model, clips, animation.current, "sprint".equals(animation.current));
		if (clip != null)
			working.applyAnimation(model, clip, clip.localTime(time - animation.currentStart), 1.0F, state);
		// Blend progress over 0.2 s, so 0.05 s after a switch gives 0.25; blending stops once it
		// reaches 1.
		float factor = (time - animation.blendStart) / BLEND_TIME;
		if (factor < 1.0F) {
			var previous = findAnimation(model, clips, animation.previous, "sprint".equals(animation.previous));
			if (previous != null) {
				blend.reset();
				blend.applyAnimation(model, previous, previous.localTime(time - animation.previousStart), 1.0F, state);
				// The previous pose moves toward the working pose by factor, clamped at 0, and is
				// copied back so working holds the blended pose.
				blend.blendTowards(working, Math.max(0.0F, factor));
				System.arraycopy(blend.values, 0, working.values, 0, working.values.length);
			}
		}
		boolean dying = false;
		// While f_20919_ is positive a death clip, looked up only for humanoid entries with a clip
		// set, plays from its own clock, and triggered clips are neither updated nor applied.
		if (entity.f_20919_ > 0) {
			var dead = clips != null && core ? findAnimation(model, clips, "death", true) : null;
			if (dead != null) {
				working.applyAnimation(model, dead, dead.localTime((entity.f_20919_ + partialTicks) / 20.0F), 1.0F, state);
				dying = true;
			}
		} else {
			updateTriggeredAnimation(entity, animatable, entry, model, clips, animation, time);
			if (animation.triggered != null) {
				var triggered = findAnimation(model, clips, animation.triggered, true);
				if (triggered != null)
					working.applyAnimation(model, triggered, triggered.localTime(time - animation.triggeredStart), 1.0F, state);
			}
		}
		// values holds nine entries per bone; the head's first gets the interpolated pitch and its
		// second the head angle minus the body angle, added on top of any clip.
		if (headAnimations) {
			int headBone = model.boneIndex("head");
			if (headBone >= 0) {
				float headYaw = Mth.m_14177_(Mth.m_14189_(partialTicks, entity.f_20886_, entity.f_20885_)
						- Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_));
				float headPitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
				working.values[headBone * 9] += headPitch;
				working.values[headBone * 9 + 1] += headYaw;
			}
		}
		// Matrices are computed last so every layered value, head angles included, reaches the
		// drawn pose.
		working.computeMatrices(model, state);
		return dying;
	}

	/**
	 * Entries using actions follow the mob's current action; others start their attack clip on
	 * each new rise of f_20911_ and drop it once the model's clip reports finished.
	 */
	private static void updateTriggeredAnimation(Mob entity, AnimatableMob animatable, TransformationRegistry.TransformationEntry entry,
												  BbModel model, ResourceLocation coreClips,
												  AnimationState state, float time) {
		if (entry.usesActions()) {
			String current = animatable.currentAction();
			// Null, empty and undefined action names mean no action clip.
			if (current == null || current.equals("empty") || current.equals("undefined")) {
				state.triggered = null;
				return;
			}
			// The clock restarts only when the action name changes, so the same action keeps
			// running.
			if (!current.equals(state.triggered)) {
				state.triggered = current;
				state.triggeredStart = time;
			}
			var clip = findAnimation(model, coreClips, current, true);
			// A missing clip, or a non-looping one that has run its length, clears the action on
			// the mob too; a 0.5 s clip started at 10.0 s ends at 10.5 s.
			if (clip == null || clip.loopMode != Animation.LoopMode.LOOP && time - state.triggeredStart >= clip.length) {
				animatable.clearAction();
				state.triggered = null;
			}
			return;
		}
		boolean hurt = entity.f_20911_;
		// wasSwinging keeps the previous frame's value, so the clip starts once per swing and not
		// on every frame the flag stays true.
		if (hurt && !state.wasSwinging && entry.attackAnimation() != null) {
			state.triggered = entry.attackAnimation();
			state.triggeredStart = time;
		}
		state.wasSwinging = hurt;
		if (state.triggered != null) {
			// Only the model's own clips are checked here, though the render path may play a
			// shared clip of the same name.
			var clip = model.animations.get(state.triggered);
			if (clip == null || clip.isFinished(time - state.triggeredStart))
				state.triggered = null;
		}
	}

	/**
	 * With preferCore false a model clip wins; otherwise the entry's clip set, then the biped
	 * file, and only then the model clip are tried. Without a clip set the model clip is the only
	 * candidate.
	 */
	private static Animation findAnimation(BbModel model, ResourceLocation clips, String name, boolean preferCore) {
		if (name == null)
			return null;
		var local = model.animations.get(name);
		if (local != null && !preferCore)
			return local;
		if (clips != null) {
			var shared = BbModel.loadAnimations(clips).get(name);
			if (shared == null)
				shared = BbModel.loadAnimations(BIPED_ANIMATIONS).get(name);
			if (shared != null)
				return shared;
		}
		return local;
	}

	private void renderBones(BbModel model, PoseBuffer pose, PoseStack poseStack, MultiBufferSource buffer,
							 int packedLight, int overlay) {
		var last = poseStack.m_85850_();
		// One vertex consumer per texture, its render type chosen by the translucent flag; each
		// pass covers every bone with faces for that texture.
		for (int texture = 0; texture < model.textureCount; texture++) {
			var vertexConsumer = buffer.m_6299_(model.translucent
					? RenderType.m_110473_(model.getTexture(texture))
					: RenderType.m_110458_(model.getTexture(texture)));
			for (int bone = 0; bone < model.boneNames.length; bone++) {
				var faceVertices = model.faces[bone][texture];
				if (faceVertices.length == 0)
					continue;
				// Bone matrices are in model space, so the current pose is multiplied by each, and
				// the normal matrix likewise combines the pose's normal matrix with the bone
				// matrix's 3x3 part.
				poseMatrix.set(last.m_252922_()).mul(pose.matrices[bone]);
				normalMatrix.set(last.m_252943_()).mul(tmpNormalMatrix.set(pose.matrices[bone]));
				// Faces are FACE_SIZE floats: the normal at 0 to 2, then four vertices of five
				// floats from offset 3, position first and uv in the last two.
				for (int index = 0; index < faceVertices.length; index += BbModel.FACE_SIZE) {
					normalMatrix.transform(faceVertices[index], faceVertices[index + 1], faceVertices[index + 2], tmpNormal);
					tmpNormal.normalize();
					for (int vertex = 0; vertex < 4; vertex++) {
						int base = index + 3 + vertex * 5;
						poseMatrix.transformPosition(faceVertices[base], faceVertices[base + 1], faceVertices[base + 2], tmpPosition);
						// Color is opaque white, and the one face normal is shared by all four
						// vertices.
						vertexConsumer.m_5954_(tmpPosition.x, tmpPosition.y, tmpPosition.z, 1.0F, 1.0F, 1.0F, 1.0F,
								faceVertices[base + 3], faceVertices[base + 4],
								overlay, packedLight, tmpNormal.x, tmpNormal.y, tmpNormal.z);
					}
				}
			}
		}
	}

	private void renderHeldItem(Mob entity, BbModel model, PoseBuffer pose, PoseStack poseStack,
								MultiBufferSource buffer, int packedLight) {
		// Nothing is drawn when m_41619_ is true for the stack.
		var stack = entity.m_21205_();
		if (stack.m_41619_())
			return;
		// Tries right_hand, then right_forearm, then right_arm; a model with none of these shows
		// no item.
		int bone = model.boneIndex("right_hand");
		if (bone < 0)
			bone = model.boneIndex("right_forearm");
		if (bone < 0)
			bone = model.boneIndex("right_arm");
		if (bone < 0)
			return;
		// A bone without geometry keeps inverted bounds, so the pivot is used instead.
		boolean mirrored = model.boneBounds[bone * 6] > model.boneBounds[bone * 6 + 3];
		// With geometry the item sits at the bone's x and z center, 2 units above its lowest y;
		// without it, at the pivot and 10 units lower.
		float itemX = mirrored ? model.pivots[bone * 3] : (model.boneBounds[bone * 6] + model.boneBounds[bone * 6 + 3]) / 2.0F;
		float itemY = mirrored ? model.pivots[bone * 3 + 1] - 10.0F : model.boneBounds[bone * 6 + 1] + 2.0F;
		float itemZ = mirrored ? model.pivots[bone * 3 + 2] : (model.boneBounds[bone * 6 + 2] + model.boneBounds[bone * 6 + 5]) / 2.0F;
		poseStack.m_85836_();
		// Applying the bone's matrix makes the item follow the animated arm.
		poseStack.m_252931_(pose.matrices[bone]);
		poseStack.m_252880_(itemX, itemY, itemZ);
		// Items grow for models taller than 32 units: a 48-unit model gives 1.5, and the 16 undoes
		// the earlier 1/16 scale, so 24 in all.
		float scale = Math.max(1.0F, (model.maxBounds[1] - model.minBounds[1]) / 32.0F);
		poseStack.m_85841_(16.0F * scale, 16.0F * scale, 16.0F * scale);
		// Three fixed rotations and a shift of 1/16 and 1/8 orient the item before it is drawn
		// with the third-person right-hand display context.
		poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
		poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
		poseStack.m_252880_(0.0625F, 0.125F, 0.0F);
		itemInHandRenderer.m_269530_(entity, stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
				false, poseStack, buffer, packedLight);
		poseStack.m_85849_();
	}
}
