/*
 * Drops repeat calls to the death procedure for the same entity that arrive within 40 of the value
 * stored under PAID, so death handling runs once per window. The stored value lives in the
 * entity's persistent data, and require = 0 makes the injection optional, so a missing target
 * signature raises no error.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.WhenEntityDieProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = WhenEntityDieProcedure.class, remap = false)
public class DeathPaidOnceMixin
{
    private static final String PAID = "voidcentury_death_paid";

    @Inject(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$once(Event event, LevelAccessor world,
                                         double x, double y, double z, Entity entity, CallbackInfo callbackInfo)
    {
        if (entity == null || entity.m_9236_().m_5776_()) return;
        long now = entity.m_9236_().m_46467_();
        CompoundTag data = entity.getPersistentData();
        // Example: stored 100 and now 130 gives 30 < 40, so the original is cancelled and 100
        // stays stored; at now 140 the gap is 40, the call proceeds and 140 is stored.
        if (data.m_128441_(PAID) && now - data.m_128454_(PAID) < 40L)
        {
            callbackInfo.cancel();
            return;
        }
        // Written only when the call is allowed, so the window counts from the last allowed call,
        // never from a cancelled one.
        data.m_128356_(PAID, now);
    }
}
