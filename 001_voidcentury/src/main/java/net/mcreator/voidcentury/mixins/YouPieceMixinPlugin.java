package net.mcreator.voidcentury.mixins;

/**
 * Mixin plugin for the YouPiece mixins, keyed by the mod id below.
 */
public class YouPieceMixinPlugin extends OptionalModPlugin {
    @Override
    protected String modid() {
        // Mod id whose presence decides whether these mixins apply.
        return "youpieceskillz";
    }

    @Override
    public void onLoad(String mixinPackage) {
        // super.onLoad runs first; present is read only after it.
        super.onLoad(mixinPackage);
        // The error handler is only registered when YouPiece is installed.
        if (present) {
            org.spongepowered.asm.mixin.Mixins.registerErrorHandlerClass(
                    "net.mcreator.voidcentury.compat.YouPieceMixinErrors");
        }
    }
}
