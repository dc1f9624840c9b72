/*
 * Blocks Minepiece's cooldown effect from being applied to players in creative mode, leaving every
 * other effect and every other entity alone.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Keeps Minepiece's cooldown effect off players in creative mode. */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class EntityExemptions {
    private EntityExemptions() {}

    /**
     * True only for a Player whose creative check passes; any other entity type gives false.
     */
    public static boolean isCreativePlayer(Entity entity) {
        return entity instanceof Player player && player.m_7500_();
    }

    @SubscribeEvent
    public static void onEffect(MobEffectEvent.Applicable event) {
        // DENY on the Applicable event stops the effect from being added at all.
        if (isCreativePlayer(event.getEntity())
                && event.getEffectInstance().m_19544_() == MinepieceModMobEffects.COOLDOWN_TIME.get())
            event.setResult(Event.Result.DENY);
    }

}
