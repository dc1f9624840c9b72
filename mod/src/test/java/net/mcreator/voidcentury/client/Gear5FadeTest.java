/*
 * Checks the client side of the Gear 5 fade. With the texture in place and the reload run, a
 * player starts with no texture override, is hidden once marked pending, and after the delay gets
 * a generated fade frame for the head slot only. While hidden, a fixed texture is returned and
 * SetupAnimationsProcedure reports an animation name for the player's id. The helper
 * reloadWithTexture is also used by the cloud and dance tests to put a texture in place and run
 * the reload.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import net.mcreator.minepiece.procedures.SetupAnimationsProcedure;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import standin.launcher.Launcher;

/**
 * The client fade: frames are made on the client reload, a marked player is hidden through the delay, then the
 * clothes (the texture Gear5ClothesRenderTypeMixin asks for) swap to a fade frame in the head slot only.
 */
class Gear5FadeTest {

    @Test
    void markedPlayerHidesThenFadesIn() throws Exception {
        Launcher.start();
        reloadWithTexture(new ResourceLocation(StringDecoder.lookup(381)));

        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Nika"));
        level.m_7967_(player);
        Minecraft.m_91087_().f_91073_ = level;
        String layer = StringDecoder.lookup(381);
        // A null result means the caller keeps the renderer's own texture.
        assertNull(Gear5Fade.getTexture(layer, player, EquipmentSlot.HEAD), "no fade: the renderer's own type");

        // The mark is keyed by entity id, the same key the animation lookup below uses.
        Gear5Fade.markPending(player.m_19879_());
        ResourceLocation hidden = Gear5Fade.getTexture(layer, player, EquipmentSlot.HEAD);
        assertEquals(new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(380)), hidden);
        assertEquals(StringDecoder.lookup(378), SetupAnimationsProcedure.playingAnimation(player.m_19879_()));
        // isHidden must agree with the hidden texture just returned.
        assertTrue(Gear5Fade.isHidden(player));

        // The delay runs in real time, so the test sleeps 2.1 s to get past it before asking
        // again.
        Thread.sleep(2100);
        ResourceLocation frame = Gear5Fade.getTexture(layer, player, EquipmentSlot.HEAD);
        assertNotNull(frame);
        assertTrue(frame.m_135815_().startsWith("textures/entities/gear5_fade/"), frame.toString());
        // The same player and layer asked for the chest slot get null, so the fade frame replaces
        // the head-slot texture alone.
        assertNull(Gear5Fade.getTexture(layer, player, EquipmentSlot.CHEST), "only the head slot swaps");
    }

    /** Puts a texture where the stand-in resource manager reads it, then runs the client reload (frames are made). */
    static void reloadWithTexture(ResourceLocation texture) throws Exception {
        // The test classes' root, taken from their code source, is where resources are read from,
        // so the file is written under assets/<namespace>/<path> there.
        Path root = Path.of(Gear5FadeTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path png = root.resolve("assets/" + texture.m_135827_() + "/" + texture.m_135815_());
        Files.createDirectories(png.getParent());
        // A blank 64 by 64 ARGB PNG is written so that the reload finds a readable file at that
        // location.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", png.toFile());
        RegisterClientReloadListenersEvent reload = new RegisterClientReloadListenersEvent();
        Launcher.loadedMod().container().getEventBus().post(reload);
        // Every listener registered on the mod bus is reloaded at once against the client's
        // resource manager, so the frames exist before the caller continues.
        reload.getListeners().forEach(l -> l.reloadNow(Minecraft.m_91087_().m_91098_()));
    }
}
