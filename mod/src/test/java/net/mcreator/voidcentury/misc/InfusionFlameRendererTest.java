/*
 * Builds a minimal client around the running server player: a client level, a local player, and a
 * second client player that shares the server player's UUID and entity id. Data synced for the
 * server player therefore lands on that client copy. A resource manager that answers every
 * location with one small PNG lets the flame frame load. The frame's location embeds the infusion
 * colour in hex. A login event, an effect and a player tick carry the colour across. Rendering
 * without and then with the sword shows whether the frame texture was created. The finally block
 * restores every client field it changed, so later code sees no leftover client.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The login sync sends the infusion colour; once the server passes it on, that player's held sword gets flames of that colour. */
class InfusionFlameRendererTest {

    @Test
    void aSyncedColourLightsTheSwordHoldersFlames() throws Exception {
        Session session = Launcher.start();
        // One set pixel in a 2 x 2 ARGB image is enough to make a valid PNG. The same bytes serve
        // every frame request.
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFF20C020);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Minecraft mc = Minecraft.m_91087_();
        ResourceManager before = mc.m_91098_();
        ClientLevel level = new ClientLevel();
        mc.f_91073_ = level;
        mc.f_91074_ = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Me"));
        LocalPlayer other = new LocalPlayer(level, new GameProfile(session.player().m_20148_(), "Dev"));
        // Copying the server player's entity id lets the client resolve this player when the
        // synced message names it by id.
        other.m_20234_(session.player().m_19879_());
        // The mask drops the alpha byte, so the name holds only the RGB part. Integer.toHexString
        // writes no leading zeros, so a colour of 0x00ABCD would give "abcd" in the path.
        int colour = ArmamentStats.getColor(ArmamentStats.WeaponType.INFUSION) & 0xFFFFFF;
        ResourceLocation frame = new ResourceLocation("s72", "textures/particle/infusion_flame_" + Integer.toHexString(colour) + "_0.png");
        try {
            // Every location returns the same bytes, so whichever frame the renderer asks for
            // loads successfully.
            mc.setResourceManager(new ResourceManager() {
                @Override
                public InputStream m_215595_(ResourceLocation location) {
                    return new ByteArrayInputStream(png.toByteArray());
                }
            });
            // A connection is set before the login event is posted, so the sync it triggers has a
            // client packet listener to go through.
            mc.setConnection(new ClientPacketListener());
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
            // The effect runs for 200 ticks at amplifier 0. The player tick posted below, at tick
            // count 10, falls while it is active, and the colour sync is expected to follow from
            // that.
            session.player().m_7292_(new MobEffectInstance(MobEffectRegistry.redBeneficialEffect.get(), 200, 0));
            session.player().f_19797_ = 10;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, session.player()));

            render(other);
            // The texture lookup with a null fallback returns null until something registers the
            // frame. Nothing may register it while the player holds no sword.
            assertNull(mc.m_91097_().m_174786_(frame, null), "no sword held: no flames");
            other.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.voidSword.get()));
            render(other);
            assertNotNull(mc.m_91097_().m_174786_(frame, null), "the flame frames in the synced colour");
        } finally {
            // The previous resource manager is put back even if an assertion failed, because the
            // fake one would answer every later resource request with the same PNG.
            mc.setResourceManager(before);
            mc.setConnection(null);
            mc.f_91074_ = null;
            mc.f_91073_ = null;
        }
    }

    /**
     * Posts a post-render event for the player with a new player renderer, partial tick 0, a fresh
     * pose stack, the client's buffer source and packed light 0. Only the listener's effect on the
     * texture manager is checked afterwards.
     */
    private static void render(AbstractClientPlayer player) {
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(player, new PlayerRenderer(new EntityRendererProvider.Context(), false),
                0F, new PoseStack(), Minecraft.m_91087_().m_91269_().m_110104_(), 0));
    }
}
