/*
 * Posts AddPackFindersEvent for client resources on the mod's container bus and expects no pack
 * source. It then builds a VaultPackResources directly and checks that it serves a generated
 * pack.mcmeta, returns null for an unheld texture and lists an empty set from m_5698_.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraftforge.event.AddPackFindersEvent;
import standin.launcher.Launcher;

/**
 * The core pack finder (mod bus): the bundled core file is not in the repo, so no pack is offered; the pack itself serves
 * its generated pack.mcmeta and nothing it does not hold.
 */
class VaultPackTest {

	@Test
	void withoutTheCoreFileNoPackIsOffered() throws Exception {
		Launcher.start();
		AddPackFindersEvent event = new AddPackFindersEvent(PackType.CLIENT_RESOURCES);
		Launcher.loadedMod().container().getEventBus().post(event);
		assertTrue(event.standInSources().isEmpty());
		// The pack is built directly because the finder offered none, so its resource lookups can
		// only be tested this way.
		VaultPack.VaultPackResources pack = new VaultPack.VaultPackResources("voidcentury_core");
		// The whole pack.mcmeta stream is read as text and only checked for a pack_format entry.
		assertTrue(new String(pack.m_8017_("pack.mcmeta").get().readAllBytes()).contains("pack_format"));
		assertNull(pack.m_214146_(PackType.CLIENT_RESOURCES, new ResourceLocation("voidcentury", "textures/a.png")));
		assertEquals(0, pack.m_5698_(PackType.CLIENT_RESOURCES).size());
	}
}
