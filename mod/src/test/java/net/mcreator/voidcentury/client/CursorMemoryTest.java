/*
 * Checks CursorMemory through Minecraft's screen switching with ModScreen. Closing a screen stores
 * the cursor position in the private statics savedX and savedY, and the next opening restores it
 * once. The restore reaches GLFW, so it shows up as a RuntimeException caused by a LinkageError. A
 * second init of the same screen must not throw, which proves the restore is not repeated.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import s296.ModScreen;
import standin.launcher.Launcher;

/** The cursor memory: closing one of the mod's screens remembers the cursor; the next one that opens puts it back once (a GLFW call: with no native GLFW in the stand-in it ends in LWJGL's link error), a re-init of that screen does not. */
class CursorMemoryTest {

	@Test
	void closingRemembersReopeningRestoresOnce() throws Exception {
		Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		try {
			mc.f_91067_.setCursor(120, 80);
			mc.m_91152_(new ModScreen());
			mc.m_91152_(null);
			assertEquals(120.0, saved("savedX"));
			assertEquals(80.0, saved("savedY"));
			// The cursor is moved away before reopening, so a restore has a different position to
			// put back.
			mc.f_91067_.setCursor(5, 5);
			ModScreen reopened = new ModScreen();
			RuntimeException restore = assertThrows(RuntimeException.class, () -> mc.m_91152_(reopened));
			assertInstanceOf(LinkageError.class, restore.getCause(), "the restore reached GLFW.glfwSetCursorPos");
			assertDoesNotThrow(() -> reopened.m_6575_(mc, 427, 240), "a re-init is not restored again");
		} finally {
			mc.m_91152_(null);
		}
	}

	/**
	 * Reads a private static double of CursorMemory by reflection; passing null as the receiver to
	 * getDouble works because the field is static.
	 */
	private static double saved(String field) throws Exception {
		Field f = CursorMemory.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.getDouble(null);
	}
}
