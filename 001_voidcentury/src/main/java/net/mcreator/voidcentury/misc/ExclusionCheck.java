/*
 * Client-side pose helper. isEnabled reports whether the local player is boost-flying and resets
 * the blend once that stops, and the amount getters ramp one mode in from 0 to 1. The blend state
 * is static and shared, so it follows whichever entity and mode were asked for last.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

/**
 * Written from its caller FlightPoseMixin (no part holds it): the flight pose of the local player while FlightHandler
 * flies it. The pose blends in from 0 to 1 over {@link #BLEND_TICKS} ticks of a mode (jump-raised or idle).
 */
public final class ExclusionCheck {
    private static final float BLEND_TICKS = 5F;
    private static final float SWAY_SCALE = 0.1F;

    /** The mode being blended in (raised or not) and the tick it began; MIN_VALUE while not flying. */
    private static boolean raisedMode;
    private static int modeSince = Integer.MIN_VALUE;

    private ExclusionCheck() {}

    public static boolean isEnabled(Entity entity) {
        boolean flying = entity != null && entity == Minecraft.m_91087_().f_91074_ && FlightHandler.isAirborneBoost();
        // The reset happens only for the local player, so asking about another entity never ends
        // the local player's blend.
        if (!flying && entity == Minecraft.m_91087_().f_91074_)
            modeSince = Integer.MIN_VALUE;
        return flying;
    }

    public static float getRaisedAmount(Entity entity) {
        return blend(entity, true);
    }

    public static float getIdleAmount(Entity entity) {
        return blend(entity, false);
    }

    public static float getSwayScale(Entity entity) {
        return SWAY_SCALE;
    }

    /** Toggled flight bobs; jump flight does not. */
    public static boolean isBobbing(Entity entity) {
        return FlightHandler.isFlying();
    }

    private static float blend(Entity entity, boolean raised) {
        // The blend restarts on first use, on a switch of mode, or when the entity's tick value
        // has gone backwards.
        if (modeSince == Integer.MIN_VALUE || raised != raisedMode || entity.f_19797_ < modeSince) {
            raisedMode = raised;
            modeSince = entity.f_19797_;
        }
        // If the blend started at tick 100, tick 102 gives 2/5 = 0.4, and tick 105 or later gives
        // 1.
        return Math.min(1F, (entity.f_19797_ - modeSince) / BLEND_TICKS);
    }
}
