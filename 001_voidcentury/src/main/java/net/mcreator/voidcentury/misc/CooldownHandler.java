package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps a separate cooldown for every selected technique. Each new
 * `COOLDOWN_TIME` effect is recorded as an end tick under the selected
 * technique; when the selection changes, the effect is replaced by the
 * remaining cooldown of the newly selected technique.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CooldownHandler {

    private static final String TECHNIQUE_CD_KEY = "voidcentury_technique_cd";
    /** Technique the applied cooldown effect currently belongs to. */
    private static final String TECHNIQUE_CD_SHOWN_KEY = "voidcentury_technique_cd_shown";

    /** Set while this handler swaps the effect itself, so its own changes are not recorded. */
    private static final ThreadLocal<Boolean> reentryGuard = ThreadLocal.withInitial(() -> false);

    private CooldownHandler() {
    }

    /**
     * Only server players outside creative, in levels where technique cooldowns are enabled.
     */
    private static boolean isCooldownTracked(LivingEntity player) {
        return player instanceof ServerPlayer && !EntityExemptions.isCreativePlayer(player)
                && DimensionCheck.isTechniqueCooldownEnabled(player.m_9236_());
    }

    /** Records every new cooldown effect under the selected technique. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onAdded(MobEffectEvent.Added event) {
        LivingEntity player = event.getEntity();
        if (reentryGuard.get()
                || event.getEffectInstance().m_19544_() != MinepieceModMobEffects.COOLDOWN_TIME.get()
                || !isCooldownTracked(player))
            return;
        String skill = PlayerSkillHelper.getSelectName((Entity) player);
        // With no technique selected, nothing is recorded and the shown technique stays unchanged.
        if (skill.isEmpty())
            return;
        CompoundTag data = player.getPersistentData();
        CompoundTag map = data.m_128469_(StringTable.getString(2124));
        // End tick = game time + duration, e.g. 5000 + 200 = 5200. The later of the old and new
        // end is kept.
        long wanted = player.m_9236_().m_46467_() + event.getEffectInstance().m_19557_();
        map.m_128356_(skill, Math.max(map.m_128454_(skill), wanted));
        data.m_128365_(StringTable.getString(2124), map);
        // The current effect now belongs to this technique.
        data.m_128359_(StringTable.getString(2125), skill);
    }

    /** A removed cooldown effect clears the entry of the technique it belonged to. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRemove(MobEffectEvent.Remove event) {
        LivingEntity player = event.getEntity();
        if (reentryGuard.get() || event.getEffect() != MinepieceModMobEffects.COOLDOWN_TIME.get()
                || !isCooldownTracked(player))
            return;
        CompoundTag data = player.getPersistentData();
        CompoundTag map = data.m_128469_(StringTable.getString(2124));
        // Only the entry of the technique that owns the shown effect is cleared.
        map.m_128473_(data.m_128461_(StringTable.getString(2125)));
        data.m_128365_(StringTable.getString(2124), map);
    }

    /** Follow the selector: show the cooldown of the newly selected technique. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !isCooldownTracked(event.player))
            return;
        Player player = event.player;
        CompoundTag data = player.getPersistentData();
        String active = PlayerSkillHelper.getSelectName((Entity) player);
        // Nothing to do while the selection is unchanged.
        if (active.equals(data.m_128461_(StringTable.getString(2125))))
            return;
        data.m_128359_(StringTable.getString(2125), active);
        CompoundTag map = data.m_128469_(StringTable.getString(2124));
        long now = player.m_9236_().m_46467_();
        // Drop expired entries.
        map.m_128431_().removeIf(id -> map.m_128454_(id) <= now);
        data.m_128365_(StringTable.getString(2124), map);

        // For example, an end at 5200 at tick 5000 leaves 200 ticks. An empty selection gets none.
        long remaining = active.isEmpty() ? 0 : map.m_128454_(active) - now;
        // The shown technique was already switched above. Without the guard, the removal below
        // would clear the new technique's entry, and the re-added effect would be recorded again.
        reentryGuard.set(true);
        try {
            // Replace the shown cooldown with the selected technique's own.
            player.m_21195_(MinepieceModMobEffects.COOLDOWN_TIME.get());
            if (remaining > 0)
                PlayerSkillHelper.applyCooldown(player, (int) Math.min(Integer.MAX_VALUE, remaining));
        } finally {
            reentryGuard.set(false);
        }
    }
}
