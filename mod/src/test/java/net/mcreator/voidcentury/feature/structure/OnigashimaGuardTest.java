/*
 * Builds a throwaway mob at 10, 70, 10 in a given level, posts the finalize-spawn event with a
 * chosen spawn type, and reports whether the spawn was cancelled. The test first writes the
 * guard's cached box and its resolved flag through reflection. Only the natural spawn in Wano is
 * then expected to be cancelled.
 */
package net.mcreator.voidcentury.feature.structure;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * Natural spawns inside Onigashima's guarded box in Wano are cancelled; command spawns and spawns elsewhere pass.
 * The island's box comes from its schematic, which is not in the repo, so the test sets the resolved box itself.
 */
class OnigashimaGuardTest {

    private static boolean cancelled(Level level, MobSpawnType type) {
        // A null factory is enough because the mob is constructed directly on the next line rather
        // than through the type.
        EntityType<Mob> t = EntityType.Builder.<Mob>m_20704_(null, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("test_mob");
        Mob mob = new Mob(t, level) {};
        // 10, 70, 10 lies inside the installed box, which runs 0 to 64 on x and z and 0 to 256 on
        // y.
        mob.setPos(10, 70, 10);
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, type);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isSpawnCancelled();
    }

    @Test
    void naturalSpawnsInTheGuardedBoxAreCancelled() throws Exception {
        Session session = Launcher.start();
        Field area = OnigashimaGuard.class.getDeclaredField("cachedArea");
        Field resolved = OnigashimaGuard.class.getDeclaredField("areaResolved");
        area.setAccessible(true);
        resolved.setAccessible(true);
        area.set(null, new AABB(0, 0, 0, 64, 256, 64));
        // The flag is set to true along with the box, so the guard sees an area already worked
        // out.
        resolved.set(null, true);

        Level wano = session.server().m_129880_(DimensionKeys.WANO);
        assertTrue(cancelled(wano, MobSpawnType.NATURAL));
        // The same position and dimension with a command spawn passes.
        assertFalse(cancelled(wano, MobSpawnType.COMMAND));
        // Natural spawning at the same coordinates in the player's own level passes, so the box
        // applies only in Wano.
        assertFalse(cancelled(session.player().m_9236_(), MobSpawnType.NATURAL));
    }
}
