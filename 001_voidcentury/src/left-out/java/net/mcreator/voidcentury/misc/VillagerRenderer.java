/*
 * Draws the four trader entity types on the client with the villager model. The mod-bus subscriber
 * registers this renderer for each type, and the base pass uses one fixed texture at 15/16 scale.
 * Two layers follow: one for worn head items, then TradeLayer. TradeLayer reads the entity's trade
 * type each frame and draws either only a tinted broker texture or a base texture followed by the
 * overlay for that type.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class VillagerRenderer extends MobRenderer<TraderEntity, VillagerModel<TraderEntity>> {

	/**
	 * Used for the main model pass of every trader, whatever its trade type.
	 */
	private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation(JarIntegrity.getString(543), JarIntegrity.getString(1608));

	/**
	 * Package-private textures read by TradeLayer; their namespace and path come from JarIntegrity
	 * lookups.
	 */
	static final ResourceLocation BASE_TEXTURE = new ResourceLocation(JarIntegrity.getString(543), JarIntegrity.getString(1609));
	static final ResourceLocation CLOTHES_TEXTURE = new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(1610));
	static final ResourceLocation WEAPONS_TEXTURE = new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(1611));
	static final ResourceLocation SHIPS_TEXTURE = new ResourceLocation(JarIntegrity.getString(543), JarIntegrity.getString(1612));
	static final ResourceLocation BROKER_TEXTURE = new ResourceLocation(JarIntegrity.getString(543), JarIntegrity.getString(1613));

	public VillagerRenderer(EntityRendererProvider.Context context) {
		// 0.5 is the shadow radius.
		super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5f);
		this.m_115326_(new CustomHeadLayer<>(this, context.m_174027_(), context.m_234598_()));
		// Layers render in the order added, so TradeLayer draws after the head layer.
		this.m_115326_(new TradeLayer(this));
	}

	@Override
	public ResourceLocation m_5478_(TraderEntity entity) {
		return DEFAULT_TEXTURE;
	}

	@Override
	protected void m_7546_(TraderEntity entity, PoseStack poseStack, float limbSwingSpeed) {
		// 0.9375 is 15/16, applied evenly on all three axes before the model renders.
		poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
	}

	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The traders all use the vanilla villager model.
		event.registerEntityRenderer(TraderEntityTypes.clothesEntity.get(), VillagerRenderer::new);
		event.registerEntityRenderer(TraderEntityTypes.weaponsEntity.get(), VillagerRenderer::new);
		event.registerEntityRenderer(TraderEntityTypes.shipsEntity.get(), VillagerRenderer::new);
		event.registerEntityRenderer(TraderEntityTypes.brokerEntity.get(), VillagerRenderer::new);
	}

	static class TradeLayer extends RenderLayer<TraderEntity, VillagerModel<TraderEntity>> {

		TradeLayer(RenderLayerParent<TraderEntity, VillagerModel<TraderEntity>> parent) {
			super(parent);
		}

		@Override
		public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, TraderEntity entity, float limbSwing, float limbSwingAmount,
				float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
			// Invisible traders get no overlay at all.
			if (entity.m_20145_())
				return;
			// Brokers skip the base texture and get a dark tint of red 0.22, green 0.20 and blue
			// 0.27.
			if (entity.getTradeType() == TraderEntity.TradeType.BROKER) {
				// brokers only get the tinted broker overlay
				m_117376_(this.m_117386_(), BROKER_TEXTURE, poseStack, buffer, packedLight, entity, 0.22f, 0.20f, 0.27f);
				return;
			}
			// The untinted base is drawn first so the trade overlay lies on top of it.
			m_117376_(this.m_117386_(), BASE_TEXTURE, poseStack, buffer, packedLight, entity, 1, 1, 1);
			EntityModel<TraderEntity> model = this.m_117386_();
			// Picks the overlay for the trade type; it is drawn with the same model and a full
			// white tint.
			ResourceLocation texture = switch (entity.getTradeType()) {
				case CLOTHES -> CLOTHES_TEXTURE;
				case WEAPONS -> WEAPONS_TEXTURE;
				case SHIPS -> SHIPS_TEXTURE;
				case BROKER -> BROKER_TEXTURE;
			};
			m_117376_(model, texture, poseStack, buffer, packedLight, entity, 1, 1, 1);
		}
	}
}
