/*
 * Exercises PlayerHitboxHelper directly: building a player's body parts, numbering them from a
 * base id, deciding which entity a part belongs to, and measuring a mob's squared distance to the
 * nearest part. The second test gives an anonymous ServerPlayer subclass its own getParts so the
 * helper can see the parts. It then writes a morph and posts a player tick before measuring again.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.entity.PartEntity;
import standin.launcher.Launcher;

/** The body parts the player mixins give a player: numbered after its id (EntityBodyMixin), never colliding with it, and
 *  what a mob's melee reach is measured to (MobBodyReachMixin, which casts {@code this}, so its helper is called). */
class PlayerHitboxHelperTest {

	@Test
	void bodyPartsAreNumberedAfterThePlayerAndBelongToIt() {
		ServerPlayer player = Launcher.start().player();
		PartEntity<?>[] parts = PlayerHitboxHelper.createHitboxParts(player);
		assertEquals(PlayerHitboxHelper.getPartCount(), parts.length);
		// With base 500, the ids run from 501 up to 500 plus the part count, one per part in
		// order.
		PlayerHitboxHelper.assignPartIds(parts, 500);
		assertEquals(501, parts[0].m_19879_());
		assertEquals(500 + parts.length, parts[parts.length - 1].m_19879_());
		// A part counts as belonging only to the player passed first. A sibling part in that place
		// does not count, as the next check shows.
		assertTrue(PlayerHitboxHelper.isPartOf(player, parts[0]), "the owner does not collide with its part");
		assertFalse(PlayerHitboxHelper.isPartOf(parts[1], parts[0]), "another entity does");
	}

	@Test
	void aMobMeasuresItsMeleeReachToTheNearestBodyPartOfAMorphedGiant() {
		standin.launcher.Session session = Launcher.start();
		ServerPlayer giant = new ServerPlayer(session.server(), session.player().m_284548_(), "Giant") {
			private final PartEntity<?>[] parts = PlayerHitboxHelper.createHitboxParts(this);

			@Override
			public PartEntity<?>[] getParts() { // as PlayerBodyMixin merges it into Player
				return parts;
			}
		};
		giant.m_6034_(0, 64, 0);
		net.minecraft.world.entity.Mob mob = net.mcreator.voidcentury.entity.bb.BbMobs.chopper.get().m_20615_(giant.m_284548_());
		mob.m_6034_(0, 64, 8);
		// This is a squared distance. The mob stands 8 blocks along z from the giant, so 8 * 8 =
		// 64, passed as the fallback that comes back unchanged when there is no morph.
		double vanilla = 8 * 8;
		assertEquals(vanilla, PlayerHitboxHelper.minPartDistanceSq(mob, giant, vanilla), "no morph: the vanilla distance");
		net.mcreator.voidcentury.support.MorphData.writeMorph(giant, new net.minecraft.resources.ResourceLocation(StringTable.getString(72), StringTable.getString(2220)));
		// The tick is posted after the morph is written, so the parts are laid out for that morph
		// before the second measure. A result under 1.0 squared means a part is within one block
		// of the mob, against 64 before.
		net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, giant));
		assertTrue(PlayerHitboxHelper.minPartDistanceSq(mob, giant, vanilla) < 1.0, "the body part in front reaches the mob");
	}
}
