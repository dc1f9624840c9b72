/*
 * Loads the optional class by name, installs a local player with no open screen and adds the
 * gate's mod to the mod list. It then posts key events for key code 90 and reads the optional
 * class's static fields by reflection. The aimed field, set before each press, decides which field
 * the press writes; resets counts the runs. The finally block removes the mod and the local
 * player, closing the gate again.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;

/** The host's reset-technique key drives the optional class (default-package test class s1986) while the gate's mod (s528) is loaded: a release does nothing; a press sets its value or its direction, then runs it. */
class TechniqueResetHandlerTest {

    @Test
    void pressDrivesTheOptionalClass() throws ReflectiveOperationException {
        Launcher.start();
        Class<?> optional = Class.forName("s1986");
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(null);
        mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        ModList.get().add(new ModContainer("s528"), Path.of("s528"));
        try {
            // Action 0 is a release and 1 a press in GLFW terms. Modifiers are 0 throughout, so
            // Alt is never held.
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(90, 0, 0, 0));
            assertEquals(0, optional.getField("resets").getInt(null), "a release is ignored");
            optional.getField("aimed").setBoolean(null, true);
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(90, 0, 1, 0));
            assertEquals(999.0, optional.getField("s1980").getDouble(null));
            assertEquals(1, optional.getField("resets").getInt(null));
            optional.getField("aimed").setBoolean(null, false);
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(90, 0, 1, 0));
            assertEquals(-1, optional.getField("s1983").getInt(null), "no Alt held: backwards");
            assertEquals(2, optional.getField("resets").getInt(null));
        } finally {
            ModList.get().remove("s528");
            mc.f_91074_ = null;
        }
    }
}
