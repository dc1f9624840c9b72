/*
 * Before the base member-fire procedure runs, reads team_gui_entity from the player's base-mod
 * capability, parses it as a UUID and passes it with the player's server to CrewHandler.free.
 */
package net.mcreator.voidcentury.mixins;

import java.util.UUID;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.minepiece.procedures.MemberFireProcedure;
import net.mcreator.voidcentury.misc.CrewHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Hands the player's team id to the crew handler before the base procedure
// runs; an id that isn't a UUID is ignored.
@Mixin(value = MemberFireProcedure.class, remap = false)
public class MemberFireMixin {
	/**
	 * Not cancellable, so the base procedure always runs after this hook.
	 */
	@Inject(method = "execute", at = @At("HEAD"), remap = false, require = 0)
	private static void voidcentury$free(LevelAccessor world, double x, double y, double z,
			Entity entity, CallbackInfo ci) {
		if (!(entity instanceof ServerPlayer sp)) return;
		// A player without the capability yields an empty string.
		String team = sp.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null)
			.map(v -> v.team_gui_entity).orElse("");
		// UUID.fromString throws IllegalArgumentException for malformed text such as that empty
		// string. Only that exception is caught, and free is then skipped.
		try {
			CrewHandler.free(sp.f_8924_, UUID.fromString(team));
		} catch (IllegalArgumentException noAuthoredCrew) {
		}
	}
}
