/*
 * Calls the hand hook on an anonymous PlayerHandMixin, with a buffer source wrapper that records
 * each render type requested. The number of requests is the number of aura layers drawn. A new
 * LocalPlayer is set as Minecraft's current player, and it is cleared afterwards together with
 * HakiClientState. Before the sync no layer is requested; after applySync for this player's UUID,
 * a first draw and a 40 ms pause come before the draw that must request at least one layer.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.support.HakiClientState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import standin.launcher.Launcher;

/** After the first-person arm is drawn, armament Haki lays its aura over it (fading in over the frames). */
class PlayerHandMixinTest {

	/** The aura layers drawn over the arm. */
	private static int drawArm(Method hook, LocalPlayer player, ModelPart arm) throws Exception {
		MultiBufferSource.BufferSource sink = new MultiBufferSource.BufferSource();
		List<RenderType> layers = new ArrayList<>();
		// Each request is recorded and then passed on to the real buffer source, so the hook still
		// gets a working consumer.
		MultiBufferSource buffers = type -> {
			layers.add(type);
			return sink.m_6299_(type);
		};
		hook.invoke(new PlayerHandMixin() {}, new PoseStack(), buffers, 0xF000F0, player, arm, new ModelPart(), new CallbackInfo("m_117775_", false));
		return layers.size();
	}

	@Test
	void armamentHakiCoversTheFirstPersonArm() throws Exception {
		Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		mc.f_91074_ = player;
		ModelPart arm = new ModelPart();
		arm.f_104200_ = -5F;
		Method hook = BuiltMixinHooksTest.hook(PlayerHandMixin.class, "voidcentury$hakiHand");
		try {
			assertEquals(0, drawArm(hook, player, arm), "no Haki: the bare arm");
			// The sync is keyed by the LocalPlayer's own UUID, so the state the hook reads for
			// this player is the state set here.
			HakiClientState.applySync(player.m_20148_(), false, true, 0, 0, 0, 0, 0, false, false, 0, false, 1F, false, false, false, false, 0, 0, true);
			// The count of this draw is not checked, since the layer may not show yet right after
			// the sync; the pause lets time pass before the draw that is asserted.
			drawArm(hook, player, arm);
			Thread.sleep(40);
			assertTrue(drawArm(hook, player, arm) > 0);
		} finally {
			HakiClientState.reset();
			mc.f_91074_ = null;
		}
	}
}
