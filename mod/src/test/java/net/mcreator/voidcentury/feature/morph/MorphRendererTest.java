/*
 * Posts the pre-render player event for a server player with and without a morph and watches the
 * list of drawn entities the client renderer keeps. A morph must cancel the player render and add
 * one entity of the morph's type. The morph is cleared in finally so later tests see an unmorphed
 * player even if an assertion fails.
 */
package net.mcreator.voidcentury.feature.morph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.MorphData;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** A morphed player is drawn as a mold of the morph's type in place of the player body; an unmorphed one is left to the player renderer. */
class MorphRendererTest {

	@Test
	void morphedPlayerIsDrawnAsItsMold() {
		ServerPlayer player = Launcher.start().player();
		// Any registered entity type will do, so the first key is taken.
		ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKeys().iterator().next();
		List<Entity> drawn = Minecraft.m_91087_().m_91290_().standInDrawn();
		RenderPlayerEvent.Pre plain = new RenderPlayerEvent.Pre(player);
		MinecraftForge.EVENT_BUS.post(plain);
		assertFalse(plain.isCanceled(), "no morph: the player body is drawn");
		MorphData.setServerMorph(player.m_20148_(), type);
		try {
			// The drawn list is shared, so its size is taken first to prove that exactly one
			// entity was added by this event.
			int before = drawn.size();
			RenderPlayerEvent.Pre morphed = new RenderPlayerEvent.Pre(player);
			MinecraftForge.EVENT_BUS.post(morphed);
			assertTrue(morphed.isCanceled());
			assertEquals(before + 1, drawn.size());
			// The last drawn entity must be of the morph's registered type.
			assertEquals(ForgeRegistries.ENTITY_TYPES.getValue(type), drawn.get(drawn.size() - 1).m_6095_());
		} finally {
			MorphData.setServerMorph(player.m_20148_(), null);
		}
	}
}
