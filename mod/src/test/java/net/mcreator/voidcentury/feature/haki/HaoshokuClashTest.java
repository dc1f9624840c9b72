/*
 * Gives a player a strong Conqueror's Haki effect, puts a mob three blocks away and marks the
 * player as having just clashed with a persistent-data timestamp. It then posts the same end-phase
 * tick twice. The first tick must start nothing, because the mob lacks the mark. Once the mob gets
 * the same timestamp, the second tick must put both on cooldown. The mob is then removed and the
 * session ticked once, so the duel it started ends before later tests.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Conqueror's clash: a player with strong Conqueror's Haki, fresh from a clash, clashes with a nearby mob that also just clashed (not with one that did not); both then cool down. */
class HaoshokuClashTest {

    @Test
    void recentClashersNearbyClashAndCoolDown() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel level = player.m_284548_();
        for (int i = 0; i < 5; i++) level.m_8793_(() -> true);
        // Amplifier 9 for 1000 ticks gives the strong Conqueror's Haki the clash requires, lasting
        // well past this test.
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.SOVEREIGN_HAKI.get(), 1000, 9));
        Mob rival = BbMobs.FOLLOWER.get().m_20615_(level);
        // The mob is placed three blocks along one axis from the player, close enough to count as
        // nearby.
        rival.m_6034_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
        level.m_7967_(rival);
        // The timestamp key comes from the lookup table, the same source the handler reads, so the
        // test never spells it out.
        String recent = StringDecoder.lookup(1747);
        // Stores the current game time under that key; that is what makes the player count as
        // having just clashed.
        player.getPersistentData().m_128356_(recent, level.m_46467_());
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);

        // Only the player has the mark at this point, so a clash starting here would mean the
        // mob's check is missing.
        MinecraftForge.EVENT_BUS.post(tick);
        assertEquals(0, HaoshokuClash.getCooldownRemaining(player), "the mob has not clashed lately");

        // The mob now carries the same fresh timestamp, so both sides qualify on the next tick.
        rival.getPersistentData().m_128356_(recent, level.m_46467_());
        MinecraftForge.EVENT_BUS.post(tick);
        // Both sides are checked, because the cooldown must be set on the rival as well as on the
        // player who ticked.
        assertTrue(HaoshokuClash.getCooldownRemaining(player) > 0);
        assertTrue(HaoshokuClash.getCooldownRemaining(rival) > 0);
        // The rival leaves and a tick ends the duel it started, which would still hold the next "Dev".
        rival.m_146870_();
        session.tick(1);
    }
}
