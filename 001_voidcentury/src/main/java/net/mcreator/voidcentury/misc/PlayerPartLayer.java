/*
 * Works as a GeckoLib render layer that swaps four bones of one chosen entity for the chosen
 * player's own model parts. setTarget stores an entity and player pair in static fields that all
 * instances of the layer share, and it must be called before the render that should use them.
 * preRender hides the four bones on the target and shows them again on other entities only if this
 * layer hid them. renderForBone then draws the player's head or body parts, with the skin, at two
 * of those bones.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.PlayerModelPart;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/** Hides selected bones of the target entity and draws the target player's own head or body
 * parts in their place. */
final class PlayerPartLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
	/**
	 * Static state: every instance of this layer compares against the same target.
	 */
	private static Entity targetEntity;

	private static AbstractClientPlayer targetPlayer;
	/**
	 * The set compares by reference, so it holds the exact bone objects hidden for the target and
	 * nothing else.
	 */
	private static final Set<GeoBone> hiddenBones = Collections.newSetFromMap(new IdentityHashMap<>());

	PlayerPartLayer(GeoRenderer<T> renderer) {
		super(renderer);
	}

	static void setTarget(Entity entity, AbstractClientPlayer player) {
		targetEntity = entity;
		targetPlayer = player;
	}

	private static boolean isTarget(Object animatable) {
		// Both the player and the entity must be set, and the entity must be the very same object.
		return targetPlayer != null && animatable == targetEntity;
	}

	@Override
	public void preRender(PoseStack poseStack, T animatable, BakedGeoModel bakedModel, RenderType renderType,
			MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
		boolean target = isTarget(animatable);
		String[] boneNames = {
				StringTable.getString(279),
				StringTable.getString(272),
				StringTable.getString(69),
				StringTable.getString(64)
		};
		for (String boneName : boneNames) {
			bakedModel.getBone(boneName).ifPresent(bone -> {
				if (target) {
					bone.setHidden(true);
					// Only the bone's own geometry is hidden. Child bones are kept visible so that
					// renderForBone still reaches them.
					bone.setChildrenHidden(false);
					hiddenBones.add(bone);
				} else if (hiddenBones.remove(bone)) {
					bone.setHidden(false);
				}
			});
		}
	}

	@Override
	public void renderForBone(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType,
			MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
		if (!isTarget(animatable))
			return;
		// Only the first two bone names draw replacement parts. The other two are just hidden by
		// preRender.
		boolean head = bone.getName().equals(StringTable.getString(279));
		if (!head && !bone.getName().equals(StringTable.getString(272)))
			return;
		// If the player's renderer is not a PlayerRenderer, nothing is drawn and the bone stays
		// hidden.
		if (!(Minecraft.m_91087_().m_91290_().m_114382_(targetPlayer) instanceof PlayerRenderer playerRenderer))
			return;

		PlayerModel<AbstractClientPlayer> model = playerRenderer.m_7200_();
		VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110473_(targetPlayer.m_108560_()));

		poseStack.m_85836_();
		// Applies the same flip and offset the vanilla living renderer uses, so the vanilla parts
		// face and sit as they would on a player.
		poseStack.m_85841_(-1.0f, -1.0f, 1.0f);
		poseStack.m_85837_(0.0, -1.501, 0.0);
		if (head) {
			renderPart(model.f_102808_, poseStack, consumer, packedLight, packedOverlay);
			// The hat and jacket overlays are drawn only when the player's skin settings turn them
			// on.
			if (targetPlayer.m_36170_(PlayerModelPart.HAT))
				renderPart(model.f_102809_, poseStack, consumer, packedLight, packedOverlay);
		} else {
			renderPart(model.f_102810_, poseStack, consumer, packedLight, packedOverlay);
			if (targetPlayer.m_36170_(PlayerModelPart.JACKET))
				renderPart(model.f_103378_, poseStack, consumer, packedLight, packedOverlay);
		}
		poseStack.m_85849_();
		// Requests the layer's own render type again, so the GeckoLib drawing that follows goes to
		// the right buffer.
		bufferSource.m_6299_(renderType);
	}

	/**
	 * The part's pose and visibility are set for the draw and then put back, so the player's own
	 * rendering sees the part as it was.
	 */
	private static void renderPart(ModelPart part, PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
		PartPose savedPose = part.m_171308_();
		boolean savedVisible = part.f_104207_;
		part.m_171322_(PartPose.f_171404_);
		part.f_104207_ = true;
		part.m_104301_(poseStack, consumer, packedLight, packedOverlay);
		part.m_171322_(savedPose);
		part.f_104207_ = savedVisible;
	}
}
