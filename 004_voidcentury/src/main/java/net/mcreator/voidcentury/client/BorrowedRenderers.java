/*
 * Gives two of this mod's entity types the renderer of another entity type during the mod-bus
 * renderer registration. Each donor type is named by a resource id in this mod's lookup namespace.
 * Both registrations share one helper that delegates to the donor's provider.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

// These entities are drawn with the renderer registered for another entity
// type, looked up by that type's id when the renderer is created.
@Mod.EventBusSubscriber(modid = VoidCenturyMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BorrowedRenderers {

    private BorrowedRenderers() {}

    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        // Both donor ids use the namespace from lookup(165) and differ only in their path.
        registerRenderer(event, (EntityType<?>) VoidCenturyModEntities.miscGolem.get(), new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(227)));
        registerRenderer(event, (EntityType<?>) VoidCenturyModEntities.monsterShadow.get(), new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(228)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerRenderer(EntityRenderersEvent.RegisterRenderers event, EntityType<?> type, ResourceLocation donorId) {
        // The raw casts drop the generic checks, so the donor's provider can build a renderer for
        // an entity type it was not declared for.
        event.registerEntityRenderer(type, ctx -> (((EntityRendererProvider) EntityRenderers.f_174031_.get(ForgeRegistries.ENTITY_TYPES.getValue(donorId))).m_174009_(ctx)));
    }
}
