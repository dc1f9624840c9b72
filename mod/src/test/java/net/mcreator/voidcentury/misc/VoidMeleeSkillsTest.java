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
 * The melee skills VoidMeleeSkills registers at common setup (type placeholder s4253): 15 blocks from its target only
 * the thunder blast (2-16) reaches; it winds up still for 8 ticks, dashes until tick 20 and ends 6 ticks later. At 20
 * blocks no skill reaches.
 */
class VoidMeleeSkillsTest {
    private static Mob mobAt(Session session, double distance) {
        ResourceLocation name = new ResourceLocation("voidcentury", StringTable.getString(4253));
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
    void theThunderBlastWindsUpDashesAndEnds() {
        Session session = Launcher.start();
        Mob mob = mobAt(session, 15);
        assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob), "a skill starts");
        assertEquals(VoidMeleeSkills.thunderBlastId, (int) mob.getPersistentData().m_128459_(StringDecoder.lookup(722)));
        assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob), "tick 0");
        assertTrue(mob.m_21023_(MobEffects.f_19597_), "held still while winding up");
        int ticks = 1;
        while (mob.getPersistentData().m_128459_(StringDecoder.lookup(722)) != 0 && ticks < 40) {
            NpcSkills.handleNpcSkill(mob.m_9236_(), mob);
            ticks++;
        }
        assertEquals(27, ticks, "no hit: the dash stops at tick 20 and the skill ends at tick 26");
        assertFalse(mob.getPersistentData().m_128441_(StringTable.getString(4254)), "the dash-end tick is cleared");
    }

    @Test
    void aTargetOutOfReachStartsNothing() {
        Session session = Launcher.start();
        assertFalse(NpcSkills.tryUseSkill(mobAt(session, 20)));
    }
}
