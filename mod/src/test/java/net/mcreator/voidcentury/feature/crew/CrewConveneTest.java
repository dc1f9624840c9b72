/*
 * Places two chopper mobs far from the player and marks only one with the player's id under the
 * crew key from StringDecoder. conveneCrew must count and move just that one and leave the other
 * where it was.
 */
package net.mcreator.voidcentury.feature.crew;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import standin.launcher.Launcher;

/** OrderConveneMixin's order: the player's crew comes from any distance; other mobs stay. */
class CrewConveneTest {

    @Test
    void crewComesFromFarAwayOthersStay() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = player.m_284548_();
        Mob member = BbMobs.chopper.get().m_20615_(level);
        Mob stranger = BbMobs.chopper.get().m_20615_(level);
        member.m_7678_(5000, 64, 5000, 0.0F, 0.0F);
        stranger.m_7678_(5000, 64, 5000, 0.0F, 0.0F);
        // Only this mob gets the key, so it alone is the player's crew member.
        member.getPersistentData().m_128359_(StringDecoder.lookup(1599), player.m_20149_());
        level.m_7967_(member);
        level.m_7967_(stranger);

        assertEquals(1, CrewConvene.conveneCrew(player));
        // The bound 2*2*2+1 works out to 9.
        assertTrue(member.m_20280_(player) <= 2 * 2 * 2 + 1, "the member stands by the player");
        // The stranger's x must stay at exactly 5000.
        assertEquals(5000, stranger.m_20185_(), 0.0);
    }
}
