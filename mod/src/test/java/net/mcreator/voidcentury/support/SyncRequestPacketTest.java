package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.procedures.ChangeCursedTechniqueRightClickedInAirProcedure;
import net.mcreator.voidcentury.client.SkillBookScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The skill book's back arrow sends SyncRequestPacket: the server runs the host's technique change for the sender, and every screen closes. */
class SyncRequestPacketTest {

	@Test
	void backArrowRunsTheTechniqueChangeForTheSender() {
		Session session = Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		try {
			SkillBookScreen screen = new SkillBookScreen(null);
			mc.m_91152_(screen);
			screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals("\u25c0")).map(w -> (Button) w)
					.findFirst().orElseThrow().m_5691_();
			assertSame(session.player(), ChangeCursedTechniqueRightClickedInAirProcedure.lastEntity());
			assertNull(mc.f_91080_);
		} finally {
			mc.m_91152_(null);
		}
	}
}
