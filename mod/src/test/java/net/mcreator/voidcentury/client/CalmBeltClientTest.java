/*
 * Swaps in a fresh client level and switches the belt state by hand. It then posts client tick and
 * logout events on the Forge bus and reads the level's rain after each one. The previous level is
 * put back in finally.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** Inside the Calm Belt every client tick clears the rain; leaving restores it, and logging out stops the clearing.
 *  (Nothing in any part sends the Calm Belt state, so the test switches it as that message would.) */
class CalmBeltClientTest {

	@Test
	void theBeltClearsTheRainUntilLeft() {
		Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		ClientLevel before = mc.f_91073_, level = new ClientLevel();
		mc.f_91073_ = level;
		try {
			// Rain of 0.8 is set before entering the belt. Leaving must bring this value back.
			level.m_46734_(0.8F);
			CalmBeltClient.setActive(true, true);
			// Entering with both flags true shows the Calm Belt title.
			assertEquals("voidcentury.calm_belt.title", mc.f_91065_.getTitle().getString());
			level.m_46734_(0.5F); // weather sent by the server meanwhile
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
			// The tick overwrites the 0.5 with 0, so weather from the server does not last inside
			// the belt.
			assertEquals(0F, level.m_46722_(1F));
			CalmBeltClient.setActive(false, false);
			// Leaving restores the 0.8 saved on entering, not the 0.5 set meanwhile.
			assertEquals(0.8F, level.m_46722_(1F), "the rain from before the belt comes back");

			CalmBeltClient.setActive(true, false);
			// The belt is entered again before logout, so the logout is what stops the next tick
			// from clearing.
			MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
			level.m_46734_(0.3F);
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
			// The 0.3 set after logout survives the tick.
			assertEquals(0.3F, level.m_46722_(1F), "after logout the rain is left alone");
		} finally {
			mc.f_91073_ = before;
		}
	}
}
