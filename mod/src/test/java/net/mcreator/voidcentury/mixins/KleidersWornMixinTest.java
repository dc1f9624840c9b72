/*
 * Tests the constructor-tail hook on the Kleiders animated renderer. built creates a renderer for
 * a model and then calls the hook with the same texture and model. A PlayerModel must end with two
 * layers, the armour layer first and the worn layer second, while a HumanoidModel gets the armour
 * layer only. Rendering the worn layer once for a local player must record that player as wearing
 * a model.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import com.kleiders.kleidersplayerrenderer.KleidersPlayerAnimatedRenderer;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.misc.ArmorRenderLayer;
import net.mcreator.voidcentury.misc.WornModelLayer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Kleiders' animated renderer gets the armour layer, and the worn layer for a player model, at the end of its constructor. */
class KleidersWornMixinTest {

	/**
	 * The hook is invoked by hand after the constructor, so the layers counted afterwards are the
	 * ones it added. Its first argument is null, matching the null context given to the
	 * constructor.
	 */
	private static KleidersPlayerAnimatedRenderer built(EntityModel<?> model) throws Exception {
		ResourceLocation texture = new ResourceLocation("voidcentury", "textures/skin.png");
		KleidersPlayerAnimatedRenderer renderer = new KleidersPlayerAnimatedRenderer(null, texture, model);
		Object self = MixinSelf.of(KleidersWornMixin.class, renderer);
		BuiltMixinHooksTest.hook(self.getClass(), "voidcentury$wornLayer").invoke(self, null, texture, model, new CallbackInfo("<init>", false));
		return renderer;
	}

	@Test
	void aPlayerModelGetsTheWornLayerAndItsWearersAreKnown() throws Exception {
		KleidersPlayerAnimatedRenderer renderer = built(new PlayerModel<>(new ModelPart(), false));
		assertEquals(2, renderer.standInLayers().size());
		assertInstanceOf(ArmorRenderLayer.class, renderer.standInLayers().get(0));
		LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		// A single render call with zeroed light and angles is enough, because what is checked is
		// the state left in WornModelLayer, not any drawing.
		renderer.standInLayers().get(1).m_6494_(new PoseStack(), new MultiBufferSource.BufferSource(), 0, player, 0, 0, 0, 0, 0, 0);
		assertTrue(WornModelLayer.isWearingModel(player));
		assertEquals(1, built(new HumanoidModel<>(new ModelPart())).standInLayers().size(), "no player model: armour only");
	}
}
