package net.mcreator.voidcentury.mixins;

/** Mixin plugin for the DemonicLegends mixins. */
public class DemonicMixinPlugin extends OptionalModPlugin {

    /**
     * These mixins apply only when this mod id is present.
     */
    @Override
    protected String modid() {
        return "demoniclegends";
    }
}
