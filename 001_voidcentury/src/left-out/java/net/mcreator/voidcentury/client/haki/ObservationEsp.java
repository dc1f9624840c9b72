package net.mcreator.voidcentury.client.haki;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.misc.AbilityHelper;
import net.mcreator.voidcentury.misc.GuiOverlayRegistrar;
import net.mcreator.voidcentury.misc.JarIntegrity;
import net.mcreator.voidcentury.misc.ModPackets;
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

// Observation haki: tracks the entities in range that the player has no line
// of sight to, and shows a small info panel (name, health, hits, distance) for
// the living entity the camera is aimed at most directly.
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ObservationEsp {
	// Range (blocks) = max-energy * rangeScale, capped at maxRange.
	private static final int rangeScale = 5;
	/**
	 * The player needs at least 2 max energy, which gives 10 blocks. From 10 energy upward the
	 * range stays at 50.
	 */
	private static final int maxRange = 50;
	// Re-query the world / re-pick the aimed entity only this often (ticks).
	private static final int tickInterval = 4;
	// Minimum dot(look_dir, dir_to_entity) for an entity to count as "aimed
	// at" at all - cos(~23deg).
	private static final double minAimDot = 0.92;
	// Heights up the body (feet / mid / shoulders) sampled for aiming; the
	// one that lines up best with the camera counts.
	private static final double[] heightSamples = {0.1, 0.5, 0.9};
	private static final int nameColor = 0xFF9A7BFF;
	private static final int infoColor = 0xFFECE6FF;

	private ObservationEsp() {
	}

	private static boolean isEligible(Player player) {
		return AbilityHelper.hasOpeOpe(player) && AbilityHelper.getMaxEnergy(player) >= 2;
	}

	// Ids of the entities in range that the player has no line of sight to.
	private static final Set<Integer> nearbyIds = new HashSet<>();
	private static int targetId = -1;
	private static int targetHits;

	public static boolean isTracked(Entity entity) {
		// An empty set answers at once without looking up the id.
		return !nearbyIds.isEmpty() && nearbyIds.contains(entity.m_19879_());
	}

	// Updates the hit count shown for the current target.
	public static void recordHits(int id, int hits) {
		// A count for an entity that is no longer the target is dropped.
		if (id == targetId)
			targetHits = hits;
	}

	@SubscribeEvent
	public static void onLevelUnload(LevelEvent.Unload event) {
		reset();
	}

	private static void reset() {
		nearbyIds.clear();
		targetId = -1;
		targetHits = 0;
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null)
			return;
		// An ineligible player clears the tracked set and the target on every tick, so the panel
		// disappears at once.
		if (!isEligible(minecraft.f_91074_)) {
			reset();
			return;
		}
		// Between scans, nearbyIds and the target keep the values from the last scan.
		if (minecraft.f_91074_.f_19797_ % tickInterval != 0)
			return;
		double range = Math.min(maxRange, AbilityHelper.getMaxEnergy(minecraft.f_91074_) * rangeScale);
		// The box search is followed by the squared-distance filter, so the effective area is a
		// sphere of radius range.
		AABB box = minecraft.f_91074_.m_20191_().m_82400_(range);
		Vec3 eye = minecraft.f_91074_.m_146892_();
		Vec3 look = minecraft.f_91074_.m_20252_(1.0F);
		nearbyIds.clear();
		LivingEntity best = null;
		// Starting at minAimDot means an entity must beat the threshold to win. With the strict
		// comparison, an exact tie keeps the earlier entity.
		double bestScore = minAimDot;
		for (LivingEntity entity : (List<LivingEntity>) minecraft.f_91073_.m_6443_(LivingEntity.class, box,
				e -> e != minecraft.f_91074_ && e.m_6084_() && isTargetable(e) && e.m_20280_(minecraft.f_91074_) <= range * range)) {
			// Entities in plain view can still become the target. They are just not marked as
			// tracked.
			if (!minecraft.f_91074_.m_142582_(entity))
				nearbyIds.add(entity.m_19879_());
			double score = aimScore(entity, eye, look);
			if (score > bestScore) {
				bestScore = score;
				best = entity;
			}
		}
		setTarget(best);
	}

	// Best alignment between the camera ray and any sampled height up this
	// entity's body - see heightSamples.
	private static double aimScore(LivingEntity entity, Vec3 eye, Vec3 look) {
		// -1 is the lowest possible dot product of two unit vectors, so any sample replaces it.
		double best = -1;
		for (double fraction : heightSamples) {
			Vec3 sample = entity.m_20182_().m_82520_(0, entity.m_20206_() * fraction, 0);
			best = Math.max(best, sample.m_82546_(eye).m_82541_().m_82526_(look));
		}
		return best;
	}

	private static void setTarget(LivingEntity entity) {
		int id = entity == null ? -1 : entity.m_19879_();
		// An unchanged target keeps its hit count and sends nothing.
		if (id == targetId)
			return;
		targetId = id;
		targetHits = 0;
		// The server is told only when a real entity becomes the target. Clearing to -1 sends no
		// message.
		if (id >= 0)
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new ModPackets.TargetMessage(id));
	}

	// Only players and mobs that still have their AI.
	private static boolean isTargetable(LivingEntity entity) {
		if (entity instanceof Player)
			return true;
		return entity instanceof Mob mob && !mob.m_21525_();
	}

	@OnlyIn(Dist.CLIENT)
	@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class EspSetup {
		private EspSetup() {
		}

		@SubscribeEvent
		public static void register(RegisterGuiOverlaysEvent event) {
			GuiOverlayRegistrar.registerOverlayAbove(event, VanillaGuiOverlay.CHAT_PANEL.id(), JarIntegrity.getString(1199), (gui, guiGraphics, partialTick, screenWidth, screenHeight) -> renderOverlay(guiGraphics, screenHeight));
		}
	}

	static void renderOverlay(GuiGraphics guiGraphics, int screenHeight) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (targetId < 0 || minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_)
			return;
		Entity entity = minecraft.f_91073_.m_6815_(targetId);
		if (!(entity instanceof LivingEntity living) || !living.m_6084_())
			return;
		// Three lines at the left edge, starting one line above the middle of
		// the screen.
		int top = screenHeight / 2 - (9 + 1);
		int left = 6;
		guiGraphics.m_280614_(minecraft.f_91062_, living.m_7755_().m_6881_().m_130940_(ChatFormatting.BOLD), left, top, nameColor, true);
		// Rounding up means a living entity with 0.4 health shows as 1, never 0.
		guiGraphics.m_280614_(minecraft.f_91062_, Component.m_237110_(JarIntegrity.getString(1200), (int) Math.ceil(living.m_21223_()), (int) Math.ceil(living.m_21233_())), left, top + (9 + 1), infoColor, true);
		// Rounded to whole blocks from the squared distance.
		int distance = (int) Math.round(Math.sqrt(living.m_20280_(minecraft.f_91074_)));
		guiGraphics.m_280614_(minecraft.f_91062_, Component.m_237110_(JarIntegrity.getString(1201), targetHits).m_7220_(Component.m_237113_("  " + distance + "m").m_130940_(ChatFormatting.DARK_GRAY)), left, top + (9 + 1) * 2, infoColor, true);
	}
}
