package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.ExecuteCommandProcedure;
import net.mcreator.minepiece.procedures.RaidBossAppearanceProcedure;
import net.mcreator.minepiece.procedures.RaiderDieProcedure;
import net.mcreator.voidcentury.feature.raid.BaseRaids;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps a raid's commands and messages to its own crew.
 *
 * <p>{@code require=0} on every injection: if a target is missing, that method
 * simply keeps its base behaviour.
 */
@Mixin(value = {
        ExecuteCommandProcedure.class,
        RaidBossAppearanceProcedure.class,
        RaiderDieProcedure.class
}, remap = false)
public class BaseRaidScreenMixin {

    /**
     * Lets {@link BaseRaids} rewrite the command. The same instance back means
     * "run unchanged"; otherwise the original call is cancelled and the rewritten
     * command, if any, is run instead.
     */
    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;Ljava/lang/String;)V",
            at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void voidcentury$crewCommand(LevelAccessor world, String command, CallbackInfo ci) {
        String rewritten = BaseRaids.crewCommand(command);
        // Identity comparison is used on purpose. An equal but new string counts as a rewrite and
        // cancels the base call.
        if (rewritten == command) return;

        ci.cancel();
        // A null result suppresses the command entirely.
        if (rewritten != null) BaseRaids.runScoped(world, rewritten);
    }

    /**
     * Server-wide announcements go to the crew instead when {@link BaseRaids}
     * takes them; otherwise they are broadcast as before.
     */
    @Redirect(method = "execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/server/players/PlayerList;m_240416_(Lnet/minecraft/network/chat/Component;Z)V",
                    remap = false),
            require = 0, remap = false)
    private static void voidcentury$crewChat(PlayerList players, Component component, boolean actionBar) {
        // A true result means BaseRaids delivered the message, so the server-wide broadcast is
        // skipped.
        if (BaseRaids.crewChat(component, actionBar)) return;
        players.m_240416_(component, actionBar);
    }
}
