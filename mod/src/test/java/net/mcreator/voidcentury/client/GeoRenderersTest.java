/*
 * Checks that posting RegisterRenderers on the loaded mod's bus registers GeckoLib renderers for
 * five entity types. Each provider is looked up by entity type, called with a fresh context, and
 * its result is checked by class. For miscTiny the width scale and texture are also checked, and
 * for beastCreature its first render layer. The raw casts are needed because the map's providers
 * have wildcard types.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.voidcentury.client.covenant.ImuRenderer;
import net.mcreator.voidcentury.client.shichibukai.AkainuEnvoyRenderer;
import net.mcreator.voidcentury.client.wano.KinemonGuideRenderer;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** The GeckoLib renderers of part 004 register themselves for their entity types on the mod bus. */
class GeoRenderersTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void guideEnvoyImuAndKinemonRenderersAreRegistered() {
        Launcher.start();
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        Launcher.loadedMod().container().getEventBus().post(event);
        Map<EntityType<?>, EntityRendererProvider<?>> renderers = event.getRenderers();
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();

        IslandGuideRenderer tiny = (IslandGuideRenderer) ((EntityRendererProvider) renderers.get(VoidCenturyModEntities.miscTiny.get())).m_174009_(ctx);
        // The tiny guide's width scale must be exactly 1.4F, since this float comparison has no
        // delta.
        assertEquals(1.4F, tiny.getScaleWidth());
        // The texture is asked for with a null entity, so this model's texture must come out
        // without reading the entity.
        assertEquals(new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(754)), tiny.getGeoModel().getTextureResource(null));
        // miscCritter gets the same IslandGuideRenderer class as miscTiny.
        assertInstanceOf(IslandGuideRenderer.class, ((EntityRendererProvider) renderers.get(VoidCenturyModEntities.miscCritter.get())).m_174009_(ctx));

        AkainuEnvoyRenderer envoy = (AkainuEnvoyRenderer) ((EntityRendererProvider) renderers.get(VoidCenturyModEntities.beastCreature.get())).m_174009_(ctx);
        // The armor layer must be the first layer of the envoy renderer.
        assertInstanceOf(GenericArmorLayer.class, envoy.getRenderLayers().get(0));
        assertInstanceOf(ImuRenderer.class, ((EntityRendererProvider) renderers.get(VoidCenturyModEntities.wanderer.get())).m_174009_(ctx));
        assertInstanceOf(KinemonGuideRenderer.class, ((EntityRendererProvider) renderers.get(VoidCenturyModEntities.miscWisp.get())).m_174009_(ctx));
    }
}
