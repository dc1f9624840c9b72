package net.mcreator.voidcentury.feature.haki;

import net.mcreator.voidcentury.ability.CreativeCheck;
import net.mcreator.voidcentury.ability.HakiStateSyncPacket;
import net.mcreator.voidcentury.ability.ModEffects;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Future Sight, a late Observation Haki awakening. It is unlocked once a player has enough
 * bounty, observation level {@value #futureSightMinLevel} and {@value #perfectDodgeThreshold}
 * perfect dodges from {@link AutoDodge}. Using it applies the Future Sight effect together
 * with speed and haste, debuffs nearby mobs and resets the player's dodge charges. Holders
 * of the effect evade most attacks, ignore knockback and harmful effects, and hit harder
 * against targets without it.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FutureSight {
    public static final int futureSightMinLevel = 10;

    /** Effect duration in ticks (8 seconds). */
    private static final int futureSightEffectDuration = 160;
    private static final int futureSightCooldownTicks = 1200;
    private static final double futureSightRange = 24D;
    private static final float futureSightDamageMultiplier = 1.15F;

    private FutureSight() {
    }

    /** Whether {@code entity} currently has the Future Sight mob effect. */
    public static boolean hasFutureSightEffect(LivingEntity entity) {
        return entity != null && entity.m_21023_(ModEffects.futureSight.get());
    }

    public static final ResourceLocation futureSightId =
            new ResourceLocation("voidcentury", "future_sight");
    private static final double futureSightMinBalance = 5E8D;
    private static final int perfectDodgeThreshold = 500;
    private static final int ticksPerSecond = 20;

    /**
     * volatile because the flag is written from packet handling and read from the client thread.
     */
    private static volatile boolean clientEnabled;

    /** Read on both sides: the client reads the mirrored flag, the server the advancement itself. */
    public static boolean isFutureSightActive(Player player) {
        if (player == null) return false;
        if (player.m_9236_().m_5776_()) return clientEnabled;
        return PlayerSkills.hasAdvancement(player, futureSightId.toString());
    }

    public static void setClientEnabled(boolean value) {
        clientEnabled = value;
    }

    /**
     * Once a second, grants Future Sight to a player with a bounty of at least
     * {@value #futureSightMinBalance}, observation level at least {@value #futureSightMinLevel}
     * and at least {@value #perfectDodgeThreshold} perfect dodges.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // These checks run once a second and stop once the advancement is held. The cheap checks
        // come before the dodge count.
        if (player.f_19797_ % ticksPerSecond != 0 || isFutureSightActive(player)) return;
        if (PlayerSkills.getBounty(player) < futureSightMinBalance) return;
        if (PlayerSkills.getObservationHakiLevel((LivingEntity) player) < futureSightMinLevel) return;
        if (AutoDodge.getPerfectDodges(player) < perfectDodgeThreshold) return;
        PlayerSkills.grantAdvancement(player, futureSightId.toString());
    }

    public static void activateFutureSight(ServerPlayer player) {
        HakiState state = HakiState.get(player);
        // dodgeTimer serves as the Future Sight cooldown. Its ticks are divided by 20 to show
        // seconds.
        if (state.dodgeTimer > 0) {
            player.m_5661_(Component.m_237110_("voidcentury.message.future_sight_cooldown", state.dodgeTimer / 20)
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }
        // Creative players get no cooldown. Otherwise it is 1200 ticks, or 60 seconds.
        state.dodgeTimer = CreativeCheck.isCreative(player) ? 0 : futureSightCooldownTicks;
        player.m_7292_(new MobEffectInstance(
                ModEffects.futureSight.get(), futureSightEffectDuration, 0, false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, futureSightEffectDuration, 1, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, futureSightEffectDuration, 1, false, false));
        // Recomputing the stage refills the player's dodge charges.
        state.level = HakiState.computeStage(player);
        debuffNearbyEnemies(player);
        player.m_5661_(Component.m_237115_("voidcentury.message.future_sight_on")
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD), true);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.7F, 1.8F);
        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123810_, player.m_20185_(), player.m_20186_() + player.m_20206_(),
                    player.m_20189_(), 60, 2D, 1.5D, 2D, 0.06D);
        }
        HakiStateSyncPacket.sendSync(player, state);
    }

    /** Debuffs every living non-player entity within {@link #futureSightRange} blocks. */
    private static void debuffNearbyEnemies(ServerPlayer player) {
        AABB range = player.m_20191_().m_82400_(futureSightRange);
        for (LivingEntity target : player.m_9236_().m_6443_(LivingEntity.class, range,
                entity -> entity.m_6084_() && entity != player && !(entity instanceof Player))) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, futureSightEffectDuration, 4, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, futureSightEffectDuration, 3, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, futureSightEffectDuration, 1, false, true));
        }
    }

    /** Attackers under Future Sight deal more damage, unless the target has Future Sight too. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // With no damage bonus when the victim also holds the effect, two holders fight on equal
        // terms.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (hasFutureSightEffect(event.getEntity())) return;
        if (isAttackerFutureSight(event.getSource())) {
            event.setAmount(event.getAmount() * futureSightDamageMultiplier);
        }
    }

    /**
     * Cancels attacks on Future Sight holders, except damage carrying the tag checked
     * below and hits from another Future Sight holder.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!hasFutureSightEffect(event.getEntity())) return;
        // Damage with this tag still goes through even to a holder.
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
        // One holder's attack always lands on another holder, so neither becomes untouchable.
        if (isAttackerFutureSight(event.getSource())) return;
        event.setCanceled(true);
    }

    /** And they never get knocked back even by a hit that did get through. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onKnockback(LivingKnockBackEvent event) {
        // This runs on both sides with no client check, so knockback is also suppressed wherever
        // the event fires.
        if (hasFutureSightEffect(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    /** Blocks any harmful status while the Future Sight effect is up. */
    @SubscribeEvent
    public static void onEffect(MobEffectEvent.Applicable event) {
        if (!hasFutureSightEffect(event.getEntity())) return;
        // Beneficial and neutral effects are still allowed, including Future Sight's own speed and
        // haste.
        if (event.getEffectInstance().m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
            event.setResult(Event.Result.DENY);
        }
    }

    private static boolean isAttackerFutureSight(DamageSource source) {
        return source.m_7639_() instanceof LivingEntity living && hasFutureSightEffect(living);
    }}
