package net.mcreator.voidcentury.mixins;

/** Mixin plugin for the hakminepiece mixins. */
public class HakMixinPlugin extends OptionalModPlugin {

    /**
     * These mixins apply only when this mod id is present.
     */
    @Override
    protected String modid() {
        return "hakminepiece";
    }
}
