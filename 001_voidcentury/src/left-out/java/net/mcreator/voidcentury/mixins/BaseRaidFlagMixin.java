/*
 * Guards the raid flag procedure and brackets each run with RaidCrewHelper calls. The head hook
 * either cancels the run or starts the crew context with the level and the clicking entity. The
 * return hook then ends that context.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.RaidFlagRightclickedProcedure;
import net.mcreator.voidcentury.misc.DimensionCheck;
import net.mcreator.voidcentury.misc.ModConfig2;
import net.mcreator.voidcentury.misc.RaidCrewHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels the raid flag procedure when it is blocked, and otherwise wraps it
 * with the crew bookkeeping of {@link RaidCrewHelper}.
 */
@Mixin(value = RaidFlagRightclickedProcedure.class, remap = false)
public class BaseRaidFlagMixin {

	private static final String TARGET = "execute(Lnet/minecraft/world/level/LevelAccessor;DDLnet/minecraft/world/entity/Entity;)V";

	@Inject(method = TARGET, at = @At("HEAD"), cancellable = true, require = 0, remap = false)
	private static void voidcentury$enter(LevelAccessor accessor, double x, double z, Entity entity, CallbackInfo ci) {
		// A blocked dimension, or getHostileMobsEnabled returning true, stops the procedure before
		// any of its code runs.
		if (DimensionCheck.isBlockedDimension(accessor) || ModConfig2.getHostileMobsEnabled()) {
			ci.cancel();
			// Returning here also skips onFlagUseStart, so a cancelled run records no start.
			return;
		}
		RaidCrewHelper.onFlagUseStart(accessor, entity);
	}

	/**
	 * Not reached for a run cancelled at the head or one that throws, so onFlagUseEnd only pairs
	 * with a completed run.
	 */
	@Inject(method = TARGET, at = @At("RETURN"), require = 0, remap = false)
	private static void voidcentury$leave(LevelAccessor accessor, double x, double z, Entity entity, CallbackInfo ci) {
		RaidCrewHelper.onFlagUseEnd();
	}
}
