/*
 * Posts an EntityJoinLevelEvent for a Rockstar by hand and checks that the Sovereign Haki effect
 * is on it afterwards. RocksBoss's join listener is the only thing that runs.
 */
package net.mcreator.voidcentury.feature.character;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** RocksBoss, reached through the launcher's scan: a Rockstar joining a level gets Sovereign Haki. */
class RocksBossTest {

    @Test
    void aJoiningRockstarGetsSovereignHaki() {
        Session session = Launcher.start();
        net.mcreator.minepiece.entity.RockstarEntity rockstar = net.mcreator.minepiece.init.MinepieceModEntities.ROCKSTAR.get().m_20615_(session.player().m_284548_());
        // The rockstar is never added to the level, so only the bus listener can have given it the
        // effect.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(rockstar, rockstar.m_9236_()));
        assertTrue(rockstar.m_21023_(MinepieceModMobEffects.SOVEREIGN_HAKI.get()));
    }
}
