/*
 * Builds a two-cell grid holding an unknown mob id and a registered mob with a non-empty wanted
 * poster. Each cell is clicked through the screen's own mouse call, and after each click the
 * wantedTracker stacks in the player's inventory are counted.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** A click on a cell of the grid asks the server for that mob's wanted poster and closes the grid; an unknown id gets none. */
class EntityGridScreenTest {

	@Test
	void aPickedCellHandsItsPoster() throws Exception {
		ServerPlayer player = Launcher.start().player();
		// The mob is the first registered entity type whose DepthUtil.wantedPoster is not empty,
		// so no mob id is hard-coded.
		String hostile = ForgeRegistries.ENTITY_TYPES.getKeys().stream()
				.filter(k -> !DepthUtil.wantedPoster(player.m_9236_(), ForgeRegistries.ENTITY_TYPES.getValue(k)).m_41619_())
				.findFirst().orElseThrow().toString();
		List<ClashReset.EntityEntry> entries = List.of(new ClashReset.EntityEntry("voidcentury:no_such_mob", 5),
				new ClashReset.EntityEntry(hostile, 99));
		// Cell 0 holds the unknown id, so no stack arrives, yet the screen must still be closed
		// afterwards.
		assertEquals(0, click(player, entries, 0), "an unknown mob has no poster");
		assertNull(Minecraft.m_91087_().f_91080_, "the pick closes the grid");
		// After the second click the count is 1, not 2, which confirms the unknown click added
		// nothing.
		assertEquals(1, click(player, entries, 1));
	}

	private static long click(ServerPlayer player, List<ClashReset.EntityEntry> entries, int cell) throws Exception {
		EntityGridScreen.open(entries, entries.size());
		EntityGridScreen screen = (EntityGridScreen) Minecraft.m_91087_().f_91080_;
		// Cell n is hit at left + n * (width + 6) + 1, one pixel inside its corner, with 6 as the
		// spacing the test assumes. For a width of 40, cell 1 is clicked at left + 47.
		int left = field(screen, "gridLeft"), top = field(screen, "gridTop"), width = field(screen, "cellWidth");
		screen.m_6375_(left + cell * (width + 6) + 1, top + 1, 0);
		// This counts matching slots, not items, so each slot counts once whatever its stack size.
		return player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == ItemRegistry.wantedTracker.get()).count();
	}

	private static int field(EntityGridScreen screen, String name) throws Exception {
		var field = EntityGridScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.getInt(screen);
	}
}
