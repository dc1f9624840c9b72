// Stand-in for GeckoLib's software.bernie.geckolib.event.GeoRenderEvent (written from the mod's callers): Entity.Pre, cancelled to skip a model's render; Armor.Pre/Post around a worn piece.
package software.bernie.geckolib.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public interface GeoRenderEvent {
    abstract class Entity extends Event implements GeoRenderEvent {
        private final net.minecraft.world.entity.Entity entity;
        private final software.bernie.geckolib.cache.object.BakedGeoModel model;

        protected Entity(net.minecraft.world.entity.Entity entity) {
            this(entity, null);
        }

        protected Entity(net.minecraft.world.entity.Entity entity, software.bernie.geckolib.cache.object.BakedGeoModel model) {
            this.entity = entity;
            this.model = model;
        }

        public net.minecraft.world.entity.Entity getEntity() {
            return entity;
        }

        /** The baked model being drawn (null when the poster gave none). */
        public software.bernie.geckolib.cache.object.BakedGeoModel getModel() {
            return model;
        }

        @Cancelable
        public static class Pre extends Entity {
            public Pre(net.minecraft.world.entity.Entity entity) {
                super(entity);
            }

            public Pre(net.minecraft.world.entity.Entity entity, software.bernie.geckolib.cache.object.BakedGeoModel model) {
                super(entity, model);
            }
        }

        /** After the model is drawn. */
        public static class Post extends Entity {
            public Post(net.minecraft.world.entity.Entity entity, software.bernie.geckolib.cache.object.BakedGeoModel model) {
                super(entity, model);
            }
        }

        /** Once per renderer, when its render layers are put together: layers added here are drawn with it. */
        public static class CompileRenderLayers extends Entity {
            private final software.bernie.geckolib.renderer.GeoEntityRenderer<?> renderer;

            public CompileRenderLayers(software.bernie.geckolib.renderer.GeoEntityRenderer<?> renderer) {
                super(null);
                this.renderer = renderer;
            }

            public software.bernie.geckolib.renderer.GeoEntityRenderer<?> getRenderer() {
                return renderer;
            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            public void addLayer(software.bernie.geckolib.renderer.layer.GeoRenderLayer renderLayer) {
                ((software.bernie.geckolib.renderer.GeoEntityRenderer) renderer).addRenderLayer(renderLayer);
            }
        }
    }

    /** A GeckoLib armour piece is drawn on its wearer: Pre (cancelled to skip it), then Post. */
    abstract class Armor extends Event implements GeoRenderEvent {
        private final net.minecraft.world.entity.Entity entity;

        protected Armor(net.minecraft.world.entity.Entity entity) {
            this.entity = entity;
        }

        /** The wearer. */
        public net.minecraft.world.entity.Entity getEntity() {
            return entity;
        }

        @Cancelable
        public static class Pre extends Armor {
            public Pre(net.minecraft.world.entity.Entity entity) {
                super(entity);
            }
        }

        public static class Post extends Armor {
            public Post(net.minecraft.world.entity.Entity entity) {
                super(entity);
            }
        }
    }
}
