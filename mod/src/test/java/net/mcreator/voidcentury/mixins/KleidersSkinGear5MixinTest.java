/*
 * Tests two handlers on the Kleiders skin renderer. Both are called on the object MixinSelf.of
 * returns for the renderer, and their effects are read back from the renderer itself. After
 * clearLayers empties the renderer, the clearLayers hook must add back exactly four layers in a
 * fixed order. Then, for a local player with the GEAR effect at amplifier 4, the skin lookup's
 * return value must be replaced by the Gear 5 texture.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import com.kleiders.kleidersplayerrenderer.KleidersSkinRenderer;
import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.misc.ArmLayerHook;
import net.mcreator.voidcentury.misc.FlameLegLayer;
import net.mcreator.voidcentury.misc.HakiAuraLayer;
import net.mcreator.voidcentury.misc.PlayerArmLayer;
import net.mcreator.voidcentury.client.Gear5Fade;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import standin.launcher.Launcher;

/** Kleiders' skin renderer gets the mod's four layers back after each clearLayers, and a Gear 5 player its Gear 5 skin. */
class KleidersSkinGear5MixinTest {

	@Test
	void theLayersComeBackAfterAClearAndGear5KeepsItsSkin() throws Exception {
		Launcher.start();
		KleidersSkinRenderer renderer = new KleidersSkinRenderer(null, false, new ResourceLocation("voidcentury", "textures/skin.png"));
		Object self = MixinSelf.of(KleidersSkinGear5Mixin.class, renderer);
		// Clearing first means every layer counted below was added by the hook, not by the
		// constructor.
		renderer.clearLayers();
		BuiltMixinHooksTest.hook(self.getClass(), "voidcentury$gear5Layer").invoke(self, new CallbackInfo("clearLayers", false));
		// The classes are compared as an ordered list, so the order the hook adds them in matters
		// as much as which ones it adds.
		assertEquals(List.of(ArmLayerHook.class, HakiAuraLayer.class, FlameLegLayer.class, PlayerArmLayer.class),
				renderer.standInLayers().stream().map(Object::getClass).toList());

		LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		// Duration 100, amplifier 4; no other amplifier is tried, so only this level is shown to
		// pick the Gear 5 skin.
		player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 100, 4));
		CallbackInfoReturnable<ResourceLocation> skin = new CallbackInfoReturnable<>("m_5478_", true, new ResourceLocation("minecraft", "skin.png"));
		BuiltMixinHooksTest.hook(self.getClass(), "voidcentury$gear5Skin").invoke(self, player, skin);
		assertEquals(new ResourceLocation(Gear5Fade.PLAYER_TEXTURE), skin.getReturnValue());
	}
}
