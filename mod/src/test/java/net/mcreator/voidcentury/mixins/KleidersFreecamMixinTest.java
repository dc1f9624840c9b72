/*
 * Tests the first-person hook against the client's camera. With only a local player set, it
 * answers true for FIRST_PERSON; after m_91118_ points the camera at another player, it answers
 * false. Both client fields are shared singleton state, so the finally block clears the camera and
 * then the player.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/** Kleiders' first-person check fails while the camera follows another entity. */
class KleidersFreecamMixinTest {

	@Test
	void firstPersonOnlyWhileTheCameraIsOnTheLocalPlayer() throws Exception {
		Method hook = KleidersFreecamMixin.class.getDeclaredMethod("voidcentury$ownEyes", CameraType.class);
		hook.setAccessible(true);
		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = new ClientLevel();
		mc.f_91074_ = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
		try {
			// invoke returns the boxed result, so it is compared with assertEquals against a
			// Boolean rather than with assertTrue.
			assertEquals(true, hook.invoke(null, CameraType.FIRST_PERSON));
			mc.m_91118_(new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Other")));
			assertEquals(false, hook.invoke(null, CameraType.FIRST_PERSON), "camera on another entity");
		} finally {
			mc.m_91118_(null);
			mc.f_91074_ = null;
		}
	}
}
