package net.mcreator.voidcentury.feature.covenant;

import java.util.Locale;
import java.util.Optional;

import net.mcreator.voidcentury.feature.shichibukai.Title;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The covenant tiers a player can swear, in order. The held tier is stored as a level
 * in the player's persisted data.
 */
public enum Covenant {
	/**
	 * Declaration order fixes each tier's level (ordinal + 1), so reordering changes what stored
	 * levels mean.
	 */
	SHALLOWS(Title.COVENANT_SHALLOWS),
	DEPTHS(Title.COVENANT_DEPTHS),
	ABYSSAL(Title.COVENANT_ABYSSAL);

	private static final String NBT = "voidcentury_covenant";

	private final Title title;

	Covenant(Title title) {
		this.title = title;
	}

	public Title title() {
		return title;
	}

	public int level() {
		return ordinal() + 1;
	}

	public String nameKey() {
		return title.key();
	}

	public String loreKey() {
		return "gui.voidcentury.covenant." + name().toLowerCase(Locale.ROOT) + ".lore";
	}

	/**
	 * The level a player has sworn, clamped to what exists.
	 */
	public static int levelOf(Player player) {
		int recorded = player.getPersistentData().m_128469_("PlayerPersisted").m_128451_(NBT);
		// Negative levels read as 0; for example, a stored 7 reads as 3 with three tiers.
		return recorded < 0 ? 0 : Math.min(recorded, values().length);
	}

	public static Optional<Covenant> of(Player player) {
		int level = levelOf(player);
		// Level 0 means no covenant; level n maps to the tier at index n - 1.
		return level < 1 ? Optional.empty() : Optional.of(values()[level - 1]);
	}

	public boolean held(int level) {
		return level >= level();
	}

	/** Only the step next in the table may be taken, and never one already behind. */
	public boolean open(int level) {
		// For example, DEPTHS (level 2) is open only to a player at level 1.
		return level() == level + 1;
	}

	/**
	 * Records the covenant if it is the next open tier, and reapplies covenant health.
	 */
	public static boolean grant(ServerPlayer player, Covenant covenant) {
		// Refused tiers leave the stored level and health unchanged.
		if (!covenant.open(levelOf(player)))
			return false;
		write(player, covenant.level());
		return true;
	}

	/** Drops every covenant the player holds. */
	public static void revoke(ServerPlayer player) {
		write(player, 0);
	}

	private static void write(ServerPlayer player, int level) {
		CompoundTag data = player.getPersistentData();
		CompoundTag persisted = data.m_128469_("PlayerPersisted");
		persisted.m_128405_(NBT, level);
		// The compound is put back so the "PlayerPersisted" entry exists even when it was absent
		// before the write.
		data.m_128365_("PlayerPersisted", persisted);
		// Health is reapplied on every write, including a revoke to 0.
		CovenantHealth.apply(player);
	}

}
