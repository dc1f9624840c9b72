package net.mcreator.voidcentury.feature.flight;

import java.util.List;

import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Keeps an existing flight effect from running out while infinite flight is
 * enabled for the world, and removes the secondary effect from players that
 * have the flight effect.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class InfiniteFlight {

    /**
     * Same key as FormFlight's flight effect; both classes act on the same effect.
     */
    private static final ResourceLocation flightEffectKey =
            new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1654));

    private static final ResourceLocation secondaryEffectKey =
            new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1655));

    private static final int checkInterval = 5;

    private static final int unusedDelay = 10;

    private static final int refreshDuration = 54;

    private static final int refreshThreshold = 50;

    private static final int unusedInterval = 5;

    /**
     * Static and never reset, so the count runs on across server restarts in the same JVM; only
     * its remainder by checkInterval matters.
     */
    private static int tickCounter = 0;

    /**
     * Every {@link #checkInterval} ticks, refreshes the flight effect of all
     * online players when infinite flight is enabled for the overworld.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent also fires in both phases; counting only END keeps the interval at one
        // check per 5 ticks.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        tickCounter++;
        if (tickCounter % checkInterval != 0) {
            return;
        }

        MinecraftServer currentServer = ServerLifecycleHooks.getCurrentServer();
        if (currentServer == null) {
            return;
        }

        // The setting is read from the overworld, so it applies to players in every dimension.
        ServerLevel level = currentServer.m_129783_();
        if (!VoidCenturyGameRules.infiniteFlight(level)) {
            return;
        }

        MobEffect flightEffect = ForgeRegistries.MOB_EFFECTS.getValue(flightEffectKey);
        if (flightEffect == null) {
            return;
        }

        // May be null; refreshFlight then skips the removal step.
        MobEffect secondaryEffect = ForgeRegistries.MOB_EFFECTS.getValue(secondaryEffectKey);

        List<ServerPlayer> players = currentServer.m_6846_().m_11314_();
        for (ServerPlayer player : players) {
            refreshFlight(player, flightEffect, secondaryEffect);
        }
    }

    /**
     * Refreshes the flight effect of a player who already has it.
     */
    private static void refreshFlight(ServerPlayer player, MobEffect flightEffect,
                                      MobEffect secondaryEffect) {
        MobEffectInstance instance = player.m_21124_(flightEffect);
        // Players without the effect are never given it here; this class only extends an effect
        // that already exists.
        if (instance == null) {
            return;
        }

        extendFlight(player, flightEffect, instance);

        // The secondary effect is removed on every check for each player with flight, not only
        // when the effect is extended.
        if (secondaryEffect != null && player.m_21023_(secondaryEffect)) {
            player.m_21195_(secondaryEffect);
        }
    }

    /**
     * Extends the duration of the flight effect when it is close to ending.
     */
    private static void extendFlight(ServerPlayer player, MobEffect effect, MobEffectInstance instance) {
        // With checks every 5 ticks and a threshold of 50, the duration is reset to 54 before it
        // can fall below about 45, so it never runs out.
        if (instance.m_19557_() < refreshThreshold) {
            // Amplifier, ambient, visibility and icon flags are kept from the current instance;
            // only the duration is replaced.
            player.m_7292_(new MobEffectInstance(
                    effect,
                    refreshDuration,
                    instance.m_19564_(),
                    instance.m_19571_(),
                    instance.m_19572_(),
                    instance.m_19575_()));
        }
    }
}
