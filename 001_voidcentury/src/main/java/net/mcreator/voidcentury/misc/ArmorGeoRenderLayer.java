/*
 * GeckoLib render layer that draws worn armor onto the bones the renderer visits. It uses only
 * pieces whose item supplies a name that loads a BbModel. renderForBone forwards to
 * renderArmorBone, which finds the bone's position in ArmorModel.armorBones and walks the four
 * slots from feet to head. For each piece, it renders the part for that bone at 1/16 scale inside
 * its own pose push and pop. getArmorStack is protected, so an override can supply other stacks.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;
import java.util.List;

import net.mcreator.voidcentury.support.ArmorModel;
import net.mcreator.voidcentury.support.BbModel;
import net.mcreator.voidcentury.support.NameSupplier;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

@OnlyIn(Dist.CLIENT)
public class ArmorGeoRenderLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T> {
	private static final List<String> boneNames = Arrays.asList(ArmorModel.armorBones);

	// Slots in the order their armor is drawn.
	private static final EquipmentSlot[] ARMOR_SLOTS = {
		EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD
	};

	public ArmorGeoRenderLayer(GeoRenderer<T> renderer) {
		super(renderer);
	}

	protected ItemStack getArmorStack(T entity, EquipmentSlot slot) {
		return entity.m_6844_(slot);
	}

	// Draws, for each worn armor piece with a model, the part bound to this bone.
	public void renderArmorBone(PoseStack poseStack, T entity, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource,
			VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
		// Bones not in the armor bone list give -1, and nothing is drawn for them.
		int boneIndex = boneNames.indexOf(bone.getName());
		if (boneIndex < 0)
			return;

		for (EquipmentSlot slot : ARMOR_SLOTS) {
			ItemStack stack = getArmorStack(entity, slot);
			if (!(stack.m_41720_() instanceof NameSupplier displayNamed))
				continue;
			BbModel modelLoader = BbModel.load(displayNamed.getName());
			if (modelLoader == null)
				continue;
			// indices may be null. In that case the slot-to-bone rule below decides, and -1 is
			// passed as the part index.
			int[] indices = ArmorModel.getBoneIndices(modelLoader);

			// Without part indices, the helmet draws only on bone 0 and other slots only on bone 1.
			boolean slotOwnsBoneIndex = indices != null
					|| boneIndex == (slot == EquipmentSlot.HEAD ? 0 : 1);
			if (!slotOwnsBoneIndex)
				continue;

			// The push and pop keep the 1/16 scale from carrying over into the next slot or the
			// following layers.
			poseStack.m_85836_();
			// Scales by 1/16, one model pixel in block units.
			poseStack.m_85841_(0.0625F, 0.0625F, 0.0625F);
			// Each texture index gets its own buffer from bufferSource, using the m_110458_ render
			// type for that texture. For example, a helmet without indices on bone 0 passes -1 as
			// the last argument.
			ArmorModel.renderPart(modelLoader, entity, poseStack,
					textureIndex -> bufferSource.m_6299_(RenderType.m_110458_(modelLoader.getTexture(textureIndex))),
					packedLight, packedOverlay, indices, indices == null ? -1 : boneIndex);
			poseStack.m_85849_();
		}
	}

	@Override
	public void renderForBone(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
		renderArmorBone(poseStack, animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
	}
}
