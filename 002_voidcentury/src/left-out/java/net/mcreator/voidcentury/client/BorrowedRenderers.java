package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Gives this mod's borrowed-model entities a client renderer by reusing the
 * renderer minepiece registered for the matching minepiece entity type.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BorrowedRenderers {

    /**
     * Not instantiable; only the static event handler is used.
     */
    private BorrowedRenderers() {
    }

    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        registerRenderer(event, VoidCenturyModEntities.NUSJURO_DECOR.get(),
                new ResourceLocation("minepiece", "ethanbaron_v_nusjuro"));
        registerRenderer(event, VoidCenturyModEntities.GUNKO_IMU.get(),
                new ResourceLocation("minepiece", "gunko"));
    }

    /**
     * Registers the renderer of the entity type {@code sourceTypeId} under {@code type}.
     * The source renderer is looked up when the renderer is created.
     */
    private static void registerRenderer(EntityRenderersEvent.RegisterRenderers event,
            EntityType<?> type, ResourceLocation sourceTypeId) {
        // The factory runs when renderers are built, after minepiece has put its providers into
        // the map. Looking the provider up here, rather than at registration, does not depend on
        // the order in which the mods register.
        event.registerEntityRenderer(type, context -> {
            EntityType<?> sourceType = ForgeRegistries.ENTITY_TYPES.getValue(sourceTypeId);
            // If the source id is not registered, or has no provider, this throws when renderers
            // are created.
            return ((EntityRendererProvider) EntityRenderers.f_174031_.get(sourceType)).m_174009_(context);
        });
    }
}
