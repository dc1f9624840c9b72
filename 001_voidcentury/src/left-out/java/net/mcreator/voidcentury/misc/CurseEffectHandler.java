/*
 * Runs a timed curse on players. The server keeps the remaining time in DodgeData.lastSyncTick,
 * where a positive value means the curse is on, and the client reads a separate flag set through
 * setClientActive. tickPlayer toggles the curse: it starts it through applyCurse, or ends it
 * through removeCurse and then sends the DodgeData with EntityStatePacket. tickCurse is the
 * per-call countdown that lowers the counter, keeps the curse effect present and ends the curse
 * early when the player lacks armament haki. While the counter is positive, onHurt scales that
 * player's hits and adds particles on the target.
 */
package net.mcreator.voidcentury.misc;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CurseEffectHandler {

    /**
     * Serves as both the starting lastSyncTick count and the mob effect duration. tickCurse lowers
     * the counter by one per call, so the curse lasts 6000 calls unless it is ended early.
     */
    public static final int EFFECT_DURATION = 6000;
    private static final int EFFECT_AMPLIFIER = 1;
    
    private CurseEffectHandler() {}

    /**
     * Advancement id that isActive checks on the server, built from two StringTable entries.
     */
    public static final ResourceLocation CURSE_ID = new ResourceLocation(
            StringTable.getString(72),
            StringTable.getString(101)
    );
    public static final double SCAN_RANGE = 1_500_000_000;
    /**
     * Volatile, so a write made through setClientActive on one thread is seen by isActive on
     * another.
     */
    private static volatile boolean clientActive = false;
    /**
     * Example: a 10.0 hit from a cursed player becomes 13.0 in onHurt.
     */
    private static final float DAMAGE_MULTIPLIER = 1.3f;

    public static boolean isActive(Player player) {
        if (player == null) return false;
        // When m_5776_ is true for the player's level, the answer comes only from clientActive;
        // otherwise it comes from the advancement, not from lastSyncTick.
        if (player.m_9236_().m_5776_()) return clientActive;
        return AbilityHelper.hasAdvancement(player, CURSE_ID.toString());
    }

    public static void setClientActive(boolean active) {
        clientActive = active;
    }

    public static Optional<Component> getRefusalMessage(Player player) {
        // A null player still gets a present Optional holding the m_237119_ component, so the
        // result is never empty for null.
        if (player == null) return Optional.of(Component.m_237119_());
        DodgeData data = DodgeData.get(player);
        // Returns no message while the curse counter is running or the player has armament haki;
        // the StringTable text is returned only when both are absent.
        if (data.lastSyncTick > 0 || AbilityHelper.hasArmamentHaki(player)) return Optional.empty();
        return Optional.of(Component.m_237115_(StringTable.getString(3510)));
    }

    public static void tickPlayer(ServerPlayer serverPlayer) {
        DodgeData data = DodgeData.get(serverPlayer);
        // Only the removal path sends the state packet here; a fresh curse started by applyCurse
        // sends nothing.
        if (data.lastSyncTick > 0) {
            removeCurse(serverPlayer, data);
            EntityStatePacket.sendState(serverPlayer, data);
        } else applyCurse(serverPlayer);
    }

    public static void applyCurse(ServerPlayer player) {
        DodgeData data = DodgeData.get(player);
        // Setting the counter first means onHurt and tickCurse see the curse as running at once.
        data.lastSyncTick = EFFECT_DURATION;
        player.m_7292_(new MobEffectInstance(
                ModMobEffects.curse.get(),
                EFFECT_DURATION, EFFECT_AMPLIFIER, false, false, true));

        player.m_9236_().m_5594_(null, player.m_20183_(),
                net.minecraft.sounds.SoundEvents.f_11739_,
                net.minecraft.sounds.SoundSource.PLAYERS, 0.7f, 1.4f);
        player.m_9236_().m_5594_(null, player.m_20183_(),
                SoundRegistry.curseActivate.get(),
                net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.0f);

        player.m_5661_(Component.m_237115_(StringTable.getString(3625))
                .m_130940_(net.minecraft.ChatFormatting.DARK_RED), true);
    }

    // Returns true when the curse is removed and every 20 ticks while it stays active.
    public static boolean tickCurse(ServerPlayer player, DodgeData data) {
        if (data.lastSyncTick > 0) {
            if (ItemResolver.hasRyuoLogic(player)) ItemResolver.triggerRyuoChange(player.m_9236_(), player);

            // The haki check comes before the decrement, so lacking haki ends the curse
            // immediately.
            if (!AbilityHelper.hasArmamentHaki(player)) {
                removeCurse(player, data);
                return true;
            }

            // Example: from 6000, the first call leaves 5999 and returns false, and the call that
            // reaches 5980 returns true. When 1 is decremented to 0, the curse is removed and true
            // is returned.
            data.lastSyncTick--;
            if (data.lastSyncTick <= 0) {
                removeCurse(player, data);
                return true;
            }

            // A lost effect is put back with the remaining count as its duration, so the effect
            // and the counter end together.
            if (!player.m_21023_(ModMobEffects.curse.get())) {
                player.m_7292_(new MobEffectInstance(
                        ModMobEffects.curse.get(),
                        data.lastSyncTick, EFFECT_AMPLIFIER, false, false, true));
            }
            return data.lastSyncTick % 20 == 0;
        } else {
            if (ItemResolver.hasRyuoLogic(player)) ItemResolver.triggerRyuoChange(player.m_9236_(), player);
            return false;
        }
    }

    private static void removeCurse(ServerPlayer player, DodgeData data) {
        data.lastSyncTick = 0;
        player.m_21195_(ModMobEffects.curse.get());
        player.m_5661_(Component.m_237115_(StringTable.getString(3626))
                .m_130940_(net.minecraft.ChatFormatting.GRAY), true);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // The boost applies only when both source entities, m_7639_ and m_7640_, are the same
        // server player and that player's counter is positive.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        if (event.getSource().m_7640_() != player) return;
        if (DodgeData.get(player).lastSyncTick <= 0) return;

        // Damage is scaled before the level check, so the boost applies even when no particles are
        // spawned.
        event.setAmount(event.getAmount() * DAMAGE_MULTIPLIER);
        LivingEntity target = event.getEntity();
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;
        // Spawns 18 curseHit particles spread around half the target's height, plus one f_235902_
        // particle.
        serverLevel.m_8767_(ModParticleTypes.curseHit.get(),
                target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5,
                target.m_20189_(), 18, 0.15, 0.2, 0.15, 0.22);
        serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_235902_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5,
                target.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
    }
}
