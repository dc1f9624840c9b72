/*
 * Calls the handler's onApplyError with a default action of ERROR for two fake mixin infos that
 * differ only in config name. infoOf builds both through dynamic proxies: the config answers only
 * getName, with the given name, and the info answers only getConfig. Every other method returns
 * null. The config named by StringTable.getString(2156) is downgraded to WARN, and any other name
 * keeps ERROR.
 */
package net.mcreator.voidcentury.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinErrorHandler.ErrorAction;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

import net.mcreator.voidcentury.misc.StringTable;
import standin.launcher.Launcher;

/** The error handler YouPieceMixinPlugin registers: its config's apply errors become warnings while the mod is absent. */
class YouPieceMixinErrorsTest {

    private static IMixinInfo infoOf(String configName) {
        IMixinConfig config = (IMixinConfig) Proxy.newProxyInstance(IMixinConfig.class.getClassLoader(),
                new Class<?>[] {IMixinConfig.class}, (p, m, a) -> m.getName().equals("getName") ? configName : null);
        return (IMixinInfo) Proxy.newProxyInstance(IMixinInfo.class.getClassLoader(),
                new Class<?>[] {IMixinInfo.class}, (p, m, a) -> m.getName().equals("getConfig") ? config : null);
    }

    @Test
    void onlyItsConfigIsDowngraded() {
        Launcher.start();
        YouPieceMixinErrors handler = new YouPieceMixinErrors();
        // The target T and the exception are the same in both calls, so the config name alone
        // decides the result.
        assertEquals(ErrorAction.WARN, handler.onApplyError("T", new RuntimeException(), infoOf(StringTable.getString(2156)), ErrorAction.ERROR));
        assertEquals(ErrorAction.ERROR, handler.onApplyError("T", new RuntimeException(), infoOf("other.mixins.json"), ErrorAction.ERROR));
    }
}
