/*
 * Opens the sword-skill picker directly with the player's current pick and presses rows by their
 * index among the screen's children. Row 1 selects thrust. Row 2 is a haki skill and is inactive
 * for a player without haki. After reopening with the second argument true, row 1's label must be
 * gold, and pressing row 2 must leave the server's pick unchanged.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The sword-skill picker (unjoined: opened directly): a row sends its skill, the server keeps it unless it needs haki the player lacks, and reopening shows it in gold. */
class SkillSelectScreenTest {

	private static Button row(int i) {
		return (Button) Minecraft.m_91087_().f_91080_.children().get(i);
	}

	@Test
	void pickIsKeptAndShownAgainButALockedHakiSkillIsRefused() {
		ServerPlayer player = Launcher.start().player();
		SkillSelectScreen.open(SkillTypes.getSelected(player), false);
		// The row is inactive for this player, so it cannot be clicked in normal use.
		assertFalse(row(2).f_93623_, "a haki skill is locked without haki");
		row(1).m_5691_();
		assertEquals("thrust", SkillTypes.getSelected(player));

		SkillSelectScreen.open(SkillTypes.getSelected(player), true);
		assertEquals(ChatFormatting.GOLD, row(1).m_6035_().m_7383_().getColorFormat(), "the pick shows in gold");
		// Calling onPress directly skips the inactive flag, so the request reaches the server, and
		// only the server's own check keeps thrust selected.
		row(2).m_5691_();
		assertEquals("thrust", SkillTypes.getSelected(player), "the server refuses a haki skill to a player with no haki level");
	}
}
