/*
 * Places a chain of checks in front of the stock technique-change key procedure. The checks come
 * from TechniqueScroll, FlightState, TechniqueCooldown, GomuTechniques, DevilFruitGuard and
 * GearFlightEvents. They run in a fixed order, and the first one that claims the key cancels the
 * procedure and ends the chain. TechniqueScroll is used at both ends, recording a cycle only when
 * every check declines and applying its scroll state at return.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.KeyChangeTechniqueDevilFruitProcedure;
import net.mcreator.voidcentury.misc.DevilFruitGuard;
import net.mcreator.voidcentury.misc.FlightState;
import net.mcreator.voidcentury.misc.GearFlightEvents;
import net.mcreator.voidcentury.misc.GomuTechniques;
import net.mcreator.voidcentury.misc.TechniqueCooldown;
import net.mcreator.voidcentury.misc.TechniqueScroll;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the mod's own technique checks before the stock technique-change key handler and cancels
 * it as soon as one of them handles the key. When none does, the cycle is recorded and the stock
 * handler runs; after it returns the scroll state is applied.
 */
@Mixin(value = KeyChangeTechniqueDevilFruitProcedure.class, remap = false)
public class TechniqueCycleMixin {

	/**
	 * The order of the if blocks is the priority order, and each block that fires cancels and
	 * returns at once.
	 */
	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
	private static void voidcentury$ownCycle(LevelAccessor world, Entity entity, ItemStack itemstack, double key,
			double Keybind, CallbackInfo ci) {
		// Scrolling comes first, so a key TechniqueScroll consumes never reaches the cooldown,
		// armor or fruit checks.
		if (TechniqueScroll.scrollTechnique(world, entity, key)) {
			ci.cancel();
			return;
		}
		var flight = FlightState.getFlightState(entity);
		// Entities with a flight state have their cooldown tested before the armor, fruit-guard
		// and Gomu checks. Other entities reach the same cooldown test only near the end of the
		// chain.
		if (flight != null && TechniqueCooldown.isOnCooldown(entity, itemstack, key, entity.m_6144_())) {
			ci.cancel();
			return;
		}
		// Wearing Gomu armor while the GEAR effect is active swallows the key, so neither later
		// checks nor the stock handler see it.
		if (entity instanceof LivingEntity living && GomuTechniques.isWearingGomuArmor(living)
				&& living.m_21023_(MinepieceModMobEffects.GEAR.get())) {
			ci.cancel();
			return;
		}
		// DevilFruitGuard runs before GearFlightEvents, so a blocked fruit use never reaches the
		// technique call.
		if (DevilFruitGuard.blocksFruitUse(world, entity, key)) {
			ci.cancel();
			return;
		}
		// This is the only check that also receives the Keybind value.
		if (GearFlightEvents.callFruitTechnique(world, entity, itemstack, key, Keybind)) {
			ci.cancel();
			return;
		}
		// The key is truncated toward zero by the int cast; for example, 2.9 becomes 2.
		if (GomuTechniques.canUseTechnique(entity, (int) key)) {
			ci.cancel();
			return;
		}
		// When entity is null, the flag passed is false instead of calling m_6144_ on it.
		if (TechniqueCooldown.isOnCooldown(entity, itemstack, key, entity != null && entity.m_6144_())) {
			ci.cancel();
			return;
		}
		// Only reached when every check above declined, so only cycles handed on to the stock
		// handler are recorded.
		TechniqueScroll.recordTechnique(entity, key);
	}

	/**
	 * Receives the full argument list to match the target, but uses only the entity.
	 */
	@Inject(method = "execute", at = @At("RETURN"), remap = false)
	private static void voidcentury$awakenedWrap(LevelAccessor world, Entity entity, ItemStack itemstack,
			double key, double Keybind, CallbackInfo ci) {
		TechniqueScroll.applyScroll(entity);
	}
}
