/*
 * Just before each call to RaidBossAppearanceProcedure.execute in this raid procedure, spawns the
 * doflamingo entity at the given entity's position and registers it through SetRaiderProcedure.
 * The base boss appearance still runs afterwards.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.RaidNewWorld3Procedure;
import net.mcreator.minepiece.procedures.SetRaiderProcedure;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Doflamingo at Dressrosa.
 *
 * <p>Right before the raid's boss appearance, spawns our Doflamingo at the
 * entity's position and marks him as a raider.
 */
@Mixin(value = RaidNewWorld3Procedure.class, remap = false)
public class BaseRaidDressrosaMixin {

    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V", at = @At(
            value = "INVOKE",
            target = "Lnet/mcreator/minepiece/procedures/RaidBossAppearanceProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V"),
            require = 0, remap = false)
    private static void voidcentury$doflamingo(LevelAccessor world, Entity entity, CallbackInfo ci) {
        // Spawning needs a ServerLevel, so client-side levels and a null entity do nothing.
        if (!(world instanceof ServerLevel serverLevel) || entity == null) return;
        // This is a MOB_SUMMONED spawn at entity.m_20183_(); the result may be null if no entity
        // was created.
        Entity boss = VoidCenturyModEntities.doflamingo.get().m_262496_(serverLevel, entity.m_20183_(), MobSpawnType.MOB_SUMMONED);
        // Only a boss that actually spawned is marked as a raider.
        if (boss != null) SetRaiderProcedure.execute(world, boss);
    }
}
