// Stand-in for net.minecraftforge.client.event.ModelEvent (written from the mod's callers): model loading events on the mod bus.
package net.minecraftforge.client.event;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event implements IModBusEvent {

    /** Extra models to load and bake. */
    public static class RegisterAdditional extends ModelEvent {
        private final Set<ResourceLocation> models = new LinkedHashSet<>();

        public void register(ResourceLocation model) {
            models.add(model);
        }

        /** Stand-in only: the models registered. */
        public Set<ResourceLocation> getRegistered() {
            return models;
        }
    }

    /** The baked models, which listeners may replace. */
    public static class ModifyBakingResult extends ModelEvent {
        /**
         * Forge's event also exposes the model bakery, which this stub lacks.
         */
        private final Map<ResourceLocation, BakedModel> models;

        public ModifyBakingResult(Map<ResourceLocation, BakedModel> models) {
            this.models = models;
        }

        public Map<ResourceLocation, BakedModel> getModels() {
            return models;
        }
    }

    /** Posted once the models are baked. */
    public static class BakingCompleted extends ModelEvent {
        /**
         * Forge's event also gives the baked model map and the bakery; this stub keeps only the
         * manager.
         */
        private final net.minecraft.client.resources.model.ModelManager modelManager;

        public BakingCompleted(net.minecraft.client.resources.model.ModelManager modelManager) {
            this.modelManager = modelManager;
        }

        public net.minecraft.client.resources.model.ModelManager getModelManager() {
            return modelManager;
        }
    }
}
