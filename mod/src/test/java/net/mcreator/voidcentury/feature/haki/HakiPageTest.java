/*
 * Turns the haki page rule on, opens the page and checks that the selected skill name becomes
 * Armament's. It then calls the end-of-tick handler directly, once with the rule on, when the page
 * stays open, and once with it off, when the tick closes it.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The haki page mode: an open page shows its name as the selected skill; once the page rule is off, the player tick closes it. */
class HakiPageTest {

	@Test
	void tickClosesThePageWhenTheRuleIsOff() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		MinecraftServer server = session.server();
		server.m_129900_().m_46170_(VoidCenturyGameRules.HAKI_PAGE).m_46246_(true, server);
		try {
			HakiPage.openPage(player);
			assertEquals(HakiAbilities.ARMAMENT.name().getString(), PlayerSkillHelper.getSelectName(player));
			// Calls the handler directly instead of ticking the server, so only this player's
			// end-phase page logic runs.
			HakiPage.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
			assertTrue(HakiPage.isPageOpen(player), "allowed: stays open");
			server.m_129900_().m_46170_(VoidCenturyGameRules.HAKI_PAGE).m_46246_(false, server);
			HakiPage.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
			assertFalse(HakiPage.isPageOpen(player));
		} finally {
			// Restored in finally, so the rule ends up off whichever assertion fails above.
			server.m_129900_().m_46170_(VoidCenturyGameRules.HAKI_PAGE).m_46246_(false, server);
		}
	}
}
