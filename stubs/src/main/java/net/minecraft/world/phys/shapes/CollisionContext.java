// Stand-in for net.minecraft.world.phys.shapes.CollisionContext (written from the mod's callers).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext empty() {
        return EntityCollisionContext.EMPTY;
    }

    /** empty */
    static CollisionContext m_82749_() {
        return empty();
    }

    static CollisionContext of(Entity entity) {
        return new EntityCollisionContext(entity);
    }

    /** The context of a query made for an entity, or for none. */
    final class EntityCollisionContext implements CollisionContext {
        static final EntityCollisionContext EMPTY = new EntityCollisionContext(null);

        private final Entity entity;

        EntityCollisionContext(Entity entity) {
            // Only the entity is kept, while the game's context also records from it whether the
            // entity is descending, its feet height and the item it holds.
            this.entity = entity;
        }

        public Entity getEntity() {
            return entity;
        }
    }
}
