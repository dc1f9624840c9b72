package net.mcreator.voidcentury.feature.haki;

import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.minecraft.world.entity.Entity;

/**
 * Marks a Haoshoku key press on the entity and keeps it owned while the
 * technique key stays held.
 */
public final class HaoshokuKeyGuard {
	private static final String NBT = "voidcentury_haoshoku_press";

	private HaoshokuKeyGuard() {
	}

	/** Marks a fresh press; does nothing when the press was already down. */
	public static void claim(Entity player, boolean pressWas) {
		if (player == null || pressWas) {
			return;
		}
		// The mark lives in the entity's persistent data, so a check in a later tick can see it.
		player.getPersistentData().m_128379_(NBT, true);
	}

	/** Whether the marked press is still held; clears the mark once the key is up. */
	public static boolean owns(Entity player) {
		if (player == null || !player.getPersistentData().m_128471_(NBT)) {
			return false;
		}
		if (MinePieceBridge.techniqueKeyHeld(player)) {
			return true;
		}
		// The key is up: drop the mark so the next press is owned cleanly, not before.
		player.getPersistentData().m_128379_(NBT, false);
		return false;
	}
}
