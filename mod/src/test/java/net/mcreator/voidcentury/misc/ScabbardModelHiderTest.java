/*
 * Checks the scabbard model hider through the Forge render events it listens to, using a bare
 * LivingEntityRenderer around a fresh PlayerModel. With GEAR at amplifier 1, the Pre event must
 * hide the left arm and left sleeve parts and leave the right arm visible. The Post event must
 * make the left arm visible again, so the hiding lasts for a single draw. The cancellation result
 * of RenderArmEvent, read from post's return value, shows that the first-person left arm is
 * skipped, while amplifier 2 and the right arm are not.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** A player with the scabbard (gear effect at amplifier 1) is drawn without its left arm and sleeve, shown again after the
 *  draw, and its first-person left arm is not drawn; at another amplifier the arm stays. */
class ScabbardModelHiderTest {

    @Test
    void theScabbardHidesTheLeftArmForOneDraw() {
        Launcher.start();
        LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Other"));
        PlayerModel<LocalPlayer> model = new PlayerModel<>(new ModelPart(), false);
        // The anonymous subclass only supplies a texture location, which the renderer otherwise
        // leaves abstract.
        LivingEntityRenderer<LocalPlayer, PlayerModel<LocalPlayer>> renderer = new LivingEntityRenderer<>(new EntityRendererProvider.Context(), model, 0.5F) {
            @Override
            public ResourceLocation m_5478_(LocalPlayer entity) {
                return new ResourceLocation("minecraft", "steve");
            }
        };
        // Amplifier 2 is checked first, before any Pre event has been posted, so the model parts
        // are all still visible.
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 100, 2));
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderArmEvent(null, null, 0, player, HumanoidArm.LEFT)), "amplifier 2: no scabbard");

        // The old effect is removed first, because adding a lower-amplifier instance over a higher
        // one would leave amplifier 2 active.
        player.m_21195_(MinepieceModMobEffects.GEAR.get());
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 100, 1));
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(player, renderer, 0.0F, null, null, 0));
        assertFalse(model.f_102812_.f_104207_);
        assertFalse(model.f_103374_.f_104207_);
        assertTrue(model.f_102811_.f_104207_, "the right arm stays");
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(player, renderer, 0.0F, null, null, 0));
        assertTrue(model.f_102812_.f_104207_);

        // post returns true when the event is cancelled, which here means the first-person left
        // arm is not drawn.
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderArmEvent(null, null, 0, player, HumanoidArm.LEFT)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderArmEvent(null, null, 0, player, HumanoidArm.RIGHT)));
    }
}
