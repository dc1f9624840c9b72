/*
 * Turns Gear4Controller off when ClientInit.isGear4Enabled returns false, and leaves it untouched
 * when it returns true.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.ClientInit;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.youpiece.skillz.gear4.Gear4Controller", remap = false)
public class YouPieceGear4ChoiceMixin {

	@Inject(method = "isGear4Active", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void overrideGear4Active(Player player, CallbackInfoReturnable<Boolean> cir) {
		// With the flag off, every caller sees Gear 4 as inactive.
		if (!ClientInit.isGear4Enabled()) cir.setReturnValue(false);
	}

	/**
	 * One handler serves four methods, so each is matched with a single ServerPlayer argument.
	 * With the flag off, their bodies are skipped.
	 */
	@Inject(method = {"transformToGear4", "transformToSnakeman", "tickGear4", "enforceFlightAbilities"},
	        at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void cancelGear4Actions(ServerPlayer player, CallbackInfo ci) {
		if (!ClientInit.isGear4Enabled()) ci.cancel();
	}
}
