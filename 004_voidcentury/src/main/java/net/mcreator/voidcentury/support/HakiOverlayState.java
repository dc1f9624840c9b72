package net.mcreator.voidcentury.support;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client config of the haki overlay; registered as the CLIENT config by VoidCenturyMod. */
public final class HakiOverlayState {
	private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
	public static final ForgeConfigSpec spec = BUILDER.build();

	private HakiOverlayState() {
	}
}
