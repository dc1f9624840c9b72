/*
 * Spawns a follower mob in the player's level, opens the outfit screen for its entity id twice,
 * and reads the outcome back through MachineOutfits.getOutfit. With false the screen's second
 * child is an outfit button; with true its first child is a search box over an item grid, driven
 * here by typed text and a mouse click.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import standin.launcher.Launcher;

/** The machine outfit screen (unjoined: its opener, 001 CaptiveEntity, is out): an outfit's button, or an item found in the search grid, is kept on the machine. */
class MachineOutfitScreenTest {

	@Test
	void outfitButtonAndSearchedItemAreKeptOnTheMachine() {
		ServerPlayer player = Launcher.start().player();
		Mob machine = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
		// The mob is added to the level so the id passed to open names an entity present there.
		player.m_9236_().m_7967_(machine);
		MachineOutfitScreen.open(machine.m_19879_(), false);
		((Button) Minecraft.m_91087_().f_91080_.children().get(1)).m_5691_();
		// Pressing the second child picks the marine outfit and leaves no current screen.
		assertNull(Minecraft.m_91087_().f_91080_, "a pick closes the screen");
		assertEquals("marine", MachineOutfits.getOutfit(machine));

		MachineOutfitScreen.open(machine.m_19879_(), true);
		((EditBox) Minecraft.m_91087_().f_91080_.children().get(0)).m_94144_("clothes_charlos_boots");
		// The grid's first cell at a 427x240 screen: 14 columns from x 73, 6 rows from y 66.
		Minecraft.m_91087_().f_91080_.m_6375_(75, 68, 0);
		// The click at (75, 68) is 2 pixels inside the first cell, whose corner is (73, 66), so
		// the first match is picked; this value keeps the item's full namespaced id, unlike the
		// plain outfit name above.
		assertEquals("minepiece:clothes_charlos_boots", MachineOutfits.getOutfit(machine));
	}
}
