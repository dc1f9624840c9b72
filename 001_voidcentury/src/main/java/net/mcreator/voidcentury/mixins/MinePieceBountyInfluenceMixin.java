/*
 * Brackets the add- and set-bounty command procedures. The head hook parses the amount and
 * targets. For each target that FactionTruceHandler flags as a truce player, it records the
 * current bounty in a per-thread map and sets their BountyInfluence. The return hook writes each
 * recorded bounty back and empties the map. That map is the only state the two hooks share, so the
 * pairing relies on both running on the same thread for the same command.
 */
package net.mcreator.voidcentury.mixins;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.misc.BountyInfluence;
import net.mcreator.voidcentury.misc.FactionTruceHandler;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// For matching targets the command's amount goes to influence instead:
// HEAD records their bounties, RETURN restores them.
@Mixin(targets = {
    "net.mcreator.minepiece.procedures.MinepieceCommandAddBountyProcedure",
    "net.mcreator.minepiece.procedures.MinepieceCommandSetBountyProcedure"}, remap = false)
public class MinePieceBountyInfluenceMixin {

    // ThreadLocal gives each thread its own map. Keys are player objects, so a second put for the
    // same player overwrites the earlier entry.
    private static final ThreadLocal<Map<ServerPlayer, Double>> voidcentury$kept =
            ThreadLocal.withInitial(HashMap::new);

    @Inject(method = "execute", at = @At("HEAD"), remap = false, require = 0)
    private static void voidcentury$influence(LevelAccessor world, CommandContext<CommandSourceStack> arguments, CallbackInfo ci) {
        Map<ServerPlayer, Double> kept = voidcentury$kept.get();
        // Cleared first so that entries left by an earlier command, for example one that exited by
        // exception before RETURN, are not restored by this command.
        kept.clear();
        // Any exception, such as a missing argument, ends the loop silently. Players handled
        // before it keep their recorded bounty and new influence.
        try {
            double amount = DoubleArgumentType.getDouble(arguments, StringTable.getString(2517));
            // The command counts as add when any parsed node has the name from string 2497;
            // otherwise it is treated as set.
            boolean isAdd = arguments.getNodes().stream()
                    .anyMatch(n -> n.getNode().getName().equals(StringTable.getString(2497)));
            Collection<? extends Entity> targets =
                EntityArgument.m_91461_(arguments, StringTable.getString(5817));
            for (Entity target : targets) {
                if (!(target instanceof ServerPlayer sp)) continue;
                // Players not in a truce are skipped and get no entry, so the base procedure's
                // bounty change stays for them.
                if (!FactionTruceHandler.isTrucePlayer(sp)) continue;
                // The bounty is recorded before influence changes, so the return hook can put it
                // back whatever the base procedure then does to it.
                kept.put(sp, PlayerSkillHelper.getBounty(sp));
                // With add, an amount of 100 and a current influence of 30 give 130; with set the
                // result is 100.
                double intended = isAdd
                    ? BountyInfluence.get(sp) + amount
                    : amount;
                BountyInfluence.set(sp,
                    intended, Component.m_237115_(StringTable.getString(6301)));
            }
        } catch (Exception ignored) {}
    }

    // If execute exits by exception this hook does not run, and the entries stay until the next
    // head hook clears them.
    @Inject(method = "execute", at = @At("RETURN"), remap = false, require = 0)
    private static void voidcentury$keepBounty(LevelAccessor world, CommandContext<CommandSourceStack> arguments, CallbackInfo ci) {
        Map<ServerPlayer, Double> kept = voidcentury$kept.get();
        // Each recorded player and bounty goes to setBountyAndOld, which undoes the base
        // procedure's bounty change for those players.
        kept.forEach(PlayerSkillHelper::setBountyAndOld);
        kept.clear();
    }
}
