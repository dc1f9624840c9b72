/*
 * SelectionMenu builds the form wheel's server-side snapshot and applies a pick from it.
 * snapshotFor lists the five gear entries, and only for a player who has the Gomu fruit. It marks
 * as current the entry whose amplifier matches the gear effect the player has on. apply rebuilds
 * the same snapshot, so an index is always checked against the wheel the player has now. It then
 * either removes the gear effect or applies it for GEAR_TICKS at the entry's amplifier.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Written from its callers ChatScreen, FrameTextureCache and MobPreviewRenderer (which call the same records
 * PlayerData.* and FormCatalog.PlayerDataEntry): the form wheel's snapshot and its server side. An entry names a
 * form as the preview puts it on the player (a morph, a player form, an effect at an amplifier; empty, negative or
 * -1 for none, and a negative amplifier hides the effect). The wheel's entries are the Gomu gears the preview draws
 * (base, then the gear effect at amplifiers 1 to 4), offered to a Gomu fruit user; the current entry is the gear
 * the player is in, and while one is on (not committed) the lower ones are locked.
 */
public final class SelectionMenu {
	/** Ticks a picked gear lasts, before EffectDurationHandler lengthens it by bounty. */
	public static final int GEAR_TICKS = 600;
	/**
	 * Parallel to GEAR_AMPLIFIERS, so index i of one pairs with index i of the other. The two
	 * arrays must keep the same length and order.
	 */
	private static final String[] GEAR_NAMES = {"base", "gear_2", "gear_3", "gear_4", "gear_5"};
	/**
	 * The base entry's -1 is the negative amplifier that makes apply remove the gear effect
	 * instead of adding one.
	 */
	private static final int[] GEAR_AMPLIFIERS = {-1, 1, 2, 3, 4};

	private SelectionMenu() {
	}

	public record PlayerDataEntry(String name, String key, String morphId, int form, String effectId, int amplifier) {
	}

	/** The wheel as the server sees it; options are the ids of the wheel's effects the player has on. */
	public record PlayerDataSnapshot(List<PlayerDataEntry> entries, int currentIndex, boolean isCommitted, List<String> options) {
	}

	/**
	 * The gear effect's registry id as text. It serves as every entry's effectId and as the single
	 * element of the snapshot's options.
	 */
	private static String gearId() {
		return String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(PlayerSkillHelper.getGearEffect()));
	}

	public static PlayerDataSnapshot snapshotFor(ServerPlayer player) {
		List<PlayerDataEntry> entries = new ArrayList<>();
		// A player without the Gomu fruit gets an empty wheel, so apply rejects every index for
		// that player.
		if (PlayerSkillHelper.hasGomuFruit(player))
			for (int i = 0; i < GEAR_NAMES.length; i++)
				entries.add(new PlayerDataEntry(GEAR_NAMES[i], "voidcentury.gear." + GEAR_NAMES[i], "", -1, gearId(), GEAR_AMPLIFIERS[i]));
		MobEffectInstance gear = player.m_21124_(PlayerSkillHelper.getGearEffect());
		int current = 0;
		// Each entry's amplifier is compared with the active effect's amplifier. With amplifier 2
		// on, index 2 (gear_3) becomes current. With no gear on, current stays 0, the base entry.
		for (int i = 0; i < entries.size(); i++)
			if (gear != null && entries.get(i).amplifier() == gear.m_19564_())
				current = i;
		// isCommitted is true exactly when no gear effect is active, and options holds the gear id
		// only while one is.
		return new PlayerDataSnapshot(entries, current, gear == null, gear == null ? List.of() : List.of(gearId()));
	}

	/** Puts the player into the picked entry's gear (the wheel's entries carry no morph or form); an index the player's wheel lacks does nothing. */
	public static void apply(ServerPlayer player, int index) {
		// The index is checked against a freshly built snapshot, not against whatever the client
		// last saw.
		PlayerDataSnapshot snapshot = snapshotFor(player);
		if (index < 0 || index >= snapshot.entries().size())
			return;
		PlayerDataEntry entry = snapshot.entries().get(index);
		// An empty effect id, or an id the effect registry does not resolve, gives null, and the
		// pick is then dropped.
		MobEffect effect = entry.effectId().isEmpty() ? null : ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.m_135820_(entry.effectId()));
		if (effect == null)
			return;
		// A negative amplifier (the base entry) removes the gear. Any other amplifier replaces it
		// for GEAR_TICKS, with the two false flags marking the effect as non-ambient and without
		// particles.
		if (entry.amplifier() < 0)
			player.m_21195_(effect);
		else
			player.m_7292_(new MobEffectInstance(effect, GEAR_TICKS, entry.amplifier(), false, false));
	}
}
