package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** (The handler is called directly: posting a death also reaches 001's LegacyWeaponHandler, whose class cannot load under the placeholder table.)
 * A lethal hit downs a player instead of killing them while a teammate is near; alone, the death stands. */
class TruceHandlerTest {

    @Test
    void aTeammateNearbyTurnsDeathIntoDowned() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerPlayer friend = new ServerPlayer(session.server(), player.m_284548_(), "Friend");
        friend.m_6027_(player.m_20185_() + 5, player.m_20186_(), player.m_20189_());
        session.server().m_6846_().addPlayer(friend);

        LivingDeathEvent alone = new LivingDeathEvent(player, player.m_269291_().m_269264_());
        TruceHandler.onDeath(alone);
        assertFalse(alone.isCanceled(), "no ally: the death stands");

        PlayerTeam crew = new PlayerTeam("crew");
        player.setTeam(crew);
        friend.setTeam(crew);
        LivingDeathEvent downed = new LivingDeathEvent(player, player.m_269291_().m_269264_());
        TruceHandler.onDeath(downed);
        assertTrue(downed.isCanceled());
        assertEquals(1.0F, player.m_21223_());
        assertTrue(TruceHandler.isProtected(player));
    }
}
