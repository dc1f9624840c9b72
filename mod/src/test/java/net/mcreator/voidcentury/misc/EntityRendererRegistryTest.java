/*
 * Posts RegisterRenderers on the mod bus and builds, from a blank context, the renderers
 * registered for two guard entity types. For the first type, it checks that the WanoArmorLayer is
 * first among the layers and that no GenericArmorLayer remains. It then maps the looks to
 * textures: s70 to s72:s76, and s71 to the host's path under minepiece textures. For the second
 * type, the fallback renderer maps the s71 look to s72:s73 instead.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** The Wano guards get their renderers on the mod bus: the guard armour layer in place of the host's, the Gear 5 look
 *  drawn from the mod's own files, and the s2171 guard's own texture for its s71 look. */
class EntityRendererRegistryTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void theGuardsGetTheirRenderers() {
        var session = Launcher.start();
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        Launcher.loadedMod().container().getEventBus().post(event);
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        var level = session.server().m_129783_();

        // The cast fails with ClassCastException if the registered provider builds anything other
        // than a WanoCountryRenderer.
        var renderer = (EntityRendererRegistry.WanoCountryRenderer) ((EntityRendererProvider) event.getRenderers().get(VoidCenturyModEntities.luffyWanoEntityA.get())).m_174009_(ctx);
        assertTrue(renderer.getRenderLayers().get(0) instanceof EntityRendererRegistry.WanoArmorLayer);
        // getClass() == matches GenericArmorLayer itself only, so a subclass of it would still
        // pass this check.
        assertFalse(renderer.getRenderLayers().stream().anyMatch(l -> l.getClass() == GenericArmorLayer.class));
        MobArmorHelper.LuffyWanoCountryGuard guard = VoidCenturyModEntities.luffyWanoEntityA.get().m_20615_(level);
        guard.setTexture("s70");
        assertEquals(new ResourceLocation("s72", "s76"), renderer.m_5478_(guard));
        // The same guard and renderer are reused, so the texture is shown to follow the current
        // look.
        guard.setTexture("s71");
        assertEquals(new ResourceLocation("minepiece", "textures/entities/s71.png"), renderer.m_5478_(guard), "other looks: the host's texture");

        var fallback = (EntityRendererRegistry.WanoCountryFallbackRenderer) ((EntityRendererProvider) event.getRenderers().get(VoidCenturyModEntities.luffyWanoEntityB.get())).m_174009_(ctx);
        MobArmorHelper.LuffyWanoCountryGuard elbaf = VoidCenturyModEntities.luffyWanoEntityB.get().m_20615_(level);
        elbaf.setTexture("s71");
        // The same look s71 gives a different texture here than on the first renderer, so the
        // result depends on which renderer handles the guard.
        assertEquals(new ResourceLocation("s72", "s73"), fallback.m_5478_(elbaf));
    }
}
