/*
 * Renders citizen entities through GeckoLib. The nested CitizenModel supplies a geo model per body
 * type, one shared animation file and a skin texture. That skin is either set on the entity, taken
 * from a fixed 20-entry pool, or taken from a per-variant pool built lazily. The renderer itself
 * only sets shadow and model scale from a size factor and routes the render type through
 * selectRenderType.
 */
package net.mcreator.voidcentury.client;

import java.util.EnumMap;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.CitizenBody;
import net.mcreator.voidcentury.support.CitizenEntity;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for citizen entities. Every body type except HUMAN has its
 * own geo model (geo/citizen_&lt;type&gt;.geo.json) and its own skin pool under
 * textures/entity/citizen/&lt;type&gt;_&lt;n&gt;.png; DRESSROSA citizens use
 * textures/entity/citizen/citizen_&lt;n&gt;.png. One animation file serves every
 * body. The second registered entity type uses a renderer scaled 5x.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = VoidCenturyMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CitizenRenderer extends GeoEntityRenderer<CitizenEntity> {
	public CitizenRenderer(EntityRendererProvider.Context context) {
		this(context, 1.0f);
	}

	/** Scales the model and its shadow by the given size. */
	public CitizenRenderer(EntityRendererProvider.Context context, float size) {
		super(context, new CitizenModel());
		// With size 5 the shadow becomes 2.5 and both model scales become 4.7; with size 1 they
		// are 0.5 and 0.94.
		this.f_114477_ = 0.5f * size; // shadow
		this.scaleHeight = 0.94f * size;
		this.scaleWidth = 0.94f * size;
	}

	public RenderType selectRenderType(CitizenEntity entity, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// getRenderType delegates here, so changing this line changes the render type of all three
		// registered entity types.
		return RenderType.m_110473_(texture);
	}

	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Raw EntityType casts let these entity types take a renderer written for CitizenEntity.
		event.registerEntityRenderer((EntityType) VoidCenturyModEntities.miscStalker.get(), CitizenRenderer::new);
		event.registerEntityRenderer((EntityType) VoidCenturyModEntities.giantMisc.get(), ctx -> new CitizenRenderer(ctx, 5.0f));
		// Part 001's fishman, at normal size (as 001's renderer registration drew it).
		event.registerEntityRenderer((EntityType) VoidCenturyModEntities.monsterEntity.get(), CitizenRenderer::new);
	}

	@Override
	public RenderType getRenderType(CitizenEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return this.selectRenderType(animatable, texture, bufferSource, partialTick);
	}

	public static class CitizenModel extends GeoModel<CitizenEntity> {
		/**
		 * Through bodyTextures, this location is returned as the model resource for HUMAN bodies.
		 */
		private static final ResourceLocation humanTexture = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(245));
		private static final ResourceLocation animationFile = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(181));

		// Skins for DRESSROSA citizens; other bodies use their own pool
		private static final ResourceLocation[] skinTextures = new ResourceLocation[20];

		// Geo model per body type
		private static final Map<CitizenBody.BodyType, ResourceLocation> bodyTextures;

		static {
			// Locations for indexes 0 to 19 are built once, when the class loads.
			for (int i = 0; i < skinTextures.length; i++)
				skinTextures[i] = new ResourceLocation(StringDecoder.lookup(3), "textures/entity/citizen/citizen_" + i + ".png");
			bodyTextures = new EnumMap<>(CitizenBody.BodyType.class);
			// Every body type gets an entry, so the model lookup has a result for any non-null
			// body.
			for (CitizenBody.BodyType type : CitizenBody.BodyType.values())
				bodyTextures.put(type, type == CitizenBody.BodyType.HUMAN ? humanTexture
					: new ResourceLocation(StringDecoder.lookup(3), "geo/citizen_" + type.id() + ".geo.json"));
		}

		// Skin textures per citizen variant, built on first use
		private static final Map<CitizenBody, ResourceLocation[]> skinCache = new EnumMap<>(CitizenBody.class);

		public ResourceLocation getBodyModel(CitizenEntity entity) {
			return bodyTextures.get(entity.getVariant().body);
		}

		public ResourceLocation getSkinTexture(CitizenEntity entity) {
			// An explicit texture set on the entity takes priority over both pools.
			if (entity.textureLocation != null)
				return entity.textureLocation;
			CitizenBody body = entity.getVariant();
			if (body == CitizenBody.DRESSROSA)
				return skinTextures[Math.floorMod(entity.getSkin(), skinTextures.length)];
			ResourceLocation[] textures = skinCache.computeIfAbsent(body, b -> {
				// The array is sized by the variant's skins count and its paths are built from the
				// variant's key; a key k with 3 skins yields k_0 to k_2.
				ResourceLocation[] zombookTextures = new ResourceLocation[b.skins];
				for (int i = 0; i < zombookTextures.length; i++)
					zombookTextures[i] = new ResourceLocation(StringDecoder.lookup(3), "textures/entity/citizen/" + b.getKey() + "_" + i + ".png");
				return zombookTextures;
			});
			// Wrapping works as in the fixed pool but uses this variant's own count, so skin 5
			// with 3 skins picks index 2.
			return textures[Math.floorMod(entity.getSkin(), textures.length)];
		}

		public ResourceLocation getAnimationFile(CitizenEntity entity) {
			// Every citizen shares this animation, whatever its body.
			return animationFile;
		}

		@Override
		public ResourceLocation getAnimationResource(CitizenEntity animatable) {
			return this.getAnimationFile(animatable);
		}

		@Override
		public ResourceLocation getTextureResource(CitizenEntity animatable) {
			return this.getSkinTexture(animatable);
		}

		@Override
		public ResourceLocation getModelResource(CitizenEntity animatable) {
			return this.getBodyModel(animatable);
		}
	}
}
