/*
 * After the add- and set-bounty commands finish, re-reads each targeted player's bounty and passes
 * it to setBountyAndOld and BountyBoost.recordValue. For the add form only, it also broadcasts a
 * formatted message with the player's name and bounty to their server. Non-player targets are
 * skipped.
 */
package net.mcreator.voidcentury.mixins;

import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.misc.BountyMessenger;
import net.mcreator.voidcentury.feature.bounty.BountyBoost;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = {
    "net.mcreator.minepiece.procedures.MinepieceCommandAddBountyProcedure",
    "net.mcreator.minepiece.procedures.MinepieceCommandSetBountyProcedure"}, remap = false)
public class MinePieceBountySetMixin {

    // RETURN means the base procedure has finished, so the bounty read below is the command's
    // result.
    @Inject(method = "execute", at = @At("RETURN"), remap = false, require = 0)
    private static void voidcentury$settle(LevelAccessor world, CommandContext<CommandSourceStack> arguments, CallbackInfo ci) {
        Collection<? extends Entity> targets;
        // If the targets can't be parsed, nothing is settled or broadcast.
        try { targets = EntityArgument.m_91461_(arguments, StringTable.getString(5817)); }
        catch (Exception e) { return; }
        // This is the same node-name test the influence mixin uses to tell add from set.
        boolean flatAdd = arguments.getNodes().stream()
                .anyMatch(n -> StringTable.getString(2497).equals(n.getNode().getName()));
        for (Entity target : targets) {
            if (!(target instanceof ServerPlayer sp)) continue;
            double bounty = PlayerSkillHelper.getBounty(sp);
            // Writing the value just read back through setBountyAndOld keeps the bounty itself and
            // brings the old value in line with it.
            PlayerSkillHelper.setBountyAndOld(sp, bounty);
            BountyBoost.recordValue(sp);
            // String.format applies pattern 2544 to the double bounty, so that pattern must accept
            // a floating-point argument. The set form records the value silently.
            if (flatAdd) BountyMessenger.broadcast(sp.f_8924_,
                    StringTable.getString(6302), sp.m_36316_().getName(),
                    String.format(StringTable.getString(2544), bounty));
        }
    }
}
