/*
 * Gives the player an Observation Haki sense on the client. On the END phase of each client tick
 * it checks access, and every fourth tick it rescans nearby players and mobs. Entities that fail
 * the sight check go into highlightedIds, which isHighlighted answers from, and the one best
 * aligned with the view becomes the target. A new target is reported to the server once, and
 * updateTargetTier later stores the tier that comes back for it. The overlay reads the same static
 * targetId and targetTier each frame, and reset clears all of this on level unload or loss of
 * access.
 */
package net.mcreator.voidcentury.client.haki;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.DevilFruitRegistry;
import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Observation Haki skill: scans nearby players and AI-driven mobs within a
 * range that grows with the player's level, highlights those outside the
 * player's line of sight, picks the entity the player is looking at as the
 * target, and renders an overlay summary of it.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ObservationEsp {

	/**
	 * Range is energy times this, capped at maxRange: energy 4 gives 20 blocks, while energy 12
	 * gives 60, which is cut to 50.
	 */
	private static final int rangeMultiplier = 5;
	private static final int maxRange = 50;
	private static final int scanInterval = 4;
	/**
	 * A target's score must be strictly above this to be picked, so a score of exactly 0.92 never
	 * wins.
	 */
	private static final double alignmentThreshold = 0.92;

	/**
	 * Fractions of the entity's height at which it is sampled, so a target can be aimed at from
	 * its feet up to near its top.
	 */
	private static final double[] sampleHeights = {0.1, 0.5, 0.9};

	private static final int enemyColor = 0xFF9A7BFF; // AARRGGBB
	private static final int infoColor = 0xFFECE6FF; // AARRGGBB

	/**
	 * Rebuilt on each scan, so between scans it keeps the previous result.
	 */
	private static final Set<Integer> highlightedIds = new HashSet<>();
	/**
	 * -1 means there is no target.
	 */
	private static int targetId = -1;
	/**
	 * Stays 0 until a tier arrives for the current targetId.
	 */
	private static int targetTier;

	private ObservationEsp() {
	}

	// =======================================================================
	// Public hooks
	// =======================================================================

	private static boolean hasObservationAccess(Player player) {
		// Both conditions are needed; at the minimum energy of 2, the scan range is 10.
		return PlayerSkillHelper.clearDevilFruit(player)
				&& PlayerSkillHelper.getEnergy(player) >= 2;
	}

	public static boolean isHighlighted(Entity entity) {
		return !highlightedIds.isEmpty() && highlightedIds.contains(entity.m_19879_());
	}

	public static void updateTargetTier(int entityId, int tier) {
		// A tier for any other id is ignored, so a late reply about an earlier target cannot
		// overwrite the current one.
		if (entityId == targetId) targetTier = tier;
	}

	@SubscribeEvent
	public static void onLevelUnload(LevelEvent.Unload event) {
		reset();
	}

	private static void reset() {
		highlightedIds.clear();
		targetId = -1;
		targetTier = 0;
	}

	// =======================================================================
	// Client tick - scan range + look-at target
	// =======================================================================

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || mc.f_91074_ == null) return;

		// Losing access clears the state on every tick, not only on scan ticks, so the overlay
		// disappears at once.
		if (!hasObservationAccess(mc.f_91074_)) {
			reset();
			return;
		}

		// Run the heavier scan only every few ticks.
		if (mc.f_91074_.f_19797_ % scanInterval != 0) return;

		double range = Math.min(maxRange, PlayerSkillHelper.getEnergy(mc.f_91074_) * rangeMultiplier);
		// The box is only a coarse first pass, and the predicate's squared-distance test against
		// range*range trims it to a sphere.
		AABB box = mc.f_91074_.m_20191_().m_82400_(range);
		Vec3 eye = mc.f_91074_.m_146892_();
		Vec3 look = mc.f_91074_.m_20252_(1.0F);

		// Cleared before the scan so that entities which left range or died stop being
		// highlighted.
		highlightedIds.clear();
		LivingEntity nearest = null;
		// Because the best score starts at the threshold, nearest stays null when no entity beats
		// it, and setTarget then clears the target.
		double bestAlignment = alignmentThreshold;

		List<LivingEntity> nearby = mc.f_91073_.m_6443_(LivingEntity.class, box,
				target -> target != mc.f_91074_
						&& target.m_6084_()
						&& isObservable(target)
						&& target.m_20280_(mc.f_91074_) <= range * range);

		for (LivingEntity target : nearby) {
			// Only entities that fail this check are highlighted, but every entity is still scored
			// below, so a hidden entity can also become the target.
			if (!mc.f_91074_.m_142582_(target)) {
				highlightedIds.add(target.m_19879_());
			}
			double alignment = alignmentScore(target, eye, look);
			if (alignment > bestAlignment) {
				bestAlignment = alignment;
				nearest = target;
			}
		}

		setTarget(nearest);
	}

	private static double alignmentScore(LivingEntity entity, Vec3 eye, Vec3 look) {
		double best = -1;
		for (double partialY : sampleHeights) {
			// For an entity 1.8 tall, the 0.5 sample is 0.9 above its position.
			Vec3 toPoint = entity.m_20182_().m_82520_(0, entity.m_20206_() * partialY, 0)
					.m_82546_(eye).m_82541_();
			best = Math.max(best, toPoint.m_82526_(look));
		}
		return best;
	}

	private static void setTarget(LivingEntity candidate) {
		int id = candidate == null ? -1 : candidate.m_19879_();
		// Re-selecting the same entity sends nothing and keeps its tier, so the server hears only
		// about changes.
		if (id == targetId) return;
		targetId = id;
		targetTier = 0;
		// Clearing the target (id -1) sends no message.
		if (id >= 0) {
			VoidCenturyMod.PACKET_HANDLER
					.sendToServer(new DevilFruitRegistry.TargetMessage(id));
		}
	}

	private static boolean isObservable(LivingEntity entity) {
		// Players always count, mobs count only when m_21525_ is false, and other living entities
		// are skipped.
		if (entity instanceof Player) return true;
		return entity instanceof Mob mob && !mob.m_21525_();
	}

	// =======================================================================
	// Overlay - left-side label with the target's name, HP, and tier
	// =======================================================================

	@OnlyIn(Dist.CLIENT)
	@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class EspSetup {

		private EspSetup() {
		}

		@SubscribeEvent
		public static void register(RegisterGuiOverlaysEvent event) {
			OverlayRegistrar.registerAboveOverlay(
					event,
					VanillaGuiOverlay.CHAT_PANEL.id(),
					StringDecoder.lookup(655),
					(gui, graphics, partialTick, screenWidth, screenHeight) ->
							ObservationEsp.renderOverlay(graphics, screenHeight));
		}
	}

	static void renderOverlay(GuiGraphics graphics, int screenHeight) {
		Minecraft mc = Minecraft.m_91087_();
		if (targetId < 0 || mc.f_91073_ == null || mc.f_91074_ == null) return;
		if (mc.f_91066_.f_92062_) return;

		// The target is looked up by id on every frame, and drawing stops if it is gone or no
		// longer alive.
		Entity resolved = mc.f_91073_.m_6815_(targetId);
		if (!(resolved instanceof LivingEntity living) || !living.m_6084_()) return;

		// Font line height (9) plus one pixel of spacing.
		int lineHeight = 9 + 1;
		// Three lines start one line above the vertical centre: at a height of 480 they are drawn
		// at y 230, 240 and 250.
		int topY = screenHeight / 2 - lineHeight;
		int leftX = 6;

		Component nameLine = living.m_7755_().m_6881_().m_130940_(ChatFormatting.BOLD);
		graphics.m_280614_(mc.f_91062_, nameLine, leftX, topY, enemyColor, true);

		// Values are rounded up, so 7.5 of 20 health shows as 8 and 20.
		Component hpLine = Component.m_237110_(StringDecoder.lookup(656),
				new Object[]{(int) Math.ceil(living.m_21223_()), (int) Math.ceil(living.m_21233_())});
		graphics.m_280614_(mc.f_91062_, hpLine, leftX, topY + lineHeight, infoColor, true);

		// Rounded to whole blocks: a squared distance of 50 gives 7.07, shown as 7m.
		int distance = (int) Math.round(Math.sqrt(living.m_20280_(mc.f_91074_)));
		Component tierLine = Component.m_237110_(StringDecoder.lookup(657), new Object[]{targetTier})
				.m_7220_(Component.m_237113_("  " + distance + "m").m_130940_(ChatFormatting.DARK_GRAY));
		graphics.m_280614_(mc.f_91062_, tierLine, leftX, topY + lineHeight * 2, infoColor, true);
	}
}
