/*
 * Registers renderers for three entity types and provides the tint step their texture lookups
 * call. onRegisterRenderers maps monsterHollow to the wolf renderer, monsterStalker to the
 * polar-bear one, and monsterBrute to the humanoid one with a NightmareModel. TINT_CACHE is the
 * only shared state: tintTexture loads each source image once, rewrites every visible pixel,
 * registers the result and stores its location. Renderers call tintTexture on each lookup, so only
 * the first lookup per source does any image work.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.AbstractZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client renderers for the three Nightmare mobs: a wolf, a polar bear and a
 * humanoid. Each is drawn scaled up with a tinted, translucent texture.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class NightmareRenderers {

    /**
     * All three share one namespace from the string table and serve as sources for tintTexture,
     * not as the textures drawn.
     */
    static final ResourceLocation WOLF_TEXTURE = new ResourceLocation(
            StringTable.getString(543), StringTable.getString(1367));
    static final ResourceLocation POLAR_BEAR_TEXTURE = new ResourceLocation(
            StringTable.getString(543), StringTable.getString(1368));
    static final ResourceLocation HUMANOID_TEXTURE = new ResourceLocation(
            StringTable.getString(543), StringTable.getString(1369));

    private NightmareRenderers() {}

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.monsterHollow.get(),
                context -> new NightmareWolfRenderer(context));
        event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.monsterStalker.get(),
                context -> new NightmarePolarBearRenderer(context));
        event.registerEntityRenderer(net.mcreator.voidcentury.init.VoidCenturyModEntities.monsterBrute.get(),
                context -> new NightmareHumanoidRenderer(context,
                        new NightmareModel(context.m_174023_(ModelLayers.f_171223_)), 0.8f));
    }

    /** Zombie-style humanoid model whose arm pose follows the entity's aggressive state. */
    public static final class NightmareModel extends AbstractZombieModel<net.mcreator.voidcentury.ability.NightmareEntity> {
        NightmareModel(ModelPart part) {
            super(part);
        }

        public boolean shouldBurn(net.mcreator.voidcentury.ability.NightmareEntity entity) {
            return entity.m_5912_();
        }

        /**
         * Answers the superclass query through shouldBurn, so both always give the same value.
         */
        @Override
        public boolean m_7134_(net.mcreator.voidcentury.ability.NightmareEntity monster) {
            return shouldBurn(monster);
        }
    }

    /* ===================== Shared texture tint ===================== */

    private static final Map<ResourceLocation, ResourceLocation> TINT_CACHE = new HashMap<>();

    /**
     * Remaps a texture's luminance onto a dark tinted palette and caps its
     * alpha at 205. The result is registered as a DynamicTexture once per
     * source texture; if loading fails, the source texture is used instead.
     */
    static ResourceLocation tintTexture(ResourceLocation source) {
        // A cache hit returns before any file access, including a fallback stored after a failure,
        // so a failed load is not retried.
        ResourceLocation cached = TINT_CACHE.get(source);
        if (cached != null)
            return cached;
        // Slashes become underscores so the whole source path fits in one segment under
        // dynamic/nightmare/.
        ResourceLocation result = new ResourceLocation(StringTable.getString(72),
                "dynamic/nightmare/"
                        + source.m_135815_().replace('/', '_').replace(StringTable.getString(801), ""));
        // try-with-resources closes the stream whether or not reading succeeds.
        try (InputStream stream = Minecraft.m_91087_().m_91098_().m_215595_(source)) {
            NativeImage image = NativeImage.m_85058_(stream);
            for (int y = 0; y < image.m_85084_(); y++)
                for (int x = 0; x < image.m_84982_(); x++) {
                    int argb = image.m_84985_(x, y);
                    // Alpha is the top byte; fully transparent pixels are skipped and stay
                    // unchanged.
                    int alpha = argb >>> 24 & 0xFF;
                    if (alpha == 0) continue;
                    // The low byte is weighted as red (0.299), the next as green (0.587) and the
                    // third as blue (0.114), matching where r, g and b are written back below.
                    double lum = (0.299 * (argb & 0xFF) + 0.587 * (argb >> 8 & 0xFF)
                            + 0.114 * (argb >> 16 & 0xFF)) / 255.0;
                    // An exponent below 1 lifts mid-tones: lum 0.5 gives v of about 0.555, which
                    // maps to r 156, g 75, b 113.
                    double v = Math.pow(lum, 0.85);
                    // v = 0 gives (34, 8, 18) and v = 1 gives (255, 130, 190), so every channel
                    // stays within 0 to 255.
                    int r = (int) (34 + 221 * v);
                    int g = (int) (8 + 122 * v);
                    int b = (int) (18 + 172 * v);
                    // An opaque 255 pixel becomes 205, while fainter pixels keep their own alpha.
                    image.m_84988_(x, y, Math.min(alpha, 205) << 24 | b << 16 | g << 8 | r);
                }
            // The tinted image is registered under the dynamic location, which is what result then
            // names.
            Minecraft.m_91087_().m_91097_().m_118495_(result, new DynamicTexture(image));
        } catch (Exception exception) {
            // Any exception, whether from a missing resource or an unreadable image, logs a
            // warning and falls back to the source location.
            VoidCenturyMod.LOGGER.warn(StringTable.getString(1366), source, exception.toString());
            result = source;
        }
        // Both outcomes are stored, so later calls reuse whichever result was cached.
        TINT_CACHE.put(source, result);
        return result;
    }

}
