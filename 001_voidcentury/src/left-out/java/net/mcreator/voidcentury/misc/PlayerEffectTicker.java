/*
 * Keeps one effect topped up and strips another for every online player, but only while the level
 * returned by the server's m_129783_ passes DimensionCheck.isVoidDimension. A static counter
 * advanced at the end phase of each server tick limits the work to every fifth tick. Each pass
 * looks both effects up in the Forge registry and hands them to applyEffect for each player.
 * Players without the required effect are left alone, including their boost effect.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Серверный тикер для особых эффектов игрока:
 * продлевает {@link #requiredEffectId} и снимает {@link #boostEffectId},
 * пока выполняется условие {@link DimensionCheck#isVoidDimension}.
 * Проверка выполняется раз в {@link #checkInterval} тиков.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class PlayerEffectTicker {

    private static final ResourceLocation requiredEffectId =
            new ResourceLocation(StringTable.getString(262), StringTable.getString(3214));
    private static final ResourceLocation boostEffectId =
            new ResourceLocation(StringTable.getString(262), StringTable.getString(3215));

    /** Как часто (в тиках) проверять. */
    private static final int checkInterval = 5;
    private static final int lowDurationThreshold = 10;
    /** Новая длительность эффекта при продлении (в тиках). */
    private static final int refreshDuration = 54;
    /** Длительность (в тиках), ниже которой эффект продлевается. */
    private static final int refreshBelowTicks = 50;
    private static final int pulseInterval = 5;

    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        // With checkInterval 5, ticks 5, 10, 15 and so on pass, and the other four of every five
        // return here.
        if (tickCounter % checkInterval != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // Only this one level is tested, not the level each player is in, so the rule applies to
        // every listed player or to none.
        Level level = server.m_129783_();
        if (!DimensionCheck.isVoidDimension(level)) return;

        MobEffect required = ForgeRegistries.MOB_EFFECTS.getValue(requiredEffectId);
        // An unregistered required effect skips the whole pass, while a missing boost effect only
        // disables its removal.
        if (required == null) return;
        MobEffect boost = ForgeRegistries.MOB_EFFECTS.getValue(boostEffectId);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            applyEffect(player, required, boost);
        }
    }

    /** Продлевает обязательный эффект и снимает boost-эффект, если он есть. */
    private static void applyEffect(ServerPlayer player, MobEffect required, MobEffect boost) {
        MobEffectInstance instance = player.m_21124_(required);
        if (instance == null) return;

        refreshEffect(player, required, instance);
        if (boost != null && player.m_21023_(boost)) {
            player.m_21195_(boost);
        }
    }

    private static void refreshEffect(ServerPlayer player, MobEffect effect, MobEffectInstance instance) {
        // A remaining 49 is replaced by 54, and five ticks later it reads 49 again and is renewed,
        // so it never runs out while checks continue. A longer duration such as 200 is left to
        // count down below 50 first.
        if (instance.m_19557_() < refreshBelowTicks) {
            // The new instance copies the other four values from the old one, so only the duration
            // changes.
            player.m_7292_(new MobEffectInstance(effect, refreshDuration,
                    instance.m_19564_(), instance.m_19571_(), instance.m_19572_(), instance.m_19575_()));
        }
    }
}
