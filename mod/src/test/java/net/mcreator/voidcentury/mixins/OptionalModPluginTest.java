/*
 * Drives the mixin plugins directly with onLoad and then shouldApplyMixin, with no mixin
 * environment. HakMixinPlugin must refuse while hakminepiece is absent. An anonymous subclass
 * whose modid() is "voidcentury" must accept because that mod is present.
 * WithoutDemonicMixinPlugin must accept while its mod is absent, so its check runs the other way.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.launcher.Launcher;

/** The optional-mod plugins apply their config only when their mod is in the loading mod list. */
class OptionalModPluginTest {

    @Test
    void appliesOnlyWhenItsModIsLoaded() {
        Launcher.start();
        HakMixinPlugin hak = new HakMixinPlugin();
        hak.onLoad("net.mcreator.voidcentury.mixins");
        assertFalse(hak.shouldApplyMixin("net.mcreator.hakminepiece.procedures.SkillChangeGear2Procedure",
                "net.mcreator.voidcentury.mixins.GearFifthDurationMixin"), "hakminepiece is not loaded");

        OptionalModPlugin loaded = new OptionalModPlugin() {
            @Override
            protected String modid() {
                return "voidcentury";
            }
        };
        loaded.onLoad("net.mcreator.voidcentury.mixins");
        // Made-up target and mixin names are accepted, so for this plugin the answer does not
        // depend on the pair being real classes.
        assertTrue(loaded.shouldApplyMixin("any.Target", "any.Mixin"), "voidcentury itself is loaded");

        WithoutDemonicMixinPlugin without = new WithoutDemonicMixinPlugin();
        without.onLoad("net.mcreator.voidcentury.mixins");
        assertTrue(without.shouldApplyMixin("any.Target", "any.Mixin"), "applies while DemonicLegends is absent");
    }
}
