package net.mcreator.voidcentury.mixins;

import java.util.function.Consumer;
import java.util.function.Function;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Impede o {@code ModelRenderManager} do CustomPlayerModels de ler e gravar
 * holders em modelos cujas classes vêm de {@code net.mcreator.}: a leitura
 * devolve o valor padrão e a gravação é cancelada.
 * <p>
 * {@code require = 0}: se o CPM renomear esses métodos, a injeção é apenas
 * ignorada em vez de falhar.
 */
@Mixin(targets = "com.tom.cpm.shared.model.render.ModelRenderManager", remap = false)
public class CpmHolderMixin {

    // Os descritores completos diferenciam as duas sobrecargas de getHolderSafe.
    @Inject(
            method = "getHolderSafe(Ljava/lang/Object;Ljava/lang/String;Ljava/util/function/Function;Ljava/lang/Object;Z)Ljava/lang/Object;",
            at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void voidcentury$skipAddonModelReading(Object model, String name,
                                                   Function<?, ?> read, Object def, boolean create,
                                                   CallbackInfoReturnable<Object> cir) {
        // The caller receives its own default, as if no holder existed. The read function is never
        // run for these models.
        if (isAddonModel(model)) cir.setReturnValue(def);
    }

    /**
     * This targets the void overload of getHolderSafe, which takes a Consumer and performs the
     * write.
     */
    @Inject(
            method = "getHolderSafe(Ljava/lang/Object;Ljava/lang/String;Ljava/util/function/Consumer;Z)V",
            at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void voidcentury$skipAddonModelWriting(Object model, String name,
                                                   Consumer<?> write, boolean create, CallbackInfo ci) {
        // Cancelling at HEAD means the write consumer is never invoked, so nothing is stored on
        // these models.
        if (isAddonModel(model)) ci.cancel();
    }

    @Unique
    private static boolean isAddonModel(Object model) {
        // A null model does not count as an addon model and is passed on to CPM. The prefix
        // matches every class under net.mcreator, including this mod's own classes.
        return model != null && model.getClass().getName().startsWith("net.mcreator.");
    }
}
