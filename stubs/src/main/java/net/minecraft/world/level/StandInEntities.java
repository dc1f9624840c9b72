// Stand-in helper (no Minecraft counterpart): reads entity facts the level stand-in needs.
package net.minecraft.world.level;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/**
 * The Entity stand-in belongs to another domain, so the level reaches its bounding box (m_20191_),
 * UUID (m_20148_) and removed flag (m_213877_) reflectively; a missing member reads as unknown.
 */
final class StandInEntities {
    private StandInEntities() {
    }

    static AABB box(Entity entity) {
        return call(entity, "m_20191_") instanceof AABB box ? box : null;
    }

    static UUID uuid(Entity entity) {
        return call(entity, "m_20148_") instanceof UUID id ? id : null;
    }

    static Integer id(Entity entity) {
        return call(entity, "m_19879_") instanceof Integer id ? id : null;
    }

    static boolean removed(Entity entity) {
        return call(entity, "m_213877_") instanceof Boolean removed && removed;
    }

    /** Whether the entity's box meets the area (true when the entity has no box to tell). */
    static boolean inside(Entity entity, AABB area) {
        AABB box = box(entity);
        return box == null || box.m_82381_(area);
    }

    private static Object call(Entity entity, String name) {
        try {
            Method m = entity.getClass().getMethod(name);
            return m.invoke(entity);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
