package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.entity.PartEntity;
import standin.launcher.Launcher;

/** The body parts the player mixins give a player: numbered after its id (EntityBodyMixin) and never colliding with it. */
class PlayerHitboxHelperTest {

	@Test
	void bodyPartsAreNumberedAfterThePlayerAndBelongToIt() {
		ServerPlayer player = Launcher.start().player();
		PartEntity<?>[] parts = PlayerHitboxHelper.createHitboxParts(player);
		assertEquals(PlayerHitboxHelper.getPartCount(), parts.length);
		PlayerHitboxHelper.assignPartIds(parts, 500);
		assertEquals(501, parts[0].m_19879_());
		assertEquals(500 + parts.length, parts[parts.length - 1].m_19879_());
		assertTrue(PlayerHitboxHelper.isPartOf(player, parts[0]), "the owner does not collide with its part");
		assertFalse(PlayerHitboxHelper.isPartOf(parts[1], parts[0]), "another entity does");
	}
}
