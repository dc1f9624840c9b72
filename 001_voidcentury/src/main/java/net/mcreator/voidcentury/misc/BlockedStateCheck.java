/*
 * Switches a player's gear mob effect between amplifier levels and the Dark Nika state, either
 * from a sneak toggle (tryTriggerEffect) or from a named action (handleAction). Both entry points
 * read the current effect level and EntityChecks state, tear down what is active through
 * clearEffect or EntityChecks, then build the new state through applyEffect. applyEffect removes
 * the old instance before adding a fresh one. tryFullEffect picks the highest mode from
 * ClientInit's flags and story access, and callers fall back to level 2 when it declines. Three
 * static methods of the class named by StringTable.getString(3343) are found by reflection on
 * first use and cached in static fields.
 */
package net.mcreator.voidcentury.misc;

import java.lang.reflect.Method;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.mcreator.voidcentury.feature.fruit.GomuGomu;
import net.mcreator.voidcentury.feature.gear5.GearFifth;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

public final class BlockedStateCheck {
    private BlockedStateCheck() {}

    /**
     * Duration in ticks of every applied gear effect instance; each applyEffect call restarts it
     * from this value.
     */
    private static final int EFFECT_DURATION = 3000;

    // Sneak-triggered switch between gear effect levels; returns false when
    // the player is not eligible.
    public static boolean tryTriggerEffect(ServerPlayer player) {
        // Returns false with no side effects when m_6144_() is false, the player lacks the Gomu
        // fruit, or JoyBoy is active; every path past this check returns true, even when nothing
        // changes.
        if (!player.m_6144_() || !PlayerSkillHelper.hasGomuFruit(player) || JoyBoy.isActive(player))
            return false;

        // An active Dark Nika is turned off on its own, and the gear effect is left as it is.
        if (EntityChecks.isDarkNikaActive(player)) {
            EntityChecks.deactivateDarkNika(player);
            return true;
        }

        // -1 means no effect; while Gomu is inactive, that value falls through every branch below
        // and nothing changes.
        int amp = getEffectAmplifier(player);
        // Level 4 steps into Dark Nika: Gear Fifth is switched off first, then the full effect is
        // tried, with level 2 as the fallback.
        if (amp == 4) {
            GearFifth.off(player);
            EntityChecks.activateDarkNika(player);
            if (!tryFullEffect(player))
                applyEffect(player, 2);
            return true;
        }
        // Level 3, or Gomu active at any level below 4, tears down through clearEffect before
        // applying level 2, so the reflective wake call runs when Gomu or the persistent flag is
        // set.
        if (amp == 3 || GomuGomu.isGomuActive(player)) {
            clearEffect(player);
            applyEffect(player, 2);
            return true;
        }
        // Each sneak steps one level down: 3 to 2 above, 2 to 1 here, and 1 to none below.
        if (amp == 2) {
            applyEffect(player, 1);
            return true;
        }

        // Level 1 removes the effect directly instead of calling clearEffect, and shows message
        // 3341 with the flag true, unlike applyEffect, which passes false.
        if (amp == 1) {
            player.m_21195_(PlayerSkillHelper.getGearEffect());
            spawnEffectParticles(player);
            player.m_5661_(
                    Component.m_237115_(StringTable.getString(3341))
                            .m_130940_(ChatFormatting.GRAY),
                    true);
        }
        return true;
    }

