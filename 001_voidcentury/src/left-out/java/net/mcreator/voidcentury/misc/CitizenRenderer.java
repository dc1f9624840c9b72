package net.mcreator.voidcentury.misc;

import java.util.EnumMap;
import java.util.Map;

import net.mcreator.minepiece.GenericArmorLayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

// CitizenRenderer.java — GeckoLib renderer for Void Century citizens.
// Also registers the renderers of the related entity types.

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
@OnlyIn(Dist.CLIENT)
public class CitizenRenderer extends DynamicGeoEntityRenderer<CitizenEntity> {

	// =========================================================================
	// CONSTRUCTOR
	// =========================================================================

	public CitizenRenderer(EntityRendererProvider.Context context) {
		// The one-argument form is the normal size used for miscEntityG and monsterEntity; only
		// miscEntityM passes its own scale.
		this(context, 1.0F);
	}

	public CitizenRenderer(EntityRendererProvider.Context context, float scale) {
		super(context, new CitizenModel());

		// Shadow and model size share the scale factor. At scale 5.0 the shadow radius is 2.5 and
		// width and height are 4.7.
		this.f_114477_ = 0.5F * scale; // shadow
		this.scaleWidth = 0.94F * scale;
		this.scaleHeight = 0.94F * scale;
		this.addRenderLayer(new GenericArmorLayer(this));
	}

	public RenderType renderTypeFor(CitizenEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// This is the same render type BeamRenderer picks for emissive models.
		return RenderType.m_110458_(texture);
	}

	// =========================================================================
	// ENTITY RENDERER REGISTRAR
	// CitizenRenderer serves three EntityTypes:
	//   miscEntityG — the base citizen entity (CitizenEntity)
	//   monsterEntity — at normal scale
	//   miscEntityM — at five times the scale
	// =========================================================================

	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer((EntityType) ModEntities.miscEntityG.get(), CitizenRenderer::new);
		// Invisible entity — the noop renderer draws nothing
		event.registerEntityRenderer((EntityType) ModEntities.miscEntityI.get(), NoopRenderer::new);
		// Throwable items use vanilla's ThrownItemRenderer.
		event.registerEntityRenderer((EntityType) ModEntities.miscEntityJ.get(), context -> new ThrownItemRenderer(context, 1.4f, true));
		event.registerEntityRenderer((EntityType) ModEntities.miscEntityH.get(), context -> new ThrowableProjectileRenderer<>(context, 3.2f));
		event.registerEntityRenderer((EntityType) ModEntities.monsterEntity.get(), context -> new CitizenRenderer(context));
		// Same model and textures as the other citizens, drawn five times larger through the scale
		// constructor.
		event.registerEntityRenderer((EntityType) ModEntities.miscEntityM.get(), context -> new CitizenRenderer(context, 5.0f));
	}

	// =========================================================================
	// RENDER LAYERS and TYPES
	// =========================================================================
	@Override
	public RenderType getRenderType(CitizenEntity animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// Every render-type lookup goes through renderTypeFor, so that method alone decides it.
		return renderTypeFor(animatable, texture, bufferSource, partialTick);
	}

	// =========================================================================
	// MODEL CONFIGURATION
	// The model is chosen by the citizen type's body, the texture by the
	// citizen type and skin index; the animation is shared.
	// =========================================================================

	/**
	 * GeckoLib model for every citizen type.
	 */
	public static class CitizenModel extends GeoModel<CitizenEntity> {

		// Model of the HUMAN body and the animation shared by every citizen type.
		private static final ResourceLocation humanModelLocation = new ResourceLocation(
				StringTable.getString(262), StringTable.getString(531));
		private static final ResourceLocation humanAnimationLocation = new ResourceLocation(
				StringTable.getString(262), StringTable.getString(317));

		/** Texture pool for DRESSROSA — 20 variants picked by the skin index. */
		private static final ResourceLocation[] variantTextures = new ResourceLocation[20];

		static {
			// Builds citizen_0.png through citizen_19.png; the array length sets both the file
			// count and the modulus in textureFor.
			for (int i = 0; i < variantTextures.length; i++) {
				variantTextures[i] = new ResourceLocation(
						StringTable.getString(72), "textures/entity/citizen/citizen_" + i + ".png");
			}
		}

		// Model location per body, built once; skins per MobClass, built on first use.
		private static final Map<MobClass.Body, ResourceLocation> modelLocations;
		private static final Map<MobClass, ResourceLocation[]> skinCache;
		static {
			modelLocations = new EnumMap<>(MobClass.Body.class);
			for (MobClass.Body body : MobClass.Body.values()) {
				// HUMAN reuses the shared model location; every other body resolves to
				// geo/citizen_<modelName>.geo.json.
				modelLocations.put(body, body == MobClass.Body.HUMAN
						? humanModelLocation
						: new ResourceLocation(StringTable.getString(72),
								"geo/citizen_" + body.getModelName() + ".geo.json"));
			}
			// Starts empty; textureFor fills one entry per MobClass the first time that class is
			// drawn.
			skinCache = new EnumMap<>(MobClass.class);
		}

		public ResourceLocation modelLocation(CitizenEntity animatable) {
			// Every Body value was put in the map at class load, so any non-null body has a
			// location here.
			return modelLocations.get(animatable.getCitizenType().body);
		}

		/** Texture selection: an explicit texture first, then the variant pool for DRESSROSA, else a per-class skin. */
		public ResourceLocation textureFor(CitizenEntity animatable) {
			if (animatable.textureLocation != null)
				return animatable.textureLocation;
			MobClass cls = animatable.getCitizenType();
			if (cls == MobClass.DRESSROSA) {
				// floorMod keeps a negative skin index in range, e.g. skin -1 gives index 19 and
				// skin 23 gives 3.
				return variantTextures[Math.floorMod(animatable.getSkin(), variantTextures.length)];
			}
			ResourceLocation[] skins = skinCache.computeIfAbsent(cls, c -> {
				// The class's skins count must be at least 1. With 0, the floorMod below divides
				// by zero and throws.
				ResourceLocation[] arr = new ResourceLocation[c.skins];
				for (int i = 0; i < arr.length; i++)
					arr[i] = new ResourceLocation(StringTable.getString(72),
							"textures/entity/citizen/" + c.getFilePrefix() + "_" + i + ".png");
				return arr;
			});
			// Wraps the skin into the class's pool, e.g. skin 7 with 5 skins picks _2.png.
			return skins[Math.floorMod(animatable.getSkin(), skins.length)];
		}

		// All MobClass types share the same shared GeckoLib animation JSON.
		public ResourceLocation animationLocation(CitizenEntity animatable) {
			return humanAnimationLocation;
		}

		@Override
		public ResourceLocation getAnimationResource(CitizenEntity animatable) {
			return animationLocation(animatable);
		}

		@Override
		public ResourceLocation getTextureResource(CitizenEntity animatable) {
			return textureFor(animatable);
		}

		@Override
		public ResourceLocation getModelResource(CitizenEntity animatable) {
			return modelLocation(animatable);
		}
	}
}
