/*
 * Returns true only for the local client player, and only while FlightHandler reports jump flight.
 * Any other entity, or null, gives false.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

/** Written from its caller FlightPoseMixin (no part holds it): whether the entity is lifted by a jump (FlightHandler's jump flight). */
public final class RunAnimationHandler {
    private RunAnimationHandler() {}

    public static boolean wasRecentlyJumped(Entity entity) {
        return entity != null && entity == Minecraft.m_91087_().f_91074_ && FlightHandler.isJumpFlying();
    }
}
