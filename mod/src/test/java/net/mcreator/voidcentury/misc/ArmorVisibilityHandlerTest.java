/*
 * Sets limb mask 1 for a client player's entity id and checks three paths of
 * ArmorVisibilityHandler in turn. These are RenderLivingEvent.Pre and Post on a PlayerModel,
 * GeckoLib render Pre and Post on a baked model with one bone, and RenderArmEvent for each hand.
 * Each Pre must hide only the masked right-arm parts, and each Post must show them again. The
 * finally block clears the mask so that later draws of this entity are whole.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.event.GeoRenderEvent;
import standin.launcher.Launcher;

/** An entity's limb mask hides those limbs (model parts, GeckoLib bones, first-person arm) for one draw and shows them again after. */
class ArmorVisibilityHandlerTest {

    @Test
    void maskedLimbsAreHiddenDuringTheDrawOnly() {
        Launcher.start();
        LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        PlayerModel<LocalPlayer> model = new PlayerModel<>(new ModelPart(), false);
        // The event needs a renderer, and the texture method has to be supplied; the texture it
        // returns is never checked.
        LivingEntityRenderer<LocalPlayer, PlayerModel<LocalPlayer>> renderer = new LivingEntityRenderer<>(new EntityRendererProvider.Context(), model, 0.5F) {
            @Override
            public ResourceLocation m_5478_(LocalPlayer entity) {
                return new ResourceLocation("minecraft", "steve");
            }
        };
        // The mask is keyed by entity id; the assertions show that mask 1 covers the right arm and
        // sleeve but not the left arm.
        ArmorVisibilityHandler.setMask(player.m_19879_(), 1);
        try {
            // Partial tick 0 with null buffers and pose stack: only the visibility of the model's
            // parts is looked at.
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(player, renderer, 0.0F, null, null, 0));
            assertFalse(model.f_102811_.f_104207_, "right arm hidden");
            assertFalse(model.f_103375_.f_104207_, "right sleeve hidden");
            assertTrue(model.f_102812_.f_104207_, "left arm kept");
            // Post must come after Pre so it restores the parts that Pre hid.
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(player, renderer, 0.0F, null, null, 0));
            assertTrue(model.f_102811_.f_104207_, "shown again after the draw");

            // The bone is named from StringTable entry 260, a name that mask 1 must hide.
            GeoBone arm = new GeoBone(StringTable.getString(260));
            BakedGeoModel geo = new BakedGeoModel(List.of(arm));
            MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.Pre(player, geo));
            assertTrue(arm.isHidden());
            MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.Post(player, geo));
            assertFalse(arm.isHidden());

            // post returns true when the event is cancelled, so the right arm's first-person draw
            // is cancelled and the left arm's is not.
            assertTrue(MinecraftForge.EVENT_BUS.post(new RenderArmEvent(null, null, 0, player, HumanoidArm.RIGHT)));
            assertFalse(MinecraftForge.EVENT_BUS.post(new RenderArmEvent(null, null, 0, player, HumanoidArm.LEFT)));
        } finally {
            // Mask 0 clears the entry even if an assertion failed.
            ArmorVisibilityHandler.setMask(player.m_19879_(), 0);
        }
    }
}
