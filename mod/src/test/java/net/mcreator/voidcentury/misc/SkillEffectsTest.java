package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.PirateEntity;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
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
 * 001's roster skills (misc.SkillEffects, registered at common setup): the roster entry s509 is registered under
 * "mp_s509". 25 blocks from its target only the flame lance (4-28) reaches: it charges still for 10 ticks, fires on
 * tick 10 and ends at tick 18. At 30 blocks nothing reaches.
 */
class SkillEffectsTest {
    private static Mob mobAt(Session session, double distance) {
        ResourceLocation name = new ResourceLocation("voidcentury", SkillEffects.prefixKey(StringTable.getString(509)));
        if (ForgeRegistries.ENTITY_TYPES.getValue(name) == null)
            ForgeRegistries.ENTITY_TYPES.register(name, EntityType.Builder.<PirateEntity>m_20704_(PirateEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.8F).m_20712_(name.m_135815_()));
        Mob mob = (Mob) ForgeRegistries.ENTITY_TYPES.getValue(name).m_20615_(session.player().m_284548_());
        mob.m_6021_(session.player().m_20185_() + distance, session.player().m_20186_(), session.player().m_20189_());
        session.player().m_9236_().m_7967_(mob);
        mob.m_6710_(session.player());
        return mob;
    }

    @Test
    void theFlameLanceChargesFiresAndEnds() {
        Session session = Launcher.start();
        Mob mob = mobAt(session, 25);
        assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob), "a skill starts");
        assertEquals(9935, (int) mob.getPersistentData().m_128459_(StringDecoder.lookup(722)));
        assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob), "tick 0");
        assertTrue(mob.m_21023_(MobEffects.f_19597_), "held still while charging");
        int ticks = 1;
        while (mob.getPersistentData().m_128459_(StringDecoder.lookup(722)) != 0 && ticks < 40) {
            NpcSkills.handleNpcSkill(mob.m_9236_(), mob);
            ticks++;
        }
        assertEquals(19, ticks, "ends at tick 18");
    }

    @Test
    void aTargetOutOfReachStartsNothing() {
        Session session = Launcher.start();
        assertFalse(NpcSkills.tryUseSkill(mobAt(session, 30)));
    }
}
