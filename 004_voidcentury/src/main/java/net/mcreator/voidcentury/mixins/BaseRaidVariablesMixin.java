package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.feature.raid.BaseRaids;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands the map variables that {@code MinepieceModVariables.MapVariables.get}
 * returns to {@link BaseRaids}, so raid state can be kept per crew.
 */
@Mixin(value = MinepieceModVariables.MapVariables.class, remap = false)
public class BaseRaidVariablesMixin {

    /**
     * Runs at every return of get, after the variables are resolved. The returned instance itself
     * is not replaced here.
     */
    @Inject(method = "get(Lnet/minecraft/world/level/LevelAccessor;)Lnet/mcreator/minepiece/network/MinepieceModVariables$MapVariables;",
            at = @At("RETURN"), require = 0, remap = false)
    private static void voidcentury$swapRaid(LevelAccessor world, CallbackInfoReturnable<MinepieceModVariables.MapVariables> cir) {
        // The cast matches the declared return type. BaseRaids receives the same instance the
        // caller gets.
        BaseRaids.swap(world, cir.getReturnValue());
    }

    /**
     * Skips the base sync when {@link BaseRaids} handles this instance itself.
     */
    @Inject(method = "syncData(Lnet/minecraft/world/level/LevelAccessor;)V",
            at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void voidcentury$syncPerCrew(LevelAccessor world, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not MapVariables at compile
        // time. A true result cancels the base sync.
        if (BaseRaids.syncPerCrew(world, (MinepieceModVariables.MapVariables) (Object) this))
            ci.cancel();
    }
}
