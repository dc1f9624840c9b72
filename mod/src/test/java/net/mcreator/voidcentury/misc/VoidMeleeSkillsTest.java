/*
 * Uses SkillMobs to place the s4253 mob at a set distance from a target, then steps NpcSkills by
 * hand. The first call only picks a skill and stores its id under the key returned by
 * StringDecoder.lookup(722). The second call starts the wind-up, and SkillMobs.runToEnd runs the
 * skill until it finishes.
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

/** The s4253 mob's melee skills: at 15 blocks only the thunder blast reaches (wind-up, dash to tick 20, end at 26). */
class VoidMeleeSkillsTest {
    @Test
    void theThunderBlastWindsUpDashesAndEnds() {
        Session session = Launcher.start();
        // At 15 blocks the thunder blast is the only melee skill that reaches the target.
        Mob mob = SkillMobs.near(session, StringTable.getString(4253), 15);
        assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob));
        // The chosen skill id is stored as a double, so it is cast to int before comparing.
        assertEquals(VoidMeleeSkills.thunderBlastId, (int) mob.getPersistentData().m_128459_(StringDecoder.lookup(722)));
        assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob));
        assertTrue(mob.m_21023_(MobEffects.f_19597_), "held still while winding up");
        // runToEnd reports the tick at which the skill finished: 26 for the thunder blast.
        assertEquals(26, SkillMobs.runToEnd(mob, StringDecoder.lookup(722)));
        assertFalse(mob.getPersistentData().m_128441_(StringTable.getString(4254)), "the dash-end tick is cleared");
    }

    @Test
    void aTargetOutOfReachStartsNothing() {
        // At 20 blocks none of the melee skills reach, so no skill is started.
        assertFalse(NpcSkills.tryUseSkill(SkillMobs.near(Launcher.start(), StringTable.getString(4253), 20)));
    }
}
