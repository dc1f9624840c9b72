/*
 * Makes the OnigashimaEvents handlers ignore LuffyWanoCountryGuard entities. Each HEAD hook
 * cancels one handler's body when a guard is involved. The Forge event itself is not cancelled by
 * this code, and events about other entities reach the handlers normally.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.MobArmorHelper;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.onigashima.luffy.OnigashimaEvents", remap = false)
public class YouPieceArcLuffyEventsMixin {

	@Inject(method = "onLivingAttack", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void cancelAttack(LivingAttackEvent event, CallbackInfo ci) {
		// The attack, damage and death hooks test the entity the event is about.
		if (event.getEntity() instanceof MobArmorHelper.LuffyWanoCountryGuard) ci.cancel();
	}

	@Inject(method = "onLivingDamage", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void cancelDamage(LivingDamageEvent event, CallbackInfo ci) {
		if (event.getEntity() instanceof MobArmorHelper.LuffyWanoCountryGuard) ci.cancel();
	}

	@Inject(method = "onLivingDeath", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void cancelDeath(LivingDeathEvent event, CallbackInfo ci) {
		if (event.getEntity() instanceof MobArmorHelper.LuffyWanoCountryGuard) ci.cancel();
	}

	@Inject(method = "onEntityInteract", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void cancelInteract(PlayerInteractEvent.EntityInteract event, CallbackInfo ci) {
		// Interaction is checked on the target entity, not on the interacting player.
		if (event.getTarget() instanceof MobArmorHelper.LuffyWanoCountryGuard) ci.cancel();
	}
}
