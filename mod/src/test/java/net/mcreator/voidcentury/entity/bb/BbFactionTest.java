/*
 * Gives a chopper a Marine flag and confirms that sideOf reads it. The test then posts a join
 * event and checks that the join handler rewrites the faction to the one the chopper's type
 * belongs to.
 */
package net.mcreator.voidcentury.entity.bb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * A character joining the server level is stamped with its faction: a stale Marine flag on a pirate is cleared.
 */
class BbFactionTest {

    @Test
    void joiningStampsTheCharactersFaction() {
        Session session = Launcher.start();
        Mob chopper = BbMobs.chopper.get().m_20615_(session.player().m_284548_());
        chopper.getPersistentData().m_128379_("Marine", true);
        assertEquals(BbFaction.Side.MARINE, BbFaction.sideOf(chopper));
        // The event is posted directly instead of adding the mob to the level, so only the bus
        // listeners run.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(chopper, session.player().m_284548_()));
        assertEquals(BbFaction.Side.PIRATE, BbFaction.sideOf(chopper));
    }
}
