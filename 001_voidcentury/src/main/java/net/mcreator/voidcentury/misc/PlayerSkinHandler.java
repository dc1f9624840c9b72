/*
 * Builds, for each player skin location, a dynamic texture that copies the skin into a template
 * image and registers it under a generated name, caching that name, or null on failure, in
 * skinNames. getSkinName is the entry point; generateSkinTexture does the copy, and loadSkinImage
 * reads the skin either from the resource manager or back from the registered texture. Separately,
 * GeckoLib render events hide one bone around each render of a HumanBeastBaronEntity with
 * textureOverride set, and add an armor layer to renderers using EthanbaronVNusjuroModel.
 */
package net.mcreator.voidcentury.misc;

import com.google.common.base.Suppliers;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.minepiece.entity.model.EthanbaronVNusjuroModel;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.event.GeoRenderEvent;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class PlayerSkinHandler {
	private PlayerSkinHandler() {
	}

	private static final ResourceLocation SKIN_TEMPLATE = new ResourceLocation(StringTable.getString(262),
			StringTable.getString(1372));
	private static final Map<ResourceLocation, String> skinNames = new HashMap<>();

	public static String getSkinName(AbstractClientPlayer player) {
		ResourceLocation location = player.m_108560_();
		// containsKey rather than a null check, so a cached failure (null) is returned without
		// retrying.
		if (skinNames.containsKey(location))
			return skinNames.get(location);
		return generateSkinTexture(location);
	}

	/**
	 * プレイヤースキンをテンプレート画像に書き込んだ動的テクスチャを登録し、その名前を返す
	 *
	 * @param location プレイヤースキンのロケーション
	 */
	private static String generateSkinTexture(ResourceLocation location) {
		Minecraft client = Minecraft.m_91087_();
		try (NativeImage skinImg = loadSkinImage(location)) {
			// Nothing is cached here, so a skin that cannot be loaded yet is tried again on the
			// next call.
			if (skinImg == null)
				return null;
			NativeImage outImg;
			try (InputStream inputStream = client.m_91098_().m_215595_(SKIN_TEMPLATE)) {
				outImg = NativeImage.m_85058_(inputStream);
			}
			// Only the top-left square, half the template's width on a side, is overwritten.
			// Example: a 256-wide template gives width 128 and scale 2, so each skin pixel covers
			// 2x2; a template narrower than 128 gives scale 0 and ends in the catch.
			int width = outImg.m_84982_() / 2, scale = width / 64;
			for (int y = 0; y < width; ++y)
				for (int x = 0; x < width; ++x)
					outImg.m_84988_(x, y, skinImg.m_84985_(x / scale * skinImg.m_84982_() / 64, y / scale * skinImg.m_85084_() / 64));
			// The counter includes failed entries, so names stay distinct as long as no entry is
			// removed.
			String textureName = "voidcentury_skin_" + skinNames.size();
			client.m_91097_().m_118495_(new ResourceLocation(StringTable.getString(262),
					"textures/entities/" + textureName + ".png"), new DynamicTexture(outImg));
			skinNames.put(location, textureName);
			return textureName;
		} catch (Exception e) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(1370), e.toString());
			// A failure is remembered as null so later calls return at once.
			skinNames.put(location, null);
			return null;
		}
	}

	private static NativeImage loadSkinImage(ResourceLocation location) throws IOException {
		Minecraft client = Minecraft.m_91087_();
		// 1. 先に ResourceManager からInputStreamを取得できればそのまま読む（プレーンpng）
		Optional<Resource> resource = client.m_91098_().m_213713_(location);
		if (resource.isPresent()) {
			try (InputStream inputStream = resource.get().m_215507_()) {
				return NativeImage.m_85058_(inputStream);
			}
		}
		// 2. なければ、登録されたテクスチャーオブジェクト経由で取得
		AbstractTexture texture = client.m_91097_().m_174786_(location, null);
		if (texture == null)
			return null;
		// The GL queries below read whichever texture is bound, so binding must come first; all of
		// this needs the render thread's GL context.
		RenderSystem.bindTexture(texture.m_117963_());
		// GL_TEXTURE_2D, GL_TEXTURE_WIDTH / GL_TEXTURE_HEIGHT
		int width = GlStateManager._getTexLevelParameter(3553, 0, 4096);
		int height = GlStateManager._getTexLevelParameter(3553, 0, 4097);
		// Textures smaller than 64x32 are rejected and yield null.
		if (width >= 64 && height >= 32) {
			NativeImage image = new NativeImage(width, height, false);
			image.m_85045_(0, false);
			return image;
		}
		return null;
	}

	@SubscribeEvent
	public static void onPre(GeoRenderEvent.Entity.Pre event) {
		if (event.getEntity() instanceof HumanBeastBaronEntity entity) {
			if (entity.textureOverride == null)
				return;
			// Pre hides the bone and onPost shows it again, so the hidden state lasts only for
			// this entity's render.
			event.getModel().getBone(StringTable.getString(1371)).ifPresent(g -> g.setHidden(true));
		}
	}

	@SubscribeEvent
	public static void onPost(GeoRenderEvent.Entity.Post event) {
		if (event.getEntity() instanceof HumanBeastBaronEntity entity) {
			if (entity.textureOverride == null)
				return;
			event.getModel().getBone(StringTable.getString(1371)).ifPresent(g -> g.setHidden(false));
		}
	}

	/**
	 * Memoized so the registry object is resolved on first use and the same stack is reused
	 * afterwards.
	 */
	static final Supplier<ItemStack> chestItem = Suppliers.memoize(() -> new ItemStack(net.mcreator.voidcentury.support.ItemRegistry.bbChestplate6.get()));

	@SubscribeEvent
	public static void onLayers(GeoRenderEvent.Entity.CompileRenderLayers event) {
		if (event.getRenderer().getGeoModel() instanceof EthanbaronVNusjuroModel)
			event.addLayer(new ArmorGeoRenderLayer(event.getRenderer()) {
				@Override
				protected ItemStack getArmorStack(LivingEntity entityLiving, EquipmentSlot slot) {
					// Slots other than the chest keep the default lookup.
					if (slot != EquipmentSlot.CHEST)
						return super.getArmorStack(entityLiving, slot);
					// HumanBeastBaronEntity shows no chest armor here; any other entity with this
					// model wears the fixed chestItem.
					return entityLiving instanceof HumanBeastBaronEntity ? ItemStack.f_41583_ : chestItem.get();
				}
			});
	}
}
