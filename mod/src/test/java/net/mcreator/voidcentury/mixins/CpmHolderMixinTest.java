/*
 * Calls the two CpmHolderMixin handlers by reflection with hand-built callback infos. An owner
 * whose class sits under net.mcreator must get the default value on read and a cancelled write; a
 * plain Object must pass through with neither callback cancelled. The test instance itself serves
 * as the addon model because its own class lives in that package.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The CPM holder hooks, called as the mixin calls them: a model of a net.mcreator class reads the default and writes nothing; another model goes on to CPM. */
class CpmHolderMixinTest {

    @Test
    void addonModelsKeepNoHolders() throws Exception {
        // The parameter lists must match the handler signatures exactly or getDeclaredMethod
        // throws NoSuchMethodException; the handlers are private, hence the setAccessible calls
        // below.
        Method read = CpmHolderMixin.class.getDeclaredMethod("voidcentury$skipAddonModelReading", Object.class, String.class,
                Function.class, Object.class, boolean.class, CallbackInfoReturnable.class);
        Method write = CpmHolderMixin.class.getDeclaredMethod("voidcentury$skipAddonModelWriting", Object.class, String.class,
                Consumer.class, boolean.class, CallbackInfo.class);
        read.setAccessible(true);
        write.setAccessible(true);
        CpmHolderMixin mixin = new CpmHolderMixin();
        Object addonModel = this; // a net.mcreator class

        // Built cancellable, since Mixin's cancel and setReturnValue throw on a non-cancellable
        // callback, and the addon path is expected to cancel.
        CallbackInfoReturnable<Object> addonRead = new CallbackInfoReturnable<>("getHolderSafe", true);
        // The reader lambda returns "read", so reading back "default" shows the handler returned
        // the default argument instead of calling the reader.
        read.invoke(mixin, addonModel, "h", (Function<Object, Object>) m -> "read", "default", false, addonRead);
        assertEquals("default", addonRead.getReturnValue());
        CallbackInfo addonWrite = new CallbackInfo("getHolderSafe", true);
        write.invoke(mixin, addonModel, "h", (Consumer<Object>) m -> {}, false, addonWrite);
        assertTrue(addonWrite.isCancelled());

        CallbackInfoReturnable<Object> otherRead = new CallbackInfoReturnable<>("getHolderSafe", true);
        // A plain Object is outside net.mcreator, so neither handler may cancel and CPM's own
        // holder code runs on.
        read.invoke(mixin, new Object(), "h", (Function<Object, Object>) m -> "read", "default", false, otherRead);
        assertFalse(otherRead.isCancelled());
        CallbackInfo otherWrite = new CallbackInfo("getHolderSafe", true);
        write.invoke(mixin, new Object(), "h", (Consumer<Object>) m -> {}, false, otherWrite);
        assertFalse(otherWrite.isCancelled());
    }
}
