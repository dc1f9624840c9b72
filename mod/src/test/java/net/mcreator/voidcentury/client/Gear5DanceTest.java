/*
 * Checks the idle dance of a Gear 5 player. Once the body texture is in place, the test attaches a
 * ModifierLayer to the player's animation data and registers a dance whose only keyframe pitches
 * one part by 0.5. It then runs 135 client ticks, asking for the body texture each tick so the
 * player counts as drawn. At the end the playing animation must bend the right arm by -0.5 and
 * sound3011 must have played. Moving the player one block and ticking once more must leave the
 * layer with no animation.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;
import net.mcreator.voidcentury.support.ModSounds;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/**
 * Gear5Dance, subscribed on the Forge bus: a fully faded-in Gear 5 player idle for 100 client ticks starts the
 * dance (the arm's second bone turned into a bend), hears the laugh 35 ticks later, and moving fades it out.
 */
class Gear5DanceTest {

    @Test
    void idleGearFifthPlayerDancesUntilMoving() throws Exception {
        Launcher.start();
        Gear5FadeTest.reloadWithTexture(new ResourceLocation(StringDecoder.lookup(377)));
        ClientLevel level = new ClientLevel();
        Minecraft.m_91087_().f_91073_ = level;
        LocalPlayer nika = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Nika"));
        level.m_7967_(nika);
        ModifierLayer<IAnimation> layer = new ModifierLayer<>();
        // The layer is stored under this id before any tick, and the dance is read back from this
        // same layer afterwards.
        PlayerAnimationAccess.getPlayerAssociatedData(nika)
                .set(new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(374)), layer);
        KeyframeAnimation dance = new KeyframeAnimation("dance");
        // The registered dance only pitches one part by 0.5; the playing copy is expected to turn
        // this into a right-arm bend of -0.5, so both the channel and the sign change.
        dance.part(StringDecoder.lookup(370)).pitch.addKeyFrame(0, 0.5f, Ease.LINEAR);
        PlayerAnimationRegistry.register(new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(368)), dance);

        // The 135 ticks cover the 100 idle ticks before the dance starts plus the 35 until the
        // laugh, so both checks below hold when the loop ends.
        for (int i = 0; i < 135; i++) {
            // The body layer asks for its texture each frame the player is drawn (fully faded in: drawn as normal).
            Gear5Fade.getTexture(StringDecoder.lookup(377), nika, null);
            // The level time advances along with each posted client tick, so the two counts stay
            // in step.
            level.tickTime();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        KeyframeAnimation playing = ((KeyframeAnimationPlayer) layer.getAnimation()).getData();
        assertEquals(-0.5f, playing.getPart("rightArm").bend.getKeyFrames().get(0).value);
        assertTrue(level.localSounds().contains(ModSounds.sound3011.get()));

        // Shifting x by one block while y and z stay put counts as moving; a single further tick
        // must then clear the layer.
        nika.m_6034_(nika.m_20185_() + 1, nika.m_20186_(), nika.m_20189_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertNull(layer.getAnimation(), "moving fades the dance out");
    }
}
