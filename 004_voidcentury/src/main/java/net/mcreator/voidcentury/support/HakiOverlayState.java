package net.mcreator.voidcentury.support;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client config of the haki overlay; registered as the CLIENT config by VoidCenturyMod. */
public final class HakiOverlayState {
	// The client config itself is part 002's VoidCenturyClientConfig (HUD, panels, wheel scroll); one CLIENT spec.
	public static final ForgeConfigSpec spec = net.mcreator.voidcentury.VoidCenturyClientConfig.SPEC;

	private HakiOverlayState() {
	}
}
