/*
 * Registers, on the client mod event bus, renderers for three mod entity types that reuse the
 * renderer provider already registered for another entity type, found by its resource location.
 * The first two entity types borrow from the same source id and the third from a different one,
 * and registerRenderer does the lookup for each.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class EntityRendererRegistry2 {
    private EntityRendererRegistry2() {
    }

    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        registerRenderer(event, ModEntities.proxyEntity.get(),
                new ResourceLocation(StringTable.getString(262), StringTable.getString(419)));
        registerRenderer(event, ModEntities.monsterEntityB.get(),
                new ResourceLocation(StringTable.getString(262), StringTable.getString(419)));
        registerRenderer(event, ModEntities.proxyEntityB.get(),
                new ResourceLocation(StringTable.getString(262), StringTable.getString(420)));
    }

    // Reuses the renderer provider already registered for the entity type named by providerId.
    private static void registerRenderer(EntityRenderersEvent.RegisterRenderers event, EntityType<?> type,
            ResourceLocation providerId) {
        // The lookup runs inside the factory lambda, so it happens when the renderer is built from
        // the context rather than during this event; the source type's provider must be in the
        // EntityRenderers map by then.
        event.registerEntityRenderer(type,
                context -> ((EntityRendererProvider) EntityRenderers.f_174031_.get(ForgeRegistries.ENTITY_TYPES.getValue(providerId)))
                        .m_174009_(context));
    }
}
