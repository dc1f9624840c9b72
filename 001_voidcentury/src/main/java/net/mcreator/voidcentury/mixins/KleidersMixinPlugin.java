/*
 * Supplies the mod id used by the inherited OptionalModPlugin behaviour.
 */
package net.mcreator.voidcentury.mixins;

public class KleidersMixinPlugin extends OptionalModPlugin {
	@Override
	protected String modid() { return "kleiders_custom_renderer"; }
}
