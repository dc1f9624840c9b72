package net.mcreator.voidcentury.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * Effeks: a delayed scene spawns a tracking cloud and is bound to it on the third server tick while the particle
 * mod is loaded; without the mod nothing is spawned. (Its loaded check is cached; the test clears the cache around
 * adding and removing the mod.)
 */
class EffeksTest {

    private static void forgetLoaded() throws ReflectiveOperationException {
        Field cache = Effeks.class.getDeclaredField("particlesLoaded");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    void delayedSceneIsBoundToItsCloudOnlyWithTheMod() throws ReflectiveOperationException {
        Session session = Launcher.start();
        ServerLevel level = session.player().m_284548_();
        int clouds = level.addedEntities().size();
        forgetLoaded();
        Effeks.spawnDelayed(level, "essentials/critical", new Vec3(1, 64, 1), 1F, 1F, 1F, 40);
        assertEquals(clouds, level.addedEntities().size(), "no particle mod: no cloud");

        ModList.get().add(new ModContainer("aaa_particles"), Path.of("aaa_particles"));
        forgetLoaded();
        try {
            Effeks.spawnDelayed(level, "essentials/critical", new Vec3(1, 64, 1), 1F, 1F, 1F, 40);
            AreaEffectCloud cloud = assertInstanceOf(AreaEffectCloud.class, level.addedEntities().get(level.addedEntities().size() - 1));
            int sent = AAALevel.sent().size();
            session.tick(2);
            assertEquals(sent, AAALevel.sent().size(), "not before the third tick");
            session.tick(1);
            List<ParticleEmitterInfo> all = AAALevel.sent();
            assertTrue(all.size() == sent + 1 && all.get(sent).boundEntity() == cloud);
        } finally {
            ModList.get().remove("aaa_particles");
            forgetLoaded();
        }
    }
}
