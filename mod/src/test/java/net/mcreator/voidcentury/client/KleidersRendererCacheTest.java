/*
 * Checks KleidersRendererCache's lifetime: lookups with the same skin and arm flag return one
 * instance, the other arm flag gets its own, and posting AddLayers on the mod's container bus
 * empties the cache so the next lookup builds a new renderer.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** One shared Kleiders renderer per skin and arm shape, dropped when the layers are rebuilt (AddLayers on the mod bus). */
class KleidersRendererCacheTest {

	@Test
	void theCacheIsSharedPerSkinAndArmsAndClearedOnAddLayers() {
		// Launcher.start() comes first because it loads the mod and creates the container bus that
		// the AddLayers post below needs.
		Launcher.start();
		ResourceLocation skin = new ResourceLocation("voidcentury", "textures/a.png");
		var wide = KleidersRendererCache.get(null, false, skin);
		assertSame(wide, KleidersRendererCache.get(null, false, skin));
		assertNotSame(wide, KleidersRendererCache.get(null, true, skin));
		// An empty layer map is enough, because the test only checks that the cached renderer is
		// replaced.
		Launcher.loadedMod().container().getEventBus().post(new EntityRenderersEvent.AddLayers(Map.of()));
		assertNotSame(wide, KleidersRendererCache.get(null, false, skin));
	}
}
