/*
 * Sets and reads an entity's Pehkui base scale. setScale makes the entity grow or shrink toward
 * factor over transitionTicks, and getScale returns that target rather than the current in-between
 * scale.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.world.entity.Entity;

import virtuoel.pehkui.api.ScaleData;
import virtuoel.pehkui.api.ScaleTypes;

/**
 * Escala base de entidades via Pehkui.
 */
public final class EntityScaleHelper {
	private EntityScaleHelper() {
	}

	public static void setScale(Entity entity, float factor, int transitionTicks) {
		ScaleData data = ScaleTypes.BASE.getScaleData(entity);
		data.setScaleTickDelay(transitionTicks);
		data.setTargetScale(factor);
	}

	public static float getScale(Entity entity) {
		return ScaleTypes.BASE.getScaleData(entity).getTargetScale();
	}
}
