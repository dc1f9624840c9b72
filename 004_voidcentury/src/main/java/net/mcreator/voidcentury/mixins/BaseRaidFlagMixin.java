/*
 * Brackets RaidFlagRightclickedProcedure.execute with BaseRaids calls: enter at HEAD with the
 * level and clicking entity, leave at RETURN. Raid lookups made while the procedure runs then see
 * that entity's raid.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.RaidFlagRightclickedProcedure;
import net.mcreator.voidcentury.feature.raid.BaseRaids;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Right-clicking the raid flag enters the clicking entity's raid context for the
 * duration of the procedure, and leaves it again when the procedure returns.
 */
@Mixin(value = RaidFlagRightclickedProcedure.class, remap = false)
public class BaseRaidFlagMixin {

    /**
     * Both hooks share this descriptor, so enter and leave attach to the same overload.
     */
    private static final String TARGET = "execute(Lnet/minecraft/world/level/LevelAccessor;DDLnet/minecraft/world/entity/Entity;)V";

    @Inject(method = TARGET, at = @At("HEAD"), require = 0, remap = false)
    private static void voidcentury$enter(LevelAccessor world, double x, double y, Entity entity, CallbackInfo ci) {
        BaseRaids.enter(world, entity);
    }

    @Inject(method = TARGET, at = @At("RETURN"), require = 0, remap = false)
    private static void voidcentury$leave(LevelAccessor world, double x, double y, Entity entity, CallbackInfo ci) {
        // leave takes no arguments; it relies on the enter made at HEAD of this same call.
        BaseRaids.leave();
    }
}
