/*
 * Reacts when a living attacker other than the player lands a heavy but non-lethal hit in an
 * affected dimension, by rolling once. The roll gives a 4% chance of a long harmfulSlowEffect and
 * a further 6% chance of bleeding, each skipped if the effect is already present. While the slow
 * effect lasts, sprinting is switched off every tick, and sendStatusMessage clears both effects.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.BleedEffect;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DodgeEffectHandler {
    private static final float minDamageRatio = 0.25f;
    private static final float blessingChance = 0.04f;
    private static final float retaliateChance = 0.06f;
    private static final int fullBrightness = 240;
    private static final int retaliateDuration = 30;


    private DodgeEffectHandler() {
    }

    /**
     * LOWEST priority lets this handler see the damage amount after other listeners have changed
     * it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(event.getSource().m_7639_() instanceof LivingEntity attacker)
                || attacker == player)
            return;
        // With 20 max health, a hit must deal at least 5. A hit at or above current health is left
        // alone, so 6 damage at 12 health qualifies.
        if (event.getAmount() < player.m_21233_() * minDamageRatio)
            return;
        if (event.getAmount() >= player.m_21223_())
            return;
        if (!DimensionCheck.isAffectedDimension(player.m_9236_()))
            return;

        float roll = player.m_217043_().m_188501_();
        // Example rolls: 0.03 gives the slow effect, 0.07 gives bleeding, and anything from 0.10
        // upward does nothing.
        if (roll < blessingChance) {
            if (player.m_21023_(MobEffectRegistry.harmfulSlowEffect.get()))
                return;
            // 4800 ticks is 4 minutes; the flags make the effect non-ambient, with visible
            // particles and an icon.
            player.m_7292_(new MobEffectInstance(MobEffectRegistry.harmfulSlowEffect.get(), 4800, 0, false, true, true));
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_12381_, SoundSource.PLAYERS, 1.0f, 0.6f);
            player.m_5661_(Component.m_237115_(StringTable.getString(2879))
                    .m_130940_(ChatFormatting.RED), false);
        } else if (roll < blessingChance + retaliateChance) {
            if (player.m_21023_(MobEffectRegistry.bleed.get()))
                return;
            BleedEffect.apply(player, attacker, retaliateDuration);
            player.m_5661_(Component.m_237115_(StringTable.getString(2880))
                    .m_130940_(ChatFormatting.RED), false);
        }
    }


    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (!event.player.m_20142_())
            return;
        if (!event.player.m_21023_(MobEffectRegistry.harmfulSlowEffect.get()))
            return;
        // Turns sprinting off whenever a player with the slow effect is sprinting.
        event.player.m_6858_(false);
    }

    public static void sendStatusMessage(ServerPlayer player) {
        // The non-short-circuit | removes both effects, and the message appears if either one was
        // removed.
        if (player.m_21195_(MobEffectRegistry.harmfulSlowEffect.get()) | player.m_21195_(MobEffectRegistry.bleed.get())) {
            player.m_5661_(Component.m_237115_(StringTable.getString(2881))
                            .m_130940_(ChatFormatting.GREEN), true);
        }
    }
}
