package net.mcreator.voidcentury.client;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/**
 * Ryuō: a toggled haki state that grants Strength II and keeps the Energy Burst aura
 * up while its duration lasts. The server decides; the client keeps a mirror of the
 * unlock state.
 */
public final class HakiRyou {

    private HakiRyou() {}

    /** Ability key that marks Ryuō as unlocked. */
    public static final ResourceLocation RYOU_KEY = new ResourceLocation("voidcentury", "ryuo");

    /** Mantle power needed to unlock Ryuō. */
    public static final double RYOU_THRESHOLD = 1.5E9;

    /** Client-side mirror of the Ryuō unlock, set through {@link #setClientActive(boolean)}. */
    private static volatile boolean clientActive;

    /**
     * Whether the player has Ryuō: the persisted ability key on the server,
     * the client-side mirror on the client.
     */
    public static boolean hasRyou(Player player) {
        if (player == null) return false;
        // On the client the server-side ability data is not used; the mirror answers instead.
        if (player.m_9236_().m_5776_()) {
            return clientActive;
        }
        return PlayerStats.hasAbility(player, RYOU_KEY.toString());
    }

    public static void setClientActive(boolean active) {
        clientActive = active;
    }

    /**
     * Returns the reason Ryuō can't be activated for the player, or
     * empty when it can.
     */
    public static Optional<Component> getRyouBlockReason(Player player) {
        if (player == null) {
            // A null player gets an empty reason, which is still present, so activation stays
            // blocked.
            return Optional.of(Component.m_237119_());
        }
        if (!EnergyBurst.isAvailable()) {
            return Optional.of(Component.m_237115_("voidcentury.haki.ryou.no_mod"));
        }
        return Optional.empty();
    }

    /**
     * Toggles Ryuō: ends it and syncs the ability data while it is running,
     * otherwise activates it.
     */
    public static void tickRyou(ServerPlayer sp) {
        PlayerAbilityData data = PlayerAbilityData.get(sp);
        // surgeCooldown doubles as the remaining Ryuō duration, so a positive value means Ryuō is
        // running and this call ends it.
        if (data.surgeCooldown > 0) {
            deactivateRyou(sp, data);
            AbilitySync.sync(sp, data);
            return;
        }
        activateRyou(sp);
    }

    /**
     * Activates Ryuō: sets the full duration, starts the Energy Burst aura if needed,
     * grants Strength II and plays the activation cues.
     */
    public static void activateRyou(ServerPlayer sp) {
        PlayerAbilityData data = PlayerAbilityData.get(sp);
        // Setting the duration first marks Ryuō as active before the aura toggle.
        data.surgeCooldown = RYOU_DURATION_TICKS;
        // toggle flips the aura, so it is only called when the aura is off; calling it while on
        // would turn it off.
        if (!EnergyBurst.hasEnergyBurst(sp)) EnergyBurst.toggle(sp.m_9236_(), sp);
        // Strength lasts exactly as long as Ryuō; ambient, particles and icon are all hidden.
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19600_, RYOU_DURATION_TICKS,
                RYOU_EFFECT_AMPLIFIER, false, false, false));
        sp.m_9236_().m_5594_(null, sp.m_20183_(),
                SoundEvents.f_11739_, SoundSource.PLAYERS, 0.7f, 1.4f);
        sp.m_9236_().m_5594_(null, sp.m_20183_(), ModSounds.RYOU_SOUND.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        sp.m_5661_(Component.m_237115_("voidcentury.haki.ryou.on")
                .m_130940_(ChatFormatting.DARK_RED), true);
    }

    /**
     * Advances Ryuō by one server tick. Ends it when the Energy Burst aura is gone
     * or the duration runs out. Returns true when Ryuō ended or on every 20th tick.
     */
    public static boolean tickRyouState(ServerPlayer sp, PlayerAbilityData data) {
        if (data.surgeCooldown <= 0) return false;
        // Losing the aura ends Ryuō at once, before the duration is counted down.
        if (!EnergyBurst.hasEnergyBurst(sp)) {
            deactivateRyou(sp, data);
            return true;
        }
        if (--data.surgeCooldown <= 0) {
            deactivateRyou(sp, data);
            return true;
        }
        // A true result every 20 ticks lets the caller resync the remaining time once a second;
        // 6000 ticks gives 300 such points.
        return data.surgeCooldown % 20 == 0;
    }

    private static void deactivateRyou(ServerPlayer sp, PlayerAbilityData data) {
        data.surgeCooldown = 0;
        // Turns the aura off only if still on, since toggle would otherwise switch it back on.
        if (EnergyBurst.hasEnergyBurst(sp)) EnergyBurst.toggle(sp.m_9236_(), sp);
        sp.m_21195_(MobEffects.f_19600_);
        sp.m_5661_(Component.m_237115_("voidcentury.haki.ryou.off")
                .m_130940_(ChatFormatting.GRAY), true);
    }

    /** Strength amplifier 1 = "Strength II". */
    private static final int RYOU_EFFECT_AMPLIFIER = 1;

    /** Ryuō duration in ticks. */
    public static final int RYOU_DURATION_TICKS = 6000;
}
