package net.mcreator.voidcentury.mixins;

/** Mixin plugin tied to the Sodium Extras mod id. */
public class SodiumExtrasMixinPlugin extends OptionalModPlugin {

	@Override
	protected String modid() {
		// This id is handed to OptionalModPlugin and must match the mod's id exactly.
		return "sodiumextras";
	}
}
