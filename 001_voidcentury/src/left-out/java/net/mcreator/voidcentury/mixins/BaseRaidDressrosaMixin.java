/*
 * Spawns one RAIDER_ENTITY at the triggering entity's position and hands it to SetRaiderProcedure,
 * just before the raid procedure calls RaidBossAppearanceProcedure.execute. It only acts on a
 * server level with a non-null entity. Nothing is cancelled, so the boss call still runs
 * afterwards.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.RaidNewWorld3Procedure;
import net.mcreator.minepiece.procedures.SetRaiderProcedure;
import net.mcreator.voidcentury.misc.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fait apparaitre notre raider a la position de l'entite juste avant l'apparition du boss du raid. */
@Mixin(value = RaidNewWorld3Procedure.class, remap = false)
public class BaseRaidDressrosaMixin {

    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V", at = @At(value = "INVOKE", target = "Lnet/mcreator/minepiece/procedures/RaidBossAppearanceProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V"), require = 0, remap = false)
    private static void voidcentury$doflamingo(LevelAccessor world, Entity entity, CallbackInfo ci) {
        // Client-side levels and a null entity leave the procedure untouched, because spawning
        // needs a ServerLevel.
        if (!(world instanceof ServerLevel serverLevel) || entity == null)
            return;
        Entity doffy = ((EntityType<?>) EntityRegistry.RAIDER_ENTITY.get())
                .m_262496_(serverLevel, entity.m_20183_(), MobSpawnType.MOB_SUMMONED);
        // The spawn call can yield null; in that case no raider setup is attempted.
        if (doffy != null)
            SetRaiderProcedure.execute(world, doffy);
    }
}
