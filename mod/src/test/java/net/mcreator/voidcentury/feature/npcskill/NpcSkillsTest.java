package net.mcreator.voidcentury.feature.npcskill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.world.entity.Mob;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The cursed-technique tick handed to NPC skills, as NpcSkillDispatchMixin does. */
class NpcSkillsTest {

    @Test
    void aMobWithATargetUsesItsSkillThenRests() {
        Session session = Launcher.start();
        Mob chopper = BbMobs.chopper.get().m_20615_(session.player().m_284548_());
        chopper.m_6021_(session.player().m_20185_(), session.player().m_20186_(), session.player().m_20189_());
        AtomicInteger used = new AtomicInteger();
        NpcSkills.register("chopper", NpcSkills.skill(7, 0, 64, 100, mob -> used.incrementAndGet()));

        assertFalse(NpcSkills.handleNpcSkill(chopper.m_9236_(), chopper), "no target yet");
        chopper.m_6710_(session.player());
        assertTrue(NpcSkills.handleNpcSkill(chopper.m_9236_(), chopper));
        assertFalse(NpcSkills.handleNpcSkill(chopper.m_9236_(), chopper), "cooling down");
        assertEquals(1, used.get());
        assertFalse(NpcSkills.handleNpcSkill(chopper.m_9236_(), session.player()), "a player has no NPC skills");
    }
}
