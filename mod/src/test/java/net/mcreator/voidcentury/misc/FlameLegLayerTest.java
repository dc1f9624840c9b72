/*
 * Posts an add-layers event that carries a wide-arm and a slim-arm player renderer, and checks
 * that each one gains a FlameLegLayer. It then sets the player's skill and Sanji form values and
 * checks the style that FlameLegLayer.getLegStyle reports for them.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** The leg-flame layer is added to every player skin renderer; it draws for the leg skill (18) in Sanji form 1 or 2 only. */
class FlameLegLayerTest {

	@Test
	void addedToEverySkinAndDrawnForTheLegSkill() {
		ServerPlayer player = Launcher.start().player();
		PlayerRenderer wide = new PlayerRenderer(new EntityRendererProvider.Context(), false);
		PlayerRenderer slim = new PlayerRenderer(new EntityRendererProvider.Context(), true);
		// The map keys name the two skin types; both renderers must receive the layer, so a
		// subscriber that handles only one key fails here.
		Launcher.loadedMod().container().getEventBus().post(new EntityRenderersEvent.AddLayers(Map.of("default", wide, "slim", slim)));
		assertTrue(wide.standInLayers().stream().anyMatch(FlameLegLayer.class::isInstance));
		assertTrue(slim.standInLayers().stream().anyMatch(FlameLegLayer.class::isInstance));
		// Skill 18 with form 3 is the case expected to give style 0. With form 2 below, the
		// returned style equals the form number.
		PlayerSkillHelper.updatePlayerVariables(player, v -> { v.PlayerSkill1 = 18; v.form_sanji = 3; });
		assertEquals(0, FlameLegLayer.getLegStyle(player), "form 3 has no leg flame");
		PlayerSkillHelper.updatePlayerVariables(player, v -> v.form_sanji = 2);
		assertEquals(2, FlameLegLayer.getLegStyle(player));
		// Both values go back to zero so that later code using this player does not start with the
		// leg skill set.
		PlayerSkillHelper.updatePlayerVariables(player, v -> { v.PlayerSkill1 = 0; v.form_sanji = 0; });
	}
}
