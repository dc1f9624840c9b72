/*
 * Runs at each return of SetBackRendererNumProcedure.execute, so the copied value is the one the
 * procedure has just set. Only server players are handled.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.mcreator.hakminepiece.procedures.SetBackRendererNumProcedure;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Recopie backshealth1_num de la capability dans les donnees persistantes du joueur. */
@Mixin(value = SetBackRendererNumProcedure.class, remap = false)
public class BackSwordMixin {

    @Inject(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/entity/Entity;)V", at = @At("RETURN"), remap = false, require = 0)
    private static void voidcentury$agree(Event event, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof ServerPlayer sp))
            return;
        // ifPresent writes nothing when the player has no such capability, and the persistent
        // value then keeps whatever it held before.
        sp.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            // The key comes from StringTable entry 6271, and the value is stored as a double.
            sp.getPersistentData().m_128347_(StringTable.getString(6271), vars.backshealth1_num);
        });
    }
}
