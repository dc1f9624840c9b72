/*
 * Guards TransformGear4Procedure for server players and raises the bounty it reads. At entry, a
 * disabled route cancels the transform silently. A story entry that is not yet unlocked sends the
 * locked message and then cancels. Every read of PlayerBounty inside the procedure goes through
 * the redirect below.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.misc.ClientInit;
import net.mcreator.voidcentury.misc.StoryProgress;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.mcreator.minepieceallblue.procedures.TransformGear4Procedure", remap = false)
public class AllBlueGear4Mixin {

    /** Annule la transformation si la route est coupee, ou si l'acces n'est pas encore debloque (avec message). */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$choice(LevelAccessor world, Entity entity, CallbackInfo ci) {
        // Other entities, including client-side players, skip both checks and run the procedure
        // normally.
        if (!(entity instanceof ServerPlayer sp))
            return;
        if (!ClientInit.isRouteEnabled()) {
            ci.cancel();
            return;
        }
        // The same story key is used for the access check and for the message.
        if (!StoryProgress.canAccessStory(sp, StringTable.getString(1999))) {
            StoryProgress.sendLockedMessage(sp, StringTable.getString(1999));
            ci.cancel();
        }
    }

    /** Pour un joueur serveur, la bounty lue vaut au moins 1M. */
    @Redirect(method = "execute", remap = false, require = 0,
            at = @At(value = "FIELD", opcode = Opcodes.GETFIELD,
                    target = "Lnet/mcreator/minepiece/network/MinepieceModVariables$PlayerVariables;PlayerBounty:D",
                    remap = false))
    private static double voidcentury$ourBounty(MinepieceModVariables.PlayerVariables vars, LevelAccessor world,
            Entity entity) {
        // Example: a server player holding 250,000 reads as 1,000,000, and one holding 3,000,000
        // keeps 3,000,000. Other entities read the stored value, and the stored field itself is
        // never changed.
        return entity instanceof ServerPlayer ? Math.max(vars.PlayerBounty, 1_000_000.0) : vars.PlayerBounty;
    }
}
