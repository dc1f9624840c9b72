package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Armor model that renders .bbmodel face data in place of
 * {@link HumanoidModel}'s cube geometry by overriding {@link #m_7695_}.
 *
 * <p>Bones are placed on the humanoid parts by name. Bones that belong to
 * no named part take the nearest named ancestor's part.
 */
@OnlyIn(Dist.CLIENT)
public final class ArmorModel extends HumanoidModel<LivingEntity> {
	private final String modelName;
	private final boolean useSlimArms;

	// ── Per-frame render state ────────────────────────────────────────

	/**
	 * Shared animation pose data per frame, avoiding double computation.
	 */
	private static final Map<BbModelLoader, AnimationPose> boneCache = new HashMap<>();

	/** Last frame and entity id for which each model's pose was computed. */
	private static final Map<BbModelLoader, long[]> timeCache = new HashMap<>();

	private static final Matrix4f tmpMatrix4 = new Matrix4f();
	private static final Matrix3f tmpNormal3 = new Matrix3f();
	private static final Vector3f tmpVec = new Vector3f();
	private static final Vector3f tmpVec2 = new Vector3f();
	private static final float[][] clipScratch = new float[4][5];

	/**
	 * Computes animation transforms and bone world matrices, cached per frame.
	 */
	static AnimationPose updatePose(BbModelLoader bbModel, LivingEntity entity) {
		AnimationPose animPose = boneCache.computeIfAbsent(bbModel,
				k -> new AnimationPose(k.boneNames.length));
		// The first entry holds entity id Long.MIN_VALUE, which no entity id or the -1 used for
		// null can equal, so the first call always computes a pose.
		long[] timeState = timeCache.computeIfAbsent(bbModel, k -> new long[]{-1L, Long.MIN_VALUE});
		long frameId = ArmorRenderLayer.getFrameCounter();
		long entityId = entity == null ? -1L : entity.m_19879_();
		// A pose is reused only for the same frame and the same entity. Another entity in that
		// frame recomputes into the same shared AnimationPose object, so a pose returned earlier
		// in the frame changes too.
		if (timeState[0] == frameId && timeState[1] == entityId)
			return animPose;
		timeState[0] = frameId;
		timeState[1] = entityId;

		// Reset first so that bones the clip does not override go back to rest. With a null
		// entity, only the rest pose reaches the matrices.
		animPose.reset();
		if (entity != null) {
			float partialTick = Minecraft.m_91087_().m_91296_();
			// Clips are looked up under the shared texture location, so every model samples from
			// the same clip set.
			Map<String, AnimationClip> animations = BbModelLoader.loadAnimations(texture);
			String animName = pickAnimation(entity, partialTick);
			AnimationClip clip = animations.get(animName);
			if (clip != null) {
				// Seconds at 20 ticks per second. For example, tick 30 with partialTick 0.5 gives
				// 1.525 s.
				float time = (entity.f_19797_ + partialTick) / 20.0f;
				Map<String, AnimationClip.BoneTransform> overrides = clip.sample(time);
				animPose.updateBones(bbModel, clip, overrides, 1.0f, null);
			}
			// Sway is added after the clip sample and before the matrices are built, so it sits on
			// top of the animation and reaches the rendered bones.
			applyHumanoidTweaks(bbModel, animPose, entity);
		}
		animPose.computeBoneMatrices(bbModel, null);
		return animPose;
	}

	static final net.minecraft.resources.ResourceLocation texture = new net.minecraft.resources.ResourceLocation(
			StringTable.getString(262),
			StringTable.getString(372));

	LivingEntity wearer;

	// ── Static render-time scratch vectors/matrices ───────────────────

	private static final Matrix4f tmpPose4 = new Matrix4f();
	private static final Matrix3f tmpNormal = new Matrix3f();
	private static final Matrix3f tmpNormal2 = new Matrix3f();
	private static final Vector3f tmpPos = new Vector3f();
	private static final Vector3f tmpNormal5 = new Vector3f();

	/**
	 * These static flags apply to every ArmorModel instance at once.
	 */
	static boolean renderingItem;

	static boolean forceRender;
	static net.minecraft.client.model.PlayerModel<?> playerModel;

	private static boolean rendering;

