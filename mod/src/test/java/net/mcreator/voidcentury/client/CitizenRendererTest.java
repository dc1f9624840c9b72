/*
 * Checks that the mod's renderer registration gives both citizen entity types a CitizenRenderer,
 * and that a citizen set to the Skypiean variant gets the Skypiean skin. The renderers come from
 * posting a RegisterRenderers event on the loaded mod's event bus and calling each registered
 * provider with a fresh context. The entity is made from the miscStalker type in the started
 * player's level.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.CitizenBody;
import net.mcreator.voidcentury.support.CitizenEntity;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** Citizens are drawn by CitizenRenderer (the giant five times larger); a Skypiean wears a Skypiean skin. */
class CitizenRendererTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void citizenTypesGetTheRendererAndTheirVariantsSkin() {
        var player = Launcher.start().player();
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        Launcher.loadedMod().container().getEventBus().post(event);
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        CitizenRenderer citizen = (CitizenRenderer) ((EntityRendererProvider) event.getRenderers().get(VoidCenturyModEntities.miscStalker.get())).m_174009_(ctx);
        CitizenRenderer giant = (CitizenRenderer) ((EntityRendererProvider) event.getRenderers().get(VoidCenturyModEntities.giantMisc.get())).m_174009_(ctx);
        // The giant's width scale must be exactly five times the plain citizen's, so a scale of
        // 1.0 on the citizen means 5.0 on the giant; the 1e-6 delta only absorbs float rounding.
        assertEquals(5 * citizen.getScaleWidth(), giant.getScaleWidth(), 1e-6);

        CitizenEntity skypiean = VoidCenturyModEntities.miscStalker.get().m_20615_(player.m_9236_());
        // The variant is set before the model is asked for a texture, because the texture is
        // chosen from it; the expected path ends in skypiean_0.png under the namespace
        // StringDecoder.lookup(3) returns.
        skypiean.setVariant(CitizenBody.SKYPIEAN);
        assertEquals(new ResourceLocation(StringDecoder.lookup(3), "textures/entity/citizen/skypiean_0.png"),
                citizen.getGeoModel().getTextureResource(skypiean));
    }
}
