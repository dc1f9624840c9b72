/*
 * Registers one GeckoLib renderer for two entity types and picks each instance's geo, texture and
 * animation files by whether the entity reports itself as the primary variant. The nested model
 * builds two three-element resource arrays once, at class load. Each resource getter then indexes
 * into the array chosen for that entity on that call.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderer GeckoLib das duas entidades VoidCreatureEntity. O modelo escolhe
 * geo/textura/animacao por instancia. So no client.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class VoidCreatureRenderer extends GeoEntityRenderer<VoidCreatureEntity> {

	public VoidCreatureRenderer(EntityRendererProvider.Context context) {
		super(context, new VoidCreatureModel());
		// Raio da sombra.
		this.f_114477_ = 0.9F;
	}

	/**
	 * Runs on the client mod bus. Both entity types get the same renderer factory, so the variant
	 * split happens in the model, not here. The entity registry objects must already be filled,
	 * because get() is called on them here.
	 */
	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.fireproofMobEntity.get(), VoidCreatureRenderer::new);
		event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.tallFireproofMobEntity.get(), VoidCreatureRenderer::new);
	}

	/** Resolve geo/textura/animacao pela variante da instancia. */
	public static class VoidCreatureModel extends GeoModel<VoidCreatureEntity> {
		// [geo, textura, animacao], montados uma vez.
		private static final ResourceLocation[] primaryResources = buildResources(StringTable.getString(814));
		private static final ResourceLocation[] secondaryResources = buildResources(StringTable.getString(815));

		/**
		 * The order is geo, texture, animation, all under the namespace from entry 72. For a base
		 * name x this yields geo/x.geo.json, textures/entities/x.png and
		 * animations/x.animation.json.
		 */
		private static ResourceLocation[] buildResources(String id) {
			return new ResourceLocation[]{
					new ResourceLocation(StringTable.getString(72), "geo/" + id + ".geo.json"),
					new ResourceLocation(StringTable.getString(72), "textures/entities/" + id + ".png"),
					new ResourceLocation(StringTable.getString(72), "animations/" + id + ".animation.json")
			};
		}

		/**
		 * The array is chosen again on every lookup, so the result follows the entity's current
		 * variant flag; true picks the primary files.
		 */
		private static ResourceLocation[] selectResources(VoidCreatureEntity entity) {
			return entity.isPrimaryVariant() ? primaryResources : secondaryResources;
		}

		public ResourceLocation getModelLocation(VoidCreatureEntity entity) {
			// Index 0 must stay geo, 1 texture and 2 animation, matching the order in
			// buildResources.
			return selectResources(entity)[0];
		}

		public ResourceLocation getTextureLocation(VoidCreatureEntity entity) {
			return selectResources(entity)[1];
		}

		public ResourceLocation getAnimationLocation(VoidCreatureEntity entity) {
			return selectResources(entity)[2];
		}

		/**
		 * These three GeckoLib overrides only delegate to the index getters above.
		 */
		@Override
		public ResourceLocation getAnimationResource(VoidCreatureEntity animatable) {
			return getAnimationLocation(animatable);
		}

		@Override
		public ResourceLocation getTextureResource(VoidCreatureEntity animatable) {
			return getTextureLocation(animatable);
		}

		@Override
		public ResourceLocation getModelResource(VoidCreatureEntity animatable) {
			return getModelLocation(animatable);
		}
	}
}
