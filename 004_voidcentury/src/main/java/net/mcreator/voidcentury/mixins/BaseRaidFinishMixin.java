/*
 * One mixin is applied to five raid procedures to narrow what they look up. In both execute
 * overloads, every player-list call on the level goes through BaseRaids.ourPlayers. In the
 * level-only overload, every ServerLevel entity iteration goes through BaseRaids.ourEntities. The
 * procedures simply loop over whatever these filters return. With require 0, a procedure lacking a
 * call keeps its base lookup.
 */
package net.mcreator.voidcentury.mixins;

import java.util.List;

import net.mcreator.minepiece.procedures.RaidChangedPlayerNumberProcedure;
import net.mcreator.minepiece.procedures.RaidEntitySpawnProcedure;
import net.mcreator.minepiece.procedures.RaidFinishProcedure;
import net.mcreator.minepiece.procedures.RaidStartProcedure;
import net.mcreator.minepiece.procedures.RaiderFoundEnemyProcedure;
import net.mcreator.voidcentury.feature.raid.BaseRaids;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The raid procedures look up players and entities through the whole level.
 * These hooks pass those lists through {@link BaseRaids} so the local raid's
 * crew and field can be handed back instead.
 */
@Mixin(value = {
        RaidFinishProcedure.class,
        RaidChangedPlayerNumberProcedure.class,
        RaidStartProcedure.class,
        RaidEntitySpawnProcedure.class,
        RaiderFoundEnemyProcedure.class
}, remap = false)
public class BaseRaidFinishMixin {

    // Descriptors of the two execute overloads that the redirects match by signature.
    private static final String TARGET = "execute(Lnet/minecraft/world/level/LevelAccessor;)V";
    private static final String TARGET_ENTITY = "execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V";

    @Redirect(method = { TARGET, TARGET_ENTITY }, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/LevelAccessor;m_6907_()Ljava/util/List;", remap = false),
            require = 0, remap = false)
    private static List<? extends Player> voidcentury$ourCrew(LevelAccessor world) {
        // The real level list is still fetched and handed to BaseRaids, which decides what the
        // procedure sees.
        return BaseRaids.ourPlayers(world.m_6907_());
    }

    // Bound to TARGET only, so entity iteration in the overload with an Entity parameter is left
    // alone.
    @Redirect(method = TARGET, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/level/ServerLevel;m_8583_()Ljava/lang/Iterable;", remap = false),
            require = 0, remap = false)
    private static Iterable<Entity> voidcentury$ourField(ServerLevel level) {
        // The full entity iterable from the level is passed in, and the procedure loops over
        // whatever BaseRaids returns.
        return BaseRaids.ourEntities(level.m_8583_());
    }
}
