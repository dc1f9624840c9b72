/*
 * Every fifth server tick, while the overworld's infinite-flight rule is on, each online player
 * who already has the fly effect gets it topped back up, and any fly cooldown on them is removed.
 * Players without the effect are skipped, so this only sustains flight and never grants it.
 */
package net.mcreator.voidcentury.feature.flight;

import net.mcreator.voidcentury.ability.WorldRules;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Enquanto a regra do mundo permitir, renova o efeito de voo de quem ja o
 * possui e remove o cooldown de voo.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class InfiniteFlight {

    private static final ResourceLocation flyEffect = new ResourceLocation("minepiece", "fly_effect");
    private static final ResourceLocation cooldownEffect = new ResourceLocation("minepiece", "cooldown_time_fly");

    private static final int tickInterval = 5;
    private static final int refreshThreshold = 10;
    /**
     * Refills happen below 50 and set 54. A refilled effect has about 49 ticks left at the next
     * check five ticks later, so it is refreshed again before it can run out.
     */
    private static final int refreshDuration = 54;
    private static final int refreshBelow = 50;

    private static final int checkInterval = 5;
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        if (tickCounter % checkInterval != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // The rule is read from the overworld only, so it applies to players in every dimension.
        if (!WorldRules.isInfiniteFlightEnabled(server.m_129783_())) return;

        MobEffect fly = ForgeRegistries.MOB_EFFECTS.getValue(flyEffect);
        if (fly == null) return;
        // May be null when that effect is not registered; then only the fly effect is refreshed.
        MobEffect cooldown = ForgeRegistries.MOB_EFFECTS.getValue(cooldownEffect);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            refreshPlayerFly(player, fly, cooldown);
        }
    }

    private static void refreshPlayerFly(ServerPlayer player, MobEffect flyEffect, MobEffect cooldownEffect) {
        MobEffectInstance current = player.m_21124_(flyEffect);
        // A player without flight keeps any cooldown, since the cooldown is only cleared for
        // players who can already fly.
        if (current == null) return;

        extendEffect(player, flyEffect, current);

        if (cooldownEffect != null && player.m_21023_(cooldownEffect)) {
            player.m_21195_(cooldownEffect);
        }
    }

    private static void extendEffect(ServerPlayer player, MobEffect effect, MobEffectInstance current) {
        if (current.m_19557_() < refreshBelow) {
            // Rebuilds the instance with the same amplifier and display flags, changing only the
            // duration.
            player.m_7292_(new MobEffectInstance(effect, refreshDuration,
                    current.m_19564_(),
                    current.m_19571_(),
                    current.m_19572_(),
                    current.m_19575_()));
        }
    }
}
