/*
 * For each of the three trader entity types, builds its registered renderer, creates a trader in
 * the session player's level and renders the renderer's second layer once. Drawn textures are read
 * from a shared list that only grows, taken from its size just before the call, so entries from
 * other renders are ignored. Each new slice must hold exactly the shared overlay texture followed
 * by the texture for that trader's trade type. The trade types must come out in the order CLOTHES,
 * WEAPONS, SHIPS.
 */
package net.mcreator.voidcentury.client.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.ability.TraderMob;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** The three shopkeepers are drawn by ShopkeeperRenderer; its overlay layer dresses each in its trade's texture. */
class ShopkeeperRendererTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void eachShopkeeperWearsItsTrade() {
        // The traders are created in the level of the player that Launcher.start returns.
        var level = Launcher.start().player().m_9236_();
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        Launcher.loadedMod().container().getEventBus().post(event);
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        List<TraderMob.TradeType> trades = new java.util.ArrayList<>();
        for (EntityType<TraderMob> type : List.of(VoidCenturyModEntities.clothesItem.get(), VoidCenturyModEntities.weaponsItem.get(), VoidCenturyModEntities.shipsItem.get())) {
            ShopkeeperRenderer renderer = (ShopkeeperRenderer) ((EntityRendererProvider) event.getRenderers().get(type)).m_174009_(ctx);
            // m_20615_ makes a trader of this type, and the trade it reports must follow from the
            // type, as the final assertion checks.
            TraderMob trader = type.m_20615_(level);
            trades.add(trader.getTradeType());
            // Index 1 is the layer under test; the layer at index 0 is not exercised here.
            RenderLayer overlay = renderer.standInLayers().get(1);
            List<?> drawn = RenderLayer.standInDrawnTextures();
            // before marks where this trader's draws begin in the shared list.
            int before = drawn.size();
            // Buffers are null and every angle is 0, so only the trader's trade can decide the
            // textures.
            overlay.m_6494_(new PoseStack(), null, 0, trader, 0F, 0F, 0F, 0F, 0F, 0F);
            Object expected = switch (trader.getTradeType()) {
                case CLOTHES -> ShopkeeperRenderer.clothesTexture;
                case WEAPONS -> ShopkeeperRenderer.weaponsTexture;
                case SHIPS -> ShopkeeperRenderer.shipsTexture;
                // Any other trade expects null as its second texture.
                default -> null;
            };
            assertEquals(List.of(ShopkeeperRenderer.overlayTexture, expected), drawn.subList(before, drawn.size()));
        }
        // The three types must map one to one onto the three trades, in this order.
        assertEquals(List.of(TraderMob.TradeType.CLOTHES, TraderMob.TradeType.WEAPONS, TraderMob.TradeType.SHIPS), trades);
    }
}
