package net.mcreator.voidcentury.mixins;

/** Optional-mod mixin plugin keyed on the distanthorizons mod id. */
public class DistantHorizonsMixinPlugin extends OptionalModPlugin {
    @Override
    protected String modid() {
        // Returned to OptionalModPlugin; the string has to match the mod id exactly.
        return "distanthorizons";
    }
}
