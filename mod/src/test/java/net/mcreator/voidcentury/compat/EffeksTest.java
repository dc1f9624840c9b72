/*
 * Adds a container for aaa_particles to the mod list, resets Effeks' cached loaded check and
 * spawns a delayed scene, then steps the server. After two ticks the particle API's sent list is
 * unchanged, and after the third it has grown by one. The finally block removes the container and
 * resets the check again, so later tests ask the mod list afresh.
 */
package net.mcreator.voidcentury.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModContainer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** With the particle mod loaded, a delayed scene is attached to its tracking cloud by the server tick, three ticks later. */
class EffeksTest {
    /** Effeks asks the mod list once per run; a run with the particle mod loaded starts with that answer unknown. */
    private static void forgetLoadedCheck() throws ReflectiveOperationException {
        Field loaded = Effeks.class.getDeclaredField("particlesLoaded");
        loaded.setAccessible(true);
        // null is the unknown state, as opposed to true or false; setAccessible(true) lets the
        // test write the field whatever its access.
        loaded.set(null, null);
    }

    @Test
    void aDelayedSceneIsAttachedOnTheThirdServerTick() throws ReflectiveOperationException {
        Session session = Launcher.start();
        ModList.get().add(new ModContainer("aaa_particles"), null);
        forgetLoadedCheck();
        try {
            // sent counts scenes from earlier runs, so only the increase is compared.
            int sent = AAALevel.sent().size();
            // The scene is spawned in the server player's level at (0, 64, 0).
            Effeks.spawnDelayed(session.player().m_284548_(), "scene", new Vec3(0, 64, 0), 1F, 2F, 1F, 40);
            // After two ticks the scene is still one tick short.
            session.tick(2);
            assertEquals(sent, AAALevel.sent().size(), "still waiting");
            session.tick(1);
            // The third tick sends exactly one scene.
            assertEquals(sent + 1, AAALevel.sent().size());
        } finally {
            ModList.get().remove("aaa_particles");
            forgetLoadedCheck();
        }
    }
}
