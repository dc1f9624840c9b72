package net.mcreator.voidcentury.feature.flight;

import java.util.Set;

import net.mcreator.voidcentury.support.DimensionUtil;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Grants the flight effect to players whose location is one of the listed
 * ids. A persistent NBT flag marks players that received the effect here, so
 * only those lose it again when they leave.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FormFlight {

    /**
     * Namespace and path come from the shared string table; InfiniteFlight builds the same two
     * keys.
     */
    private static final ResourceLocation flightEffectKey =
            new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1654));

    private static final ResourceLocation blockingEffectKey =
            new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1655));

    private static final Set<String> flightLocationIds = Set.of(StringDecoder.lookup(1236), StringDecoder.lookup(1248));

    private static final String flyTagKey = "voidcentury_form_fly";

    private static final int rechargePerTick = 3;

    private static final int maxEffectDuration = 209;

    private static final int checkInterval = 5;

    private FormFlight() {
    }

    /**
     * Every few ticks, tops up the flight effect of a grounded player in an
     * eligible location unless the blocking effect is active, or removes the
     * effect once a flagged player has left those locations.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases, so without this check each player
        // would be handled twice a tick.
        if (event.phase != TickEvent.Phase.END) return;
        // The effect and persistent data are changed on the server only; client-side players
        // return here.
        if (!(event.player instanceof ServerPlayer player)) return;

        // Player tick counters are not in step, so each player's checks fall on their own ticks,
        // once every 5.
        if (player.f_19797_ % checkInterval != 0) return;

        MobEffect flightEffect = ForgeRegistries.MOB_EFFECTS.getValue(flightEffectKey);
        // If the effect is not registered, nothing is granted and nothing is removed, so the flag
        // stays as it is.
        if (flightEffect == null) return;

        ResourceLocation location = DimensionUtil.getDimensionKey(player);
        // A null dimension key counts as outside, which lets a flagged player lose the effect.
        boolean inLocation = location != null && flightLocationIds.contains(location.toString());

        CompoundTag persistentData = player.getPersistentData();

        if (inLocation) {
            MobEffect blockingEffect = ForgeRegistries.MOB_EFFECTS.getValue(blockingEffectKey);
            boolean blocked = blockingEffect != null && player.m_21023_(blockingEffect);

            // Only grounded players are topped up, so an airborne player's effect runs down from
            // what was last set.
            if (player.m_20096_() && !blocked) {
                MobEffectInstance instance = player.m_21124_(flightEffect);
                int remaining = instance == null ? 0 : instance.m_19557_();
                // Example: with 200 ticks left, min(209, 200 + 15) sets 209; a player already at
                // 209 is not touched.
                if (remaining < maxEffectDuration) {
                    player.m_7292_(new MobEffectInstance(flightEffect,
                            Math.min(maxEffectDuration, remaining + rechargePerTick * checkInterval), 0, false, false, true));
                }
            }

            // The flag is set on every check inside, even when no effect was granted, so leaving
            // always removes the effect.
            persistentData.m_128379_(StringDecoder.lookup(1653), true);
        } else if (persistentData.m_128471_(StringDecoder.lookup(1653))) {
            persistentData.m_128473_(StringDecoder.lookup(1653));
            // Only the flight effect is removed; the blocking effect is left alone.
            player.m_21195_(flightEffect);
        }
    }
}
