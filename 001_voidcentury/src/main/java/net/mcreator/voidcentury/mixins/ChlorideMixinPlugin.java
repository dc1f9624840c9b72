package net.mcreator.voidcentury.mixins;

/**
 * Unlocks Chloride mixin loading only when the mod is present.
 */
public class ChlorideMixinPlugin extends OptionalModPlugin {
	@Override
	protected String modid() {
		// Id of the mod whose presence enables these mixins. It must match that mod's id exactly.
		return "chloride";
	}
}
