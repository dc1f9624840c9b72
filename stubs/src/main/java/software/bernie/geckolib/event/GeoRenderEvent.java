// Stand-in for GeckoLib's software.bernie.geckolib.event.GeoRenderEvent (written from the mod's callers): Entity.Pre, cancelled to skip a model's render.
package software.bernie.geckolib.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public interface GeoRenderEvent {
    abstract class Entity extends Event implements GeoRenderEvent {
        private final net.minecraft.world.entity.Entity entity;

        protected Entity(net.minecraft.world.entity.Entity entity) {
            this.entity = entity;
        }

        public net.minecraft.world.entity.Entity getEntity() {
            return entity;
        }

        @Cancelable
        public static class Pre extends Entity {
            public Pre(net.minecraft.world.entity.Entity entity) {
                super(entity);
            }
        }
    }
}
