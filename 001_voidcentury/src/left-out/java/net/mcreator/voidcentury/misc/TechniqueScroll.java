package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.Map;

import net.mcreator.minepiece.procedures.TechniqueDecideProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Static helpers for stepping through a player's available techniques with the scroll wheel; the
 * class cannot be instantiated.
 */
public final class TechniqueScroll {

	// Item registry path fragment -> type name.
	private static final Map<String, String> typeByItem = Map.of(
			StringTable.getString(2437), StringTable.getString(2438),
			StringTable.getString(2439),  StringTable.getString(2440),
			StringTable.getString(2441), StringTable.getString(2442),
			StringTable.getString(2443), StringTable.getString(2444),
			StringTable.getString(2445), StringTable.getString(2446),
			StringTable.getString(2447), StringTable.getString(2448),
			StringTable.getString(2449), StringTable.getString(2450),
			StringTable.getString(2451), StringTable.getString(2452),
			StringTable.getString(2453), StringTable.getString(2454)
	);

	private TechniqueScroll() {
	}

	// Type name matching the player's devil fruit item, or null (server side only).
	public static String findHeldType(Entity entity) {
		if (!(entity instanceof Player player)) {
			return null;
		}
		if (entity.m_9236_().m_5776_() || !PlayerFlagCheck.check(player)) {
			return null;
		}
		ItemStack fruit = AbilityHelper.getDevilFruit(player);
		// An empty stack, or an item with no registry key, gives null.
		ResourceLocation key = fruit.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(fruit.m_41720_());
		if (key == null) {
			return null;
		}
		// Map.of has no fixed iteration order, so if the path contains several fragments, which
		// type is returned is not predictable.
		for (Map.Entry<String, String> entry : typeByItem.entrySet()) {
			if (key.m_135815_().contains(entry.getKey())) {
				return entry.getValue();
			}
		}
		return null;
	}

	private static boolean isTechniqueId(int value) {
		return value >= 9620 && value <= 9699;
	}

	// Set while falling back to the hotbar swap, so that call does not re-enter this handler.
	private static final ThreadLocal<Boolean> scrolling = ThreadLocal.withInitial(() -> false);

	// Steps from the current technique id (9620-9699) to the neighbouring available
	// technique; at either end of the list it falls back to the hotbar technique swap.
	public static boolean scrollTechnique(LevelAccessor world, Entity entity, double pagedDelta) {
		if (!(entity instanceof Player player) || scrolling.get() || DevilFruitGuard.isActive()) return false;
		// Sneaking reverses the step direction.
		int dir = player.m_6144_() ? -1 : 1;
		// The incoming value is already one step ahead; subtracting dir recovers the current id.
		// For example, 9621 while not sneaking gives 9620.
		int technique = (int) Math.round(pagedDelta) - dir;
		if (!isTechniqueId(technique) || ScrollBlock.isBlocked(player)) return false;
		// On the client nothing runs, but a valid id still counts as handled.
		if (player instanceof ServerPlayer sp) {
			List<TechniqueCooldown.TechniqueEntry> pool = CooldownActiveCheck.getAvailable(sp);
			// Last position of the current technique in the list.
			int cur = -1;
			for (int i = 0; i < pool.size(); i++) {
				if (pool.get(i).techniqueId() == technique) cur = i;
			}
			int target = cur + dir;
			// An id missing from the list (cur -1) also falls back to the hotbar swap.
			if (cur >= 0 && target >= 0 && target < pool.size()) {
				executeTechnique(sp, pool.get(target));
				return true;
			}
			// The flag is reset in finally, so an exception in the swap cannot leave scrolling
			// disabled.
			scrolling.set(true);
			// Forward past the end passes 0 and backward past the start passes 30, the two ends of
			// the 0-30 range that recordScroll accepts.
			double last = dir > 0 ? 0 : 30;
			try {
				AbilityHelper.executeChangeTechniqueFruit(world, sp, last);
			} finally {
				scrolling.set(false);
			}
			return true;
		}
		return true;
	}

	// Slot and direction recorded by recordScroll, consumed by applyScroll.
	private static final ThreadLocal<int[]> pendingScroll = new ThreadLocal<>();

	public static void recordScroll(Entity entity, double pagedDelta) {
		// Cleared first, so a rejected call never leaves an older record for applyScroll.
		pendingScroll.remove();
		if (!(entity instanceof ServerPlayer sp) || scrolling.get() || DevilFruitGuard.isActive()) return;
		int dir = sp.m_6144_() ? -1 : 1;
		int sent = (int) Math.round(pagedDelta) - dir;
		// For example, 5.0 while not sneaking records slot 4 with direction 1.
		if (sent >= 0 && sent <= 30) pendingScroll.set(new int[]{sent, dir});
	}

	public static void applyScroll(Entity entity) {
		int[] pending = pendingScroll.get();
		// Removed before use, so each record applies at most once.
		pendingScroll.remove();
		if (pending == null || !(entity instanceof ServerPlayer sp)) return;
		int sel = (int) Math.round(AbilityHelper.getSelectNumber((Entity) sp));
		// Cycle only when the selection did not move past the recorded slot in the scroll direction.
		boolean crossedSaved = (pending[1] > 0) ? (sel <= pending[0]) : (sel >= pending[0]);
		if (crossedSaved) cycleTechnique(sp, pending[1]);
	}

	/**
	 * Executes the first available technique when stepping forward, the last one
	 * when stepping backward. Returns false when no technique is available.
	 */
	public static boolean cycleTechnique(Entity entity, int pagedDelta) {
		// Only the sign of pagedDelta matters; zero counts as backward and takes the last entry.
		if (!(entity instanceof ServerPlayer sp)) return false;
		List<TechniqueCooldown.TechniqueEntry> pool = CooldownActiveCheck.getAvailable(sp);
		if (pool.isEmpty()) return false;
		executeTechnique(sp, pagedDelta > 0 ? pool.get(0) : pool.get(pool.size() - 1));
		return true;
	}

	// Executes the given technique entry directly.
	private static void executeTechnique(ServerPlayer sp, TechniqueCooldown.TechniqueEntry te) {
		TechniqueDecideProcedure.execute(sp, false, te.primary(), te.type(), te.techniqueId(), Component.m_237115_(te.nameKey()).getString());
	}
}
