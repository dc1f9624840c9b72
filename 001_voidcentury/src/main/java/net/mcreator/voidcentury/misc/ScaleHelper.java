/*
 * Thin wrapper over Pehkui's BASE scale type. setScale sets a tick delay and then the target
 * scale, and getScale returns that target rather than any scale still in transition.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.Entity;

import virtuoel.pehkui.api.ScaleData;
import virtuoel.pehkui.api.ScaleTypes;

public final class ScaleHelper {
   private ScaleHelper() {
   }

   public static void setScale(Entity entity, float scale, int delayTicks) {
      ScaleData baseScale = ScaleTypes.BASE.getScaleData(entity);
      baseScale.setScaleTickDelay(delayTicks);
      baseScale.setTargetScale(scale);
   }

   public static float getScale(Entity entity) {
      ScaleData baseScale = ScaleTypes.BASE.getScaleData(entity);
      return baseScale.getTargetScale();
   }
}
