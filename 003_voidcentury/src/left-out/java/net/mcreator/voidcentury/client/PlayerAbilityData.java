package net.mcreator.voidcentury.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Per-player server-side state for the Void Century Haki abilities, kept in memory
 * and dropped on logout. Cooldowns and timers are plain counters ticked server-side.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PlayerAbilityData {

    /**
     * Keyed by player UUID. Entries are created on first access and removed at logout, so values
     * reset when a player relogs.
     */
    private static final Map<UUID, PlayerAbilityData> dataByPlayer = new ConcurrentHashMap<>();

    /** Remaining active-duration ticks; > 0 means Hardening is up. */
    public int hardeningTicks;
    /** Ticks since Hardening was activated - used for the periodic hunger drain and particles. */
    public int hardeningElapsed;
    /** Remaining cooldown ticks before Hardening may be activated again. */
    public int hardeningCooldown;

    /**
     * Current sight level. Climbs one step per regeneration interval up to
     * [#getSightLevel] and drops to it immediately when that falls.
     */
    public int sightLevel;
    /** Ticks left until the next sight regeneration step. */
    public int sightRegenTimer;

    /** Last seen value of ClashEligibility.shouldApplyRegeneration. */
    public boolean effectActive;

    /** Last seen Conqueror Haki state. */
    public boolean conquerorActive;

    /** Cooldown counter ticked down every server tick. */
    public int cooldownTicks;

    /** Remaining cooldown ticks before future sight may be used again. */
    public int futureSightCooldown;

    private static final int SIGHT_REGEN_BASE_TICKS = 200;
    private static final int REGENERATION_AMPLIFIER = 9;

    /** > 0 while the Ryou surge is running. */
    public int surgeCooldown;
    /** Haki stamina gauge, see [HakiExhaustion]. */
    public double hakiGauge = 100.0;
    /** Whether the Haki gauge has run dry and not yet recovered. */
    public boolean exhausted;

    private static final String AUTO_DODGE_KEY = "voidcentury_auto_dodge";

    private PlayerAbilityData() {
    }

    public static PlayerAbilityData get(Player player) {
        return dataByPlayer.computeIfAbsent(player.m_20148_(), uuid -> new PlayerAbilityData());
    }

    // ---- Auto-dodge (opt-out, stored in PlayerPersisted) ----

    /** On unless explicitly turned off. */
    public static boolean isAutoDodgeEnabled(Player player) {
        // The stored flag means "disabled", so a missing key reads as enabled.
        return player != null && !persistentTag(player).m_128471_(AUTO_DODGE_KEY);
    }

    /** Flips it; returns the new state. */
    public static boolean toggleAutoDodge(Player player) {
        boolean newState = !isAutoDodgeEnabled(player);
        // Stores the opposite of the new state, because the tag holds the disabled flag.
        persistentTag(player).m_128379_(AUTO_DODGE_KEY, !newState);
        return newState;
    }

    static CompoundTag persistentTag(Player player) {
        CompoundTag data = player.getPersistentData();
        // Creates the persisted sub-tag if it is missing, so callers always get a tag they can
        // write to.
        if (!data.m_128441_(Player.PERSISTED_NBT_TAG)) {
            data.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        }
        return data.m_128469_(Player.PERSISTED_NBT_TAG);
    }

    /**
     * Highest sight level allowed by the player's Observation Haki level.
     */
    public static int getSightLevel(Player player) {
        int effectLevel = ClashEligibility.getObservationLevel(player);
        if (effectLevel < 4) {
            return 0;
        }
        return 1 + (effectLevel - 4) / 2; // levels 4/5 -> 1, 6/7 -> 2, ...
    }

    /**
     * Ticks between sight regeneration steps; higher Observation Haki levels regenerate faster.
     */
    public static int getSightRegenTicks(Player player) {
        // 200 minus 12 per level, never below 40: level 5 gives 140 ticks, and level 14 and above
        // all give 40.
        return Math.max(40, SIGHT_REGEN_BASE_TICKS - ClashEligibility.getObservationLevel(player) * 12);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer sp)) {
            return;
        }

        PlayerAbilityData d = get(sp);
        boolean sync = false;

        if (d.hardeningCooldown > 0) {
            d.hardeningCooldown--;
        }
        if (d.cooldownTicks > 0) {
            d.cooldownTicks--;
        }
        if (d.futureSightCooldown > 0) {
            d.futureSightCooldown--;
            if (d.futureSightCooldown == 0) {
                sync = true;
            }
        }

        // Sight drops at once to a lower cap and otherwise regenerates towards it.
        int sightCap = getSightLevel(sp);
        if (d.sightLevel > sightCap) {
            d.sightLevel = sightCap;
            sync = true;
        } else if (d.sightLevel < sightCap) {
            // The timer keeps counting across tick calls. A timer at or below zero levels up on
            // the next tick below the cap.
            d.sightRegenTimer--;
            if (d.sightRegenTimer <= 0) {
                d.sightLevel++;
                d.sightRegenTimer = getSightRegenTicks(sp);
                sync = true;
            }
        }

        // Hardening runs before exhaustion, so a Hardening that ends this tick no longer adds its
        // drain.
        sync |= HardeningAbility.tick(sp, d);
        sync |= HakiRyou.tickRyouState(sp, d);
        sync |= HakiExhaustion.tick(sp, d);

        boolean conquerorActive = ConquerorHaki.isActive(sp);
        if (conquerorActive != d.conquerorActive) {
            d.conquerorActive = conquerorActive;
            sync = true;
        }

        boolean shouldApply = ClashEligibility.shouldApplyRegeneration(sp);
        if (shouldApply != d.effectActive) {
            d.effectActive = shouldApply;
            sync = true;
            if (shouldApply) {
                // Applied once when the state turns on.
                sp.m_7292_(new MobEffectInstance(
                        MobEffects.f_19605_, 200, REGENERATION_AMPLIFIER, false, true, true));
            }
        }

        // Sync to the client once a second, and right away when something changed.
        if (sync || sp.f_19797_ % 20 == 0) {
            // Full sync every 20 ticks as a safety net, on top of immediate syncs when something
            // changes.
            AbilitySync.sync(sp, d);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        dataByPlayer.remove(event.getEntity().m_20148_());
    }
}
