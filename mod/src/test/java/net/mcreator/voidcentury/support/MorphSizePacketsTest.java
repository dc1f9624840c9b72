/*
 * Sends the morph packets through the mod's packet handler and reads the result through
 * MorphSize.computeMorphHeight. MorphScalePacket sets a base height for the current morph type.
 * HitboxSizePacket then applies a scale and an offset to it, and a negative scale is ignored. The
 * finally block sends a neutral size and clears the morph so no state is left for later tests.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The morph size messages: the client's height for its morph type and its scale/offset set the server's morph height; a negative size is refused. */
class MorphSizePacketsTest {

	@Test
	void heightAndScaleReachTheServer() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKeys().iterator().next();
		try {
			// The scale packet names the same type, so the morph must be set to it first.
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.MorphSetPacket(type));
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.MorphScalePacket(type, 5F));
			assertEquals(5F, MorphSize.computeMorphHeight(player), 1e-4);
			// Scale 1.2 and offset 1 on the base height 5 give 5 × 1.2 + 1 = 7, which is asserted
			// within 1e-4 for float rounding.
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.HitboxSizePacket(1.2F, 1F));
			assertEquals(7F, MorphSize.computeMorphHeight(player), 1e-4);
			// The refused packet keeps the last accepted values, so the height stays 7 and does
			// not drop to 0 or below.
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.HitboxSizePacket(-1F, 0F));
			assertEquals(7F, MorphSize.computeMorphHeight(player), 1e-4, "a negative size is refused");
		} finally {
			// Scale 1 with offset 0 leaves the base height as it is, and the null type then ends
			// the morph.
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.HitboxSizePacket(1F, 0F));
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.MorphSetPacket((ResourceLocation) null));
		}
	}
}
