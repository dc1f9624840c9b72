/*
 * Hooks the map variables holder at two points. After each get returns, its result is handed to
 * swapRaidVariables with the level. Before each syncData, shouldSkipSync may cancel the sync for
 * this instance.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.misc.RaidCrewHelper;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands every lookup of the map variables to {@link RaidCrewHelper} and lets
 * it skip their sync.
 */
@Mixin(value = MinepieceModVariables.MapVariables.class, remap = false)
public class BaseRaidVariablesMixin {

	@Inject(method = "get(Lnet/minecraft/world/level/LevelAccessor;)Lnet/mcreator/minepiece/network/MinepieceModVariables$MapVariables;",
			at = @At("RETURN"), require = 0, remap = false)
	private static void voidcentury$swapRaid(LevelAccessor world, CallbackInfoReturnable<MinepieceModVariables.MapVariables> ci) {
		// Runs after get has built its value; this hook never replaces the returned reference.
		RaidCrewHelper.swapRaidVariables(world, ci.getReturnValue());
	}

	@Inject(method = "syncData(Lnet/minecraft/world/level/LevelAccessor;)V", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
	private void voidcentury$syncPerCrew(LevelAccessor world, CallbackInfo ci) {
		// The double cast lets the mixin refer to itself as the target type at run time.
		if (RaidCrewHelper.shouldSkipSync(world, (MinepieceModVariables.MapVariables) (Object) this))
			ci.cancel();
	}
}
