/*
 * Redirects two lookups inside the execute methods of five raid procedures. The player list from
 * m_6907_ and the entity iterable from m_8583_ both pass through RaidCrewHelper before the
 * procedure loops over them. Each redirect still makes the original call itself, so only the
 * result is filtered and the procedure's own logic is unchanged. With require = 0, a procedure
 * that lacks a matching call is left as it is.
 */
package net.mcreator.voidcentury.mixins;

import java.util.List;

import net.mcreator.minepiece.procedures.RaidChangedPlayerNumberProcedure;
import net.mcreator.minepiece.procedures.RaidEntitySpawnProcedure;
import net.mcreator.minepiece.procedures.RaidFinishProcedure;
import net.mcreator.minepiece.procedures.RaidStartProcedure;
import net.mcreator.minepiece.procedures.RaiderFoundEnemyProcedure;
import net.mcreator.voidcentury.misc.RaidCrewHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Filters the players and entities the MCreator raid procedures iterate over
 * through {@link RaidCrewHelper}.
 */
@Mixin(
	value = {RaidFinishProcedure.class, RaidChangedPlayerNumberProcedure.class, RaidStartProcedure.class,
			RaidEntitySpawnProcedure.class, RaiderFoundEnemyProcedure.class},
	remap = false)
public class BaseRaidFinishMixin {

	// Descriptor of the single-argument execute; the entity redirect applies only to this
	// overload.
	private static final String TARGET = "execute(Lnet/minecraft/world/level/LevelAccessor;)V";
	private static final String TARGET_ENTITY = "execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V";

	// Covers both execute overloads, so a procedure using either signature gets its player list
	// filtered.
	@Redirect(method = {TARGET, TARGET_ENTITY},
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/world/level/LevelAccessor;m_6907_()Ljava/util/List;",
					remap = false),
			require = 0, remap = false)
	private static List<? extends Player> voidcentury$ourCrew(LevelAccessor accessor) {
		return RaidCrewHelper.filterCrew(accessor.m_6907_());
	}

	@Redirect(method = TARGET,
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/server/level/ServerLevel;m_8583_()Ljava/lang/Iterable;",
					remap = false),
			require = 0, remap = false)
	private static Iterable<Entity> voidcentury$ourField(ServerLevel level) {
		// The result is passed back as the Iterable the procedure expected, so its loop runs over
		// the filtered entities.
		return RaidCrewHelper.filterEntities(level.m_8583_());
	}
}