    // Applies the mode picked by the given action.
    public static boolean handleAction(ServerPlayer player, String action) {
        // All prior state is captured before anything changes, because the deactivation and
        // clearing below alter what these checks would return.
        boolean wasDarkNikaActive = EntityChecks.isDarkNikaActive(player);
        boolean wasDarkNikaReady = EntityChecks.isDarkNikaReady(player);
        boolean wasGearActive = GomuGomu.isGomuActive(player)
                || player.getPersistentData().m_128471_(StringTable.getString(2158));
        boolean wasAdvancing = wasGearActive
                && StringTable.getString(2146).equalsIgnoreCase(player.getPersistentData().m_128461_(StringTable.getString(2159)));
        // True for exactly the two actions the last branch handles; for those two, a ready Dark
        // Nika is not activated here.
        boolean pickingGearMode = action.equals(StringTable.getString(925)) || action.equals(StringTable.getString(3342));

        // Every action except 3342 ends an active Dark Nika.
        if (wasDarkNikaActive && !action.equals(StringTable.getString(3342)))
            EntityChecks.deactivateDarkNika(player);
        if (wasDarkNikaReady && !pickingGearMode) {
            GearFifth.off(player);
            EntityChecks.activateDarkNika(player);
        }

        // The current effect is cleared before switching, except for action 2026 while
        // wasAdvancing is false and action 2146 while it is true. For example, with gear three
        // active and no gear flag, wasAdvancing is false, so 2026 skips the clear and 2146 clears.
        if (wasGearActive || GearFlightEvents.isGearThreeActive(player)) {
            boolean isClearingAdvance = action.equals(StringTable.getString(2026)) && !wasAdvancing;
            boolean isClearingGear = action.equals(StringTable.getString(2146)) && wasAdvancing;
            if (!isClearingAdvance && !isClearingGear)
                clearEffect(player);
        }

        // Action 1287 turns the effect off and always shows message 3341, even when no effect was
        // present.
        if (action.equals(StringTable.getString(1287))) {
            if (player.m_21023_(PlayerSkillHelper.getGearEffect())) {
                player.m_21195_(PlayerSkillHelper.getGearEffect());
                spawnEffectParticles(player);
            }
            player.m_5661_(
                    Component.m_237115_(StringTable.getString(3341))
                            .m_130940_(ChatFormatting.GRAY),
                    true);
            return true;
        }

        if (action.equals(StringTable.getString(3339))) {
            applyEffect(player, 1);
            return true;
        }

        if (action.equals(StringTable.getString(3340))) {
            applyEffect(player, 2);
            return true;
        }

        if (action.equals(StringTable.getString(2026))) {
            if (!tryFullEffect(player))
                applyEffect(player, 2);
            return true;
        }

        // Applies level 2 before the reflective call. A lookup or invoke failure is only logged
        // and the action still counts as handled. A failed lookup leaves the field null, so the
        // lookup is tried again on the next call.
        if (action.equals(StringTable.getString(2146))) {
            applyEffect(player, 2);
            try {
                if (teleportMethod == null) {
                    teleportMethod = Class.forName(StringTable.getString(3343))
                            .getMethod(StringTable.getString(3344), ServerPlayer.class);
                }
                teleportMethod.invoke(null, player);
            } catch (ReflectiveOperationException e) {
                VoidCenturyMod.LOGGER.warn(StringTable.getString(3345), e.toString());
            }
            return true;
        }

        // When Dark Nika was not ready, 3342 first tries triggerDarkNika; otherwise both actions
        // call tickDarkNika. Action 3342 returns false only when it triggers nothing, tryDarkNika
        // fails and Dark Nika was not active before, which is the only false result of
        // handleAction. Action 925 always returns true.
        if (action.equals(StringTable.getString(925)) || action.equals(StringTable.getString(3342))) {
            if (!wasDarkNikaReady
                    && action.equals(StringTable.getString(3342))
                    && EntityChecks.canUseDarkNika(player)) {
                EntityChecks.triggerDarkNika(player);
                return true;
            }
            if (!wasDarkNikaReady)
                EntityChecks.tickDarkNika(player);
            if (action.equals(StringTable.getString(3342)) && EntityChecks.tryDarkNika(player))
                return true;
            return !action.equals(StringTable.getString(3342)) || wasDarkNikaActive;
        }

        // An unrecognised action still returns true after the teardown above.
        return true;
    }

