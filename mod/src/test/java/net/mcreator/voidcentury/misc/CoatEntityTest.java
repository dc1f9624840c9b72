/*
 * Exercises the coat entity on both sides. On the server a player boards it by interaction, and
 * only a hit from a sneaking player who is not riding packs it up. Packing removes the entity and
 * puts a coat item into the inventory with the coat's health in its tag. On the client the
 * registered renderer draws the shell with an alpha taken from health. A local player riding the
 * coat has the water overlay canceled and the water fog pushed farther out.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** Part 001's coat (VoidCenturyModEntities.coatEntity): a player boards it, a sneaking hit packs it up with its health; its renderer fades the shell with that health; riding it clears the water view. */
class CoatEntityTest {

    @Test
    void boardAndPackUp() {
        ServerPlayer player = Launcher.start().player();
        // The coat is added to the level before the interaction so that boarding can attach the
        // player as a passenger. Health 40 is the value the packed item must later carry.
        CoatEntity coat = VoidCenturyModEntities.coatEntity.get().m_20615_(player.m_9236_());
        player.m_9236_().m_7967_(coat);
        coat.setHealth(40F);
        coat.m_6096_(player, InteractionHand.MAIN_HAND);
        assertSame(coat, player.m_20202_());
        player.m_20260_(true);
        // A sneaking hit from the coat's own rider must return false, so the player is dismounted
        // and sneaking reset before the standing-hit check.
        assertFalse(coat.m_6469_(new DamageSource((Holder<DamageType>) null, player, player), 1F), "its rider can't pack it up");
        player.m_8127_();
        player.m_20260_(false);

        assertFalse(coat.m_6469_(new DamageSource((Holder<DamageType>) null, player, player), 1F), "a standing hit does nothing");
        // Sneaking again, now off the coat, is the only state in which the hit must succeed and
        // remove the entity.
        player.m_20260_(true);
        // The finally block resets sneaking and empties every inventory slot. The session player
        // is shared with later tests, and a leftover coat item would confuse their inventory
        // searches.
        try {
            assertTrue(coat.m_6469_(new DamageSource((Holder<DamageType>) null, player, player), 1F));
            assertTrue(coat.m_213877_());
            // Scans every inventory slot for the first coat item, and orElseThrow fails the test
            // if packing gave no item.
            ItemStack packed = java.util.stream.IntStream.range(0, player.m_150109_().m_6643_()).mapToObj(player.m_150109_()::m_8020_)
                    .filter(stack -> stack.m_41720_() == ItemRegistry.coatItem.get()).findFirst().orElseThrow();
            // The float stored under the tag key must equal the health set before packing, 40.
            assertEquals(40F, packed.m_41783_().m_128457_(StringTable.getString(2376)));
        } finally {
            player.m_20260_(false);
            for (int i = 0; i < player.m_150109_().m_6643_(); i++)
                player.m_150109_().m_6836_(i, ItemStack.f_41583_);
        }
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void theShellFadesWithHealth() {
        ServerPlayer player = Launcher.start().player();
        CoatEntity coat = VoidCenturyModEntities.coatEntity.get().m_20615_(player.m_9236_());
        coat.setHealth(50F);
        // Renderers are collected by posting the registration event on the mod's own bus, then the
        // provider registered for the coat's type builds the renderer.
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        Launcher.loadedMod().container().getEventBus().post(event);
        EntityRenderer renderer = ((EntityRendererProvider) event.getRenderers().get(coat.m_6095_())).m_174009_(new EntityRendererProvider.Context());
        List<Float> alphas = new ArrayList<>();
        // The buffer source hands back a consumer that records only the alpha of each colour call,
        // so both the vertex count and an alpha value can be checked.
        renderer.m_7392_(coat, 0F, 0F, new PoseStack(), type -> new VertexConsumer() {
            @Override
            public VertexConsumer m_85950_(float r, float g, float b, float a) {
                alphas.add(a);
                return this;
            }
        }, 0);
        assertEquals(960, alphas.size(), "one vertex per sphere corner");
        // With health set to 50, the first recorded alpha must be 0.325.
        assertEquals(0.325F, alphas.get(0), 1e-6);
    }

    @Test
    void ridingHidesTheWaterOverlayAndWidensTheFog() {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        LocalPlayer local = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        // The overlay and fog handlers read the current local player from the Minecraft instance.
        // One is installed here and cleared in finally so other tests don't see it.
        mc.f_91074_ = local;
        try {
            RenderBlockScreenEffectEvent overlay = new RenderBlockScreenEffectEvent(RenderBlockScreenEffectEvent.OverlayType.WATER);
            // post returns true only when a listener cancels the event. False here means the water
            // overlay still draws while the player is not riding.
            assertFalse(MinecraftForge.EVENT_BUS.post(overlay), "not riding");
            local.m_7998_(VoidCenturyModEntities.coatEntity.get().m_20615_(level), true);
            assertTrue(MinecraftForge.EVENT_BUS.post(overlay));
            // A water fog event starting with a far plane of 16 must come out at 72 while the
            // player rides the coat.
            ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(FogType.WATER, null, 0, 0F, 16F);
            MinecraftForge.EVENT_BUS.post(fog);
            assertEquals(72F, fog.getFarPlaneDistance());
        } finally {
            mc.f_91074_ = null;
        }
    }
}
