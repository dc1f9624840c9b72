package net.mcreator.voidcentury.feature.raid;

import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * Attached in the mod constructor beside the command registrations. What it registered is not in
 * any part, so the listener is kept and does nothing.
 */
public final class RaidArena {
	private RaidArena() {
	}

	public static void onEvent(RegisterCommandsEvent event) {
	}
}
