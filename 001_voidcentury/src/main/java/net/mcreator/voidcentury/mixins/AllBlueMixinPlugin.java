/*
 * Ties the optional-mod plugin logic to the mod id minepiece_all_blue.
 */
package net.mcreator.voidcentury.mixins;

public class AllBlueMixinPlugin extends OptionalModPlugin {

    @Override
    protected String modid() {
        return "minepiece_all_blue";
    }
}
