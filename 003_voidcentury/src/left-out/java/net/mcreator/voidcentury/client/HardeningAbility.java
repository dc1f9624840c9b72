/*
 * Runs Hardening as a timed state kept in PlayerAbilityData.hardeningTicks. Each server tick,
 * PlayerAbilityData calls tick, whose true result asks for an immediate sync. tick counts the
 * state down and ends it when Armament is lost, the time runs out or the player's food level falls
 * to the threshold. Every way of ending it goes through deactivate, which starts a cooldown that
 * PlayerAbilityData decrements. A hurt handler reduces damage taken by armament users according to
 * their level, and boosts blows from players with Hardening active.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HardeningAbility {

    public static final int MAX_LEVEL = 5;

    private static final int ACTIVE_DURATION = 900;       // 45 seconds
    private static final int COOLDOWN_TICKS = 100;        // 5 seconds

    private static final int STARVE_INTERVAL = 40;        // Exhaustion applied every 2 s
    private static final float EXHAUST_AMOUNT = 0.6F;
    private static final int STARVE_THRESHOLD = 4;        // Food level at or below this ends Hardening

    /**
     * Despite its name, it only paces the ambient particles; syncing is driven by tick's return
     * value.
     */
    private static final int SYNC_INTERVAL = 6;            // Ambient particles every 0.3 s

    // Damage multiplier for blows dealt by a player with Hardening active
    private static final float ATTACK_DAMAGE_MULTIPLIER = 1.2F;

    // Extra reduction while an energy burst is active
    private static final float ACTIVE_FORM_BONUS = 0.1F;
    // Caps on the total damage reduction
    private static final float MAX_REDUCTION = 0.4F;
    private static final float MAX_REDUCTION_WHEN_ACTIVE = 0.55F;

    private HardeningAbility() {
    }

    public static boolean isActive(Player player) {
        // Any positive counter counts as active; toggle starts it at 900.
        return player != null && PlayerAbilityData.get(player).hardeningTicks > 0;
    }

    /**
     * Toggles the ability. While on cooldown the player is told the remaining seconds instead.
     */
    public static void toggle(ServerPlayer serverPlayer) {
        PlayerAbilityData data = PlayerAbilityData.get(serverPlayer);
        // Toggling while active switches Hardening off and starts the cooldown; it does not
        // refresh the duration.
        if (data.hardeningTicks > 0) {
            deactivate(serverPlayer, data, "voidcentury.message.hardening_off");
            return;
        }
        if (data.hardeningCooldown > 0) {
            serverPlayer.m_5661_(
                    Component.m_237110_("voidcentury.message.hardening_cooldown",
                                    data.hardeningCooldown / 20)
                            .m_130940_(ChatFormatting.RED), true);
            return;
        }
        data.hardeningTicks = ACTIVE_DURATION;
        // Resetting elapsed makes the hunger and particle intervals count from this activation.
        data.hardeningElapsed = 0;
        serverPlayer.m_5661_(Component.m_237115_("voidcentury.message.hardening_on")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.BOLD), true);
        serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11668_,
                SoundSource.PLAYERS, 0.6F, 1.6F);
        spawnActivationParticles(serverPlayer);
        AbilitySync.sync(serverPlayer, data);
    }

    /**
     * Package-private so HakiExhaustion can end Hardening too; every way of ending it applies the
     * 100-tick cooldown, including losing Armament.
     */
    static void deactivate(ServerPlayer serverPlayer, PlayerAbilityData data, String messageKey) {
        data.hardeningTicks = 0;
        data.hardeningElapsed = 0;
        data.hardeningCooldown = COOLDOWN_TICKS;
        serverPlayer.m_5661_(
                Component.m_237115_(messageKey).m_130940_(ChatFormatting.GRAY), true);
        serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11666_,
                SoundSource.PLAYERS, 0.4F, 1.2F);
        AbilitySync.sync(serverPlayer, data);
    }

    static boolean tick(ServerPlayer sp, PlayerAbilityData data) {
        if (data.hardeningTicks <= 0) {
            return false;
        }
        // Armament is checked before the countdown, so losing it ends Hardening on that same tick.
        if (!ClashEligibility.isArmamentActive(sp)) {
            deactivate(sp, data, "voidcentury.message.hardening_lost");
            return true;
        }
        data.hardeningTicks--;
        data.hardeningElapsed++;

        // Starting from 900, the counter reaches 0 when elapsed is 900, and the method returns
        // before the hunger check.
        if (data.hardeningTicks == 0) {
            deactivate(sp, data, "voidcentury.message.hardening_off");
            return true;
        }

        // Sustained activity drains the body
        if (data.hardeningElapsed % STARVE_INTERVAL == 0) {
            sp.m_36399_(EXHAUST_AMOUNT);
            // Food is checked right after the exhaustion is added; a level of 4 or lower ends
            // Hardening.
            if (sp.m_36324_().m_38702_() <= STARVE_THRESHOLD) {
                deactivate(sp, data, "voidcentury.message.hardening_starved");
                return true;
            }
        }

        if (data.hardeningElapsed % SYNC_INTERVAL == 0) {
            spawnAmbientParticles(sp);
        }
        // Particles alone never request a sync; only changes of state do.
        return false;
    }

    // ---- Combat ----

    /** Fraction of incoming damage negated for this entity right now. */
    private static float damageReduction(LivingEntity entity) {
        // Armament level 0, or Armament not active, means no reduction.
        int level = ClashEligibility.getArmamentLevel(entity);
        if (level <= 0 || !ClashEligibility.isArmamentActive(entity)) {
            return 0.0F;
        }
        boolean superForm = EnergyBurst.isActive(entity);
        // 2% per level, capped at 15% from level 8 on; level 3 gives 0.06.
        float reduction = Math.min(0.15F, 0.02F * level);
        if (superForm) {
            reduction += ACTIVE_FORM_BONUS;
        }
        // Only players can have Hardening; other armament users get just the base and burst parts.
        boolean activeUser = entity instanceof Player p && isActive(p);
        if (activeUser) {
            // Active Hardening multiplies the reduction
            reduction *= 2.5F;
        }
        // Level 3 with burst and Hardening: (0.06+0.1)*2.5 = 0.4, under the 0.55 cap. Level 8 with
        // all three: 0.25*2.5 = 0.625, capped to 0.55.
        float cap = superForm ? MAX_REDUCTION_WHEN_ACTIVE : MAX_REDUCTION;
        return Math.min(cap, reduction);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) {
            return;
        }

        // Clad defenders harden themselves against blows
        float reduction = damageReduction(victim);
        // The victim's reduction is applied before the attacker's boost; 10 damage at 0.4
        // reduction from a hardened attacker gives 10*0.6*1.2 = 7.2.
        if (reduction > 0) {
            event.setAmount(event.getAmount() * (1.0F - reduction));
            victim.m_9236_().m_5594_(null, victim.m_20183_(), SoundEvents.f_12346_,
                    SoundSource.PLAYERS, 0.35F, 1.6F);
        }

        // A hardened attacker hits harder
        if (event.getSource().m_7639_() instanceof Player attacker && isActive(attacker)) {
            event.setAmount(event.getAmount() * ATTACK_DAMAGE_MULTIPLIER);
        }
    }

    // ---- Visuals ----

    private static void spawnActivationParticles(ServerPlayer sp) {
        if (sp.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
                    sp.m_20185_(), sp.m_20186_() + sp.m_20206_() / 2.0F, sp.m_20189_(), 20, 0.5, 0.8, 0.5, 0.05);
        }
    }

    private static void spawnAmbientParticles(ServerPlayer sp) {
        if (!(sp.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        RandomSource random = level.f_46441_;
        double spread = sp.m_20205_();
        // A single particle at a random point; the horizontal offsets (r-0.5)*spread are centred
        // on the player.
        level.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_DARK_BLUE.get(),
                sp.m_20185_() + (random.m_188500_() - 0.5) * spread,
                sp.m_20186_() + random.m_188500_() * sp.m_20206_(),
                sp.m_20189_() + (random.m_188500_() - 0.5) * spread,
                1, 0.02, 0.02, 0.02, 0.005);
    }
}
