/*
 * Checks how Geckolib entity renderers are handled. Compiling layers for a renderer built on
 * EthanbaronVNusjuroModel adds one ArmorGeoRenderLayer, another model gets none, and that layer
 * picks the armour stack for each entity. Then pre and post render events on a baron whose
 * textureOverride is set hide a bone named through StringTable and show it again, so the hidden
 * state lasts for that one draw only.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.model.EthanbaronVNusjuroModel;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.common.MinecraftForge;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.event.GeoRenderEvent;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import standin.launcher.Launcher;

/** The Ethanbaron model's renderers get the armour layer (a fixed chestplate, none on the human-beast baron), and a baron with its own texture hides the override bone while drawn. */
class PlayerSkinHandlerTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void ethanbaronRenderersGetTheArmourLayer() {
        ServerPlayer player = Launcher.start().player();
        GeoEntityRenderer ethanbaron = new GeoEntityRenderer(new EntityRendererProvider.Context(), new EthanbaronVNusjuroModel());
        // Both renderers are the same class. This anonymous model, which returns null for every
        // resource, serves only as a model that is not the Ethanbaron one, so the handler has to
        // tell them apart by their models.
        GeoEntityRenderer other = new GeoEntityRenderer(new EntityRendererProvider.Context(), new GeoModel() {
            public ResourceLocation getModelResource(software.bernie.geckolib.core.animatable.GeoAnimatable a) { return null; }
            public ResourceLocation getTextureResource(software.bernie.geckolib.core.animatable.GeoAnimatable a) { return null; }
            public ResourceLocation getAnimationResource(software.bernie.geckolib.core.animatable.GeoAnimatable a) { return null; }
        });
        // Both compile events go to the global Forge bus. Counting layers afterwards relies on
        // each renderer starting with none.
        MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.CompileRenderLayers(ethanbaron));
        MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.CompileRenderLayers(other));
        assertEquals(0, other.getRenderLayers().size(), "another model gets no armour layer");
        assertEquals(1, ethanbaron.getRenderLayers().size());
        ArmorGeoRenderLayer layer = (ArmorGeoRenderLayer) ethanbaron.getRenderLayers().get(0);

        HumanBeastBaronEntity baron = VoidCenturyModEntities.humanBeastBaronEntity.get().m_20615_(player.m_9236_());
        // For the player, the chest slot yields bbChestplate6 from ItemRegistry. For the baron,
        // the same slot yields an empty stack.
        assertSame(ItemRegistry.bbChestplate6.get(), layer.getArmorStack(player, EquipmentSlot.CHEST).m_41720_());
        assertTrue(layer.getArmorStack(baron, EquipmentSlot.CHEST).m_41619_(), "the human-beast baron shows no chestplate");

        // A baked model with this single bone, named by the StringTable entry, is enough for the
        // hide and show to be seen on it.
        GeoBone bone = new GeoBone(StringTable.getString(1371));
        BakedGeoModel model = new BakedGeoModel(List.of(bone));
        // The override is set before the pre event, because that event reads it to decide whether
        // to hide the bone.
        baron.textureOverride = "custom";
        MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.Pre(baron, model));
        assertTrue(bone.isHidden());
        MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.Post(baron, model));
        assertFalse(bone.isHidden());
    }
}
