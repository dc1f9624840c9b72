// Stand-in for net.minecraftforge.client.event.EntityRenderersEvent (written from the mod's callers): renderer providers are kept by entity type.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    protected EntityRenderersEvent() {
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType,
                EntityRendererProvider<T> provider) {
            renderers.put(entityType, provider);
        }

        /**
         * This accessor exists only in the stub; Forge's RegisterRenderers has no getter for what
         * was registered.
         */
        public Map<EntityType<?>, EntityRendererProvider<?>> getRenderers() {
            return Collections.unmodifiableMap(renderers);
        }
    }

    /** The layers pass: the player skin renderers by skin name ("default", "slim"), for the mod to add layers to. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, net.minecraft.client.renderer.entity.LivingEntityRenderer<?, ?>> skins;

        private final Map<EntityType<?>, net.minecraft.client.renderer.entity.EntityRenderer<?>> renderers;

        public AddLayers(Map<String, net.minecraft.client.renderer.entity.LivingEntityRenderer<?, ?>> skins) {
            // With this constructor, getRenderer gives null for every entity type.
            this(skins, Map.of());
        }

        /** The layers pass with the entity renderers built so far, by type. */
        public AddLayers(Map<String, net.minecraft.client.renderer.entity.LivingEntityRenderer<?, ?>> skins,
                Map<EntityType<?>, net.minecraft.client.renderer.entity.EntityRenderer<?>> renderers) {
            this.skins = skins;
            this.renderers = renderers;
        }

        /** The renderer of that entity type, or null. */
        @SuppressWarnings("unchecked")
        public <R extends net.minecraft.client.renderer.entity.EntityRenderer<?>> R getRenderer(EntityType<?> entityType) {
            return (R) renderers.get(entityType);
        }

        public java.util.Set<String> getSkins() {
            return skins.keySet();
        }

        @SuppressWarnings("unchecked")
        public <R extends net.minecraft.client.renderer.entity.LivingEntityRenderer<?, ?>> R getSkin(String skinName) {
            return (R) skins.get(skinName);
        }

        /**
         * Each event builds a new set of its own here, where Forge's hands over the game's entity
         * model set.
         */
        private final net.minecraft.client.model.geom.EntityModelSet entityModels = new net.minecraft.client.model.geom.EntityModelSet();

        /** The model set layers bake their parts from. */
        public net.minecraft.client.model.geom.EntityModelSet getEntityModels() {
            return entityModels;
        }
    }
}
