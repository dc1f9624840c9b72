/*
 * Builds a client level holding one LocalPlayer, makes it the Minecraft singleton's level, and
 * attaches an empty ModifierLayer to the player's animation data under a key from StringDecoder.
 * It then registers a KeyframeAnimation named wave and sends an AnimationPacket with the player's
 * id and that name through VoidCenturyMod.PACKET_HANDLER. Handling the packet must find the player
 * in that level and start the registered animation on that layer.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.PacketDistributor;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** AnimationPacket, registered by the setup list, plays the named animation on the client player's layer. */
class AnimationPacketTest {

    @Test
    void packetPlaysAnimationOnPlayersLayer() {
        Session session = Launcher.start();
        ClientLevel level = new ClientLevel();
        LocalPlayer dancer = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dancer"));
        // The player is added to the level so that it can be found by its id.
        level.m_7967_(dancer);
        Minecraft.m_91087_().f_91073_ = level;
        ModifierLayer<IAnimation> layer = new ModifierLayer<>();
        PlayerAnimationAccess.getPlayerAssociatedData(dancer)
                .set(new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(374)), layer);
        KeyframeAnimation wave = new KeyframeAnimation("wave");
        // The animation is registered at path voidcentury_wave while the packet carries only wave.
        PlayerAnimationRegistry.register(new ResourceLocation(StringDecoder.lookup(165), "voidcentury_wave"), wave);

        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(session::player),
                new AnimationPacket(dancer.m_19879_(), "wave"));

        // assertSame requires the exact registered object to be playing, not just one that is
        // equal to it.
        assertSame(wave, ((KeyframeAnimationPlayer) layer.getAnimation()).getData());
    }
}
