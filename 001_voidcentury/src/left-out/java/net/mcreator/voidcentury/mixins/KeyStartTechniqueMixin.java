/*
 * Intercepts the base technique key procedure at its head for server players and runs a fixed
 * chain of checks, cancelling the procedure at the first one that reports the press as blocked or
 * already handled. If every check passes, the base procedure runs as normal. Two steps inside the
 * chain are side effects rather than checks: the cooldown snapshot and the reach update. Their
 * position decides which presses record them; for example, a press stopped by the knockback guard
 * saves a snapshot but never updates the reach.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyStartTechniqueOnKeyPressedProcedure;
import net.mcreator.voidcentury.misc.ArmStateCheck;
import net.mcreator.voidcentury.misc.ClashRules;
import net.mcreator.voidcentury.misc.CooldownActiveCheck;
import net.mcreator.voidcentury.misc.CooldownSnapshot;
import net.mcreator.voidcentury.misc.CuffHandler;
import net.mcreator.voidcentury.misc.ExecutionHandler;
import net.mcreator.voidcentury.misc.KnockbackGuard;
import net.mcreator.voidcentury.misc.ReachCheck;
import net.mcreator.voidcentury.misc.TechniqueBlockCheck;
import net.mcreator.voidcentury.misc.TruceHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Runs the mod's checks before the base technique key procedure; any check
// that claims the key press cancels the base procedure.
@Mixin(value = KeyStartTechniqueOnKeyPressedProcedure.class, remap = false)
public class KeyStartTechniqueMixin {

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
	private static void voidcentury$arm(Entity entity,
			CallbackInfo ci) {
		// Only ServerPlayer entities are checked, so client-side or non-player calls reach the
		// base procedure unchanged.
		if (!(entity instanceof ServerPlayer px)) return;
		if (ArmStateCheck.isBlocked(px)) {
			ci.cancel();
			return;
		}
		// snapshot cooldowns after the arm check
		CooldownSnapshot.saveCooldownState(px);
		// A press blocked here also calls consume on the guard before cancelling.
		if (KnockbackGuard.isActive(px)) {
			KnockbackGuard.consume(px);
			ci.cancel();
			return;
		}
		// The || operator stops at the first true result, so startExecution runs only when no
		// match is active and no friend is nearby, and when it returns true the technique block
		// check is skipped.
		if (ClashRules.isMatchActive(px)
				|| TruceHandler.hasNearbyFriend(px)
				|| ExecutionHandler.startExecution(px)
				|| TechniqueBlockCheck.isBlocked(px)) {
			ci.cancel();
			return;
		}
		// The reach value passed is 8.0F. Presses cancelled above never reach this update.
		ReachCheck.update(px, 8.0F);
		if (CuffHandler.tryHandle(px)) {
			ci.cancel();
			return;
		}
		if (CooldownActiveCheck.isActive(px)) {
			ci.cancel();
			return;
		}
	}
}
