/*
 * Test helper that registers a PirateEntity-backed monster type under the voidcentury namespace
 * with the given path, but only on first use. It then spawns one beside the session player and
 * sets the player as its target. runToEnd repeats NPC skill turns until the given persistent-data
 * key reads 0.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.PirateEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Session;

/** A mob of the type with this path, {@code distance} blocks east of the player, targeting them. */
final class SkillMobs {
    static Mob near(Session session, String path, double distance) {
        ResourceLocation name = new ResourceLocation("voidcentury", path);
        // Registering only when the type is absent lets several tests reuse one path without
        // registering it twice.
        if (ForgeRegistries.ENTITY_TYPES.getValue(name) == null)
            ForgeRegistries.ENTITY_TYPES.register(name, EntityType.Builder.<PirateEntity>m_20704_(PirateEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.8F).m_20712_(path));
        Mob mob = (Mob) ForgeRegistries.ENTITY_TYPES.getValue(name).m_20615_(session.player().m_284548_());
        // Only x is shifted, so distance is the exact horizontal gap; for example, 25 puts the mob
        // at the player's x plus 25.
        mob.m_6021_(session.player().m_20185_() + distance, session.player().m_20186_(), session.player().m_20189_());
        session.player().m_9236_().m_7967_(mob);
        mob.m_6710_(session.player());
        return mob;
    }

    /** Runs the mob's skill turns until its running skill ends; the number of turns. */
    static int runToEnd(Mob mob, String skillKey) {
        int turns = 0;
        // The 60-turn cap keeps a skill that never resets its key from looping forever. A result
        // of 60 means the skill did not end, and a key already at 0 returns 0 without running a
        // turn.
        while (mob.getPersistentData().m_128459_(skillKey) != 0 && turns < 60) {
            net.mcreator.voidcentury.feature.npcskill.NpcSkills.handleNpcSkill(mob.m_9236_(), mob);
            turns++;
        }
        return turns;
    }
}
