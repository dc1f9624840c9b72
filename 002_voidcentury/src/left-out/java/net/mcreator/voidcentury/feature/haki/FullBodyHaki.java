/*
 * Runs timed full-body hardening for armament haki users through the HakiState fields
 * hardenTicksLeft, hardenTimer and hardenCooldown. toggleHardening starts it unless it is already
 * on or cooling down. stopHardening ends it and sets the cooldown. tickHardening must be called
 * once per tick by its caller: it counts down, drains food every 40 ticks, and ends the hardening
 * on timeout, lost armament or low food. onHurt cuts incoming damage for any living entity with
 * armament by a fraction based on level and crew, larger when hardened, and raises damage dealt by
 * hardened players by 20%.
 */
package net.mcreator.voidcentury.feature.haki;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.ability.Crews;
import net.mcreator.voidcentury.ability.CreativeCheck;
import net.mcreator.voidcentury.ability.HakiStateSyncPacket;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Full-Body Hardening, the strongest form of Armament Haki. While active it burns food,
 * multiplies the damage reduction armament gives, and boosts the damage the wielder deals.
 * It ends when its time runs out, when armament is lost or when food runs low, and is then
 * followed by a cooldown.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FullBodyHaki {
    public static final int hardeningMinLevel = 5;
    /**
     * Counted down by one per tickHardening call, so 900 calls end it.
     */
    private static final int hardeningDuration = 900;
    /**
     * Set by stopHardening; creative players get 0 instead.
     */
    private static final int hardeningCooldownTicks = 100;
    /**
     * Each 40th hardened tick adds exhaustion 0.6 and then checks the food level.
     */
    private static final int starvationInterval = 40;
    private static final float hardeningExhaustion = 0.6F;
    /**
     * Hardening ends when food is at or below this value after the drain.
     */
    private static final int starvationFoodThreshold = 4;
    /**
     * Sparks spawn on every sixth hardened tick.
     */
    private static final int hardeningTickInterval = 6;
    /** Outgoing damage multiplier while hardened. */
    private static final float playerDamageBoost = 1.2F;

    /** Extra damage reduction for crew members. */
    private static final float crewReductionBonus = 0.10F;
    /** Cap on the damage reduction outside a crew. */
    private static final float reductionCap = 0.40F;
    /** Cap on the damage reduction for crew members. */
    private static final float boostedReductionCap = 0.55F;

    private FullBodyHaki() {
    }

    public static boolean isHardened(Player player) {
        // Null-safe. The player counts as hardened exactly while hardenTicksLeft is positive, so
        // the zeroing in stopHardening ends the reduction and the boost at once.
        return player != null && HakiState.get(player).hardenTicksLeft > 0;
    }

    public static void toggleHardening(ServerPlayer player) {
        HakiState state = HakiState.get(player);
        // An active hardening is switched off before the cooldown is even looked at.
        if (state.hardenTicksLeft > 0) {
            stopHardening(player, state, "voidcentury.message.hardening_off");
            return;
        }
        if (state.hardenCooldown > 0) {
            // Shows the cooldown in whole seconds by integer division, so 99 ticks reads 4.
            player.m_5661_(Component.m_237110_("voidcentury.message.hardening_cooldown", state.hardenCooldown / 20)
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }
        state.hardenTicksLeft = hardeningDuration;
        // Resetting the timer restarts the 40- and 6-tick phases from the start.
        state.hardenTimer = 0;
        player.m_5661_(Component.m_237115_("voidcentury.message.hardening_on")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.BOLD), true);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6F, 1.6F);
        spawnAuraParticles(player);
        HakiStateSyncPacket.sendSync(player, state);
    }

    public static void stopHardening(ServerPlayer player, HakiState state, String messageKey) {
        state.hardenTicksLeft = 0;
        state.hardenTimer = 0;
        state.hardenCooldown = CreativeCheck.isCreative(player) ? 0 : hardeningCooldownTicks;
        player.m_5661_(Component.m_237115_(messageKey).m_130940_(ChatFormatting.GRAY), true);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11666_, SoundSource.PLAYERS, 0.4F, 1.2F);
        HakiStateSyncPacket.sendSync(player, state);
    }

    /** Per-tick hardening upkeep: countdown, hunger and spark particles. Returns true when the hardening ended this tick. */
    static boolean tickHardening(ServerPlayer player, HakiState state) {
        if (state.hardenTicksLeft <= 0) return false;
        // Loss of armament is checked before the countdown and ends the hardening with its own
        // message.
        if (!PlayerSkills.hasArmamentHaki(player)) {
            stopHardening(player, state, "voidcentury.message.hardening_lost");
            return true;
        }
        state.hardenTicksLeft--;
        state.hardenTimer++;
        // Timeout also goes through stopHardening, so the cooldown and the client sync still
        // happen.
        if (state.hardenTicksLeft == 0) {
            stopHardening(player, state, "voidcentury.message.hardening_off");
            return true;
        }
        // hardenTimer values 40, 80, 120 and so on trigger the drain.
        if (state.hardenTimer % starvationInterval == 0) {
            player.m_36399_(hardeningExhaustion);
            if (player.m_36324_().m_38702_() <= starvationFoodThreshold) {
                stopHardening(player, state, "voidcentury.message.hardening_starved");
                return true;
            }
        }
        if (state.hardenTimer % hardeningTickInterval == 0) {
            spawnSparks(player);
        }
        return false;
    }

    /**
     * Fraction of incoming damage armament shaves off. It grows with the armament level,
     * gets a bonus for crew members, and is multiplied while fully hardened.
     */
    private static float getDamageReduction(LivingEntity entity) {
        int level = PlayerSkills.getArmamentHakiLevel(entity);
        // Returns 0 unless the level is positive and armament is currently active.
        if (level <= 0 || !PlayerSkills.hasArmamentHaki(entity)) return 0F;
        boolean allied = Crews.isInCrew((Entity) entity);
        // Level 5 gives min(0.15, 0.10) = 0.10, and crew membership adds 0.10 for 0.20. Hardening
        // multiplies that to 0.50, under the crew cap of 0.55. Outside a crew, level 8 or more
        // reaches 0.15, and hardening gives 0.375, under the 0.40 cap.
        float reduction = Math.min(0.15F, 0.02F * level) + (allied ? crewReductionBonus : 0F);
        // Only players can be hardened; other entities get the base reduction.
        boolean hardened = entity instanceof Player hardenedPlayer && isHardened(hardenedPlayer);
        if (hardened) reduction *= 2.5F; // fully hardened
        return Math.min(allied ? boostedReductionCap : reductionCap, reduction);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) return;
        // Applies to every living entity, not only players.
        float reduction = getDamageReduction(victim);
        if (reduction > 0F) {
            event.setAmount(event.getAmount() * (1F - reduction));
            // the armament clangs as it blunts the blow
            victim.m_9236_().m_5594_(null, victim.m_20183_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 0.35F, 1.6F);
        }
        // The boost applies after the victim's reduction. For example, 10 damage against a
        // reduction of 0.5 becomes 5, then 6.
        if (event.getSource().m_7639_() instanceof Player attacker && isHardened(attacker)) {
            event.setAmount(event.getAmount() * playerDamageBoost);
        }
    }

    private static void spawnAuraParticles(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        // Twenty aura particles burst at mid-body when hardening starts.
        level.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), player.m_20185_(),
                player.m_20186_() + player.m_20206_() / 2, player.m_20189_(), 20, 0.5, 0.8, 0.5, 0.05);
    }

    private static void spawnSparks(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        RandomSource random = level.f_46441_;
        double w = player.m_20205_();
        level.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_DARK_BLUE.get(),
                player.m_20185_() + (random.m_188500_() - 0.5) * w,
                player.m_20186_() + random.m_188500_() * player.m_20206_(),
                player.m_20189_() + (random.m_188500_() - 0.5) * w, 1, 0.02, 0.02, 0.02, 0.005);
    }
}
