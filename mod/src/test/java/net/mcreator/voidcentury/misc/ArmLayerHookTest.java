/*
 * Gives a client player the GEAR effect at amplifier 3 and then at 4, and checks
 * ArmLayerHook.skinFor each time: no skin override at 3, the Gear 5 player texture at 4, and none
 * again while ArmLayerHook.armSlim is forced to false.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.client.Gear5Fade;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import standin.launcher.Launcher;

/** The Gear 5 look the skin mixins (PlayerSkinGear5Mixin, KleidersSkinGear5Mixin) and GomuArmGear5Mixin ask for: they
 *  cast {@code this}, so the hook's readers are called. */
class ArmLayerHookTest {

    @Test
    void aGearFivePlayerWearsTheGearFiveSkin() {
        Launcher.start();
        LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        // Amplifier 3 counts as Gear 4 here, so the hook leaves the skin to the renderer.
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 100, 3));
        assertNull(ArmLayerHook.skinFor(player), "Gear 4: the renderer's own skin");
        // Adding the effect again at the higher amplifier 4 moves the player into the Gear 5 case.
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 100, 4));
        assertEquals(new ResourceLocation(Gear5Fade.PLAYER_TEXTURE), ArmLayerHook.skinFor(player));
        // armSlim is shared static state; false marks a preview of another gear, which must win
        // over the player's own effect.
        ArmLayerHook.armSlim = false;
        try {
            assertNull(ArmLayerHook.skinFor(player), "a preview showing another gear");
        } finally {
            // Reset in finally so the override cannot leak into other tests.
            ArmLayerHook.armSlim = null;
        }
    }
}
