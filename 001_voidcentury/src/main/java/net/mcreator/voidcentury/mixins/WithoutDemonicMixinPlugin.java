/*
 * Applies a mixin exactly when DemonicMixinPlugin would refuse it, and the reverse.
 */
package net.mcreator.voidcentury.mixins;

public class WithoutDemonicMixinPlugin extends DemonicMixinPlugin {

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
		return !super.shouldApplyMixin(targetClassName, mixinClassName);
	}
}
