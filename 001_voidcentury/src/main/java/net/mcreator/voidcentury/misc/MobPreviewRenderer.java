/*
 * Renders the local player offscreen into a texture target as it would look under a chosen morph,
 * form and effect, then counts the visible pixels. applyEffectsAndRun temporarily rewrites the
 * player's effects, morph, form, armor slot and several flags, and restores them afterwards.
 * renderPlayerEntity likewise pins the player's rotations. Both run twice: first under
 * computeBounds, which measures the model's extent through BoundsConsumer, and then for the real
 * draw. Measured bounds are cached per preview key until clearCache is called, and previewState
 * and useAlternateItem are set only while applyEffectsAndRun is running.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.mojang.math.Axis;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.mcreator.voidcentury.support.MorphData;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public final class MobPreviewRenderer {

	/**
	 * Passed as the packed light value to the dispatcher's render call, so the preview's lighting
	 * does not depend on where the player stands.
	 */
	private static final int FULL_BRIGHT_LIGHT = 0xF000F0;
	/**
	 * Bounds layout used throughout is {minY, maxY, minX, maxX} in model units. These fixed bounds
	 * are used, unmeasured, when the gear preview applies to an unmorphed player.
	 */
	private static final float[] DEFAULT_BOUNDS = {0f, 2.3f, -1f, 1f};
	/**
	 * Keyed by morphId|form|effectId|amplifier. Entries persist until clearCache, so a preview key
	 * is measured only once until then.
	 */
	private static final Map<String, float[]> boundsCache = new HashMap<>();

	private MobPreviewRenderer() {
	}

	public static void clearCache() {
		MobPreviewRenderer.boundsCache.clear();
	}

	/**
	 * Returns the number of sampled pixels above the alpha cutoff, or 0 when there is no local
	 * player. The target's size drives the projection: the model is scaled so its bounds fit both
	 * dimensions, and is centred on the midpoint of those bounds.
	 */
	static int renderAndCountPixels(TextureTarget target, SelectionMenu.PlayerDataEntry data, List<String> equippedGearEffects) {
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer player = mc.f_91074_;
		if (player == null)
			return 0;
		String boundsKey = data.morphId() + "|" + data.form() + "|" + data.effectId() + "|" + data.amplifier();
		// Gear previews on an unmorphed player skip both measurement and the cache.
		boolean equipsGear = data.morphId().isEmpty()
				&& equippedGearEffects.contains(String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(PlayerSkillHelper.getGearEffect())));
		float[] bounds = equipsGear ? MobPreviewRenderer.DEFAULT_BOUNDS : MobPreviewRenderer.boundsCache.get(boundsKey);
		if (bounds == null) {
			bounds = MobPreviewRenderer.computeBounds(player, data, equippedGearEffects);
			MobPreviewRenderer.boundsCache.put(boundsKey, bounds);
		}
		int fbW = target.f_83915_;
		int fbH = target.f_83916_;
		// Spans are clamped to at least 0.2, so a flat model cannot inflate the scale. Example: a
		// 128x256 target with DEFAULT_BOUNDS gives height 2.3 and width 2, so scale = min(256/2.3
		// ≈ 111.3, 128/2 = 64) = 64 pixels per unit, and centerY = 1.15.
		float height = Math.max(0.2f, bounds[1] - bounds[0]);
		float width = Math.max(0.2f, bounds[3] - bounds[2]);
		float scale = Math.min(fbH / height, fbW / width);
		float centerY = (bounds[0] + bounds[1]) / 2f;
		target.m_83931_(0f, 0f, 0f, 0f);
		target.m_83954_(Minecraft.f_91002_);
		target.m_83947_(true);
		// The projection and vertex sorting are captured so the finally block can put them back
		// even if rendering throws.
		Matrix4f oldProjection = RenderSystem.getProjectionMatrix();
		VertexSorting oldSorting = RenderSystem.getVertexSorting();
		// Pixel-space orthographic projection. x runs from 0 to fbW, and because bottom is fbH and
		// top is 0, y grows downward. The 1000 to 3000 depth range encloses the -2000 model-view
		// offset applied below.
		RenderSystem.setProjectionMatrix(new Matrix4f().setOrtho(0f, fbW, fbH, 0f, 1000f, 3000f),
				VertexSorting.f_276633_);
		PoseStack modelViewStack = RenderSystem.getModelViewStack();
		modelViewStack.m_85836_();
		modelViewStack.m_166856_();
		modelViewStack.m_252880_(0f, 0f, -2000f);
		RenderSystem.applyModelViewMatrix();
		// Model transform: move to the target's centre, scale to pixels with z negated, turn 180
		// degrees, then shift by -centerY so the middle of the bounds lands on the centre.
		PoseStack modelPose = new PoseStack();
		modelPose.m_252880_(fbW / 2f, fbH / 2f, 0f);
		modelPose.m_252931_(new Matrix4f().scaling(scale, scale, -scale));
		modelPose.m_252781_(Axis.f_252403_.m_252977_(180f));
		modelPose.m_252880_(0f, -centerY, 0f);
		Lighting.m_166384_();
		MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();
		try {
			// runAsFancy wraps only this real draw; computeBounds measures without it.
			MobPreviewRenderer.applyEffectsAndRun(player, data, equippedGearEffects,
					() -> RenderSystem.runAsFancy(
							() -> MobPreviewRenderer.renderPlayerEntity(player, modelPose, buffer)));
			buffer.m_109911_();
		} finally {
			Lighting.m_84931_();
			modelViewStack.m_85849_();
			RenderSystem.applyModelViewMatrix();
			RenderSystem.setProjectionMatrix(oldProjection, oldSorting);
			mc.m_91385_().m_83947_(true);
		}
		return MobPreviewRenderer.countOpaquePixels(target);
	}

	// Reads the target back and counts visible pixels, sampling every second row and column.
	private static int countOpaquePixels(TextureTarget target) {
		// Only every second row and column is sampled, so a 256x256 target counts at most 128 *
		// 128 = 16384. A pixel counts when its top byte, isolated by the shift of 24, exceeds 16.
		RenderSystem.bindTexture(target.m_83975_());
		int count = 0;
		// try-with-resources closes the NativeImage once counting ends.
		try (NativeImage image = new NativeImage(target.f_83915_, target.f_83916_, false)) {
			image.m_85045_(0, false);
			for (int y = 0; y < target.f_83916_; y += 2)
				for (int x = 0; x < target.f_83915_; x += 2)
					if ((image.m_84985_(x, y) >>> 24) > 16)
						count++;
		}
		return count;
	}

	/**
	 * Measures the model by rendering it through BoundsConsumer with a fresh PoseStack, so the
	 * bounds are in the units the preview later scales. Each buffer type gets its own consumer,
	 * but all of them write into the one result array.
	 */
	private static float[] computeBounds(LocalPlayer player, SelectionMenu.PlayerDataEntry data,
			List<String> equippedGearEffects) {
		// Starting from inverted extremes means the first recorded vertex replaces them; if no
		// vertex is recorded, min stays above max.
		float[] result = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
		MobPreviewRenderer.applyEffectsAndRun(player, data, equippedGearEffects,
				() -> MobPreviewRenderer.renderPlayerEntity(player, new PoseStack(), type -> new BoundsConsumer(result)));
		// Nothing was recorded, for instance because the render threw and the exception was
		// swallowed, so a box 1.8 tall and 0.8 wide is used instead.
		if (result[0] > result[1])
			return new float[]{0f, 1.8f, -0.4f, 0.4f};
		return result;
	}

	/**
	 * Draws the player at the origin with body, head and view yaw fixed to 180 and pitch to 0, so
	 * the preview does not follow where the player looks. Both current and previous values are
	 * pinned, so rendering with partial tick 1 sees no turn. All eight values are restored in
	 * finally.
	 */
	private static void renderPlayerEntity(LocalPlayer player, PoseStack pose, MultiBufferSource buffer) {
		float oldBodyYaw = player.f_20883_;
		float oldHeadYaw = player.f_20884_;
		float oldYaw = player.m_146908_();
		float oldYawO = player.f_19859_;
		float oldPitch = player.m_146909_();
		float oldPitchO = player.f_19860_;
		float oldHeadYawO = player.f_20885_;
		float oldBodyYawO = player.f_20886_;
		player.f_20884_ = 180f;
		player.f_20883_ = 180f;
		player.m_146922_(180f);
		player.f_19859_ = 180f;
		player.m_146926_(0f);
		player.f_19860_ = 0f;
		player.f_20886_ = 180f;
		player.f_20885_ = 180f;
		EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
		// The dispatcher's m_114468_ flag is set false for this draw and always set back to true
		// in finally.
		dispatcher.m_114468_(false);
		// Only in preview state 2 are the two model parts enlarged. Their three fields are reset
		// to 1 in finally, not to the values they had before.
		ModelPart[] limbs = previewState == 2 ? MobPreviewRenderer.findPlayerModelParts(dispatcher, player) : null;
		try {
			// A RuntimeException from the entity render is swallowed, leaving the preview blank or
			// partial instead of failing the caller.
			dispatcher.m_114384_(player, 0.0, 0.0, 0.0, 0f, 1f, pose, buffer, MobPreviewRenderer.FULL_BRIGHT_LIGHT);
		} catch (RuntimeException ignored) {
		} finally {
			if (limbs != null)
				for (ModelPart part : limbs) {
					part.f_233555_ = 1f;
					part.f_233554_ = 1f;
					part.f_233553_ = 1f;
				}
			dispatcher.m_114468_(true);
			player.f_20883_ = oldBodyYaw;
			player.f_20884_ = oldHeadYaw;
			player.m_146922_(oldYaw);
			player.f_19859_ = oldYawO;
			player.m_146926_(oldPitch);
			player.f_19860_ = oldPitchO;
			player.f_20885_ = oldHeadYawO;
			player.f_20886_ = oldBodyYawO;
		}
	}

	// Temporarily puts the player into the previewed state, runs the render and restores everything afterwards.
	private static void applyEffectsAndRun(LocalPlayer player, SelectionMenu.PlayerDataEntry data,
			List<String> equippedGearEffects, Runnable render) {
		// The saved morph and form are put back in finally, whatever the preview sets.
		UUID uuid = player.m_20148_();
		ResourceLocation savedMorph = MorphData.getServerMorph(uuid);
		double savedForm = PlayerSkillHelper.getPlayerForm(player);
		// The player's effect map from m_21221_ is edited in place. suppressed records, for each
		// touched effect, the instance that was there before, or null when it was absent. Only the
		// first removal is stored, so the original survives duplicate ids and a highlighted effect
		// that is also a gear effect.
		Map<MobEffect, MobEffectInstance> active = player.m_21221_();
		Map<MobEffect, MobEffectInstance> suppressed = new HashMap<>();
		for (String id : equippedGearEffects) {
			MobEffect effect = MobPreviewRenderer.lookupEffect(id);
			if (effect != null && !suppressed.containsKey(effect))
				suppressed.put(effect, active.remove(effect));
		}
		MobEffect highlighted = MobPreviewRenderer.lookupEffect(data.effectId());
		if (highlighted != null) {
			if (!suppressed.containsKey(highlighted))
				suppressed.put(highlighted, active.remove(highlighted));
			// A negative amplifier only hides the highlighted effect. Otherwise it is shown at
			// that amplifier with a 72000-tick duration, and its entry in suppressed makes the
			// restore remove or replace it.
			if (data.amplifier() >= 0)
				active.put(highlighted, new MobEffectInstance(highlighted, 72000, data.amplifier(), false, false));
		}
		// An empty morphId clears the morph for the preview; a negative form leaves the current
		// form unchanged.
		MorphData.setServerMorph(uuid, data.morphId().isEmpty() ? null : ResourceLocation.m_135820_(data.morphId()));
		if (data.form() >= 0)
			PlayerSkillHelper.setPlayerForm(player, data.form());
		MobEffect gearEffect = PlayerSkillHelper.getGearEffect();
		// Holds the amplifier only when the highlighted effect is the gear effect, and -1
		// otherwise. Value 2 enlarges two limbs, 3 selects the armor item and the compat layer,
		// and 4 or more sets armSlim.
		MobPreviewRenderer.previewState = highlighted != null && highlighted == gearEffect ? data.amplifier() : -1;
		boolean gearActive = MobPreviewRenderer.previewState >= 0
				|| equippedGearEffects.contains(String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(gearEffect)));
		ArmLayerHook.armSlim = gearActive ? MobPreviewRenderer.previewState >= 4 : null;
		// Decides which of the two item ids swapArmorSlot uses, by the suffix of the entry name.
		MobPreviewRenderer.useAlternateItem = data.name().endsWith(StringTable.getString(1849));
		// A non-null result means the slot was changed; only then is it restored.
		ItemStack origArmor = gearActive ? MobPreviewRenderer.swapArmorSlot(player) : null;
		// True only when toggleCompatLayer actually applied entries, so the removal in finally
		// undoes only what this call added.
		boolean compatApplied = gearActive && MobPreviewRenderer.previewState == 3
				&& MobPreviewRenderer.toggleCompatLayer(player, true);
		Abilities abilities = player.m_150110_();
		boolean oldFlying = abilities.f_35935_;
		boolean oldSprint = player.m_20142_();
		CompoundTag persistentData = player.getPersistentData();
		// For the render, the tag is cleared, flying is switched off and sprinting is stopped.
		// Each is put back afterwards only if it was on before.
		boolean tagWasSet = persistentData.m_128471_(StringTable.getString(1850));
		abilities.f_35935_ = false;
		if (oldSprint)
			player.m_6858_(false);
		persistentData.m_128473_(StringTable.getString(1850));
		// applyScale hands back its own undo, which runs first in finally.
		Runnable restoreScale = PehkuiScaling.applyScale(player);
		AnimationMirror.active = true;
		try {
			render.run();
		} finally {
			restoreScale.run();
			abilities.f_35935_ = oldFlying;
			if (oldSprint)
				player.m_6858_(true);
			if (tagWasSet)
				persistentData.m_128379_(StringTable.getString(1850), true);
			AnimationMirror.active = false;
			ArmLayerHook.armSlim = null;
			if (origArmor != null)
				player.m_150109_().f_35975_.set(2, origArmor);
			if (compatApplied)
				MobPreviewRenderer.toggleCompatLayer(player, false);
			MobPreviewRenderer.previewState = -1;
			PlayerSkillHelper.setPlayerForm(player, savedForm);
			MorphData.setServerMorph(uuid, savedMorph);
			// Effects whose original was null are removed, which deletes any instance the preview
			// inserted; the others get their original instance back.
			suppressed.forEach((MobEffect effect, MobEffectInstance instance) -> {
				if (instance == null)
					active.remove(effect);
				else
					active.put(effect, instance);
			});
		}
	}

	/**
	 * Outside applyEffectsAndRun this is -1; renderPlayerEntity and swapArmorSlot read it during a
	 * render.
	 */
	private static int previewState = -1;

	/**
	 * Returns null, changing nothing, unless the player's renderer is a LivingEntityRenderer with
	 * a PlayerModel. Otherwise it sets three float fields of two model parts to 3 and returns
	 * those parts so the caller can reset them.
	 */
	private static ModelPart[] findPlayerModelParts(EntityRenderDispatcher dispatcher, LocalPlayer player) {
		if (!(dispatcher.m_114382_(player) instanceof LivingEntityRenderer<?, ?> renderer)
				|| !(renderer.m_7200_() instanceof PlayerModel<?> model))
			return null;
		ModelPart[] limbs = {model.f_102811_, model.f_103375_};
		for (ModelPart part : limbs) {
			part.f_233555_ = 3f;
			part.f_233554_ = 3f;
			part.f_233553_ = 3f;
		}
		return limbs;
	}

	/**
	 * Both ids share a namespace taken from the string table and differ only in their path.
	 */
	private static final ResourceLocation defaultItemId = new ResourceLocation(
			StringTable.getString(528), StringTable.getString(1855));
	private static final ResourceLocation alternateItemId = new ResourceLocation(
			StringTable.getString(528), StringTable.getString(1856));
	private static boolean useAlternateItem;

	/**
	 * Replaces index 2 of the player's f_35975_ list and returns the previous stack for restoring,
	 * or returns null with nothing changed. In state 3 the replacement is the chosen registered
	 * item, if ClientInit allows it. In any other state, a player for whom wearsSpecialChest is
	 * true gets ItemStack.f_41583_ there instead. State 3 with the item disallowed or unregistered
	 * swaps nothing.
	 */
	private static ItemStack swapArmorSlot(LocalPlayer player) {
		ItemStack original = player.m_150109_().f_35975_.get(2);
		ResourceLocation targetId = MobPreviewRenderer.useAlternateItem ? MobPreviewRenderer.alternateItemId
				: MobPreviewRenderer.defaultItemId;
		ItemStack replacement;
		if (MobPreviewRenderer.previewState == 3 && ClientInit.isAlternateItemAllowed()
				&& ForgeRegistries.ITEMS.containsKey(targetId)) {
			replacement = new ItemStack(ForgeRegistries.ITEMS.getValue(targetId));
		} else if (MobPreviewRenderer.previewState != 3
				&& HakiAuraLayer.wearsSpecialChest((LivingEntity) player)) {
			replacement = ItemStack.f_41583_;
		} else
			return null;
		player.m_150109_().f_35975_.set(2, replacement);
		return original;
	}

	private static final String[] COMPAT_ENTRY_IDS = {
			StringTable.getString(1857),
			StringTable.getString(1858)
	};
	/**
	 * Once set, this is never cleared, so every later compat call returns false at once.
	 */
	private static boolean compatBlocked;

	// Calls an optional mod's API through reflection; any failure disables further attempts.
	private static boolean toggleCompatLayer(LocalPlayer player, boolean apply) {
		// Removal does not check isCompatEnabled. When applying, a true result from the query for
		// the first entry id means nothing is applied and false is returned. True is returned only
		// after a successful apply.
		if (compatBlocked || apply && !ClientInit.isCompatEnabled())
			return false;
		try {
			Class<?> service = Class.forName(StringTable.getString(1851));
			Method queryMethod = service.getMethod(StringTable.getString(1852), Entity.class, String.class);
			if (apply && (Boolean) queryMethod.invoke(null, player, COMPAT_ENTRY_IDS[0]))
				return false;
			// Methods are looked up again for each entry, and every apply passes an empty string
			// as the third argument.
			for (String entryId : COMPAT_ENTRY_IDS)
				if (apply)
					service.getMethod(StringTable.getString(1853), Player.class, String.class, String.class)
							.invoke(null, player, entryId, "");
				else
					service.getMethod(StringTable.getString(1854), Player.class, String.class)
							.invoke(null, player, entryId);
			return apply;
		} catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
			compatBlocked = true;
			return false;
		}
	}

	/**
	 * Null or empty ids give null. Otherwise the id is parsed and, if that yields a location,
	 * looked up in the Forge effect registry.
	 */
	private static MobEffect lookupEffect(String id) {
		ResourceLocation location =
				id == null || id.isEmpty() ? null : ResourceLocation.m_135820_(id);
		return location == null ? null : ForgeRegistries.MOB_EFFECTS.getValue(location);
	}

	// Discards all vertex data and only tracks the x/y extent of the rendered model.
	static final class BoundsConsumer implements VertexConsumer {
		/**
		 * Shared with the caller and with every other consumer built for the same measurement;
		 * layout is {minY, maxY, minX, maxX}.
		 */
		private final float[] bounds;

		BoundsConsumer(float[] bounds) {
			this.bounds = bounds;
		}

		@Override
		public VertexConsumer m_5483_(double x, double y, double z) {
			this.bounds[0] = Math.min(this.bounds[0], (float) y);
			this.bounds[1] = Math.max(this.bounds[1], (float) y);
			this.bounds[2] = Math.min(this.bounds[2], (float) x);
			this.bounds[3] = Math.max(this.bounds[3], (float) x);
			return this;
		}

		@Override
		public VertexConsumer m_6122_(int r, int g, int b, int a) {
			return this;
		}

		@Override
		public VertexConsumer m_7421_(float u, float v) {
			return this;
		}

		@Override
		public VertexConsumer m_7122_(int u, int v) {
			return this;
		}

		@Override
		public VertexConsumer m_7120_(int u, int v) {
			return this;
		}

		@Override
		public VertexConsumer m_5601_(float nx, float ny, float nz) {
			return this;
		}

		@Override
		public void m_5752_() {
		}

		@Override
		public void m_7404_(int a, int b, int c, int d) {
		}

		@Override
		public void m_141991_() {
		}
	}
}
