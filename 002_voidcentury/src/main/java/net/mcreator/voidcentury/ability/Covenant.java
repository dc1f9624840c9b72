package net.mcreator.voidcentury.ability;

import java.util.Locale;
import java.util.Optional;

import net.mcreator.voidcentury.feature.covenant.CovenantHealth;
import net.mcreator.voidcentury.feature.rank.Ranks;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Covenant oath steps, each carrying a {@link PirateTitle} and unlocked by an
 * advancement rank. The player's persisted NBT stores the level of the highest
 * step sworn; steps are taken one at a time and each requires its rank.
 */
public enum Covenant {
	/**
	 * Order matters: ordinal sets the level (ordinal + 1) and the rank-mask bit, so reordering or
	 * inserting constants changes what stored levels mean.
	 */
	SHALLOWS(PirateTitle.COVENANT_SHALLOWS, "gods_knights"),
	DEPTHS(PirateTitle.COVENANT_DEPTHS, "gods_knights"),
	ABYSSAL(PirateTitle.COVENANT_ABYSSAL, "gorosei");

	private static final String NBT = "voidcentury_covenant";

	private final PirateTitle title;
	private final String rank; // advancement rank that unlocks this step

	Covenant(PirateTitle title, String rank) {
		this.title = title;
		this.rank = rank;
	}

	/** The advancement rank id that unlocks this oath step (e.g. "gods_knights"). */
	public String getRank() {
		return rank;
	}

	/** Lang key of the rank's name, e.g. "advancements.voidcentury.rank.gods_knights.title". */
	public String getTitleKey() {
		return "advancements.voidcentury.rank." + rank + ".title";
	}

	/** Bitmask of which oath ranks this player currently holds (bit = {@link #ordinal()}),
	 *  sent to the client for the oath screen. */
	public static int getRankMask(Player player) {
		int mask = 0;
		for (Covenant o : values())
			if (Ranks.has(player, o.rank))
				mask |= 1 << o.ordinal();
		return mask;
	}

	public boolean isUnlockedIn(int mask) {
		return (mask & (1 << ordinal())) != 0;
	}

	public PirateTitle getTitle() {
		return title;
	}

	public int getLevel() {
		return ordinal() + 1;
	}

	/** Lang key of the title. */
	public String getTitleText() {
		return title.getKey();
	}

	/** Lang key of the oath's lore card, e.g. "gui.voidcentury.covenant.shallows.lore". */
	public String getLoreKey() {
		return "gui.voidcentury.covenant." + name().toLowerCase(Locale.ROOT) + ".lore";
	}

	/** Stored covenant level (0 = none), clamped to the step count. */
	public static int getStoredLevel(Player player) {
		int n = player.getPersistentData().m_128469_("PlayerPersisted").m_128451_(NBT);
		// Negative values read as 0 and values above 3 read as 3, so a corrupt tag can never index
		// past values().
		return n < 0 ? 0 : Math.min(n, values().length);
	}

	/** The step matching the stored level, or empty if none. */
	public static Optional<Covenant> getCurrent(Player player) {
		int level = getStoredLevel(player);
		// Level 2 maps to values()[1], DEPTHS.
		return level < 1 ? Optional.empty() : Optional.of(values()[level - 1]);
	}

	/** Whether the stored level has reached this step. */
	public boolean reachedAtLeast(int storedLevel) {
		return storedLevel >= getLevel();
	}

	/** True iff this is exactly the next step after {@code storedLevel}. */
	public boolean isLevel(int storedLevel) {
		// Stored level 1 accepts only DEPTHS (level 2); a repeated or skipped step is rejected.
		return getLevel() == storedLevel + 1;
	}

	/**
	 * Advance to this step if it is the next one and the player holds the matching
	 * {@link Ranks} rank.
	 */
	public static boolean tryAscend(ServerPlayer player, Covenant target) {
		if (!target.isLevel(getStoredLevel(player)))
			return false;
		if (!Ranks.has(player, target.rank))
			return false;
		setLevel(player, target.getLevel());
		return true;
	}

	/** Clear this player's covenant level. */
	public static void resetCovenant(ServerPlayer player) {
		setLevel(player, 0);
	}

	private static void setLevel(ServerPlayer player, int level) {
		CompoundTag persist = player.getPersistentData();
		CompoundTag tag = persist.m_128469_("PlayerPersisted");
		// The tag is written back under "PlayerPersisted" so the update holds even when the key
		// was absent and a fresh compound was returned.
		tag.m_128405_(NBT, level);
		persist.m_128365_("PlayerPersisted", tag);
		// Health is reapplied on every level change, including reset to 0.
		CovenantHealth.applyHealthModifier(player);
	}
}
