/*
 * Gives RaidCrewHelper the first say over the command strings and chat broadcasts of three raid
 * procedures. For commands, the helper's result is compared by identity. The same string object
 * lets the procedure run, null cancels it, and any other string cancels it and runs that string
 * through runCrewCommand instead. For broadcasts, handleCrewChat either consumes the message or
 * m_240416_ is called with the original arguments.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.ExecuteCommandProcedure;
import net.mcreator.minepiece.procedures.RaidBossAppearanceProcedure;
import net.mcreator.minepiece.procedures.RaiderDieProcedure;
import net.mcreator.voidcentury.misc.RaidCrewHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets {@link RaidCrewHelper} rewrite or take over the commands and chat
 * broadcasts of the raid procedures; anything it leaves alone runs as before.
 */
@Mixin(
	value = {ExecuteCommandProcedure.class, RaidBossAppearanceProcedure.class, RaiderDieProcedure.class},
	remap = false)
public class BaseRaidScreenMixin {

	@Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;Ljava/lang/String;)V", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
	private static void voidcentury$crewCommand(LevelAccessor accessor, String command, CallbackInfo ci) {
		String rewritten = RaidCrewHelper.rewriteCrewCommand(command);
		// Reference comparison: a new string equal to the original still takes the rewrite path.
		if (rewritten == command)
			return; // unchanged, run the original procedure

		ci.cancel();
		// Null means the command is dropped with nothing run in its place.
		if (rewritten != null)
			RaidCrewHelper.runCrewCommand(accessor, rewritten);
	}

	@Redirect(method = "execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/server/players/PlayerList;m_240416_(Lnet/minecraft/network/chat/Component;Z)V",
					remap = false),
			require = 0, remap = false)
	private static void voidcentury$crewChat(PlayerList list, Component message, boolean overlay) {
		if (!RaidCrewHelper.handleCrewChat(message, overlay))
			list.m_240416_(message, overlay);
	}
}
