package net.mcreator.voidcentury.client;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The covenant tiers a player can swear. The stored value (0 = none, 1-3) lives in the player's
 * persisted data; each tier maps to its title and lore key.
 */
public enum Covenant {
	SHALLOWS(TitleType.COVENANT_SHALLOWS),
	DEPTHS(TitleType.COVENANT_DEPTHS),
	ABYSSAL(TitleType.COVENANT_ABYSSAL);

	private static final String NBT = "voidcentury_covenant";

	private final TitleType title;

	Covenant(TitleType title) {this.title = title;}

	public TitleType getTitle() {return title;}

	/** 1-3: this covenant's tier. */
	public int getTier() {return ordinal() + 1;}

	public String getTitleKey() {return title.getKey();}

	/** The per-tier lore text key. */
	public String getLoreKey() {return "gui.voidcentury.covenant." + name().toLowerCase(Locale.ROOT) + ".lore";}

	/** True when the given tier is at least this one. */
	public boolean reachesTier(int tier) {return tier >= getTier();}

	/** True only for the tier exactly one swear above the stored one. */
	public boolean matchesTier(int currentTier) {return getTier() == currentTier + 1;}

	/** The player's stored Covenant tier: 0 = none sworn, 1-3 = which one. */
	public static int readTier(Player player) {
		int stored = player.getPersistentData().m_128469_("PlayerPersisted").m_128451_(NBT);
		// Stored values are clamped to 0..3. A missing key reads as 0, so no covenant has been
		// sworn.
		return stored < 0 ? 0 : Math.min(stored, values().length);
	}

	public static Optional<Covenant> currentCovenant(Player player) {
		int tier = readTier(player);
		// Tier n maps to values()[n-1], so the enum order SHALLOWS, DEPTHS, ABYSSAL sets the tiers
		// 1, 2 and 3.
		return tier < 1 ? Optional.empty() : Optional.of(values()[tier - 1]);
	}

	/** The swear rite: succeeds only when this Covenant is the next rank above the stored standing. */
	public static boolean trySwear(ServerPlayer player, Covenant covenant) {
		// Tiers cannot be skipped or sworn twice; from tier 0 only SHALLOWS passes, and from tier
		// 3 nothing does.
		if (!covenant.matchesTier(readTier(player))) return false;
		storeTier(player, covenant.getTier());
		return true;
	}

	public static void resetCovenant(ServerPlayer player) {
		storeTier(player, 0);
	}

	private static void storeTier(ServerPlayer player, int tier) {
		CompoundTag persistent = player.getPersistentData();
		CompoundTag pirateKing = persistent.m_128469_("PlayerPersisted");
		pirateKing.m_128405_(NBT, tier);
		// The compound is put back in case the read returned a new, detached tag when the key was
		// absent.
		persistent.m_128365_("PlayerPersisted", pirateKing);
		// Every store, including a reset, pushes the new tier to the client.
		CovenantBroadcast.send(player);
	}
}
