// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider (written from the mod's callers).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create */
    EntityRenderer<T> m_174009_(Context context);

    /**
     * Every constructor argument is ignored: each context makes its own item, in-hand and block
     * renderers and model set, whereas Minecraft's context hands out the ones it was given.
     */
    class Context {
        public Context() {
        }

        /** The renderers and resources a provider builds with; the stand-in keeps its own item renderers and model set. */
        public Context(EntityRenderDispatcher dispatcher, ItemRenderer itemRenderer,
                net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderer, ItemInHandRenderer itemInHandRenderer,
                net.minecraft.server.packs.resources.ResourceManager resourceManager, EntityModelSet modelSet,
                net.minecraft.client.gui.Font font) {
        }

        private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
        private final EntityModelSet modelSet = new EntityModelSet();

        /** getItemInHandRenderer */
        public ItemInHandRenderer m_234598_() {
            return itemInHandRenderer;
        }

        private final net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderDispatcher = new net.minecraft.client.renderer.block.BlockRenderDispatcher();

        /** getBlockRenderDispatcher */
        public net.minecraft.client.renderer.block.BlockRenderDispatcher m_234597_() {
            return blockRenderDispatcher;
        }

        public EntityModelSet getModelSet() {
            return modelSet;
        }

        /** getModelSet */
        public EntityModelSet m_174027_() {
            return modelSet;
        }

        /** bakeLayer */
        public net.minecraft.client.model.geom.ModelPart m_174023_(net.minecraft.client.model.geom.ModelLayerLocation layer) {
            return modelSet.m_171103_(layer);
        }

        private final ItemRenderer itemRenderer = new ItemRenderer();

        /** getItemRenderer */
        public ItemRenderer m_174025_() {
            return itemRenderer;
        }
    }
}
