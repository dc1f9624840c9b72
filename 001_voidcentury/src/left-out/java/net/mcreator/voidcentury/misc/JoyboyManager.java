package net.mcreator.voidcentury.misc;

import java.util.Optional;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Joy Boy server-side manager: activation, deactivation, gear toggle,
 * protection and periodic upkeep.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class JoyboyManager {
	// persistentData keys
	private static final String joyboyTag = "voidcentury_joyboy";
	private static final String gearTag = "voidcentury_joyboy_gear";
	private static final String formTag = "voidcentury_joyboy_form";

	// player tick interval (every 10 ticks = 0.5 s)
	private static final int checkInterval = 10;
	private static final int slotCount = 4;
	// effect duration in ticks — re-applied every checkInterval while the gear is on
	private static final int graceTicks = 60;
	// true while activate() runs the transformation
	private static boolean transforming = false;

	public static boolean isTransforming() {
		return transforming;
	}

	private JoyboyManager() {
	}

	/* ------------------------------------------------------------------ */
	/* Persistent data helpers                                             */
	/* ------------------------------------------------------------------ */

	/** True if the Joy Boy mode flag is set. */
	public static boolean hasJoyboy(Player player) {
		return player != null && player.getPersistentData()
				.m_128469_(StringTable.getString(2455)).m_128471_(StringTable.getString(2689));
	}

	/** True if the gear flag is set. */
	public static boolean hasJoyboyGear(Player player) {
		return player != null && player.getPersistentData()
				.m_128469_(StringTable.getString(2455)).m_128471_(StringTable.getString(2690));
	}

	private static void setFlag(Player player, String key, boolean value) {
		CompoundTag bag = player.getPersistentData();
		CompoundTag data = bag.m_128469_(StringTable.getString(2455));
		data.m_128379_(key, value);
		// The compound is put back under its key so the new flag is stored even if the fetched
		// compound was not yet in the bag.
		bag.m_128365_(StringTable.getString(2455), data);
	}

	/* ------------------------------------------------------------------ */
	/* Activation / deactivation                                           */
	/* ------------------------------------------------------------------ */

	/**
	 * Activates Joy Boy mode: runs the transformation, sets the mode flag,
	 * applies the effects and equips the gear armor.
	 *
	 * @return true if the player was activated
	 */
	public static boolean activate(ServerPlayer player) {
		// When this returns false, nothing has been changed.
		if (player == null || !DimensionCheck.isValidDimension(player.m_9236_()))
			return false;
		transforming = true;
		try {
			AbilityHelper.executeSelectFighter(player.m_9236_(), player);
		} finally {
			// Reset in finally, so a throwing transformation never leaves it set. In that case the
			// exception propagates and the mode flag stays unset.
			transforming = false;
		}
		setFlag(player, StringTable.getString(2689), true);
		applyEffects(player);
		// full armor set if the other mod is loaded, else a single helmet
		if (ModList.get().isLoaded(StringTable.getString(528))) {
			// gearItemIds and gearSlots are paired by index, so both arrays must keep the same
			// length and order.
			for (int i = 0; i < gearItemIds.length; i++)
				equipItem(player, gearSlots[i], new ResourceLocation(StringTable.getString(528), gearItemIds[i]));
		} else {
			equipItem(player, EquipmentSlot.HEAD, defaultHelmet);
		}
		return true;
	}

	/* ----------------------------- gear armor ------------------------------ */

	/** Armor item IDs for head, chest, legs and feet. */
	private static final String[] gearItemIds = {
			StringTable.getString(2696),
			StringTable.getString(2697),
			StringTable.getString(2698),
			StringTable.getString(2699)
	};
	private static final EquipmentSlot[] gearSlots = {
			EquipmentSlot.HEAD, EquipmentSlot.CHEST,
			EquipmentSlot.LEGS, EquipmentSlot.FEET
	};
	private static final ResourceLocation defaultHelmet =
			new ResourceLocation(StringTable.getString(262), StringTable.getString(2700));
	private static final String distributionItemTag = "DistributionItem";

	/**
	 * Puts a tagged copy of the item into the slot. An untagged item that was
	 * there goes to the inventory, or is dropped if the inventory is full.
	 */
	private static void equipItem(ServerPlayer player, EquipmentSlot slot, ResourceLocation id) {
		// An unregistered id is logged and leaves the slot untouched.
		Item item = ForgeRegistries.ITEMS.containsKey(id)
				? ForgeRegistries.ITEMS.getValue(id) : null;
		if (item == null) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(2691), id);
			return;
		}
		ItemStack current = player.m_6844_(slot);
		// Prevents stacking a second copy when activate runs again.
		if (current.m_150930_(item))
			return; // already wearing it
		// Stacks carrying the marker were made by this class and are overwritten without being
		// returned. Any other item goes to the inventory, or is dropped if that fails.
		if (!current.m_41619_()
				&& (current.m_41783_() == null
						|| !current.m_41783_().m_128471_(StringTable.getString(2692)))) {
			if (!player.m_150109_().m_36054_(current.m_41777_()))
				player.m_36176_(current.m_41777_(), false);
		}
		ItemStack stack = new ItemStack(item);
		// The marker lets a later equipItem discard this stack instead of returning it.
		stack.m_41784_().m_128379_(StringTable.getString(2692), true);
		player.m_8061_(slot, stack);
	}

	/** Clears both flags, the effects, the protection and the gear armor. */
	public static void deactivate(ServerPlayer player) {
		// Without the mode flag nothing is cleared, not even the gear flag.
		if (player == null || !hasJoyboy(player))
			return;
		setFlag(player, StringTable.getString(2689), false);
		setFlag(player, StringTable.getString(2690), false);
		AbilityHelper.clearDevilFruit(player);
		player.m_21195_(AbilityHelper.getGearEffect());
		clearProtection(player);
		HakminepieceCompat.stripGear5Armor(player);
		// remove the gear armor items from the inventory
		for (String id : gearItemIds) {
			Item item = ForgeRegistries.ITEMS.getValue(
					new ResourceLocation(StringTable.getString(528), id));
			// Skips ids that resolve to null or to Items.f_41852_, so the removal predicate never
			// matches those.
			if (item == null || item == Items.f_41852_)
				continue;
			player.m_150109_().m_36022_(
					s -> s.m_150930_(item) && s.m_41783_() != null
							&& s.m_41783_().m_128471_(StringTable.getString(2692)),
					-1, player.f_36095_.m_39730_());
		}
	}

	/* ------------------------------------------------------------------ */
	/* Gear toggle (off when on, on when off)                              */
	/* ------------------------------------------------------------------ */

	/**
	 * Toggles the gear. While sneaking, the special strike is triggered
	 * instead when it is available; while it runs, the toggle is blocked.
	 *
	 * @return empty if the player is out of dimension or lacks Joy Boy,
	 *         true if gear was just activated or the strike is handled,
	 *         false if gear was just deactivated
	 */
	public static Optional<Boolean> toggleGear(ServerPlayer player) {
		if (player == null || !hasJoyboy(player))
			return Optional.empty();
		if (!DimensionCheck.isValidDimension(player.m_9236_()))
			return Optional.empty();

		// The strike leaves the gear flag unchanged.
		if (player.m_6144_() && EntityChecks.canTriggerNika(player)) {
			EntityChecks.triggerNika(player);
			return Optional.of(true);
		}
		// block the toggle while the strike is active
		if (EntityChecks.isNikaActive(player))
			return Optional.of(true);

		// The flag is written before the effects are applied or removed.
		boolean next = !hasJoyboyGear(player);
		setFlag(player, StringTable.getString(2690), next);
		if (next) {
			AbilityHelper.applyGearEffect(player, slotCount, graceTicks);
			updateProtection(player);
		} else {
			player.m_21195_(AbilityHelper.getGearEffect());
			clearProtection(player);
			// turning the gear off also strips the armor
			HakminepieceCompat.stripGear5Armor(player);
		}
		player.m_5661_(Component.m_237115_(next
				? StringTable.getString(2693)
				: StringTable.getString(2694)).m_130940_(next ? ChatFormatting.GOLD : ChatFormatting.GRAY), true);
		return Optional.of(next);
	}

	/* ------------------------------------------------------------------ */
	/* Periodic sync                                                       */
	/* ------------------------------------------------------------------ */

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.player instanceof ServerPlayer player))
			return;
		// graceTicks (60) exceeds checkInterval (10), so the gear effect is renewed long before it
		// can run out.
		if (player.f_19797_ % checkInterval != 0)
			return;
		// Cheap for ordinary players, because clearProtection returns at once unless this class
		// set the value.
		if (!hasJoyboy(player) || !DimensionCheck.isValidDimension(player.m_9236_())) {
			clearProtection(player);
			return;
		}

		applyEffects(player);
		AuraTicker.tick(player);

		if (hasJoyboyGear(player))
			AbilityHelper.applyGearEffect(player, slotCount, graceTicks);

		updateProtection(player);
	}

	/* ------------------------------------------------------------------ */
	/* Internals                                                           */
	/* ------------------------------------------------------------------ */

	/** Sets the devil fruit unless the player already has it. Only adds, never replaces. */
	private static void applyEffects(ServerPlayer player) {
		if (AbilityHelper.hasGomuGomu(player))
			return;
		AbilityHelper.setDevilFruit(player, AbilityHelper.gomuGomuStack());
	}

	/**
	 * Sets the organization value while the gear-4 condition holds and
	 * clears it otherwise. A flag in persistentData remembers that this
	 * class set it, so only that value is ever reset.
	 */
	private static void updateProtection(ServerPlayer player) {
		// The deactivation check overrides the gear-4 state.
		if (EntityChecks.shouldDeactivate(player)) {
			clearProtection(player);
			return;
		}
		if (AbilityHelper.isGear4(player)) {
			// Once set, the value is not written again every interval.
			if (isProtected(player))
				return;
			// The flag is only stored when setOrganization reports success, so a failed attempt is
			// retried on the next interval.
			if (HakminepieceCompat.setOrganization(player, 5.0))
				player.getPersistentData().m_128379_(StringTable.getString(2695), true);
		} else {
			clearProtection(player);
		}
	}

	private static boolean isProtected(ServerPlayer player) {
		return player.getPersistentData().m_128471_(StringTable.getString(2695));
	}

	/** Resets the organization value if this class had set it. */
	private static void clearProtection(ServerPlayer player) {
		if (!isProtected(player))
			return;
		HakminepieceCompat.setOrganization(player, 0.0);
		// Cleared whatever setOrganization returned.
		player.getPersistentData().m_128379_(StringTable.getString(2695), false);
	}
}
