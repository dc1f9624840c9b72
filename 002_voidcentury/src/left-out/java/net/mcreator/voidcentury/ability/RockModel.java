/*
 * Humanoid model built from the baked layer ModelLayers.f_171165_. It draws a JsonCubeModel loaded
 * from the given location instead of its own parts. The two constants name the mantle and legs
 * files.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RockModel extends HumanoidModel<LivingEntity> {
	// Modelos .json do manto e das pernas.
	public static final ResourceLocation MANTLE_MODEL = new ResourceLocation("voidcentury", "rocks/mantle.json");
	public static final ResourceLocation LEGS_MODEL = new ResourceLocation("voidcentury", "rocks/legs.json");
	private final ResourceLocation modelLocation;

	public RockModel(ResourceLocation modelLocation) {
		super(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171165_));
		this.modelLocation = modelLocation;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
		// A failed parse returns null, which computeIfAbsent does not store, so loading is retried
		// on later calls and this call draws nothing.
		JsonCubeModel model = JsonCubeModel.load(modelLocation);
		if (model == null)
			return;
		// Segue a transformacao do corpo antes de renderizar.
		poseStack.m_85836_();
		// f_102810_ applies its transform first so the cubes follow that part. The push and pop
		// around this keep the transform from carrying over into later rendering.
		f_102810_.m_104299_(poseStack);
		model.render(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		poseStack.m_85849_();
	}
}
