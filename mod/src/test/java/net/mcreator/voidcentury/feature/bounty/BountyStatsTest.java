/*
 * Sets a bounty of 2.5e10, then posts server-side end-phase player ticks, switching the
 * bounty-stats rule before each one. The first test starts with no effect and checks that turning
 * the rule off removes both Strength and the added toughness. The second starts with a timed
 * Strength at amplifier 1 and checks that the grant stacks on top of it and that turning the rule
 * off restores the timed potion.
 */
package net.mcreator.voidcentury.feature.bounty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * With the bounty-stats rule on, a 2.5e10 bounty (two tiers) gives Strength and armor toughness; with it off the
 * next pass takes them back, leaving a timed potion the player had timed.
 */
class BountyStatsTest {

    private static void tick(Session session, boolean rule) {
        ServerPlayer player = session.player();
        player.m_9236_().m_46469_().m_46170_(VoidCenturyGameRules.BOUNTY_STATS).m_46246_(rule, session.server());
        // The counter is set rather than advanced, so every call gives the handler the same tick
        // value.
        player.f_19797_ = 7;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player, LogicalSide.SERVER));
    }

    @Test
    void bountyTiersGiveStatsOnlyWhileTheRuleIsOn() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        PlayerSkillHelper.setBounty(player, 2.5e10);
        // Toughness is read before the first pass, so the removal can be checked against the exact
        // starting value.
        double toughness = player.m_21133_(Attributes.f_22285_);
        try {
            tick(session, true);
            // With no prior effect the base is -1, and two tiers add 2 × 3 = 6, giving amplifier
            // 5.
            assertEquals(5, player.m_21124_(MobEffects.f_19600_).m_19564_(), "Strength: -1 + 2 tiers x 3");
            // The two tiers together add 4 toughness on top of the starting value.
            assertEquals(toughness + 4.0, player.m_21133_(Attributes.f_22285_), 1e-9);
            tick(session, false);
            assertNull(player.m_21124_(MobEffects.f_19600_));
            assertEquals(toughness, player.m_21133_(Attributes.f_22285_), 1e-9);
        } finally {
            // The bounty is reset in finally, so the player does not keep the high bounty if an
            // assertion fails.
            PlayerSkillHelper.setBounty(player, 0);
        }
    }

    @Test
    void aTimedStrengthUnderTheGrantStaysTimed() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        PlayerSkillHelper.setBounty(player, 2.5e10);
        // A 600-tick Strength at amplifier 1: the grant must build on this level and later hand it
        // back with time still left.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 600, 1));
        try {
            tick(session, true);
            // Starting amplifier 1 plus 6 for two tiers gives 7.
            assertEquals(7, player.m_21124_(MobEffects.f_19600_).m_19564_(), "Strength: 1 + 2 tiers x 3");
            tick(session, false);
            assertEquals(1, player.m_21124_(MobEffects.f_19600_).m_19564_());
            assertTrue(player.m_21124_(MobEffects.f_19600_).m_19557_() > 0, "the potion's own duration, not endless");
        } finally {
            PlayerSkillHelper.setBounty(player, 0);
        }
    }
}
