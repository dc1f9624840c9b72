// Stand-in for net.minecraftforge.event.entity.EntityEvent (written from the mod's callers): an
// event about an entity.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    private final Entity entity;

    public EntityEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    /** Posted when an entity's size is worked out; listeners may change the size and eye height. */
    public static class Size extends EntityEvent {
        private final EntityDimensions oldSize;
        private final float oldEyeHeight;
        private EntityDimensions newSize;
        private float newEyeHeight;

        public Size(Entity entity, EntityDimensions oldSize, float oldEyeHeight) {
            super(entity);
            this.oldSize = oldSize;
            this.newSize = oldSize;
            this.oldEyeHeight = oldEyeHeight;
            this.newEyeHeight = oldEyeHeight;
        }

        public EntityDimensions getOldSize() {
            return oldSize;
        }

        public EntityDimensions getNewSize() {
            return newSize;
        }

        public void setNewSize(EntityDimensions size) {
            this.newSize = size;
        }

        /** With updateEyeHeight the eye height follows the new height in proportion. */
        public void setNewSize(EntityDimensions size, boolean updateEyeHeight) {
            this.newSize = size;
            // Scales the old eye height by the height ratio (1.62 at height 1.8 gives 0.81 at
            // 0.9); Forge instead asks the entity for its eye height at the new size.
            if (updateEyeHeight && oldSize != null && oldSize.f_20378_ != 0.0F)
                this.newEyeHeight = oldEyeHeight * size.f_20378_ / oldSize.f_20378_;
        }

        public float getOldEyeHeight() {
            return oldEyeHeight;
        }

        public float getNewEyeHeight() {
            return newEyeHeight;
        }

        public void setNewEyeHeight(float eyeHeight) {
            this.newEyeHeight = eyeHeight;
        }
    }
}
