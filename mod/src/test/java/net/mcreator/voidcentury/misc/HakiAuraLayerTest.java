/*
 * Syncs Haki client state for a client player's UUID through HakiClientState.applySync, then posts
 * a pre-render event on a fresh PlayerModel and reads which parts are visible. With no Haki,
 * f_103375_ stays visible. Armament alone hides f_103375_ and f_103374_ but keeps f_103378_, the
 * part the message calls the jacket. Infusion plus armament also hides f_103378_ and f_102809_.
 * HakiClientState.reset in finally clears the synced state for other tests.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.support.HakiClientState;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** Before a player is drawn, armament Haki on its arms hides its sleeves; with the infusion too (full Haki) every outer
 *  skin layer goes, so the aura is not covered. A player without Haki keeps them. */
class HakiAuraLayerTest {

    /**
     * Each call makes a new model, so its visibility flags do not carry over from an earlier draw
     * and reflect only the current Haki state.
     */
    private static PlayerModel<LocalPlayer> draw(LocalPlayer player) {
        PlayerModel<LocalPlayer> model = new PlayerModel<>(new ModelPart(), false);
        // The anonymous subclass supplies m_5478_ with a fixed location, and none of the checks
        // depend on that value.
        LivingEntityRenderer<LocalPlayer, PlayerModel<LocalPlayer>> renderer = new LivingEntityRenderer<>(new EntityRendererProvider.Context(), model, 0.5F) {
            @Override
            public ResourceLocation m_5478_(LocalPlayer entity) {
                return new ResourceLocation("minecraft", "steve");
            }
        };
        // The pose stack and buffer source passed are null, so the handler must change the model's
        // flags without drawing through either of them.
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(player, renderer, 0.0F, null, null, 0));
        return model;
    }

    private static void sync(UUID id, boolean infused, boolean armament) {
        // Every argument except infused and armament is fixed, so the three cases in the test
        // differ only in those two flags.
        HakiClientState.applySync(id, false, true, 0, 0, 0, 0, 0, infused, false, 0, false, 1F, false, false, false, false, 0, 0, armament);
    }

    @Test
    void hakiHidesTheOuterSkinLayers() {
        Launcher.start();
        LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        try {
            assertTrue(draw(player).f_103375_.f_104207_, "no Haki: the sleeve stays");

            // Armament without infusion is the case where only the arm layers are hidden.
            sync(player.m_20148_(), false, true);
            PlayerModel<LocalPlayer> armed = draw(player);
            assertFalse(armed.f_103375_.f_104207_);
            assertFalse(armed.f_103374_.f_104207_);
            assertTrue(armed.f_103378_.f_104207_, "the jacket stays for the arm aura");

            sync(player.m_20148_(), true, true);
            PlayerModel<LocalPlayer> full = draw(player);
            assertFalse(full.f_103378_.f_104207_);
            assertFalse(full.f_102809_.f_104207_);
        } finally {
            HakiClientState.reset();
        }
    }
}
