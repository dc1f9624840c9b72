/*
 * Drives a Chopper's ticks by hand in three stages: twenty with no target, ten after targeting the
 * player, then up to 600 more until the skill effect appears. The registered test skill does
 * nothing when run, so only the SKILL effect shows that a skill started.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import standin.launcher.Launcher;

/** The shared AI tick of the mod's animated mobs: while a target is held, after an 11-tick wind-up and then every 6 ticks, a
 *  roll may start one of the mob's NPC skills (here a test skill added for the Chopper type). */
class MobAiTickerTest {

    @Test
    void aHeldTargetLeadsToAnNpcSkill() {
        ServerPlayer player = Launcher.start().player();
        // The test skill is registered under chopper before the mob exists. Its action is empty,
        // so it changes nothing but the effect.
        NpcSkills.register("chopper", NpcSkills.skill(990001, 0, 64, 10000, effects -> {}));
        Mob chopper = BbMobs.chopper.get().m_20615_(player.m_284548_());
        chopper.m_6021_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
        player.m_9236_().m_7967_(chopper);
        // Twenty ticks with no target must never start a skill.
        for (int i = 0; i < 20; i++)
            chopper.m_6075_();
        assertFalse(chopper.m_21023_(MinepieceModMobEffects.SKILL.get()), "no target: no skill");

        chopper.m_6710_(player);
        // Ten ticks stay inside the 11-tick wind-up, so no roll can start a skill yet.
        for (int i = 0; i < 10; i++)
            chopper.m_6075_();
        assertFalse(chopper.m_21023_(MinepieceModMobEffects.SKILL.get()), "still winding up");
        // The loop stops as soon as the effect appears. After the wind-up, roughly 590 ticks give
        // about 98 rolls at 35%, so missing them all is vanishingly unlikely.
        for (int i = 0; i < 600 && !chopper.m_21023_(MinepieceModMobEffects.SKILL.get()); i++)
            chopper.m_6075_();
        assertTrue(chopper.m_21023_(MinepieceModMobEffects.SKILL.get()), "a 35% roll every 6 ticks");
    }
}
