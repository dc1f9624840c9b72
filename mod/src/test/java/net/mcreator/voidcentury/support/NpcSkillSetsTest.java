/*
 * Runs one mob skill set per test through runOne. Each time it registers the named mob type if it
 * is missing, spawns the mob 6 blocks from the player and targets the player. Then it starts a
 * skill with NpcSkills.tryUseSkill and ticks NpcSkills.handleNpcSkill until the skill id in
 * persistent data goes back to 0. Each test checks, by integer division, that the returned id lies
 * in the band expected for its set.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.PirateEntity;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The skill sets registered at common setup beside IceSkills and NpcSkillSetup (their mob types are hidden: placeholder
 * sN here): a mob of a set's first type, 6 blocks from its target, starts one of that set's skills, which runs its
 * ticks to its end and clears itself.
 */
class NpcSkillSetsTest {

	/** Runs a skill of the mob registered under type entry {@code entry}; returns the skill's id. */
	private static int runOne(int entry) {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		// The type name comes from StringDecoder.lookup(entry), and it is registered as a
		// PirateEntity type of size 0.6 × 1.8 only when the registry has nothing under that name,
		// so reruns reuse the first registration.
		ResourceLocation name = new ResourceLocation("voidcentury", StringDecoder.lookup(entry));
		if (ForgeRegistries.ENTITY_TYPES.getValue(name) == null)
			ForgeRegistries.ENTITY_TYPES.register(name, EntityType.Builder.<PirateEntity>m_20704_(PirateEntity::new, MobCategory.MONSTER)
					.m_20699_(0.6F, 1.8F).m_20712_(name.m_135815_()));
		// The mob is created on the player's level, placed 6 blocks along x from the player at the
		// same height, added to the world and targeted at the player before any skill is tried.
		Mob mob = (Mob) ForgeRegistries.ENTITY_TYPES.getValue(name).m_20615_(player.m_284548_());
		mob.m_6021_(player.m_20185_() + 6, player.m_20186_(), player.m_20189_());
		player.m_9236_().m_7967_(mob);
		mob.m_6710_(player);
		assertTrue(NpcSkills.tryUseSkill(mob), "a skill fits at 6 blocks");
		// The skill id is stored as a double under the key looked up for 722 and is cast to int
		// for the band checks; 0 there means no skill is running.
		int id = (int) mob.getPersistentData().m_128459_(StringDecoder.lookup(722));
		// The 1200-tick cap ends the loop for a skill that never clears itself, so the assertion
		// below fails instead of the test hanging.
		for (int tick = 0; tick < 1200 && mob.getPersistentData().m_128459_(StringDecoder.lookup(722)) != 0; tick++)
			NpcSkills.handleNpcSkill(mob.m_9236_(), mob);
		assertEquals(0.0, mob.getPersistentData().m_128459_(StringDecoder.lookup(722)), "skill " + id + " ran to its end");
		return id;
	}

	@Test
	void crimsonSkills() {
		// Integer division by 100 accepts ids 9400 to 9499; for example 9417 / 100 is 94.
		assertTrue(runOne(1232) / 100 == 94);
	}

	@Test
	void npcSkillDefinitions() {
		// Division by 10 narrows the band to ten ids: 9510 to 9519 pass, while 9520 / 10 is 952
		// and fails.
		assertTrue(runOne(1237) / 10 == 951);
	}

	@Test
	void npcSkillAnimations() {
		assertTrue(runOne(186) / 10 == 950);
	}

	@Test
	void bossSkillSetup() {
		assertTrue(runOne(1239) / 10 == 910);
	}

	@Test
	void skillVisuals() {
		assertTrue(runOne(1228) / 10 == 902);
	}

	@Test
	void npcSkillEffects() {
		// Ids 9200 to 9299 pass here.
		assertTrue(runOne(183) / 100 == 92);
	}
}
