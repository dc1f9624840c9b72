package net.mcreator.voidcentury.feature.fruit;

import net.minecraft.world.entity.Entity;

import virtuoel.pehkui.api.ScaleData;
import virtuoel.pehkui.api.ScaleTypes;

/**
 * Drives an entity's base scale through Pehkui's public API.
 */
public final class GigantScale {
    private GigantScale() {}

    /**
     * Eases the scale to {@code target} over {@code delayTicks} ticks.
     *
     * Pehkui animates toward a delayed target by itself, so this hands over a destination rather than
     * stepping the size frame by frame.
     */
    public static void to(Entity entity, float target, int delayTicks) {
        ScaleData scale = ScaleTypes.BASE.getScaleData(entity);
        // The delay is set before the target, so the new target starts easing over the new delay.
        scale.setScaleTickDelay(delayTicks);
        scale.setTargetScale(target);
    }

    /** The size the entity is growing toward, or currently is if set instantly. */
    public static float current(Entity entity) {
        // Reports the target, not the interpolated size, so it can run ahead of what is drawn
        // mid-animation.
        return ScaleTypes.BASE.getScaleData(entity).getTargetScale();
    }
}
