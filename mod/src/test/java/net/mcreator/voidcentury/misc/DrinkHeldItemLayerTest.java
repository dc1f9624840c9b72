/*
 * Posts AddLayers with one player renderer under the default skin, finds the DrinkHeldItemLayer
 * the mod added, and renders it for a client player holding a beer mug. The item renderer's list
 * of drawn stacks is cleared first. The layer is then rendered twice: while the mug is only held
 * it must not be drawn, and after the m_6672_ call on the main hand it must be the last stack
 * drawn.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** Every player skin gets the layer; it draws the drink a player is drinking, and nothing while no drink is in use. */
class DrinkHeldItemLayerTest {

    @Test
    void theDrinkInUseIsDrawnInTheHand() {
        Launcher.start();
        PlayerRenderer renderer = new PlayerRenderer(new EntityRendererProvider.Context(), false);
        Launcher.loadedMod().container().getEventBus().post(new EntityRenderersEvent.AddLayers(Map.of("default", renderer)));
        // orElseThrow fails the test if no DrinkHeldItemLayer was added to this renderer.
        DrinkHeldItemLayer layer = (DrinkHeldItemLayer) renderer.standInLayers().stream().filter(DrinkHeldItemLayer.class::isInstance).findFirst().orElseThrow();
        LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        ItemStack mug = new ItemStack(ItemRegistry.beerMug.get());
        player.m_21008_(InteractionHand.MAIN_HAND, mug);
        List<ItemStack> drawn = Minecraft.m_91087_().m_91291_().standInDrawn();
        // The drawn list belongs to the client's shared item renderer, so a mug left in it by an
        // earlier test could make the first check fail.
        drawn.clear();

        layer.m_6494_(new PoseStack(), Minecraft.m_91087_().m_91269_().m_110104_(), 0, player, 0, 0, 0, 0, 0, 0);
        assertFalse(drawn.contains(mug), "held but not drunk");
        // This call on the main hand is the only change between the two renders.
        player.m_6672_(InteractionHand.MAIN_HAND);
        layer.m_6494_(new PoseStack(), Minecraft.m_91087_().m_91269_().m_110104_(), 0, player, 0, 0, 0, 0, 0, 0);
        // assertSame requires the very stack that was held, not an equal copy, and reads the
        // newest entry drawn.
        assertSame(mug, drawn.get(drawn.size() - 1));
    }
}
