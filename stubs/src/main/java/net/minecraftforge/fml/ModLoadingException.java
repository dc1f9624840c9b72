// Stand-in for Forge's loading failure.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModLoadingException extends RuntimeException {
    public ModLoadingException(IModInfo modInfo, ModLoadingStage stage, String i18nMessage, Throwable originalException, Object... context) {
        // Only the message and the cause are kept here; Forge's exception also keeps the mod info,
        // the stage and the context.
        super(i18nMessage, originalException);
    }
}
