package net.mcreator.voidcentury.client.blockbench;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.voidcentury.support.BbModel;
import net.mcreator.voidcentury.support.BbPose;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A small client-side effect list: each effect is a model plus a transform plus a lifetime in
 * ticks, drawn after particles through the shared {@link BbModel} geometry.
 *
 * <p><b>Flag bits</b>:
 * {@code 1}=easeOut pop (scale 0.3→1), {@code 2}=easeIn pop (grow during first 25%),
 * {@code 4}=spin about Y, {@code 8}=fade out, {@code 16}=grow the local Y scale in over the
 * first 35% of life, {@code 32}=spin about a second axis.
 * The spin angle is the spin rate times the age in ticks.</p>
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class BbVfx {

	private BbVfx() {
	}

	/** Absolute cap — past this, oldest effects are dropped rather than growing without bound. */
	private static final int MAX_EFFECTS = 256;

	/** Packed full-bright light. */
	private static final int FULL_BRIGHT = 0xF000F0;

	/**
	 * One live effect. Immutable once spawned except for {@link #age}.
	 */
	static final class ActiveEffect {
		final String modelName;
		/** World-space origin. */
		final double posX;
		final double posY;
		final double posZ;
		/** Base orientation. */
		final Quaternionf rotation;
		/** Per-axis scale, as authored. */
		final float scaleX;
		final float scaleY;
		final float scaleZ;
		/** Packed 0xRRGGBB tint applied to the vertices. */
		final int light;
		/** Lifetime in ticks, clamped to at least 1. */
		final int lifetime;
		/** Lifecycle + motion flags — see this class's doc for the bit meanings. */
		final int flags;
		/** Spin rate, multiplied by the age in ticks. */
		final float spinSpeed;

		int age;

		ActiveEffect(String modelName, double posX, double posY, double posZ, Quaternionf rotation,
				float scaleX, float scaleY, float scaleZ, int light, int lifetime, int flags, float spinSpeed) {
			this.modelName = modelName;
			this.posX = posX;
			this.posY = posY;
			this.posZ = posZ;
			this.rotation = rotation;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.scaleZ = scaleZ;
			this.light = light;
			this.lifetime = Math.max(1, lifetime);
			this.flags = flags;
			this.spinSpeed = spinSpeed;
		}
	}

	/**
	 * Effects in spawn order, so index 0 is always the oldest and is the one dropped at the cap.
	 */
	private static final List<ActiveEffect> effects = new ArrayList<>();

	/** Rest poses for unposed models, built once per model. */
	private static final Map<BbModel, BbPose> bakedPoses = new HashMap<>();

	/**
	 * Shared scratch objects reused for every vertex; this relies on ticks and rendering running
	 * on the one client thread.
	 */
	private static final Matrix4f scratchMatrix4 = new Matrix4f();
	private static final Matrix3f normalMatrix = new Matrix3f();
	private static final Matrix3f scratchMatrix3 = new Matrix3f();
	private static final Vector3f scratchVec = new Vector3f();
	private static final Vector3f scratchNormal = new Vector3f();

	// ==================== Public entry point ====================

	/**
	 * Adds an effect, dropping the oldest one once the cap is reached.
	 */
	public static void spawn(String modelName, double x, double y, double z,
			float qx, float qy, float qz, float qw,
			float scaleX, float scaleY, float scaleZ,
			int light, int lifetimeTicks, int flags, float spinRate) {
		// Removing from the front of an ArrayList shifts every entry, which at most 256 entries
		// stays cheap.
		if (effects.size() >= MAX_EFFECTS) {
			effects.remove(0);
		}
		effects.add(new ActiveEffect(modelName, x, y, z,
				new Quaternionf(qx, qy, qz, qw), scaleX, scaleY, scaleZ,
				light, lifetimeTicks, flags, spinRate));
	}

	// ==================== Lifecycle ====================

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END || effects.isEmpty())
			return;
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null) { // no world loaded: drop every effect
			effects.clear();
			return;
		}
		if (minecraft.m_91104_()) // effects don't age while the game is paused
			return;
		// Age is bumped before the compare, so an effect with lifetime 1 is removed on its first
		// unpaused tick.
		effects.removeIf(effect -> ++effect.age >= effect.lifetime);
	}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || effects.isEmpty())
			return;
		Minecraft minecraft = Minecraft.m_91087_();
		Vec3 camera = event.getCamera().m_90583_();
		PoseStack poseStack = event.getPoseStack();
		MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
		float partialTick = event.getPartialTick();
		for (ActiveEffect effect : effects) {
			BbModel model = BbModel.load(effect.modelName);
			if (model == null)
				continue;
			// Partial tick smooths progress between ticks; clamped because age plus partial tick
			// can reach past the lifetime before the tick removes it.
			float progress = Math.min(1.0f, (effect.age + partialTick) / effect.lifetime);
			float alpha = computeAlpha(effect, progress);
			// Nearly invisible effects are skipped so they cost no draw calls.
			if (alpha <= 0.01f)
				continue;
			float popScale = computeScale(effect, progress);
			// Flag 16 scales only local Y: at progress 0.175 the factor is 0.5, reaching 1 at
			// 0.35.
			float thicknessScale = (effect.flags & 0x10) != 0 ? Math.min(1.0f, progress / 0.35f) : 1.0f;
			poseStack.m_85836_();
			// Positions are made camera-relative because the level pose stack is anchored at the
			// camera.
			poseStack.m_85837_(effect.posX - camera.f_82479_, effect.posY - camera.f_82480_, effect.posZ - camera.f_82481_);
			poseStack.m_252781_(effect.rotation);
			float spinAngle = (effect.age + partialTick) * effect.spinSpeed;
			// Spin is applied after the base orientation, so it turns about the effect's own
			// rotated axes, not world axes.
			if ((effect.flags & 4) != 0)
				poseStack.m_252781_(Axis.f_252436_.m_252977_(spinAngle));
			if ((effect.flags & 0x20) != 0)
				poseStack.m_252781_(Axis.f_252403_.m_252977_(spinAngle));
			// Dividing by 16 turns model units, sixteen to a block, into blocks.
			poseStack.m_85841_(effect.scaleX * popScale / 16.0f, effect.scaleY * popScale * thicknessScale / 16.0f, effect.scaleZ * popScale / 16.0f);
			drawModel(model, poseStack, bufferSource, effect.light, alpha);
			poseStack.m_85849_();
		}
		// Flushes the buffers now, since drawing after particles happens outside the normal batch
		// flush.
		bufferSource.m_109911_();
	}

	/** Spawn fade-in over two ticks, times either the flag-8 fade-out or a fade over the last 20% of life. */
	private static float computeAlpha(ActiveEffect effect, float progress) {
		// Age 0 gives 0.5 and age 1 or more gives full opacity, which avoids a hard pop on the
		// spawn frame.
		float alpha = Math.min(1.0f, (effect.age + 1) / 2.0f);
		if ((effect.flags & 8) != 0)
			alpha *= 1.0f - progress * progress;
		else if (progress >= 0.8f)
			alpha *= (1.0f - progress) / 0.2f;
		return Math.max(0.0f, alpha);
	}

	/** Pop scale — flags 1 (easeOut, 0.3→1) and 2 (easeIn: grow during the first 25% of life). */
	private static float computeScale(ActiveEffect effect, float progress) {
		if ((effect.flags & 1) != 0) {
			// Quadratic ease-out: at progress 0.5 eased is 0.75, so scale is 0.3 + 0.525 = 0.825.
			float eased = 1.0f - (1.0f - progress) * (1.0f - progress);
			return 0.3f + 0.7f * eased;
		}
		if ((effect.flags & 2) != 0)
			return progress < 0.25f ? 0.4f + 0.6f * (progress / 0.25f) : 1.0f;
		return 1.0f;
	}

	/** Draws every bone's faces of one model, one buffer per texture, skipping empty tracks. */
	private static void drawModel(BbModel model, PoseStack poseStack, MultiBufferSource bufferSource,
			int packedLight, float alpha) {
		// Rest poses are cached per model instance; passing null computes the rest transforms.
		// Call clearPoses when models change, or stale matrices are reused.
		BbPose pose = bakedPoses.computeIfAbsent(model, key -> {
			BbPose identity = new BbPose(key.boneNames.length);
			identity.computeMatrices(key, null);
			return identity;
		});
		// The light field holds an RGB tint, not packed light; real lighting is always
		// FULL_BRIGHT.
		float red = ((packedLight >> 16) & 0xFF) / 255.0f;
		float green = ((packedLight >> 8) & 0xFF) / 255.0f;
		float blue = (packedLight & 0xFF) / 255.0f;
		PoseStack.Pose matrices = poseStack.m_85850_();
		for (int texture = 0; texture < model.textureCount; texture++) {
			// One buffer per texture, so each bone's faces are grouped by texture index in
			// boneFaces.
			VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_234338_(model.getTexture(texture)));
			for (int bone = 0; bone < model.boneNames.length; bone++) {
				float[] faces = model.boneFaces[bone][texture];
				if (faces.length == 0)
					continue; // bone has no faces for this texture
				scratchMatrix4.set(matrices.m_252922_()).mul(pose.boneMatrices[bone]);
				// The normal matrix gets the bone transform too, so face normals follow bone
				// rotation; renormalised below because scaling changes their length.
				normalMatrix.set(matrices.m_252943_()).mul(scratchMatrix3.set(pose.boneMatrices[bone]));
				// each face: normal (3 floats), then 4 vertices of position (3) + uv (2)
				for (int i = 0; i < faces.length; i += 23) {
					normalMatrix.transform(faces[i], faces[i + 1], faces[i + 2], scratchNormal).normalize();
					for (int v = 0; v < 4; v++) {
						int index = i + 3 + v * 5;
						scratchMatrix4.transformPosition(faces[index], faces[index + 1], faces[index + 2], scratchVec);
						vertexConsumer.m_5954_(scratchVec.x, scratchVec.y, scratchVec.z, red, green, blue, alpha,
								faces[index + 3], faces[index + 4], OverlayTexture.f_118083_, FULL_BRIGHT,
								scratchNormal.x, scratchNormal.y, scratchNormal.z);
					}
				}
			}
		}
	}

	/** Drops the cached rest poses; they are rebuilt on the next draw. */
	public static void clearPoses() {
		bakedPoses.clear();
	}
}
