/*
 * Grants a parry on the server: players whose skill check passes can block a hit by pressing sneak
 * just before it lands. onPlayerTick records the game time when sneaking starts. onAttack cancels
 * a qualifying hit, then debuffs the attacker and nearby mobs, pushes the player back, plays
 * particles and sounds, and notifies the player. onHurt boosts the player's next hit while the
 * counter window is open. The four static UUID-keyed maps hold this state between events.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SneakParryHandler {

    /**
     * The hit must come at most 8 ticks after sneaking started: sneaking at 100 allows a hit at
     * 108 but not at 109.
     */
    private static final int WINDOW_TICKS = 8;
    /**
     * Ticks after a successful parry before another is allowed.
     */
    private static final int COOLDOWN_TICKS = 60;
    /**
     * Used both as the attacker's effect duration and as the length of the counter window.
     */
    private static final int STUN_TICKS = 40;
    /**
     * For example, a hit of 6 becomes 15.
     */
    private static final float DAMAGE_MULTIPLIER = 2.5f;

    private SneakParryHandler() {
    }

    private static final ResourceLocation EFFECT_ID = new ResourceLocation(
            StringTable.getString(543), StringTable.getString(3624));
    private static final Map<UUID, Long> sneakStartTicks = new HashMap<>();
    private static final Map<UUID, Long> cooldownUntil = new HashMap<>();
    private static final Map<UUID, Long> parryUntil = new HashMap<>();
    private static final Map<UUID, Boolean> lastSneaking = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires in two phases, so only END is handled to process each tick once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        boolean sneaking = player.m_6144_();
        // put returns the previous state, so a time is recorded only when sneaking starts. Holding
        // sneak does not renew it, so each parry needs a fresh press.
        Boolean wasSneaking = lastSneaking.put(player.m_20148_(), sneaking);
        if (sneaking && (wasSneaking == null || !wasSneaking)) {
            sneakStartTicks.put(player.m_20148_(), player.m_9236_().m_46467_());
        }
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Only hits whose source entity is a living entity other than the player can be parried.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == player) {
            return;
        }
        if (!net.mcreator.voidcentury.support.PlayerSkillHelper.hasObservationHaki(player)) {
            return;
        }
        long now = player.m_9236_().m_46467_();
        // Far-past default that cannot overflow when subtracted from the game time
        if (now - sneakStartTicks.getOrDefault(player.m_20148_(), -4611686018427387904L) > WINDOW_TICKS) {
            return;
        }
        // With no stored cooldown the default is 0, so a player's first parry passes this check.
        if (now < cooldownUntil.getOrDefault(player.m_20148_(), 0L)) {
            return;
        }
        
        if (!ReachCheck.check(player, 15.0f)) {
            return;
        }
        event.setCanceled(true);
        cooldownUntil.put(player.m_20148_(), now + COOLDOWN_TICKS);
        // Removing the start time means the same sneak press cannot parry twice, even after the
        // cooldown ends.
        sneakStartTicks.remove(player.m_20148_());
        parryUntil.put(player.m_20148_(), now + STUN_TICKS);
        attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, STUN_TICKS, 3));
        attacker.m_7292_(new MobEffectInstance(MobEffects.f_19613_, STUN_TICKS, 1));
        
        // Searches a box 8 blocks out from the player, skipping the player, all other players and
        // dead mobs. The attacker is included if it is a non-player mob, and it then also gets the
        // weaker 30-tick effect.
        List<LivingEntity> nearby = player.m_9236_().m_6443_(
                LivingEntity.class, player.m_20191_().m_82400_(8.0),
                mob -> mob != player && !(mob instanceof Player) && mob.m_6084_());
        for (LivingEntity mob : nearby) {
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, STUN_TICKS - 10, 2));
        }
        
        // This gives the horizontal direction from the attacker to the player. When the two share
        // x and z, normalising yields a zero vector, so there is no sideways push.
        Vec3 out = player.m_20182_().m_82546_(attacker.m_20182_())
                .m_82542_(1, 0, 1).m_82541_();
        player.m_20334_(out.f_82479_ * 0.6, 0.15, out.f_82481_ * 0.6);
        player.f_19864_ = true;
        ServerLevel level = player.m_284548_();
        level.m_8767_(ParticleTypes.f_123808_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                24, 0.4, 0.6, 0.4, 0.3);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_,
                SoundSource.PLAYERS, 0.6f, 1.8f);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11700_,
                SoundSource.PLAYERS, 0.8f, 1.6f);
        // Sends the sync packet with the effect id and 12 to this player only.
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncUtil.SyncPacket(EFFECT_ID, 12));
        player.m_5661_(Component.m_237115_(StringTable.getString(3623)).m_130940_(ChatFormatting.AQUA), true);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) {
            return;
        }
        if (event.getEntity() == player) {
            return;
        }
        Long until = parryUntil.get(player.m_20148_());
        // The window is inclusive: a parry at tick 100 sets the end to 140, so a hit at 140 is
        // boosted and one at 141 is not.
        if (until == null || player.m_9236_().m_46467_() > until) {
            return;
        }
        // Removed before scaling, so only one hit per parry gets the multiplier.
        parryUntil.remove(player.m_20148_());
        event.setAmount(event.getAmount() * DAMAGE_MULTIPLIER);
        LivingEntity target = event.getEntity();
        // Particles appear at the target's mid-height, its y plus half its height.
        player.m_284548_().m_8767_(ParticleTypes.f_123797_, target.m_20185_(),
                target.m_20186_() + target.m_20206_() / 2.0F, target.m_20189_(),
                30, 0.4, 0.4, 0.4, 0.5);
        player.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12313_,
                SoundSource.PLAYERS, 1.2f, 0.7f);
    }
}
