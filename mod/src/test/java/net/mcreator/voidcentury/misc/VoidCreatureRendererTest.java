/*
 * Posts RegisterRenderers on the mod's own event bus rather than the Forge bus, then builds a
 * renderer for each fireproof variant from the provider it registered. Each renderer is asked for
 * the texture of an entity of its own type, so a wrong pairing of variant and files shows up as a
 * wrong texture path.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** Both fireproof mobs get the GeckoLib renderer on the mod bus; each draws its own variant's files. */
class VoidCreatureRendererTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void eachVariantDrawsItsOwnTexture() {
        var session = Launcher.start();
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        // Renderers are only registered when this event reaches the mod's container bus.
        Launcher.loadedMod().container().getEventBus().post(event);
        var level = session.server().m_129783_();
        VoidCreatureEntity primary = VoidCenturyModEntities.fireproofMobEntity.get().m_20615_(level);
        VoidCreatureEntity tall = VoidCenturyModEntities.tallFireproofMobEntity.get().m_20615_(level);
        // One context is shared by both providers, since only the texture lookup is checked.
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        // The registered providers come back untyped, which is why the raw casts and the
        // suppressed warnings are needed.
        VoidCreatureRenderer renderer = (VoidCreatureRenderer) ((EntityRendererProvider) event.getRenderers().get(VoidCenturyModEntities.fireproofMobEntity.get())).m_174009_(ctx);
        VoidCreatureRenderer tallRenderer = (VoidCreatureRenderer) ((EntityRendererProvider) event.getRenderers().get(VoidCenturyModEntities.tallFireproofMobEntity.get())).m_174009_(ctx);

        // Each variant has its own texture path in the s72 namespace; the two names differ only in
        // the file name.
        assertEquals(new ResourceLocation("s72", "textures/entities/s814.png"), renderer.m_5478_(primary));
        assertEquals(new ResourceLocation("s72", "textures/entities/s815.png"), tallRenderer.m_5478_(tall));
    }
}
