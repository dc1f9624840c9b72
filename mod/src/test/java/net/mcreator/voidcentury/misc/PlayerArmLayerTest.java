/*
 * Posts the mod's layer event for a player renderer, then drives Forge's pre- and post-render
 * events for a client player and watches the visibility of one arm part on the renderer's model.
 * The order matters. markCharging records a charge for an entity id, the pre event hides the arms
 * for that render, and the post event shows them again. Without a recorded charge, the pre event
 * leaves the arms visible.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** The layer is on every player skin; while a charge is recorded for a player, the player model's own arms are hidden for that render and shown again after it; without one they stay. */
class PlayerArmLayerTest {

	@Test
	void chargingHidesTheModelArmsForOneRender() {
		Launcher.start();
		PlayerRenderer renderer = new PlayerRenderer(new EntityRendererProvider.Context(), false);
		// The layer event goes to the mod's own bus, with the renderer under the default skin key.
		// The assertion then checks that a PlayerArmLayer was added.
		Launcher.loadedMod().container().getEventBus().post(new EntityRenderersEvent.AddLayers(Map.of("default", renderer)));
		assertTrue(renderer.standInLayers().stream().anyMatch(PlayerArmLayer.class::isInstance));
		PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
		LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		// This first pass runs with no charge recorded, to show that the pre handler changes
		// nothing on its own.
		post(new RenderLivingEvent.Pre<>(player, renderer, 0F, new PoseStack(), Minecraft.m_91087_().m_91269_().m_110104_(), 0));
		assertTrue(model.f_102811_.f_104207_, "no charge: the arms stay");
		// The charge is keyed by the player's entity id, with the value 1.
		PlayerArmLayer.markCharging(player.m_19879_(), 1);
		post(new RenderLivingEvent.Pre<>(player, renderer, 0F, new PoseStack(), Minecraft.m_91087_().m_91269_().m_110104_(), 0));
		assertFalse(model.f_102811_.f_104207_);
		post(new RenderLivingEvent.Post<>(player, renderer, 0F, new PoseStack(), Minecraft.m_91087_().m_91269_().m_110104_(), 0));
		assertTrue(model.f_102811_.f_104207_);
	}

	/**
	 * Render events go to the global Forge bus, unlike the layer event above, which went to the
	 * mod's own bus.
	 */
	private static void post(RenderLivingEvent<?, ?> event) {
		MinecraftForge.EVENT_BUS.post(event);
	}
}
