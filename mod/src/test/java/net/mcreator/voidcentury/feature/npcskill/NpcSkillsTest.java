/*
 * Drives NpcSkills directly on a pirate mob registered under the type the ice skills belong to.
 * mobWithTarget registers that type once, adds a mob one block from the player and makes the
 * player its target. One test runs the frost aura from its start through its last tick; the other
 * ends the started skill by zeroing its value and checks that nothing is chosen while the aura
 * rests.
 */
package net.mcreator.voidcentury.feature.npcskill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.PirateEntity;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The ice skills IceSkills registers at common setup, run through the cursed-technique tick as
 * NpcSkillDispatchMixin hands it over. The type is the one they are registered under (its name is
 * hidden: placeholder s1258 here). With the target 1 block away only the frost aura (range 0-14)
 * fits.
 */
class NpcSkillsTest {
    private static Mob mobWithTarget(Session session) {
        ResourceLocation name = new ResourceLocation("voidcentury", StringDecoder.lookup(1258));
        // Registered only when missing, so both tests and repeated runs share one type.
        if (ForgeRegistries.ENTITY_TYPES.getValue(name) == null)
            ForgeRegistries.ENTITY_TYPES.register(name, EntityType.Builder.<PirateEntity>m_20704_(PirateEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.8F).m_20712_(name.m_135815_()));
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(name);
        Mob mob = (Mob) type.m_20615_(session.player().m_284548_());
        // One block along x at the player's height.
        mob.m_6021_(session.player().m_20185_() + 1, session.player().m_20186_(), session.player().m_20189_());
        // The mob is added to the level before it is given the player as target.
        session.player().m_9236_().m_7967_(mob);
        mob.m_6710_(session.player());
        return mob;
    }

    @Test
    void theFrostAuraRunsEachTickUntilItEnds() {
        Session session = Launcher.start();
        Mob mob = mobWithTarget(session);
        // The first call starts the skill and puts the SKILL effect on the mob; the next call is
        // the skill's first tick.
        assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob), "a skill starts");
        assertTrue(mob.m_21023_(MinepieceModMobEffects.SKILL.get()));
        assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob), "its first tick");
        assertTrue(mob.m_21023_(MobEffects.f_19597_), "the aura holds its caster still");
        // The start call, the first tick and these 28 make 30 calls, and with the last one the
        // skill is over.
        for (int tick = 1; tick <= 28; tick++)
            assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob));
        // A value of 0 under this key is the sign that no skill is running.
        assertEquals(0.0, mob.getPersistentData().m_128459_(StringDecoder.lookup(722)), "ended at its last tick");
        assertFalse(mob.m_21023_(MinepieceModMobEffects.SKILL.get()));
        // Passing the player as the entity must return false.
        assertFalse(NpcSkills.handleNpcSkill(mob.m_9236_(), session.player()), "a player has no NPC skills");
    }

    @Test
    void aSkillCoolingDownIsNotChosen() {
        Session session = Launcher.start();
        Mob mob = mobWithTarget(session);
        assertTrue(NpcSkills.tryUseSkill(mob));
        // Zeroing this value ends the running skill the same way its last tick does, so the next
        // call looks for a new one.
        mob.getPersistentData().m_128347_(StringDecoder.lookup(722), 0.0);
        assertFalse(NpcSkills.tryUseSkill(mob), "the frost aura rests 140 ticks, and nothing else reaches 1 block");
    }
}
