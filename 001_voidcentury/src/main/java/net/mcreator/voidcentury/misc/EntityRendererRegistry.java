/*
 * Registers client renderers for seven entity types when the mod bus fires the renderer
 * registration event, and defines the GeckoLib renderers, model and armour layer several of them
 * use. WanoCountryRenderer swaps in WanoCountryModel, so entities whose texture name matches a
 * table entry get a different geo, animation and texture. WanoCountryFallbackRenderer hands those
 * same entities to its own WanoCountryRenderer and draws the rest itself. Both Wano renderers
 * replace their plain GenericArmorLayer with WanoArmorLayer. For guard entities, that layer takes
 * armour from the entity's equipment or, through wearsElbafArmor and itemForBoneName, from cached
 * Elbaf items. OnigashimaRenderer adds an armour layer and a texture override for one texture
 * name.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.minepiece.client.renderer.KizaruRenderer;
import net.mcreator.minepiece.client.renderer.LuffyWanoCountryRenderer;
import net.mcreator.minepiece.client.renderer.SanjiOnigashimaRenderer;
import net.mcreator.minepiece.client.renderer.ZoroOnigashimaRenderer;
import net.mcreator.minepiece.entity.LuffyWanoCountryEntity;
import net.mcreator.minepiece.entity.SanjiOnigashimaEntity;
import net.mcreator.minepiece.entity.model.LuffyWanoCountryModel;
import net.mcreator.minepiece.init.MinepieceModEntities;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Client-side registration of the entity renderers, together with the models,
 * armour layers and renderers they use.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class EntityRendererRegistry {

	private EntityRendererRegistry() {
	}

	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The same WanoCountryRenderer class serves both the MinepieceModEntities type and
		// luffyWanoEntityA, while luffyWanoEntityB gets the fallback renderer that delegates to
		// it.
		event.registerEntityRenderer(MinepieceModEntities.LUFFY_WANO_COUNTRY.get(), WanoCountryRenderer::new);
		event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.luffyWanoEntityA.get(), WanoCountryRenderer::new);
		event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.luffyWanoEntityB.get(), WanoCountryFallbackRenderer::new);
		event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.sanjiOnigashimaEntityA.get(), SanjiOnigashimaRenderer::new);
		event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.sanjiOnigashimaEntityB.get(), OnigashimaRenderer::new);
		event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.zoroOnigashimaEntity.get(), ZoroOnigashimaRenderer::new);
		event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.kizaruEntity.get(), KizaruRenderer::new);
	}

	/**
	 * Luffy Wano Country model that switches to its own geo, animation and
	 * texture for entities with the custom texture.
	 */
	static final class WanoCountryModel extends LuffyWanoCountryModel {
		private static final ResourceLocation CUSTOM_MODEL =
				new ResourceLocation(StringTable.getString(72), StringTable.getString(74));
		private static final ResourceLocation CUSTOM_ANIMATION =
				new ResourceLocation(StringTable.getString(72), StringTable.getString(75));
		private static final ResourceLocation CUSTOM_TEXTURE =
				new ResourceLocation(StringTable.getString(72), StringTable.getString(76));

		/**
		 * All three overrides below branch on this one check, so for a given entity the model,
		 * animation and texture always switch together.
		 */
		private static boolean hasCustomTexture(LuffyWanoCountryEntity entity) { return StringTable.getString(70).equals(entity.getTexture()); }

		@Override
		public ResourceLocation getModelResource(LuffyWanoCountryEntity object) {
			return hasCustomTexture(object) ? CUSTOM_MODEL : super.getModelResource(object);
		}

		@Override
		public ResourceLocation getAnimationResource(LuffyWanoCountryEntity animatable) {
			return hasCustomTexture(animatable) ? CUSTOM_ANIMATION : super.getAnimationResource(animatable);
		}

		@Override
		public ResourceLocation getTextureResource(LuffyWanoCountryEntity object) {
			return hasCustomTexture(object) ? CUSTOM_TEXTURE : super.getTextureResource(object);
		}
	}

	/**
	 * Armour layer that maps bone names to equipment slots and shows either the
	 * Elbaf items or the entity's own worn armour on them.
	 */
	static final class WanoArmorLayer extends GenericArmorLayer<LuffyWanoCountryEntity> {
		/**
		 * Filled once by the static block below. If a bone name appeared in two groups, the later
		 * put would win, so HEAD overrides CHEST, CHEST overrides LEGS and LEGS overrides FEET.
		 * Bones absent from the map make getBoneArmor return null for guards.
		 */
		private static final Map<String, EquipmentSlot> SLOT_BY_BONE = new HashMap<>();
		static {
			for (String bone : new String[]{StringTable.getString(53), StringTable.getString(54), StringTable.getString(55), StringTable.getString(56)}) {
				SLOT_BY_BONE.put(bone, EquipmentSlot.FEET);
			}
			for (String bone : new String[]{StringTable.getString(57), StringTable.getString(58), StringTable.getString(59), StringTable.getString(60)}) {
				SLOT_BY_BONE.put(bone, EquipmentSlot.LEGS);
			}
			for (String bone : new String[]{StringTable.getString(61), StringTable.getString(62), StringTable.getString(63), StringTable.getString(64), StringTable.getString(65), StringTable.getString(66)}) {
				SLOT_BY_BONE.put(bone, EquipmentSlot.CHEST);
			}
			for (String bone : new String[]{StringTable.getString(67), StringTable.getString(68), StringTable.getString(69)}) {
				SLOT_BY_BONE.put(bone, EquipmentSlot.HEAD);
			}
		}

		WanoArmorLayer(DynamicGeoEntityRenderer<LuffyWanoCountryEntity> entityRenderer) {
			super(entityRenderer);
		}

		@Override
		protected ItemStack getArmorItemForBone(GeoBone bone, LuffyWanoCountryEntity entity) {
			return getBoneArmor(bone, entity);
		}

		/**
		 * Entities that aren't guards keep the default behaviour; guards show the
		 * Elbaf items when they wear the Elbaf armour, otherwise their own armour
		 * in the bone's slot (display-only items hidden).
		 */
		protected ItemStack getBoneArmor(GeoBone bone, LuffyWanoCountryEntity entity) {
			// Example: a non-guard entity goes straight to GenericArmorLayer's lookup, while a
			// guard whose bone maps to LEGS and that lacks the Elbaf armour gets its stack from
			// m_6844_(LEGS).
			if (!(entity instanceof MobArmorHelper.LuffyWanoCountryGuard)) return super.getArmorItemForBone(bone, entity);
			EquipmentSlot slot = SLOT_BY_BONE.get(bone.getName());
			if (slot == null) return null;
			if (wearsElbafArmor(entity)) return itemForBoneName(bone.getName());
			ItemStack worn = entity.m_6844_(slot);
			// Worn items whose Item implements DisplayNamed are blanked to EMPTY so they never
			// appear on the model; any other stack, including an empty one, is returned as is.
			return (worn.m_41720_() instanceof DisplayNamed) ? ItemStack.f_41583_ : worn;
		}

		/** Replaces every plain GenericArmorLayer of the renderer with this layer. */
		static void installArmorLayer(DynamicGeoEntityRenderer<LuffyWanoCountryEntity> entityRenderer) {
			List renderLayers = entityRenderer.getRenderLayers();
			for (int index = 0; index < renderLayers.size(); ++index) {
				// The exact-class test leaves subclasses alone, WanoArmorLayer included, so a
				// second call on the same renderer replaces nothing. Replacement is done in place,
				// which keeps the layer order.
				if (((GeoRenderLayer) renderLayers.get(index)).getClass() == GenericArmorLayer.class) {
					renderLayers.set(index, new WanoArmorLayer(entityRenderer));
				}
			}
		}
	}

	/**
	 * Keyed by the path suffix rather than the bone name, so every bone that resolves to the same
	 * suffix shares one ItemStack instance. Misses are cached as EMPTY too, so each registry
	 * lookup happens at most once. Callers must not modify the returned stacks.
	 */
	private static final Map<String, ItemStack> ELBAF_ITEM_CACHE = new HashMap<>();

	/** The Elbaf item matching a bone name, or EMPTY if none matches. */
	public static ItemStack itemForBoneName(String name) {
		String path = null;
		// The tests run in this order and the first match wins, so a name containing several keys
		// takes the earliest one; only the last test is anchored to the start of the name.
		if (name.contains(StringTable.getString(67))) {
			path = StringTable.getString(81);
		} else if (name.contains(StringTable.getString(82))) {
			path = StringTable.getString(83);
		} else if (name.contains(StringTable.getString(84))) {
			path = StringTable.getString(85);
		} else if (name.startsWith(StringTable.getString(86))) {
			path = StringTable.getString(87);
		}
		if (path == null) return ItemStack.f_41583_;
		return ELBAF_ITEM_CACHE.computeIfAbsent(path, p -> {
			Item item = ForgeRegistries.ITEMS.getValue(
					new ResourceLocation(StringTable.getString(89), "luffy_elbaf_" + p));
			// A null result and Items.f_41852_ both become EMPTY, and that EMPTY is what gets
			// cached for the path.
			return (item == null || item == Items.f_41852_) ? ItemStack.f_41583_ : new ItemStack(item);
		});
	}

	/** GeckoLib renderer for the re-skinned luffy_wano_countryentity. */
	static final class WanoCountryRenderer extends LuffyWanoCountryRenderer {
		/**
		 * Initialised only after super(context) returns, so the field is still null while the
		 * parent constructor runs.
		 */
		private final WanoCountryModel wanoModel = new WanoCountryModel();

		WanoCountryRenderer(EntityRendererProvider.Context context) {
			super(context);
			WanoArmorLayer.installArmorLayer(this);
			// The model field isn't reachable from subclasses, so it is replaced reflectively.
			try {
				// Pointing GeoEntityRenderer's own model field at wanoModel makes inherited code
				// that reads the field directly agree with getGeoModel. If the lookup fails, the
				// error is only logged and construction goes on: getGeoModel and the texture
				// methods still use wanoModel, but code reading the field keeps the parent's
				// model.
				Field modelField = GeoEntityRenderer.class.getDeclaredField(StringTable.getString(77));
				modelField.setAccessible(true);
				modelField.set(this, this.wanoModel);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				VoidCenturyMod.LOGGER.error(StringTable.getString(78), (Throwable) reflectiveOperationException);
			}
		}

		@Override
		public GeoModel<LuffyWanoCountryEntity> getGeoModel() {
			return this.wanoModel;
		}

		public ResourceLocation resolveTexture(LuffyWanoCountryEntity entity) {
			return this.wanoModel.getTextureResource(entity);
		}

		@Override
		public ResourceLocation m_5478_(LuffyWanoCountryEntity entity) {
			// Both m_5478_ and getTextureLocation funnel into resolveTexture, so every texture
			// query passes through WanoCountryModel's custom-texture check.
			return this.resolveTexture(entity);
		}

		public ResourceLocation getTextureLocation(LuffyWanoCountryEntity object) {
			return this.resolveTexture((LuffyWanoCountryEntity) object);
		}
	}

	/**
	 * Renderer that hands entities with the custom texture to a
	 * {@link WanoCountryRenderer}, uses its own texture for one other variant
	 * and skips the extra armour layer for entities wearing the Elbaf armour.
	 */
	static final class WanoCountryFallbackRenderer extends LuffyWanoCountryRenderer {
		private static final ResourceLocation FALLBACK_TEXTURE =
				new ResourceLocation(StringTable.getString(72), StringTable.getString(73));

		private final WanoCountryRenderer wanoRenderer;

		WanoCountryFallbackRenderer(EntityRendererProvider.Context context) {
			super(context);
			// A second, complete WanoCountryRenderer built from the same context. It carries its
			// own swapped model and armour layer and draws the entities that have the custom
			// texture.
			this.wanoRenderer = new WanoCountryRenderer(context);
			WanoArmorLayer.installArmorLayer(this);
			// Added after installArmorLayer, and as an anonymous subclass its class is not
			// GenericArmorLayer, so the replacement never touches it. It draws nothing on any bone
			// while wearsElbafArmor is true.
			this.addRenderLayer(new ArmorGeoRenderLayer<LuffyWanoCountryEntity>(this) {
				@Override
				public void renderArmorBone(PoseStack poseStack, LuffyWanoCountryEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
					if (!EntityRendererRegistry.wearsElbafArmor(animatable)) {
						super.renderArmorBone(poseStack, animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
					}
				}

				@Override
				public void renderForBone(PoseStack poseStack, LuffyWanoCountryEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
					// Routing renderForBone through renderArmorBone puts every bone behind the
					// Elbaf check above.
					this.renderArmorBone(poseStack, animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
				}
			});
		}

		public void renderCountry(LuffyWanoCountryEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
			// Same texture-name test as WanoCountryModel.hasCustomTexture. Matching entities skip
			// this renderer and its layers entirely and are drawn by wanoRenderer.
			if (StringTable.getString(70).equals(entity.getTexture())) {
				this.wanoRenderer.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
			} else {
				// This must be super: this.m_7392_ calls renderCountry and would recurse without
				// end.
				super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
			}
		}

		public ResourceLocation getTexture(LuffyWanoCountryEntity entity) {
			// Example: a texture name equal to entry 71 with no Elbaf armour gives
			// FALLBACK_TEXTURE, while the same name on an Elbaf-armoured entity falls through to
			// the parent texture. Calling super.m_5478_ avoids recursing through the override
			// below.
			return !wearsElbafArmor(entity)
					&& StringTable.getString(71).equals(entity.getTexture()) ? FALLBACK_TEXTURE : super.m_5478_(entity);
		}

		@Override
		public void m_7392_(LuffyWanoCountryEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
			this.renderCountry(entity, yaw, partialTicks, poseStack, buffer, packedLight);
		}

		@Override
		public ResourceLocation m_5478_(LuffyWanoCountryEntity entity) {
			return this.getTexture(entity);
		}

		public ResourceLocation getTextureLocation(LuffyWanoCountryEntity object) {
			return this.getTexture((LuffyWanoCountryEntity) object);
		}
	}

	/** Whether the entity is of the luffyWanoEntityB type and its configured variant name matches the Elbaf one. */
	public static boolean wearsElbafArmor(Entity entity) {
		// Depends only on the entity type and the variant name configured for that type, not on
		// the individual entity. Every luffyWanoEntityB therefore switches together, and entities
		// of any other type always return false.
		return entity.m_6095_() == net.mcreator.voidcentury.init.VoidCenturyModEntities.luffyWanoEntityB.get()
				&& StringTable.getString(88).equals(net.mcreator.voidcentury.feature.variants.MobVariants.getVariantName(entity.m_6095_()));
	}

	/** Sanji renderer with an extra armour layer and an alternate texture for one variant. */
	static final class OnigashimaRenderer extends SanjiOnigashimaRenderer {
		private static final ResourceLocation ALTERNATE_TEXTURE =
				new ResourceLocation(StringTable.getString(72), StringTable.getString(80));

		OnigashimaRenderer(EntityRendererProvider.Context context) {
			super(context);
			// Unlike the Wano renderers, this one leaves the existing armour layers in place and
			// adds this layer after them.
			this.addRenderLayer(new ArmorGeoRenderLayer<>(this));
		}

		public ResourceLocation resolveTexture(SanjiOnigashimaEntity entity) {
			// Texture names equal to entry 79 get ALTERNATE_TEXTURE; all others go to the parent
			// through super.m_5478_, which avoids recursing through the override below.
			return StringTable.getString(79).equals(entity.getTexture()) ? ALTERNATE_TEXTURE : super.m_5478_(entity);
		}

		@Override
		public ResourceLocation m_5478_(SanjiOnigashimaEntity entity) {
			return this.resolveTexture(entity);
		}

		public ResourceLocation getTextureLocation(SanjiOnigashimaEntity object) {
			return this.resolveTexture((SanjiOnigashimaEntity) object);
		}
	}
}
