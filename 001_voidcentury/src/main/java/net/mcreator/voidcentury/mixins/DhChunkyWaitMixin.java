package net.mcreator.voidcentury.mixins;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips Distant Horizons' Chunky first-time setup until the Chunky probe
 * below reports ready.
 */
@Mixin(targets = "com.seibel.distanthorizons.core.wrapperInterfaces.modAccessor.AbstractChunkyAccessor", remap = false)
public abstract class DhChunkyWaitMixin {

    @Inject(method = "tryRunFirstTimeSetup()V", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$waitForChunky(CallbackInfo ci) {
        if (!chunkyReady()) {
            // Cancelling at HEAD means no part of tryRunFirstTimeSetup runs on this call.
            ci.cancel();
        }
    }

    /** Not ready only when the probe itself throws (InvocationTargetException);
     *  a missing class or method, or a linkage error, lets the setup run. */
    private static boolean chunkyReady() {
        try {
            // The probe is a static no-argument method. Its result is ignored; only whether it
            // throws matters.
            Class.forName(net.mcreator.voidcentury.misc.StringTable.getString(6277))
                    .getMethod(net.mcreator.voidcentury.misc.StringTable.getString(1102)).invoke(null);
            return true;
        } catch (java.lang.reflect.InvocationTargetException e) {
            // This catch must stay above the ReflectiveOperationException one, since that is its
            // supertype; in the other order the code would not compile.
            return false;
        } catch (ReflectiveOperationException | LinkageError e) {
            return true;
        }
    }
}
