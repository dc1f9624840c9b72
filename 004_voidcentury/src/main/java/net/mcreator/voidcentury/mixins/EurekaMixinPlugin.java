package net.mcreator.voidcentury.mixins;

/** Mixin plugin for the Valkyrien Skies Eureka mixins. */
public class EurekaMixinPlugin extends OptionalModPlugin {

    /**
     * These mixins apply only when this mod id is present.
     */
    @Override
    protected String modid() {
        return "vs_eureka";
    }
}
