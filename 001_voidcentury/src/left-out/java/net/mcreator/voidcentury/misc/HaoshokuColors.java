/*
 * Builds client-side arc colors from a fixed core color and the ArmamentStats values for HAOSHOKU
 * and HAOSHOKU_CORE. A base color is the core color re-hued and scaled by the HAOSHOKU factors,
 * and an accent color comes straight from the clamped HAOSHOKU_CORE values. registerColors pushes
 * both colors to ArcRenderer and clears BubbleTextureCache. getHaoshokuColor builds a per-entity
 * ArcConfig from the same two colors and caches it, keyed by the float array that ClientSyncCache
 * returns.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class HaoshokuColors {
   private static final int CORE_COLOR = 16721960;

   private HaoshokuColors() {
   }

   public static void registerColors() {
      ArcRenderer.setBaseColor(tintColor(16721960));
      ArcRenderer.setAccentColor(
         ColorUtil.hsvToRgb(
            ArmamentStats.hue(ArmamentStats.WeaponType.HAOSHOKU_CORE),
            clamp01(ArmamentStats.saturation(ArmamentStats.WeaponType.HAOSHOKU_CORE)),
            clamp01(ArmamentStats.brightness(ArmamentStats.WeaponType.HAOSHOKU_CORE))
         )
      );
      BubbleTextureCache.clearTextures();
   }

   /**
    * Keys are float arrays compared by identity, not content, so an entry is reused only while
    * ClientSyncCache returns the same array object. The weak keys let an entry drop once its array
    * is no longer referenced. Whatever Optional resolve returns is kept, including an empty one.
    */
   private static final Map<float[], Optional<ArcRenderer.ArcConfig>> cache = new WeakHashMap<>();

   /**
    * Returns null when no synced floats exist for the entity or when the resolved Optional is
    * empty.
    */
   public static ArcRenderer.ArcConfig getHaoshokuColor(Entity player) {
      float[] factors = ClientSyncCache.getFloats(player);
      if (factors == null) return null;
      return cache.computeIfAbsent(factors, f -> ArmamentStats.resolve(f, () -> {
         if (!ArmamentStats.isUnlocked(ArmamentStats.WeaponType.HAOSHOKU) && !ArmamentStats.isUnlocked(ArmamentStats.WeaponType.HAOSHOKU_CORE)) {
            return Optional.empty();
         }
         int color = tintColor(16721960);
         // Unpacks the 0xRRGGBB int into its red, green and blue bytes.
         ArcRenderer.ArcConfig config = new ArcRenderer.ArcConfig(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF);
         ArcRenderer.applyColor(
            config,
            ColorUtil.hsvToRgb(
               ArmamentStats.hue(ArmamentStats.WeaponType.HAOSHOKU_CORE),
               clamp01(ArmamentStats.saturation(ArmamentStats.WeaponType.HAOSHOKU_CORE)),
               clamp01(ArmamentStats.brightness(ArmamentStats.WeaponType.HAOSHOKU_CORE))
            )
         );
         return Optional.of(config);
      })).orElse(null);
   }

   /**
    * Only the saturation and brightness of the base color survive, and only as factors. The hue is
    * replaced by the HAOSHOKU hue, and each factor is multiplied by its HAOSHOKU scale and then
    * clamped. For example, a saturation of 0.9 times a scale of 1.5 gives 1.35, which becomes 1.0.
    */
   private static int tintColor(int base) {
      float[] hsv = ColorUtil.rgbToHsv(base >> 16 & 0xFF, base >> 8 & 0xFF, base & 0xFF);
      return ColorUtil.hsvToRgb(
         ArmamentStats.hue(ArmamentStats.WeaponType.HAOSHOKU),
         clamp01(hsv[1] * ArmamentStats.saturation(ArmamentStats.WeaponType.HAOSHOKU)),
         clamp01(hsv[2] * ArmamentStats.brightness(ArmamentStats.WeaponType.HAOSHOKU))
      );
   }

   private static float clamp01(float value) {
      return Math.max(0.0F, Math.min(1.0F, value));
   }
}
