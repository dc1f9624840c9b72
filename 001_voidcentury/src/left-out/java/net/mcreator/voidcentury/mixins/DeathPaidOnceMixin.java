/*
 * Guards the death procedure by storing a game-time stamp under a persistent-data key and
 * cancelling any call that comes within 40 ticks of the last stamp that was allowed to run.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.WhenEntityDieProcedure;
import net.mcreator.voidcentury.misc.JarIntegrity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets WhenEntityDieProcedure run at most once per entity within 40 game
 * ticks (server side only).
 */
@Mixin(value = WhenEntityDieProcedure.class, remap = false)
public class DeathPaidOnceMixin {

    private static final String PAID = "voidcentury_death_paid";

    @Inject(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$once(Event event, LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // A null entity, or one whose level reports true from m_5776_, lets the procedure run with
        // no stamp.
        if (entity == null || entity.m_9236_().m_5776_()) return;
        long now = entity.m_9236_().m_46467_();
        var data = entity.getPersistentData();
        // For a stamp at 100, a call at 139 gives 39 < 40 and is cancelled, while a call at 140
        // gives 40 and runs.
        if (data.m_128441_(JarIntegrity.getString(6276)) && now - data.m_128454_(JarIntegrity.getString(6276)) < 40) {
            ci.cancel(); // a repeated call inside the window
            return;
        }
        // The stamp is written only on allowed runs, so a cancelled call does not extend the
        // window.
        data.m_128356_(JarIntegrity.getString(6276), now);
    }
}
