package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * Client-side renderer for short-lived model beams. Each beam is a loaded
 * model drawn after particles at a fixed world transform, and it is scaled,
 * spun and faded over its lifetime according to its flags. A non-zero group
 * id replaces the earlier beams of the same group.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class BeamRenderer {

	/**
	 * When the list is full, addBeam drops index 0, which is the oldest beam.
	 */
	private static final int MAX_BEAMS = 256;
	/**
	 * Packed light passed for every beam drawn in onRenderLevel.
	 */
	private static final int FULL_BRIGHT = 0xF000F0;
	/**
	 * Fraction of the gap to white added to each channel, e.g. red 0.2 becomes 0.2 + 0.8 × 0.65 =
	 * 0.72.
	 */
	private static final float TINT_AMOUNT = 0.65f;

	/** One spawned beam — carries its fixed world transform, style and lifetime. */
	static final class Beam {
		final String modelName;
		final double x, y, z;
		final Quaternionf rotation;
		final float scaleX, scaleY, scaleZ;
		final int color;
		final int lifetime;
		final int flags;
		final int groupId;
		final float spin;
		int age;

		Beam(String modelName, double x, double y, double z, Quaternionf rotation,
				float scaleX, float scaleY, float scaleZ, int color, int lifetime, int flags, float spin, int groupId) {
			this.groupId = groupId;
			this.modelName = modelName;
			this.x = x;
			this.y = y;
			this.z = z;
			this.rotation = rotation;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.scaleZ = scaleZ;
			this.color = color;
			// A lifetime below 1 is raised to 1, so the progress division in onRenderLevel never
			// divides by zero.
			this.lifetime = Math.max(1, lifetime);
			this.flags = flags;
			this.spin = spin;
		}
	}

	private static final List<Beam> beams = new ArrayList<>();
	private static final Map<BbModelLoader, AnimationPose> buffers = new HashMap<>();

	// Scratch (render thread only).
	private static final Matrix4f tmpMatrix4 = new Matrix4f();
	private static final Matrix3f normalMatrix = new Matrix3f();
	private static final Matrix3f tmpNormalMatrix = new Matrix3f();
	private static final Vector3f tmpPosition = new Vector3f();
	private static final Vector3f tmpNormal = new Vector3f();

	private BeamRenderer() {
	}

	/**
	 * Add one model-rendered beam. A non-zero {@code groupId} replaces every live
	 * beam that shares it; group id 0 cannot be grouped and renders on its own.
	 * The oldest beam is dropped once the list is full.
	 */
	public static void addBeam(String modelName, double x, double y, double z,
			float qx, float qy, float qz, float qw,
			float scaleX, float scaleY, float scaleZ,
			int color, int lifetime, int flags, float spin, int groupId) {
		// Same-group beams are removed before the capacity check, so a replacement reuses the slot
		// it freed.
		if (groupId != 0)
			beams.removeIf(b -> b.groupId == groupId);
		if (beams.size() >= MAX_BEAMS)
			beams.remove(0);
		beams.add(new Beam(modelName, x, y, z, new Quaternionf(qx, qy, qz, qw),
				scaleX, scaleY, scaleZ, color, lifetime, flags, spin, groupId));
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END || beams.isEmpty())
			return;
		// Freeze the lifecycle while the game is paused; clear it when no level is loaded.
		if (Minecraft.m_91087_().f_91073_ == null) {
			// With no level loaded, beams are discarded rather than kept for the next world.
			beams.clear();
			return;
		}
		if (Minecraft.m_91087_().m_91104_())
			return;

		// Age is incremented before the compare, so a beam with lifetime 1 is removed on the first
		// unpaused tick after it was added.
		beams.removeIf(beam -> ++beam.age >= beam.lifetime);
	}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		// Beams are drawn once per frame, only at the after-particles stage.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || beams.isEmpty())
			return;

		Minecraft mc = Minecraft.m_91087_();
		Vec3 cam = event.getCamera().m_90583_();
		PoseStack pose = event.getPoseStack();
		MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();
		float partialTick = event.getPartialTick();

		for (Beam beam : beams) {
			// A model that fails to load is skipped for this frame, but the beam still ages and
			// expires.
			BbModelLoader model = BbModelLoader.load(beam.modelName);
			if (model == null)
				continue;

			// Progress from 0 to 1 with sub-tick smoothing, e.g. age 9, partial 0.5 and lifetime
			// 20 give 0.475.
			float p = Math.min(1f, (beam.age + partialTick) / beam.lifetime);
			float alpha = alphaFor(beam, p);
			// Beams that are almost fully faded are skipped rather than drawn.
			if (alpha <= 0.01f)
				continue;
			float pathScale = scaleFor(beam, p);
			// Flag 0x10: the Y scale grows over the first 35% of the lifetime.
			float inwardScale = (beam.flags & 0x10) != 0 ? Math.min(1f, p / 0.35f) : 1f;

			pose.m_85836_();
			// Beam positions are in world space, so the camera position is subtracted to get the
			// offset the pose stack expects.
			pose.m_85837_(beam.x - cam.f_82479_, beam.y - cam.f_82480_, beam.z - cam.f_82481_);
			pose.m_252781_(beam.rotation);

			// Flag 4 spins around Y, flag 0x20 around Z; both use the same angle.
			float spinAngle = (beam.age + partialTick) * beam.spin;
			if ((beam.flags & 4) != 0)
				pose.m_252781_(Axis.f_252436_.m_252977_(spinAngle));
			if ((beam.flags & 0x20) != 0)
				pose.m_252781_(Axis.f_252403_.m_252977_(spinAngle));

			// Model units are divided by 16, so at scale 1 a 16-unit model spans one block.
			pose.m_85841_(beam.scaleX * pathScale / 16f, beam.scaleY * pathScale * inwardScale / 16f,
					beam.scaleZ * pathScale / 16f);
			// Grouped beams draw emissive; models listed in tintExempt take the standard
			// translucent type.
			drawModel(model, pose, buffer, beam.color, alpha, beam.groupId != 0,
					!tintExempt.contains(beam.modelName), FULL_BRIGHT);
			// Pops the push above, so each beam's transform stays its own.
			pose.m_85849_();
		}

		// Vertices from all beams are flushed in one batch after the loop.
		buffer.m_109911_();
	}

	/** Fade-in / hold / fade-out envelope — holds opaque for grouped beams. Flag 8 fades quadratically. */
	private static float alphaFor(Beam beam, float p) {
		if (beam.groupId != 0)
			return 1f;

		// Half opacity on the first tick (age 0), full from age 1 on.
		float fadeIn = Math.min(1f, (beam.age + 1) / 2f);
		float fadeOut;
		// With flag 8, p 0.5 gives 0.75. Without it, alpha stays 1 until p 0.8, then falls
		// linearly (p 0.9 gives 0.5).
		if ((beam.flags & 8) != 0)
			fadeOut = 1f - p * p;
		else
			fadeOut = p < 0.8f ? 1f : (1f - p) / 0.2f;
		return Math.max(0f, Math.min(1f, fadeIn * fadeOut));
	}

	/** Size envelope: flag 1 eases out from 30%, flag 2 grows from 40% over the first quarter. */
	private static float scaleFor(Beam beam, float p) {
		// Flag 1 takes priority over flag 2. Here p 0 gives 0.3, p 0.5 gives 0.825 and p 1 gives
		// 1.
		if ((beam.flags & 1) != 0)
			return 0.3f + 0.7f * (1f - (1f - p) * (1f - p)); // ease-out expand
		// Flag 2 scales linearly from 0.4 to 1 over p 0 to 0.25, e.g. p 0.125 gives 0.7.
		if ((beam.flags & 2) != 0)
			return p < 0.25f ? 0.4f + 0.6f * (p / 0.25f) : 1f;
		return 1f;
	}

	// =========================================================================
	// Model drawing
	// =========================================================================

	/** Models drawn with the standard translucent type instead of the custom render type. */
	private static final Set<String> tintExempt = Set.of(StringTable.getString(368),
			StringTable.getString(369),
			StringTable.getString(370));

	/**
	 * Draw a beam model at the current pose with a constant color. Face normals
	 * are transformed by the normal matrix so the surface catches directional
	 * light. Emissive models use one render type for every texture; otherwise
	 * {@code forceOpaqueLifecycle} picks the custom render type over the
	 * standard translucent one.
	 */
	private static void drawModel(BbModelLoader model, PoseStack pose, MultiBufferSource activeBuffers, int color, float alpha,
			boolean emissive, boolean forceOpaqueLifecycle, int light) {
		// Bone matrices are built once per model with a null animation argument and reused until
		// clearCache.
		AnimationPose buffers = BeamRenderer.buffers.computeIfAbsent(model, m -> {
			AnimationPose posed = new AnimationPose(m.boneNames.length);
			posed.computeBoneMatrices(m, null);
			return posed;
		});

		// Only the low 24 bits of color are used; opacity comes from the alpha parameter.
		float r = ((color >> 16) & 0xFF) / 255f;
		float g = ((color >> 8) & 0xFF) / 255f;
		float b = (color & 0xFF) / 255f;

		PoseStack.Pose pose0 = pose.m_85850_();
		for (int tex = 0; tex < model.textureCount; tex++) {
			float tr = r, tg = g, tb = b;
			// Textures after the first are lightened toward white unless emissive.
			if (tex >= 1 && !emissive) {
				// Each channel moves 65% of the way toward 1.
				tr += (1f - tr) * TINT_AMOUNT;
				tg += (1f - tg) * TINT_AMOUNT;
				tb += (1f - tb) * TINT_AMOUNT;
			}
			VertexConsumer builder = activeBuffers.m_6299_(
					emissive ? RenderType.m_110458_(model.getTexture(tex))
							: forceOpaqueLifecycle
									? ModRenderTypes.getTexturedType(model.getTexture(tex))
									: RenderType.m_234338_(model
											.getTexture(tex)));
			for (int bone = 0; bone < model.boneNames.length; bone++) {
				float[] data = model.faces[bone][tex];
				if (data.length == 0)
					continue;
				// Model-view matrix times the bone matrix, recomputed for each bone.
				tmpMatrix4.set(pose0.m_252922_()).mul(buffers.boneMatrices[bone]);
				normalMatrix.set(pose0.m_252943_()).mul(tmpNormalMatrix.set(buffers.boneMatrices[bone]));

				// Each face: a normal (3 floats) then four corners of position and UV (5 floats each).
				for (int face = 0; face < data.length; face += 23) {
					normalMatrix.transform(data[face], data[face + 1], data[face + 2], tmpNormal);
					// Bone or pose scaling can change the normal's length, so it is renormalized
					// before use.
					tmpNormal.normalize();
					for (int corner = 0; corner < 4; corner++) {
						// Each face is 23 floats: 3 for the normal, then 4 corners of 5 floats (x,
						// y, z, u, v). Corner 2 starts at face + 13.
						int v = face + 3 + corner * 5;
						tmpMatrix4.transformPosition(data[v], data[v + 1], data[v + 2], tmpPosition);
						builder.m_5954_(tmpPosition.x, tmpPosition.y, tmpPosition.z,
								tr, tg, tb, alpha, data[v + 3], data[v + 4], OverlayTexture.f_118083_, light,
								tmpNormal.x, tmpNormal.y, tmpNormal.z);
					}
				}
			}
		}
	}

	/**
	 * Draw a model in white at an offset in the caller's pose stack, using the
	 * given buffer source and light.
	 */
	public static void renderModel(String modelName, PoseStack pose, MultiBufferSource activeBuffers,
			float x, float y, float z, float scale, int light) {
		BbModelLoader model = BbModelLoader.load(modelName);
		if (model == null)
			return;
		pose.m_85836_();
		pose.m_252880_(x, y, z);
		pose.m_85841_(scale / 16f, scale / 16f, scale / 16f);
		// Always emissive, so the forceOpaqueLifecycle argument has no effect here.
		drawModel(model, pose, activeBuffers, 0xFFFFFF, 1f, true, true, light);
		pose.m_85849_();
	}

	/** Drop the lazily built bone poses. */
	static void clearCache() {
		// The next draw of each model rebuilds its bone poses.
		buffers.clear();
	}
}
