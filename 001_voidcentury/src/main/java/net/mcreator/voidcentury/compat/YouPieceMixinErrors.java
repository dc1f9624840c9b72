/*
 * Mixin error handler that turns apply-time failures of one mixin config into warnings when a
 * given mod file is absent from the loading list. All other apply errors, and every prepare-time
 * error, keep the action Mixin proposed.
 */
package net.mcreator.voidcentury.compat;

import net.mcreator.voidcentury.misc.StringTable;
import net.minecraftforge.fml.loading.LoadingModList;

import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinErrorHandler;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/** Degrade en avertissement les erreurs d'application d'une config de mixins quand le mod cible manque. */
public class YouPieceMixinErrors implements IMixinErrorHandler {
    private static final String CONFIG = "dressrosa_luffy.mixins.json";

    private static boolean hakMissing() {
        // Answers false while LoadingModList is not yet available, so errors are then not
        // downgraded.
        return LoadingModList.get() != null
                && LoadingModList.get().getModFileById(StringTable.getString(883)) == null;
    }

    @Override
    public ErrorAction onPrepareError(IMixinConfig config, Throwable th, IMixinInfo info, ErrorAction action) {
        return action;
    }

    @Override
    public ErrorAction onApplyError(String targetClassName, Throwable th, IMixinInfo info, ErrorAction action) {
        // Three conditions must all hold: info is present, its config name equals string 2156, and
        // the mod file is missing.
        if (info != null && StringTable.getString(2156).equals(info.getConfig().getName()) && hakMissing()) {
            return ErrorAction.WARN;
        }
        return action;
    }
}
