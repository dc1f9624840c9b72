package net.mcreator.voidcentury.ability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * Checks on a player's ability switches. The Haoshoku stun switch is kept in the player's
 * PlayerPersisted data (the key the passive-skill toggles write), and is off while absent.
 */
public final class AbilityCheck {
	private static final String HAOSHOKU_STUN_KEY = "voidcentury_haoshoku_stun";

	private AbilityCheck() {
	}

	/** Whether the player's Haoshoku stun is switched on, so the default stun applies. */
	public static boolean canStun(Player player) {
		if (player == null)
			return false;
		CompoundTag root = player.getPersistentData();
		// Read without creating the PlayerPersisted tag: a missing tag or key means off.
		return root.m_128441_(Player.PERSISTED_NBT_TAG)
				&& root.m_128469_(Player.PERSISTED_NBT_TAG).m_128471_(HAOSHOKU_STUN_KEY);
	}
}
