/*
 * Draws the block-mimic entity on the client. It registers itself for that entity type on the mod
 * event bus. It draws the entity's block state as a block model that bobs, turns with the body
 * yaw, tips over while dying and squashes with the bob. It also draws one textured quad just off
 * the block's +Z face. The block transforms are pushed and popped around both draws, so the base
 * render called afterwards works without them.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Client-only, so the renderer and its registration are never loaded on a dedicated server.
 */
@OnlyIn(value = Dist.CLIENT)
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT, modid = "voidcentury")
public class FallingBlockRenderer extends EntityRenderer<BlockMimic> {
	private static final ResourceLocation TEXTURE =
			new ResourceLocation(StringTable.getString(72), StringTable.getString(1319));
	/**
	 * Taken from the provider context and used to draw the mimicked block state as a normal block
	 * model.
	 */
	private final BlockRenderDispatcher blockRenderer;

	public FallingBlockRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.blockRenderer = context.m_234597_();
		// Sets a shadow radius of half a block to match the 1-block model.
		this.f_114477_ = 0.5f;
	}

	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.blockMimicEntity.get(), FallingBlockRenderer::new);
	}

	public void renderFallingBlock(BlockMimic blockMimic, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int light) {
		BlockState blockState = blockMimic.getBlockState();
		// Block states that do not use the MODEL render shape are not drawn at all, and neither is
		// the base render below.
		if (blockState.m_60799_() != RenderShape.MODEL)
			return;
		// warmup rises with the walk animation speed and reaches 1 once the speed is 0.4 or more
		// (0.4×2.5). A still entity has warmup 0, so no bob or squash.
		float warmup = Math.min(1.0F, blockMimic.f_267362_.m_267711_(partialTicks) * 2.5F);
		// bob is |sin(t·0.5)|·0.35·warmup, so it stays between 0 and 0.35 blocks and never goes
		// below the ground.
		float bob = Mth.m_14154_(Mth.m_14031_((blockMimic.f_19797_ + partialTicks) * 0.5F)) * 0.35F * warmup;
		// At full warmup, squash is 1−0.35·0.25=0.9125 at the bottom of the bob and 1.0 at the
		// top, so the block looks compressed when it lands.
		float squash = 1.0F - (0.35F * warmup - bob) * 0.25F;
		poseStack.m_85836_();
		poseStack.m_252880_(0.0F, bob, 0.0F);
		// Rotates by the negative of the body yaw, interpolated between the previous and current
		// tick, so the block turns smoothly between ticks.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(-Mth.m_14189_(partialTicks, blockMimic.f_20884_, blockMimic.f_20883_)));
		if (blockMimic.f_20919_ > 0) {
			// The death tilt grows 1.6/20 per tick and is capped at 90° after about 13.5 ticks.
			// For example, a death time of 5 with partial tick 0 gives 4/20·1.6=0.32, which is
			// 28.8°.
			float fall = Math.min(1.0F, (blockMimic.f_20919_ + partialTicks - 1.0F) / 20.0F * 1.6F);
			poseStack.m_252781_(Axis.f_252403_.m_252977_(fall * 90.0F));
		}
		// The 0.98 scale keeps the block just smaller than a full cube. The squash is applied only
		// to Y.
		poseStack.m_85841_(0.98F, 0.98F * squash, 0.98F);
		// Moves the unit block so it is centred on X and Z around the entity origin. This happens
		// after rotation and scaling, so they act about the centre.
		poseStack.m_85837_(-0.5, 0.0D, -0.5D);
		// Uses the living-entity overlay coordinates, so the hurt and death tint is applied to
		// both the block and the quad.
		int overlay = LivingEntityRenderer.m_115338_(blockMimic, 0.0F);
		this.blockRenderer.m_110912_(blockState, poseStack, bufferSource, light, overlay);
		renderOverlayQuads(poseStack, bufferSource.m_6299_(RenderType.m_110458_(TEXTURE)), light, overlay);
		// Pops before calling super, so the base render does not get the bob, tilt or squash.
		poseStack.m_85849_();
		super.m_7392_(blockMimic, entityYaw, partialTicks, poseStack, bufferSource, light);
	}

	// Draws a textured quad just in front of the block's +Z face
	private static void renderOverlayQuads(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay) {
		PoseStack.Pose pose = poseStack.m_85850_();
		Matrix4f matrix4f = pose.m_252922_();
		Matrix3f matrix3f = pose.m_252943_();
		// d puts the quad 0.003 beyond the z=1 face so it does not z-fight with the block. a and b
		// inset it 0.06 from each edge.
		float d = 1.003F, a = 0.06F, b = 0.94F;
		// V is flipped relative to Y (v=1 at the bottom edge), so the texture shows upright on the
		// face.
		addOverlayVertex(vertexConsumer, matrix4f, matrix3f, a, a, d, 0.0F, 1.0F, light, overlay);
		addOverlayVertex(vertexConsumer, matrix4f, matrix3f, b, a, d, 1.0F, 1.0F, light, overlay);
		addOverlayVertex(vertexConsumer, matrix4f, matrix3f, b, b, d, 1.0F, 0.0F, light, overlay);
		addOverlayVertex(vertexConsumer, matrix4f, matrix3f, a, b, d, 0.0F, 0.0F, light, overlay);
	}

	/**
	 * Each vertex is opaque white, so the texture's own colours show unchanged. Its normal is +Z,
	 * transformed by the pose's normal matrix.
	 */
	private static void addOverlayVertex(VertexConsumer vertexConsumer, Matrix4f matrix4f, Matrix3f matrix3f, float x, float y, float z, float u, float v, int light, int overlay) {
		vertexConsumer.m_252986_(matrix4f, x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v).m_86008_(overlay).m_85969_(light).m_252939_(matrix3f, 0.0F, 0.0F, 1.0F).m_5752_();
	}

	/**
	 * Returns the block atlas location, which m_5478_ passes on as the entity texture.
	 */
	public ResourceLocation overlayTexture(BlockMimic blockMimic) {
		return InventoryMenu.f_39692_;
	}

	public ResourceLocation m_5478_(BlockMimic entity) {
		return overlayTexture(entity);
	}

	@Override
	public void m_7392_(BlockMimic entity, float r, float pt, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		renderFallingBlock(entity, r, pt, poseStack, buffer, packedLight);
	}
}
