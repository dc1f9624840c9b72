/*
 * Summons one minion for the player, finds it within 48 blocks of the player and ticks it twice by
 * hand. Before the first tick f_19797_ is set to 9, and the minion must take up the owner's target
 * and damage it. Before the second tick f_19797_ is set to 19 and its stored end time is moved
 * into the past, and the minion must be removed.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import standin.launcher.Launcher;

/** A summoned Nightmare minion (a wolf, bear or draugr: one path) takes up the owner's target on its tick, strikes it, and fades once its time is up. */
class NightmareMinionTest {

    @Test
    void minionFightsForItsOwnerThenFades() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = player.m_284548_();
        Mob victim = BbMobs.chopper.get().m_20615_(level);
        victim.m_6021_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
        level.m_7967_(victim);
        // The null last argument is passed as it stands. Summoning adds the minion to the level,
        // which the search below needs.
        NightmareMinion.summon(level, player, player.m_20182_(), null);
        // Takes the first NightmareMinion in a 48-block box around the player.
        Mob minion = level.m_6443_(Mob.class, player.m_20191_().m_82400_(48), e -> e instanceof NightmareMinion).get(0);

        // Makes the victim the owner's last target, which the minion picks up on its next tick.
        player.m_21335_(victim);
        minion.f_19797_ = 9;
        minion.m_8119_();
        assertSame(victim, minion.m_5448_(), "the owner's last target is taken up");
        float health = victim.m_21223_();
        // The minion's own attack must report success and lower the victim's health.
        assertTrue(minion.m_7327_(victim));
        assertTrue(victim.m_21223_() < health);

        // Storing one tick before the current game time puts the minion past its lifetime.
        minion.getPersistentData().m_128356_(NightmareMinion.UNTIL_KEY, level.m_46467_() - 1);
        minion.f_19797_ = 19;
        minion.m_8119_();
        assertTrue(minion.m_213877_(), "past its lifetime it dissipates");
    }
}
