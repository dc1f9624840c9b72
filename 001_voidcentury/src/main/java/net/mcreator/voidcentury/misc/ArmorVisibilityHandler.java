/*
 * Keeps a hidden-limb bit mask for each entity id, set through setMask, and applies it around each
 * render. Before vanilla living and GeckoLib entity renders, it hides the matching humanoid parts
 * or named bones that are still visible. It pushes the list of changed parts onto a stack, and the
 * matching Post handler pops that list and shows them again. First-person arm rendering is
 * cancelled for masked arms, scaleHiddenBones collapses hidden bone subtrees, and logging out
 * clears all masks.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.event.GeoRenderEvent;

// Client-side per-entity bit masks that hide limbs while rendering.
// Bits: 1 right arm, 2 left arm, 4 right leg, 8 left leg.
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ArmorVisibilityHandler {
	/**
	 * Keyed by entity id, and only non-zero masks are stored.
	 */
	private static final Map<Integer, Integer> hiddenMasks = new HashMap<>();

	// Geo bone names hidden for each mask bit.
	private static final String[][] BONE_GROUPS = {
		{
			StringTable.getString(260), StringTable.getString(393), StringTable.getString(63), StringTable.getString(1315)
		},
		{
			StringTable.getString(261), StringTable.getString(394), StringTable.getString(62), StringTable.getString(1316)
		},
		{
			StringTable.getString(258), StringTable.getString(395), StringTable.getString(58), StringTable.getString(1317)
		},
		{
			StringTable.getString(259), StringTable.getString(396), StringTable.getString(57), StringTable.getString(1318)
		}
	};

	/**
	 * Each Pre pushes a list, even an empty one, so the next Post always pops an entry. Using a
	 * stack means a nested render restores its own parts first.
	 */
	private static final Deque<List<ModelPart>> modelPartStack = new ArrayDeque<>();
	private static final Deque<List<GeoBone>> boneStack = new ArrayDeque<>();

	private ArmorVisibilityHandler() {
	}

	/**
	 * A mask of 0 removes the entry, so an absent id and mask 0 behave the same.
	 */
	public static void setMask(int entityId, int mask) {
		if (mask == 0) {
			hiddenMasks.remove(entityId);
		} else {
			hiddenMasks.put(entityId, mask);
		}
	}

	public static int getMask(Entity entity) {
		// A null entity or an id with no entry gives mask 0.
		return entity == null ? 0 : hiddenMasks.getOrDefault(entity.m_19879_(), 0);
	}

	@SubscribeEvent
	public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
		hiddenMasks.clear();
	}

	/**
	 * Lowest priority makes this run after other listeners, so isCanceled reflects their
	 * decisions.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onLivingPre(RenderLivingEvent.Pre<?, ?> event) {
		int mask = getMask(event.getEntity());
		List<ModelPart> modified = new ArrayList<>();
		if (mask != 0 && !event.isCanceled()
				&& event.getRenderer().m_7200_() instanceof HumanoidModel<?> humanoid) {
			// Bits 1, 2, 4 and 8 hide right arm, left arm, right leg and left leg, as in the class
			// comment.
			hidePart(modified, mask, 1, humanoid.f_102811_);
			hidePart(modified, mask, 2, humanoid.f_102812_);
			hidePart(modified, mask, 4, humanoid.f_102813_);
			hidePart(modified, mask, 8, humanoid.f_102814_);

			// Player outer layers (sleeves and pants).
			if (humanoid instanceof PlayerModel<?> player) {
				hidePart(modified, mask, 1, player.f_103375_);
				hidePart(modified, mask, 2, player.f_103374_);
				hidePart(modified, mask, 4, player.f_103377_);
				hidePart(modified, mask, 8, player.f_103376_);
			}
		}
		modelPartStack.push(modified);
	}

	private static void hidePart(List<ModelPart> modified, int mask, int bit, ModelPart part) {
		// Only parts that were visible are hidden and recorded. Parts already hidden by something
		// else are therefore not shown again in Post.
		if ((mask & bit) != 0 && part.f_104207_) {
			part.f_104207_ = false;
			modified.add(part);
		}
	}

	@SubscribeEvent
	public static void onLivingPost(RenderLivingEvent.Post<?, ?> event) {
		List<ModelPart> modified = modelPartStack.poll();
		if (modified != null) {
			modified.forEach(modelPart -> modelPart.f_104207_ = true);
		}
	}

	@SubscribeEvent
	public static void onArm(RenderArmEvent event) {
		// Right arm is checked against bit 1, left arm against bit 2.
		int bit = event.getArm() == HumanoidArm.RIGHT ? 1 : 2;
		if ((getMask(event.getPlayer()) & bit) != 0) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onGeoPre(GeoRenderEvent.Entity.Pre event) {
		int mask = getMask(event.getEntity());
		List<GeoBone> modified = new ArrayList<>();
		if (mask != 0 && !event.isCanceled()) {
			BakedGeoModel model = event.getModel();
			// slot picks bit 1<<slot and the matching BONE_GROUPS row. For example, slot 2 is bit
			// 4, right leg.
			for (int slot = 0; slot < 4; slot++) {
				if ((mask & (1 << slot)) != 0) {
					for (String boneName : BONE_GROUPS[slot]) {
						// getBone returns an Optional, so names missing from this model are
						// skipped. Bones already hidden are left out of the restore list.
						model.getBone(boneName)
								.filter(bone -> !bone.isHidden())
								.ifPresent(bone -> {
									bone.setHidden(true);
									modified.add(bone);
								});
					}
				}
			}
		}
		boneStack.push(modified);
	}

	@SubscribeEvent
	public static void onGeoPost(GeoRenderEvent.Entity.Post event) {
		List<GeoBone> modified = boneStack.poll();
		if (modified != null) {
			modified.forEach(bone -> bone.setHidden(false));
		}
	}

	// Zeroes the transform of every bone that is hidden or has a hidden ancestor;
	// boneParents holds each bone's parent index, negative for roots.
	public static void scaleHiddenBones(Entity entity, String[] boneNames, int[] boneParents, Matrix4f[] transforms) {
		int mask = getMask(entity);
		if (mask == 0) return;
		for (int boneIndex = 0; boneIndex < boneNames.length; boneIndex++) {
			// Walks from the bone up through its parents until a negative index. For example, bone
			// 3 with parent 1, whose parent is -1, is zeroed if bone 1's name is hidden. The
			// parent indices must be valid indices into boneNames.
			for (int ancestor = boneIndex; ancestor >= 0; ancestor = boneParents[ancestor]) {
				if (isBoneHidden(mask, boneNames[ancestor])) {
					// Scaling by 0 collapses the bone. The break stops the walk, so each bone is
					// scaled at most once.
					transforms[boneIndex].scale(0.0f);
					break;
				}
			}
		}
	}

	/**
	 * Checks only the groups whose bit is set in the mask.
	 */
	private static boolean isBoneHidden(int mask, String boneName) {
		for (int slot = 0; slot < 4; slot++) {
			if ((mask & (1 << slot)) != 0) {
				for (String name : BONE_GROUPS[slot]) {
					if (name.equals(boneName)) return true;
				}
			}
		}
		return false;
	}
}
