package net.mcreator.voidcentury.feature.race;

import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * Named in the setup list and attached in the mod constructor beside the command registrations.
 * What it registered is not in any part, so both are kept and do nothing.
 */
public final class Races {
	private Races() {
	}

	public static void init() {
	}

	public static void onEvent(RegisterCommandsEvent event) {
	}
}
