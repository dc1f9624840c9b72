/*
 * Registers the type named by StringDecoder.lookup(1234) as a PirateEntity type if it is missing,
 * and spawns one 20 blocks from the player with the player as target. At that range an unarmed mob
 * must start no skill. After the mob is given ItemRegistry.voidSword, NpcSkills.handleNpcSkill
 * must start skill 9600 or 9602. The next call must run the skill's first tick, which sets a
 * boolean flag in persistent data.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.PirateEntity;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The Rocks skills NpcSkillSetup registers at common setup (type placeholder s1234): 20 blocks from its target only
 * the sword skills (release, flying slash) and the rifle shot reach, so an unarmed mob starts none; with a sword it
 * starts one, whose first tick hands it the skill sword.
 */
class NpcSkillSetupTest {

    @Test
    void farSkillsWaitForASword() {
        Session session = Launcher.start();
        // The type is registered only when absent, so a registration made by an earlier run in the
        // same process is reused.
        ResourceLocation name = new ResourceLocation("voidcentury", StringDecoder.lookup(1234));
        if (ForgeRegistries.ENTITY_TYPES.getValue(name) == null)
            ForgeRegistries.ENTITY_TYPES.register(name, EntityType.Builder.<PirateEntity>m_20704_(PirateEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.8F).m_20712_(name.m_135815_()));
        Mob mob = (Mob) ForgeRegistries.ENTITY_TYPES.getValue(name).m_20615_(session.player().m_284548_());
        // The mob is placed 20 blocks along x at the player's height; this distance is what rules
        // out the skills that need to be close.
        mob.m_6021_(session.player().m_20185_() + 20, session.player().m_20186_(), session.player().m_20189_());
        session.player().m_9236_().m_7967_(mob);
        mob.m_6710_(session.player());

        // tryUseSkill is asked before any item is equipped, and no skill must start.
        assertFalse(NpcSkills.tryUseSkill(mob), "unarmed: no skill fits");

        mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemRegistry.voidSword.get()));
        // With the sword in the main hand, handleNpcSkill starts the skill itself; no tryUseSkill
        // call comes first.
        assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob), "a sword skill starts");
        // The id is kept as a double and compared exactly; either of the two values is accepted
        // because the choice between them is not fixed.
        double id = mob.getPersistentData().m_128459_(StringDecoder.lookup(722));
        assertTrue(id == 9600 || id == 9602, "skill " + id);
        // The second call is the running skill's first tick, and only after it must the flag under
        // key 2078 be true.
        assertTrue(NpcSkills.handleNpcSkill(mob.m_9236_(), mob), "its first tick");
        assertTrue(mob.getPersistentData().m_128471_(StringDecoder.lookup(2078)), "the skill hands it the skill sword");
    }
}
