/*
 * Holds two checks on BoneScaleLayer. First it posts AddLayers twice on the loaded mod's own bus
 * for a VoidCreatureRenderer whose type is registered under the host id, and expects a single
 * BoneScaleLayer in the renderer. Then it calls the layer's preRender and renderForBone on a
 * two-bone model and expects the marker bone hidden and a transform recorded in Gear5Clouds for
 * the mob. The projection matrix and the recorded transforms are shared, so finally resets both.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.client.Gear5Clouds;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import standin.launcher.Launcher;

/** The layer joins the GeckoLib renderers of its listed host types once (mod-bus AddLayers); drawing a mob with the
 *  marker bone hides that bone and records the mob's matrix at the trail bone for the Gear 5 clouds. */
class BoneScaleLayerTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void theLayerRecordsTheTrailBone() {
        var session = Launcher.start();
        ResourceLocation id = new ResourceLocation("s262", "s873");
        EntityType type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        // Registered only when missing, so one registry entry serves every run in the process.
        if (type == null) {
            type = EntityType.Builder.m_20704_(VoidCreatureEntity::new, MobCategory.MISC).m_20712_("s262:s873");
            ForgeRegistries.ENTITY_TYPES.register(id, type);
        }
        VoidCreatureRenderer renderer = new VoidCreatureRenderer(new EntityRendererProvider.Context());
        // Posted twice to check the layer is added only once; it goes on the mod container's bus,
        // not MinecraftForge.EVENT_BUS.
        for (int i = 0; i < 2; i++)
            Launcher.loadedMod().container().getEventBus().post(new EntityRenderersEvent.AddLayers(Map.of(), Map.of(type, renderer)));
        assertEquals(1, renderer.getRenderLayers().stream().filter(l -> l instanceof BoneScaleLayer).count());

        BoneScaleLayer layer = (BoneScaleLayer) renderer.getRenderLayers().stream().filter(l -> l instanceof BoneScaleLayer).findFirst().orElseThrow();
        // The mob for the draw comes from a registered mod entity type; the layer is called
        // directly below.
        VoidCreatureEntity mob = VoidCenturyModEntities.fireproofMobEntity.get().m_20615_(session.server().m_129783_());
        GeoBone marker = new GeoBone("s3734");
        GeoBone trail = new GeoBone("s272");
        // The trail bone gets a non-zero pivot before it is drawn.
        trail.updatePivot(16F, 0F, 0F);
        BakedGeoModel model = new BakedGeoModel(List.of(marker, trail));
        // m33 is saved and set to 0 for the draw, and the saved value is put back in finally so
        // other render code sees the old projection.
        float perspective = RenderSystem.getProjectionMatrix().m33();
        RenderSystem.getProjectionMatrix().m33(0F);
        try {
            // preRender runs before any bone is drawn and hides the marker bone.
            layer.preRender(new PoseStack(), mob, model, null, null, null, 0F, 0, 0);
            assertTrue(marker.isHidden());
            // Drawing the trail bone is the step that must store the mob's matrix.
            layer.renderForBone(new PoseStack(), mob, trail, null, null, null, 0F, 0, 0);
            assertNotNull(Gear5Clouds.recordedTransform(mob));
        } finally {
            RenderSystem.getProjectionMatrix().m33(perspective);
            // A frame with no client level drops the recorded transforms.
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), 0F, null));
        }
    }
}
