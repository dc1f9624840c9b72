/*
 * Renders two entity types with GeckoLib, always through a translucent render type. Each renderer
 * is built from a resource name, a texture and a scale, and the nested model class turns the name
 * into fixed geo and animation paths and returns the given texture as is. Model, texture and
 * animation are therefore fixed per registration, not chosen per entity. Registration runs on the
 * client mod event bus when entity renderers are registered.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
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
 * Generic GeckoLib renderer for a {@link GeoMobEntity} with a translucent texture.
 * Registered once per model; the model and animation file names derive from the given
 * name, the texture is passed in.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class MobGeoRenderer extends GeoEntityRenderer<GeoMobEntity> {

	/**
	 * The one scale drives both render scale axes and the shadow radius, which is half of it: a
	 * scale of 1.4 gives a radius of 0.7.
	 */
	public MobGeoRenderer(EntityRendererProvider.Context ctx, String name, ResourceLocation texture,
			float scale) {
		super(ctx, new GeoModelLocations(name, texture));
		this.f_114477_ = 0.5f * scale;
		this.scaleWidth = scale;
		this.scaleHeight = scale;
	}

	/**
	 * getRenderType only delegates here, so a subclass that overrides this method changes the
	 * render type of every mob it draws.
	 */
	public RenderType pickRenderType(GeoMobEntity entity, ResourceLocation texture, MultiBufferSource buffer,
			float partialTick) {
		return RenderType.m_110473_(texture); // translucent entity
	}

	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each entity type gets its own model name, texture and scale. The lambda builds a new
		// renderer for each context the event supplies.
		event.registerEntityRenderer(EntityRegistry2.miscEntityA.get(),
				ctx -> new MobGeoRenderer(ctx, JarIntegrity.getString(1311),
						new ResourceLocation(JarIntegrity.getString(72), JarIntegrity.getString(1312)), 0.94f));
		event.registerEntityRenderer(EntityRegistry2.miscEntityB.get(),
				ctx -> new MobGeoRenderer(ctx, JarIntegrity.getString(1309),
						new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(1310)), 1.4f));
	}

	/**
	 * The three locations are fixed when the model is built, so every entity drawn with it uses
	 * the same files whatever its state.
	 */
	public static class GeoModelLocations extends GeoModel<GeoMobEntity> {
		private final ResourceLocation modelLocation;
		private final ResourceLocation textureLocation;
		private final ResourceLocation animationLocation;

		/**
		 * The model and animation files share one namespace and both derive from the name: a name
		 * n gives geo/n.geo.json and animations/n.animation.json. The texture's namespace comes
		 * from the caller.
		 */
		GeoModelLocations(String name, ResourceLocation texture) {
			this.modelLocation = new ResourceLocation(JarIntegrity.getString(262),
					"geo/" + name + ".geo.json");
			this.animationLocation = new ResourceLocation(JarIntegrity.getString(262),
					"animations/" + name + ".animation.json");
			this.textureLocation = texture;
		}

		public ResourceLocation modelResource(GeoMobEntity object) {
			return modelLocation;
		}

		public ResourceLocation textureResource(GeoMobEntity object) {
			return textureLocation;
		}

		public ResourceLocation animationResource(GeoMobEntity object) {
			return animationLocation;
		}

		/**
		 * The GeckoLib getters only forward to the plain accessors above, so overriding those
		 * accessors changes what GeckoLib loads.
		 */
		@Override
		public ResourceLocation getAnimationResource(GeoMobEntity animatable) {
			return this.animationResource(animatable);
		}

		@Override
		public ResourceLocation getTextureResource(GeoMobEntity animatable) {
			return this.textureResource(animatable);
		}

		@Override
		public ResourceLocation getModelResource(GeoMobEntity animatable) {
			return this.modelResource(animatable);
		}
	}

	@Override
	public RenderType getRenderType(GeoMobEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource,
			float partialTick) {
		return pickRenderType(animatable, texture, bufferSource, partialTick);
	}
}
