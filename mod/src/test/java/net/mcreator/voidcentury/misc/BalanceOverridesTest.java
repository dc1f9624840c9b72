/*
 * Loads the other mod's container if it is absent, registers an overworld with OnePieceWorld's
 * noise settings, and posts the server lifecycle events in order. About-to-start lets the world be
 * seen as One Piece, started must scale the other mod's config fields, and stopped must put them
 * back. The field helper reads these fields by reflection.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;

/** In a One Piece world the other mod's config fields are scaled while the server runs and restored when it stops. */
class BalanceOverridesTest {

    @Test
    void scalesWhileAOnePieceWorldRunsAndRestoresOnStop() throws ReflectiveOperationException {
        MinecraftServer server = Launcher.start().server();
        // the other mod, loaded (under its placeholder id) beside this one
        if (!ModList.get().isLoaded(StringTable.getString(2051)))
            ModList.get().add(new ModContainer(StringTable.getString(2051)), Path.of("."));
        ((MappedRegistry<LevelStem>) server.m_206579_().<LevelStem>m_175515_(Registries.f_256862_)).register(LevelStem.f_63971_,
                new LevelStem(new NoiseBasedChunkGenerator(null, new Holder.Reference<>(OnePieceWorld.onePieceNoiseSettings, new NoiseGeneratorSettings()))));
        // Posted on the bus rather than by calling onAboutToStart, so every listener sees the new
        // overworld before the started event.
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        try {
            MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
            // While running, s2058 must read 10 and s2056 must read 0.05.
            assertEquals(10.0, field("s2058"), 1e-9);
            assertEquals(0.05, field("s2056"), 1e-6);
            // After the stop, s2058 must read 1.0 again.
            MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
            assertEquals(1.0, field("s2058"), 1e-9);
        } finally {
            Launcher.start(); // a fresh server: the One Piece world is off again for later tests
        }
    }

    /** A field of the test config (default package, so read by name as the handler does). */
    private static double field(String name) throws ReflectiveOperationException {
        // Both the class and its field are found by name; get(null) reads the field statically,
        // with no instance.
        Object config = Class.forName("s2052").getField("s2053").get(null);
        java.lang.reflect.Field f = config.getClass().getDeclaredField(name);
        // setAccessible lets a non-public field be read, and the value is widened to double
        // whatever its numeric type.
        f.setAccessible(true);
        return ((Number) f.get(config)).doubleValue();
    }
}
