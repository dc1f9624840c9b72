/*
 * For players whose UUID the client-side haki state marks as hardened, draws the parent player
 * model a second time over the normal one, using the player's own skin multiplied by a near-black,
 * slightly blue tint at 0.85 alpha. Players not marked get nothing extra from this layer.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws a dark, translucent copy of the player's model over players who are
 * Hardened.
 */
@OnlyIn(Dist.CLIENT)
public class HardeningLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

	// Near-black, slightly blue.
	private static final float TINT = 0.07F;
	/**
	 * The blue factor sits above TINT so the multiplied skin leans blue; a white skin texel comes
	 * out at about 0.07, 0.07, 0.11.
	 */
	private static final float TINT_BLUE = 0.11F;
	// Mostly opaque.
	private static final float ALPHA = 0.85F;

	public HardeningLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
		super(parent);
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
	                   AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
	                   float partialTick, float ageInTicks, float headYaw, float headPitch) {
		// Checked by UUID every time the layer renders, so the overlay appears or vanishes as soon
		// as the client state changes.
		if (!HakiClientState.isHardened(player.m_20148_()))
			return;

		// Binding the player's own skin makes the dark copy keep the skin's shapes and transparent
		// areas; each texel's color is multiplied by the tint factors.
		VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110473_(player.m_108560_()));
		m_117386_().m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_,
				TINT, TINT, TINT_BLUE, ALPHA);
	}
}