    /**
     * Reads the gear effect's m_19564_() value, or -1 when m_21124_ finds no instance.
     */
    private static int getEffectAmplifier(ServerPlayer player) {
        MobEffectInstance effect = player.m_21124_(PlayerSkillHelper.getGearEffect());
        return effect == null ? -1 : effect.m_19564_();
    }

    /**
     * Removing first means the fresh instance starts at EFFECT_DURATION with exactly this
     * amplifier, whatever was there before. The message shows the level counted from one:
     * amplifier 2 appends " 3" to message 3346.
     */
    private static void applyEffect(ServerPlayer player, int amplifier) {
        player.m_21195_(PlayerSkillHelper.getGearEffect());
        player.m_7292_(new MobEffectInstance(PlayerSkillHelper.getGearEffect(), EFFECT_DURATION, amplifier, true, true));
        spawnEffectParticles(player);
        player.m_5661_(
                Component.m_237115_(StringTable.getString(3346))
                        .m_130946_(" " + (amplifier + 1))
                        .m_130940_(ChatFormatting.BOLD),
                false);
    }

    /**
     * Particles and sound share one point, lifted by half of m_20206_(); the particle spread uses
     * half of m_20205_() on two axes and 0.4 of m_20206_() on the other.
     */
    private static void spawnEffectParticles(ServerPlayer player) {
        double y = player.m_20186_() + player.m_20206_() * 0.5;
        player.m_284548_().m_8767_(ParticleTypes.f_123796_,
                player.m_20185_(), y, player.m_20189_(),
                16, player.m_20205_() * 0.5, player.m_20206_() * 0.4, player.m_20205_() * 0.5, 0.05);
        player.m_9236_().m_6263_(null,
                player.m_20185_(), y, player.m_20189_(), SoundEvents.f_11937_, SoundSource.NEUTRAL, 1, 0.5F);
    }

    /**
     * Primary mode is checked first, so it wins when both flags are set. A failed story check or
     * neither mode returns false, and callers then apply level 2 themselves, so level 2 ends up
     * applied either way.
     */
    private static boolean tryFullEffect(ServerPlayer player) {
        if (ClientInit.isPrimaryModeEnabled()) {
            if (!StoryProgress.canAccessStory(player, StringTable.getString(1999)))
                return false;
            applyEffect(player, 2);
            try {
                if (fullSleepMethod == null) {
                    fullSleepMethod = Class.forName(StringTable.getString(3343)).getMethod(StringTable.getString(3347), ServerPlayer.class);
                }
                fullSleepMethod.invoke(null, player);
            } catch (ReflectiveOperationException e) {
                VoidCenturyMod.LOGGER.warn(StringTable.getString(3348), e.toString());
            }
            return true;
        }
        if (ClientInit.isSecondaryModeEnabled()) {
            if (!StoryProgress.canAccessStory(player, StringTable.getString(1999)))
                return false;
            applyEffect(player, 2);
            GearFlightEvents.activateGearTechnique(player);
            return true;
        }
        return false;
    }

    /**
     * The reflective wake call runs only when Gomu is active or persistent flag 2158 is set. The
     * effect is removed in every case, and a failed reflective call is logged without stopping the
     * removal.
     */
    private static void clearEffect(ServerPlayer player) {
        if (GomuGomu.isGomuActive(player)
                || player.getPersistentData().m_128471_(StringTable.getString(2158))) {
            try {
                if (wakeMethod == null) {
                    wakeMethod = Class.forName(StringTable.getString(3343)).getMethod(StringTable.getString(3349), Player.class);
                }
                wakeMethod.invoke(null, player);
            } catch (ReflectiveOperationException e) {
                VoidCenturyMod.LOGGER.warn(StringTable.getString(2163), e.toString());
            }
        }
        player.m_21195_(PlayerSkillHelper.getGearEffect());
    }

    // Looked up by reflection on first use, then cached.
    private static Method fullSleepMethod;
    /**
     * Unlike the other two methods, this one is looked up with a Player parameter rather than
     * ServerPlayer.
     */
    private static Method wakeMethod;
    private static Method teleportMethod;
}
