/*
 * Renders one mirror frame through the renderer the mod registers for its type and records which
 * buffers it asks for. The RegisterRenderers event is posted on the mod container's bus. The
 * provider for the mirror frame type is taken from it and given an empty Context. A card linked to
 * a random owner is then drawn into a MultiBufferSource that logs each render type's name and
 * texture. The order of the four requests is the whole assertion.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** The mirror frame is drawn by CardEntityRenderer: frame, photo, then the owner's face and hat (his default skin while no player info is known). */
class CardEntityRendererTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void cardDrawsFramePhotoAndOwnersFace() {
        var player = Launcher.start().player();
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        Launcher.loadedMod().container().getEventBus().post(event);
        EntityRenderer renderer = ((EntityRendererProvider) event.getRenderers().get(VoidCenturyModEntities.mirrorFrameEntity.get())).m_174009_(new EntityRendererProvider.Context());
        MirrorFrameEntity card = VoidCenturyModEntities.mirrorFrameEntity.get().m_20615_(player.m_9236_());
        UUID owner = UUID.randomUUID();
        card.setLinkData(owner, "", 30_000_000L);

        List<String> drawn = new ArrayList<>();
        MultiBufferSource buffers = type -> {
            drawn.add(type.getName() + " " + type.getTexture());
            // The VertexConsumer is an empty anonymous class, so vertex data is dropped and only
            // the request log is compared.
            return new VertexConsumer() {
            };
        };
        renderer.m_7392_(card, 0F, 0F, new PoseStack(), buffers, 0xF000F0);
        // The owner UUID is random and has no player info, so the expected skin comes from
        // DefaultPlayerSkin for that same UUID.
        ResourceLocation skin = DefaultPlayerSkin.m_118627_(owner);
        // Two frame textures come first under m_110458_, then the skin twice, first under
        // m_110458_ and then under m_110473_, in exactly that order.
        assertEquals(List.of("m_110458_ " + new ResourceLocation(StringTable.getString(72), StringTable.getString(1966)),
                "m_110458_ " + new ResourceLocation(StringTable.getString(72), StringTable.getString(1967)),
                "m_110458_ " + skin, "m_110473_ " + skin), drawn);
    }
}
