/*
 * Answers whether the host mod is loaded by asking Forge's ModList about the mod id held in
 * StringTable entry 262.
 */
package net.mcreator.voidcentury.misc;

import net.minecraftforge.fml.ModList;

/**
 * Written from its one caller (TechniqueHelper), the class being in no part: whether the host mod is
 * loaded. Its id is part 001's table entry 262, the namespace 001's files give the host's items,
 * effects and entities (e.g. SecondFruitHandler's fruit), as 002 compat/HakminePieceBridge.present()
 * does for the Haki mod.
 */
public final class MinepieceCompat {

	private MinepieceCompat() {
	}

	public static boolean isModLoaded() {
		// Fetches the id from StringTable on every call.
		return ModList.get().isLoaded(StringTable.getString(262));
	}
}
