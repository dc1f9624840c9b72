/*
 * Sizes a portrait's entity from its hitbox height, with a floor so a tiny entity still gets a
 * drawable size.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.LivingEntity;

/**
 * Written from its callers (no part holds it): how tall a portrait's entity is drawn, and how far below the box's
 * centre its feet sit: the entity's own height, with its feet half that height below.
 */
public final class EntitySizeTable {
    private EntitySizeTable() {}

    public static EntitySize getSize(LivingEntity entity) {
        // A zero-height entity becomes 0.1 tall with its feet 0.05 below the centre; a height of
        // 2.0 stays 2.0 with offset 1.0.
        float height = Math.max(0.1F, entity.m_20206_());
        return new EntitySize(height, height / 2.0F);
    }

    public record EntitySize(float height, float yOffset) {
        public float getHeight() {
            return height;
        }

        public float getYOffset() {
            return yOffset;
        }
    }
}
