/*
 * Registers a donor entity type under an id built from StringDecoder and maps it, in the vanilla
 * renderer table, to a provider that returns one fixed renderer. It then posts the renderer
 * registration event on the mod's own event bus. The golem's provider taken from that event must
 * build that very renderer.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.RockstarEntity;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** BorrowedRenderers: the golem is drawn with the renderer of the host's donor type, looked up when the renderer is built. */
class BorrowedRenderersTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void golemBorrowsDonorRenderer() {
        Launcher.start();
        // The donor id comes from two StringDecoder lookups, so it follows whatever those entries
        // hold.
        ResourceLocation donorId = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(227));
        EntityType<RockstarEntity> donor = new EntityType<>(RockstarEntity::new, MobCategory.MONSTER,
                EntityDimensions.m_20395_(1F, 2F), donorId.toString(), false, 8);
        // Registers the donor only when the id is free, so a type registered earlier in the run is
        // reused.
        if (ForgeRegistries.ENTITY_TYPES.getValue(donorId) == null)
            ForgeRegistries.ENTITY_TYPES.register(donorId, donor);
        // The registered type, not the local one, becomes the table key, since the two differ when
        // the id was already taken.
        EntityType<?> registeredDonor = ForgeRegistries.ENTITY_TYPES.getValue(donorId);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        // An anonymous renderer whose overridden method returns the donor id. It is compared by
        // identity below.
        EntityRenderer<Entity> donorRenderer = new EntityRenderer<>(context) {
            @Override
            public ResourceLocation m_5478_(Entity entity) {
                return donorId;
            }
        };
        // Puts the provider straight into the renderer table, keyed by the donor type, before the
        // event is posted.
        EntityRenderers.f_174031_.put(registeredDonor, ctx -> donorRenderer);

        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        // The event goes to the mod's own bus, where its renderer registrations listen.
        Launcher.loadedMod().container().getEventBus().post(event);
        EntityRendererProvider golem = event.getRenderers().get(VoidCenturyModEntities.miscGolem.get());
        // The result must be the same instance, not an equal one: the golem's provider gives back
        // the donor's renderer itself.
        assertSame(donorRenderer, golem.m_174009_(context));
    }
}
