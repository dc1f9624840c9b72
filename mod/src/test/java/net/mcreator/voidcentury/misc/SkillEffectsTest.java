/*
 * Spawns a mob of the type named by the prefixed StringTable 509 entry beside the player and
 * drives its NPC skill turns. At 25 blocks, the first turn must start a skill and store 9935 under
 * the StringDecoder 722 key. The second turn must leave the mob slowed while it charges, and the
 * skill must end after 18 more turns. At 30 blocks, tryUseSkill must start nothing.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** 001's roster skills (entry s509, type "mp_s509"): at 25 blocks only the flame lance reaches (charge, fire, end at 18). */
class SkillEffectsTest {
    @Test
    void theFlameLanceChargesFiresAndEnds() {
        Session session = Launcher.start();
        Mob mob = SkillMobs.near(session, SkillEffects.prefixKey(StringTable.getString(509)), 25);
        assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob));
        assertEquals(9935, (int) mob.getPersistentData().m_128459_(StringDecoder.lookup(722)));
        assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob));
        assertTrue(mob.m_21023_(MobEffects.f_19597_), "held still while charging");
        // runToEnd stops at 60 turns, so a skill that never clears its key returns 60 and fails
        // this check.
        assertEquals(18, SkillMobs.runToEnd(mob, StringDecoder.lookup(722)));
    }

    @Test
    void aTargetOutOfReachStartsNothing() {
        // Five blocks farther than the first test, so the same type's skill must be out of reach
        // here.
        assertFalse(NpcSkills.tryUseSkill(SkillMobs.near(Launcher.start(), SkillEffects.prefixKey(StringTable.getString(509)), 30)));
    }
}