	ArmorModel(String modelName, boolean useSlimArms) {
		super(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171165_));
		this.modelName = modelName;
		this.useSlimArms = useSlimArms;
	}

	static final Map<String, ArmorModel> cache = new HashMap<>();

	static ArmorModel getOrCreate(String name, boolean slim) {
		// The key suffix keeps the slim and non-slim variants of a name apart. The
		// registerArmorModels path builds its keys the same way, so the two paths share entries.
		String key = name + (slim ? StringTable.getString(371) : "");
		return cache.computeIfAbsent(key, k -> new ArmorModel(name, slim));
	}

	/**
	 * Renders the ArmorModel with a custom LivingEntity wearer, with the
	 * {@link #rendering} flag set for the duration of the call.
	 */
	static void renderWithWearer(ArmorModel model, LivingEntity wearer,
			PoseStack poseStack, VertexConsumer consumer,
			int packedLight, int packedOverlay) {
		model.wearer = wearer;
		rendering = true;
		try {
			model.m_7695_(poseStack, consumer, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
		} finally {
			rendering = false;
		}
	}

	/**
	 * Renders the ArmorModel directly without setting the {@link #rendering} flag.
	 */
	static void renderDirect(ArmorModel model, LivingEntity wearer,
			PoseStack poseStack, VertexConsumer consumer,
			int packedLight, int packedOverlay) {
		model.wearer = wearer;
		model.m_7695_(poseStack, consumer, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
	}

	public static void registerArmorModels(
			java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
		consumer.accept(new net.minecraftforge.client.extensions.common.IClientItemExtensions() {
			@Override
			public net.minecraft.client.model.HumanoidModel<?> getHumanoidArmorModel(
					LivingEntity livingEntity, ItemStack itemStack,
					net.minecraft.world.entity.EquipmentSlot equipmentSlot,
					net.minecraft.client.model.HumanoidModel<?> defaultModel) {
				if (itemStack.m_41720_() instanceof DisplayNamed dn) {
					boolean isHead = equipmentSlot == net.minecraft.world.entity.EquipmentSlot.HEAD;
					// The head slot passes true as useSlimArms, so its model lives under the same
					// key as getOrCreate(name, true).
					String key = dn.getDisplayName() + (isHead ? StringTable.getString(371) : "");
					ArmorModel model = cache.computeIfAbsent(key,
							k -> new ArmorModel(dn.getDisplayName(), isHead));
					// Each instance is cached and shared, so the wearer is whoever asked last.
					model.wearer = livingEntity;
					return model;
				}
				return defaultModel;
			}
		});
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer,
			int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		BbModelLoader bbModel = BbModelLoader.load(modelName);
		if (bbModel == null)
			return;
		// This skips a wearer that ArmorRenderLayer already drew this frame, so it is not drawn
		// twice. renderWithWearer and forceRender bypass the check.
		if (!rendering && !forceRender && wearer != null && ArmorRenderLayer.isRenderedThisFrame(wearer))
			return;

		int[] partMap = resolvePartIndices(bbModel);

		if (partMap != null) {
			// Per-part render: `partMap[b]` stores an index into PART_NAMES
			// for each bone, so each bone follows its humanoid part.

			// Humanoid parts in the order of PART_NAMES.
			ModelPart[] parts = {f_102808_, f_102810_, f_102811_, f_102812_,
					f_102813_, f_102814_};

			for (int p = 0; p < PART_NAMES.length; p++) {
				// Indexes 4 and 5 are the last two PART_NAMES entries. Item rendering draws only
				// parts 0 to 3.
				if (renderingItem && p >= 4) continue;
				ModelPart part = parts[p];
				poseStack.m_85836_();

				// Head and arms follow the player animation unless rendering
				// through renderWithWearer.
				if (p == 0 || p == 2 || p == 3) {
					if (!rendering) PlayerAnimationHelper.applyIfLoaded(poseStack, wearer);
				}

				part.m_104299_(poseStack);

				float[] offset = PART_OFFSETS[p];

				// For arms, check if a slice plane should clip them.
				ModelPartSlicePlane arm = ModelPartSlicePlane.forArm(wearer, p);
				if (arm != null) {
					// This is the same scale and translate as the unclipped path below, but kept
					// as a matrix so the clip runs in part space. Arm offset {-5, 2, 0} gives
					// translate (-5, -22, -0).
					Matrix4f offsetMatrix = new Matrix4f()
							.scale(-0.0625f, -0.0625f, 0.0625f)
							.translate(offset[0], offset[1] - 24.0f, -offset[2]);
					renderClippedPart(bbModel, wearer, poseStack.m_85850_(),
							offsetMatrix, buffer, packedLight, packedOverlay, partMap, p, arm);
					// Pop before continue so every push stays balanced.
					poseStack.m_85849_();
					continue;
				}

				// A scale of 1/16 turns model pixels into blocks. Negating X and Y flips the
				// model's axes onto the part's axes, and Y shifts down 24 pixels.
				poseStack.m_85841_(-0.0625f, -0.0625f, 0.0625f);
				poseStack.m_252880_(offset[0], offset[1] - 24.0f, -offset[2]);

				renderParts(bbModel, wearer, poseStack, texture -> buffer,
						packedLight, packedOverlay, partMap, p);

				poseStack.m_85849_();
			}
			return;
		}

		// Single-pass fallback: bones could not be mapped to standard parts.
		poseStack.m_85836_();
		if (!rendering) PlayerAnimationHelper.applyIfLoaded(poseStack, wearer);
		// With useSlimArms true (the head slot), the fallback follows the head. Otherwise it
		// follows the body.
		ModelPart mainPart = useSlimArms ? f_102808_ : f_102810_;
		mainPart.m_104299_(poseStack);
		poseStack.m_85841_(-0.0625f, -0.0625f, 0.0625f);
		poseStack.m_252880_(0.0f, -24.0f, 0.0f);
		renderLayer(bbModel, wearer, poseStack, texture -> buffer,
				packedLight, packedOverlay);
		poseStack.m_85849_();
	}

	/**
	 * Render a .bbmodel to any VertexConsumer (uses its current bone matrices).
	 * Generates face normals from the rotation matrix + rest-pose face vertices.
	 */
	static void renderLayer(BbModelLoader bbModel, LivingEntity entity,
			PoseStack poseStack, IntFunction<VertexConsumer> bufferFor,
			int packedLight, int packedOverlay) {
		renderParts(bbModel, entity, poseStack, bufferFor, packedLight, packedOverlay, null, -1);
	}

	/**
	 * Bone names of the standard parts, indexed like the humanoid part array
	 * in {@link #m_7695_}.
	 */
	static final String[] PART_NAMES = {
			StringTable.getString(279), StringTable.getString(272), StringTable.getString(260), StringTable.getString(261),
			StringTable.getString(258), StringTable.getString(259)
	};
	private static final float[][] PART_OFFSETS = {
			{0, 0, 0}, {0, 0, 0}, {-5, 2, 0}, {5, 2, 0}, {-1.9f, 12, 0}, {1.9f, 12, 0},
	};
	private static final java.util.Map<BbModelLoader, int[]> partIndexCache = new java.util.HashMap<>();

	/** Optional custom quad renderer for tinted/glow rendering. */
	static QuadSlicer customRenderer;

	/**
	 * Returns a bone→part-index map for the given model, or {@code null}
	 * if a bone with faces maps to no standard part, or if none of three
	 * of the standard bones exists (caller should fall back to single-pass
	 * rendering).
	 *
	 * <p>Each entry in the returned array is an index into {@link #PART_NAMES}
	 * (0..5) or {@code -1} for bones that don't belong to any standard part.
	 * Resolution walks up the ancestor chain, so a deep child bone inherits
	 * the nearest standard-named ancestor's part index.
	 */
	static int[] resolvePartIndices(BbModelLoader bbModel) {
		return partIndexCache.computeIfAbsent(bbModel, k -> {
			int[] resolved = new int[k.boneNames.length];
			for (int b = 0; b < resolved.length; b++) {
				resolved[b] = -1;
				// This walks up the parents until a name matches PART_NAMES. A root must have a
				// negative parent or the loop never ends.
				for (int a = b; a >= 0 && resolved[b] < 0; a = k.boneParents[a])
					resolved[b] = java.util.Arrays.asList(PART_NAMES).indexOf(k.boneNames[a]);
				// If any face has bones that don't map to any standard part →
				// fall back to single-pass rendering
				for (float[] d : k.faces[b])
					if (resolved[b] < 0 && d.length > 0) return null;
			}
			// Also fall back if none of these three standard bones exists
			if (k.boneIndex(StringTable.getString(260)) < 0 &&
				k.boneIndex(StringTable.getString(258)) < 0 &&
				k.boneIndex(StringTable.getString(279)) < 0) return null;
			return resolved;
		});
	}

	/**
	 * Renders {@code bbModel}'s faces with the current bone matrices. If
	 * {@code partMap} is given, only bones mapped to {@code targetPart}
	 * are rendered.
	 */
	static void renderParts(BbModelLoader bbModel, LivingEntity entity, PoseStack poseStack,
			IntFunction<VertexConsumer> bufferFor, int packedLight, int packedOverlay,
			int[] partMap, int targetPart) {
		AnimationPose animPose = updatePose(bbModel, entity);
		PoseStack.Pose pose = poseStack.m_85850_();

		// Each texture index gets its own consumer from bufferFor.
		for (int t = 0; t < bbModel.textureCount; t++) {
			VertexConsumer vc = bufferFor.apply(t);
			for (int b = 0; b < bbModel.boneNames.length; b++) {
				float[] data = bbModel.faces[b][t];
				if (data.length == 0) continue;
				if (partMap != null && partMap[b] != targetPart) continue;

				// The scratch objects are static, so this method must not run on two threads or
				// re-enter itself.
				tmpPose4.set(pose.m_252922_()).mul(animPose.boneMatrices[b]);
				// The normal matrix is the pose normal times the upper 3x3 of the bone matrix.
				tmpNormal.set(pose.m_252943_()).mul(tmpNormal2.set(animPose.boneMatrices[b]));

				if (customRenderer != null) {
					renderCustom(data, animPose.boneMatrices[b], pose, vc,
							packedLight, packedOverlay);
				} else {
					// Each face record is 23 floats: a 3-float normal, then 4 vertices of x, y, z,
					// u, v (3 + 4 × 5).
					for (int fi = 0; fi < data.length; fi += 23) {
						tmpNormal.transform(data[fi], data[fi + 1], data[fi + 2], tmpNormal5);
						tmpNormal5.normalize();

						for (int v = 0; v < 4; v++) {
							int o = fi + 3 + v * 5;
							tmpPose4.transformPosition(data[o], data[o + 1], data[o + 2], tmpPos);
							// Vertex colour is fixed white. Note that overlay comes before light
							// in this argument order.
							vc.m_5954_(tmpPos.x, tmpPos.y, tmpPos.z,
									1f, 1f, 1f, 1f, data[o + 3], data[o + 4],
									packedOverlay, packedLight, tmpNormal5.x, tmpNormal5.y, tmpNormal5.z);
						}
					}
				}
			}
		}
	}

	private static void renderCustom(float[] data, Matrix4f localPose, PoseStack.Pose pose,
			VertexConsumer vc, int packedLight, int packedOverlay) {
		// This allocates a new matrix for every bone on each custom render.
		Matrix3f localNormal = new Matrix3f().set(localPose);
		customRenderer.renderQuads(data, localPose, localNormal,
				pose.m_252922_(), pose.m_252943_(), vc,
				packedLight, packedOverlay, 1f);
	}

	/**
	 * Renders one vanilla body part's share of the .bbmodel, with that part
	 * clipped against the given slice plane.
	 *
	 * <p>For each face of every bone mapped to {@code targetPart}, the
	 * four corner vertices are transformed into the part's local space and
	 * classified against the plane. Faces crossing the plane are split by
	 * {@link ModelPartSlicePlane} into two sub-polygons, each emitted with
	 * its own projection; faces fully on one side are projected directly.
	 */
	private static void renderClippedPart(BbModelLoader bbModel, LivingEntity entity,
			PoseStack.Pose pose, Matrix4f partToUV, VertexConsumer vc,
			int packedLight, int packedOverlay, int[] partMap, int targetPart,
			ModelPartSlicePlane plane) {
		AnimationPose animPose = updatePose(bbModel, entity);

		Matrix4f scratchMatrix = tmpMatrix4;
		Matrix3f scratchNormal = tmpNormal3;
		Vector3f scratchPos = tmpPos;

		for (int t = 0; t < bbModel.textureCount; t++) {
			for (int b = 0; b < bbModel.boneNames.length; b++) {
				float[] data = bbModel.faces[b][t];
				if (data.length == 0) continue;
				if (partMap[b] != targetPart) continue;

				// partToUV is the left operand, so vertices land in the part's offset space, where
				// the plane is tested.
				partToUV.mul(animPose.boneMatrices[b], scratchMatrix);
				scratchNormal.set(scratchMatrix);

				for (int fi = 0; fi < data.length; fi += 23) {
					// Classify face + build polygon in one pass
					int countIn = 0, countOut = 0;
					for (int v = 0; v < 4; v++) {
						int o = fi + 3 + v * 5;
						scratchMatrix.transformPosition(data[o], data[o + 1], data[o + 2], scratchPos);
						float[] arr = clipScratch[v];
						arr[0] = scratchPos.x; arr[1] = scratchPos.y; arr[2] = scratchPos.z;
						arr[3] = data[o + 3]; arr[4] = data[o + 4];
						float d = plane.vertexDistance(arr);
						// A vertex on the plane (d == 0) counts as both in and out. A face lying
						// in the plane therefore has countIn == 4 and countOut == 4.
						if (d >= 0) countIn++;
						if (d <= 0) countOut++;
					}

					Vector3f shapeNormal = scratchNormal.transform(
							data[fi], data[fi + 1], data[fi + 2], tmpVec).normalize();

					if (countIn != 4 && countOut != 4) {
						// Mixed → full polygon clip, fresh arrays only here
						java.util.List<float[]> poly = java.util.List.of(
								clipScratch[0].clone(), clipScratch[1].clone(),
								clipScratch[2].clone(), clipScratch[3].clone());
						// Pass 0 emits the non-cap side and pass 1 the cap side. Each pass clips
						// and projects with its own isCap.
						for (int pass = 0; pass < 2; pass++) {
							final boolean isCap = pass == 1;
							java.util.List<float[]> clipped = plane.clipPolygon(poly, isCap);
							if (clipped.size() < 3) continue;
							Vector3f n = pose.m_252943_().transform(isCap
									? plane.rotateVertex(new Vector3f(shapeNormal))
									: new Vector3f(shapeNormal));
							// The polygon is drawn as a quad fan from vertex 0, with the fourth
							// index clamped to the last vertex. A 5-gon gives 0,1,2,3 and then
							// 0,3,4,4.
							for (int ti = 1; ti + 1 < clipped.size(); ti += 2)
								for (float[] vd : new float[][]{ clipped.get(0), clipped.get(ti),
										clipped.get(ti + 1), clipped.get(Math.min(ti + 2, clipped.size() - 1)) }) {
									Vector3f p = plane.projectVertex(new Vector3f(vd[0], vd[1], vd[2]), isCap);
									pose.m_252922_().transformPosition(p);
									vc.m_5954_(p.x, p.y, p.z, 1f, 1f, 1f, 1f,
											vd[3], vd[4], packedOverlay, packedLight, n.x, n.y, n.z);
								}
						}
					} else {
						// All same side → project directly, zero allocation
						boolean isCap = countIn == 4 && countOut != 4;
						Vector3f outN = pose.m_252943_().transform(isCap
								? plane.rotateVertex(tmpNormal5.set(shapeNormal))
								: tmpNormal5.set(shapeNormal));
						for (float[] v : clipScratch) {
							Vector3f p = plane.projectVertex(tmpVec2.set(v[0], v[1], v[2]), isCap);
							pose.m_252922_().transformPosition(p);
							vc.m_5954_(p.x, p.y, p.z, 1f, 1f, 1f, 1f,
									v[3], v[4], packedOverlay, packedLight, outN.x, outN.y, outN.z);
						}
					}
				}
			}
		}
	}

	/**
	 * Picks the animation to play for a given entity this frame, from the
	 * sway state, the limb swing amount (threshold 0.15) and sprinting.
	 */
	private static String pickAnimation(LivingEntity entity, float partialTick) {
		if (EntitySwayHandler.isEnabled()) {
			return StringTable.getString(322);
		}
		// A limb speed above 0.15 counts as moving. At or below it, the idle clip plays.
		boolean moving = entity.f_267362_.m_267711_(partialTick) > 0.15f;
		if (!moving) {
			return StringTable.getString(322);
		} else if (entity.m_20142_()) {
			return StringTable.getString(278);
		} else {
			return StringTable.getString(277);
		}
	}

	/**
	 * Adds sway offsets to the bone transforms when sway is enabled.
	 */
	private static void applyHumanoidTweaks(BbModelLoader bbModel, AnimationPose animPose,
			LivingEntity entity) {
		if (!EntitySwayHandler.isEnabled()) return;
		for (int b = 0; b < bbModel.boneNames.length; b++) {
			int tier = EntitySwayHandler.getTier(bbModel.boneNames[b]);
			if (tier < 0) continue;
			float factor = EntitySwayHandler.getSpeedFactor(bbModel.boneNames[b]);
			// Each bone has 9 floats in boneTransforms. Sway adds to components 0 and 2 of its
			// block.
			int ti = b * 9;

			float swayX = EntitySwayHandler.getSwayX(entity, tier);
			animPose.boneTransforms[ti] += swayX * factor;

			float swayZ = EntitySwayHandler.getSwayZ(entity, tier);
			animPose.boneTransforms[ti + 2] += swayZ * factor;
		}
	}

	/**
	 * The ArmorModel instances in cache are kept.
	 */
	static void clearCaches() {
		boneCache.clear();
		timeCache.clear();
		partIndexCache.clear();
	}
}
