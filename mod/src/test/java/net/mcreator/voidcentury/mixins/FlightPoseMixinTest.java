/*
 * Sets up a client-side local player and a PlayerModel, then calls FlightPoseMixin's
 * applyFlightPose hook on the model through MixinSelf, as the tail of setupAnim would. Without
 * flight the arm keeps angle 0. The test then gives FLY_EFFECT, clears the flag set by m_6853_,
 * holds the space key and posts a start-phase player tick. After that, two hook calls five ticks
 * apart must leave both the arm and its sleeve at 0.35. The finally releases the key, ticks again
 * and clears the client's player field, so no flight state carries into later tests.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.init.MinepieceModKeyMappings;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** The player model, posed at the end of its setupAnim, raises its arms while the local player jump-flies. */
class FlightPoseMixinTest {

	@Test
	void jumpFlightRaisesTheArmsOverAFewTicks() throws Exception {
		Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		// Installed as the client's player before any hook call; the finally puts the field back
		// to null.
		mc.f_91074_ = player;
		PlayerModel<AbstractClientPlayer> model = new PlayerModel<>(new ModelPart(), false);
		Object self = MixinSelf.of(FlightPoseMixin.class, model);
		Method hook = BuiltMixinHooksTest.hook(self.getClass(), "applyFlightPose");
		try {
			hook.invoke(self, player, 0F, 0F, 0F, 0F, 0F, new CallbackInfo("m_6973_", false));
			assertEquals(0F, model.f_102811_.f_104203_, "not flying: the model's pose");
			player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.FLY_EFFECT.get(), 200, 0));
			player.m_6853_(false);
			MinepieceModKeyMappings.KEY_SPACE.m_7249_(true);
			// A start-phase tick is posted after the key goes down so that tick listeners see the
			// held key before the pose is computed.
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
			hook.invoke(self, player, 0F, 0F, 0F, 0F, 0F, new CallbackInfo("m_6973_", false));
			// The tick count moves forward by 5 between the two calls, since the test expects the
			// raise to build over a few ticks rather than in one call.
			player.f_19797_ += 5;
			hook.invoke(self, player, 0F, 0F, 0F, 0F, 0F, new CallbackInfo("m_6973_", false));
			assertEquals(0.35F, model.f_102811_.f_104203_, 1e-6);
			assertEquals(0.35F, model.f_103375_.f_104203_, 1e-6, "the sleeve follows");
		} finally {
			MinepieceModKeyMappings.KEY_SPACE.m_7249_(false);
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
			mc.f_91074_ = null;
		}
	}
}
