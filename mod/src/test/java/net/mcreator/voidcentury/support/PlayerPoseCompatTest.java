/*
 * Checks that, with a mod container registered under a looked-up id, a bend applied to one cube of
 * the player model's part f_102811_ shows up on a separate armor part holding one cube. The bend
 * is passed through PlayerPoseCompat.applyPartPoses with a render event and is read back with
 * getPartPose.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import io.github.kosmx.bendylib.impl.BendableCuboid;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;

/** With the bend mod loaded, a bent player limb's bend is copied onto another model's part of one cuboid. */
class PlayerPoseCompatTest {

	@Test
	void aBentArmBendsTheArmorArmOfOneCuboid() {
		Launcher.start();
		// The finally block removes the same id, so later tests do not see this mod as loaded.
		ModList.get().add(new ModContainer(StringDecoder.lookup(355)), Path.of("bend"));
		try {
			LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Other"));
			PlayerModel<LocalPlayer> model = new PlayerModel<>(new ModelPart(), false);
			ModelPart.Cube arm = new ModelPart.Cube();
			// The mutator is registered and then activated under the same name, "bend". The cast
			// needs the builder to have produced a BendableCuboid, and applyBend(0.5, 1.2) sets
			// the two values the assertion expects.
			arm.registerMutator("bend", cube -> new BendableCuboid.Builder().build(cube));
			((BendableCuboid) arm.getAndActivateMutator("bend")).applyBend(0.5F, 1.2F);
			// The bent cube goes into the model's part f_102811_, which is the source the armor
			// part's pose is expected to come from.
			model.f_102811_.cubes().add(arm);
			// LivingEntityRenderer is subclassed anonymously to supply m_5478_, which here gives a
			// fixed texture location.
			LivingEntityRenderer<LocalPlayer, PlayerModel<LocalPlayer>> renderer = new LivingEntityRenderer<>(new EntityRendererProvider.Context(), model, 0.5F) {
				@Override
				public ResourceLocation m_5478_(LocalPlayer entity) {
					return new ResourceLocation("minecraft", "steve");
				}
			};
			// The armor part holds exactly one cube, which is the case the test's name covers.
			ModelPart armorArm = new ModelPart();
			armorArm.cubes().add(new ModelPart.Cube());
			// The event has partial tick 0, and the other four parts passed are empty and never
			// checked.
			PlayerPoseCompat.applyPartPoses(new RenderLivingEvent.Pre<>(player, renderer, 0.0F, null, null, 0),
					new ModelPart(), armorArm, new ModelPart(), new ModelPart(), new ModelPart());
			// The two bend values must come back in the order they were applied.
			assertArrayEquals(new float[] {0.5F, 1.2F}, PlayerPoseCompat.getPartPose(armorArm));
		} finally {
			ModList.get().remove(StringDecoder.lookup(355));
		}
	}
}
