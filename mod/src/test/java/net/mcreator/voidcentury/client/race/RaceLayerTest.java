/*
 * Posts the add-layers event with one PlayerRenderer under the key default, picks out the
 * RaceLayer the mod added, and renders it twice for a local player. The buffer source records the
 * texture of every render type it is asked for, so the list shows what the layer drew. Race ids
 * are kept per player UUID through setRace. Id 99 draws nothing, and id 1 draws exactly one part,
 * textured s165:s801.
 */
package net.mcreator.voidcentury.client.race;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** The race layer is added to each player skin and draws the part of the player's race; an unknown race id draws none. */
class RaceLayerTest {

	@Test
	void drawsTheFinOfAFishmanAndNothingForAnUnknownRace() {
		Launcher.start();
		PlayerRenderer wide = new PlayerRenderer(new EntityRendererProvider.Context(), false);
		Launcher.loadedMod().container().getEventBus().post(new EntityRenderersEvent.AddLayers(Map.of("default", wide)));
		// The layer is found by type among the renderer's layers; orElseThrow fails the test if
		// the event did not add one.
		RaceLayer layer = (RaceLayer) wide.standInLayers().stream().filter(RaceLayer.class::isInstance).findFirst().orElseThrow();
		LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		List<ResourceLocation> drawn = new ArrayList<>();
		// Each buffer request first logs the render type's texture and then returns a working
		// buffer, so the drawing still goes through.
		MultiBufferSource buffers = type -> {
			drawn.add(type.getTexture());
			return new MultiBufferSource.BufferSource().m_6299_(type);
		};
		// 99 is outside the known race ids; the message states that it falls back to HUMAN, which
		// has no part to draw.
		RaceLayer.setRace(player.m_20148_(), 99);
		// Every angle and light argument is 0; only the player decides which part is drawn.
		layer.m_6494_(new PoseStack(), buffers, 0, player, 0, 0, 0, 0, 0, 0);
		assertEquals(List.of(), drawn, "an id out of range is HUMAN");
		RaceLayer.setRace(player.m_20148_(), 1);
		layer.m_6494_(new PoseStack(), buffers, 0, player, 0, 0, 0, 0, 0, 0);
		// drawn is never cleared, so this single entry also proves the first call added nothing.
		assertEquals(List.of(new ResourceLocation("s165", "s801")), drawn);
	}
}
