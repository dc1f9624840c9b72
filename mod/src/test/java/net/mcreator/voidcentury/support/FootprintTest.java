/*
 * Loads a structure test file and places it twice in a level of the session's server. It is placed
 * plainly at x 320, then at x 336 with extra arguments, and the block states are read back.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import standin.launcher.Launcher;

/** A structure file (test resource one_block.vcbp: one stone at base y 10) is placed at its base, and raised by the offset MarieJoisFeature passes. */
class FootprintTest {

	@Test
	void placesAtTheBaseAndRaisedByTheOffset() throws Exception {
		ServerLevel level = Launcher.start().server().m_129783_();
		Footprint footprint = Footprint.load("one_block.vcbp");
		// With no offset, the stone lands at the file's base y of 10.
		footprint.placeChunk(level, 0, 0, 320, 320);
		assertEquals(Blocks.f_50069_.m_49966_(), level.m_8055_(new BlockPos(320, 10, 320)));
		// The two Integer.MIN_VALUE arguments are passed as they are, and the offset 5 raises the
		// stone from y 10 to 15. At that column, y 10 must not hold stone.
		footprint.placeChunk(level, 0, 0, 336, 320, Integer.MIN_VALUE, Integer.MIN_VALUE, 5);
		assertEquals(Blocks.f_50069_.m_49966_(), level.m_8055_(new BlockPos(336, 15, 320)));
		assertNotEquals(Blocks.f_50069_.m_49966_(), level.m_8055_(new BlockPos(336, 10, 320)));
	}
}
