/*
 * Throttles WhenEntityDieProcedure per entity. It stamps a time into the entity's persistent data
 * and cancels further calls until that stamp is at least 40 old. The stamp is written only when a
 * call is let through, so the window counts from the last call that actually ran.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.WhenEntityDieProcedure;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets the server-side death handler run at most once per 40 ticks for the same
 * entity; repeated calls within that window are cancelled.
 */
@Mixin(value = WhenEntityDieProcedure.class, remap = false)
public class DeathPaidOnceMixin {

    private static final String PAID = "voidcentury_death_paid";

    @Inject(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$once(Event event, LevelAccessor world, double x, double y,
                                         double z, Entity entity, CallbackInfo ci) {
        // Null entities, and entities whose level passes the m_5776_ test, return here without a
        // stamp, so the original handler runs for them unthrottled.
        if (entity == null || entity.m_9236_().m_5776_()) return;
        long now = entity.m_9236_().m_46467_();
        CompoundTag tag = entity.getPersistentData();
        // Example: with a stamp of 100 and now at 130, the difference 30 is below 40 and the call
        // is cancelled. At now 140 the difference is 40, which is not below 40, so the call runs.
        if (tag.m_128441_(StringDecoder.lookup(3094)) && now - tag.m_128454_(StringDecoder.lookup(3094)) < 40L) {
            ci.cancel();
            return;
        }
        // Written only after the check passes, so a cancelled call leaves the old stamp in place.
        tag.m_128356_(StringDecoder.lookup(3094), now);
    }
}
