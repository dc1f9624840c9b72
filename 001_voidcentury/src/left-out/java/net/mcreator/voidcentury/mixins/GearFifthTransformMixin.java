/*
 * Cancels PlayerTransformProcedure.execute for server players in three cases, checked in order:
 * the player is a dark Nika, is guarded by LegacyFormGuard, or has the raid effect but cannot
 * enter the raid. In any other case the procedure runs unchanged.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.PlayerTransformProcedure;
import net.mcreator.voidcentury.misc.LegacyFormGuard;
import net.mcreator.voidcentury.misc.RaidEligibility;
import net.mcreator.voidcentury.misc.DarkNikaChecker;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerTransformProcedure.class, remap = false, priority = 1500)
public class GearFifthTransformMixin {

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
	private static void gearFifthOff(LevelAccessor world, Entity entity, CallbackInfo ci) {
		// Anything that is not a server player, including client-side player objects, is never
		// cancelled by this hook.
		if (!(entity instanceof ServerPlayer player))
			return;
		if (DarkNikaChecker.isDarkNika(player)) {
			ci.cancel();
			return;
		}
		if (LegacyFormGuard.isGuarded(player)) {
			ci.cancel();
			return;
		}
		// Only the raid case tells the player why; the first two cases cancel silently.
		if (RaidEligibility.hasRaidEffect(player) && !RaidEligibility.canEnterRaid(player)) {
			RaidEligibility.sendEntryMessage(player);
			ci.cancel();
		}
	}
}
