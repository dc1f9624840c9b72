/*
 * Runs the login handler with and without a connection. A morph type and a scale of 5 are sent
 * first. A camera ratio of 1.2 and an offset of 1 are set locally, and an animation is marked as
 * playing. LoggingIn is then posted twice. Without a connection the morph height must stay 5,
 * though the animation is still dropped. With a ClientPacketListener in place the height must
 * become 7, showing the camera values reached the server. The finally block resets the connection,
 * camera, hitbox and morph.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.CameraSettings;
import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.mcreator.voidcentury.support.MorphNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** The client login job: the animations of an earlier session are forgotten and the camera scale/offset reach the server (not while unconnected). */
class ClientInfoSenderTest {

	@Test
	void loginSendsTheScaleAndForgetsOldAnimations() {
		ServerPlayer player = Launcher.start().player();
		// The first registered entity type is taken because the test needs no particular one.
		ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKeys().iterator().next();
		Minecraft mc = Minecraft.m_91087_();
		CameraSettings.getRatio();
		try {
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.MorphSetPacket(type));
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.MorphScalePacket(type, 5F));
			CameraSettings.setRatio(1.2F);
			CameraSettings.setOffset(1F);
			AnimationMirror.setCurrentAnimation(player, "s1", 100);
			MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
			assertEquals(5F, MorphSize.computeMorphHeight(player), 1e-4, "no connection: nothing is sent");
			// The animation is dropped on login even though nothing could be sent.
			assertFalse(AnimationMirror.isEmotePlaying(player));
			mc.setConnection(new ClientPacketListener());
			MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
			assertEquals(7F, MorphSize.computeMorphHeight(player), 1e-4);
		} finally {
			mc.setConnection(null);
			CameraSettings.resetDefaults();
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.HitboxSizePacket(1F, 0F));
			// The cast picks the ResourceLocation constructor for the null argument.
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.MorphSetPacket((ResourceLocation) null));
		}
	}
}
