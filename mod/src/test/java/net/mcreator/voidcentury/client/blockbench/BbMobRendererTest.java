/*
 * Posts RegisterRenderers on the mod's container bus and checks that every BbMobs entity type has
 * a provider that builds a BbMobRenderer. It then uses the follower's renderer to check its
 * texture location and to render a follower whose model resource is absent.
 */
package net.mcreator.voidcentury.client.blockbench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.BbModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** 003 MobModelRenderer = BbMobRenderer: one per Blockbench mob type on the mod bus; a mob whose model isn't there draws plainly. */
class BbMobRendererTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void everyBbMobGetsTheRendererAndAMissingModelFallsBack() {
        Session session = Launcher.start();
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        Launcher.loadedMod().container().getEventBus().post(event);
        // Without this guard an empty ENTITIES list would let the loop below pass without checking
        // anything.
        assertFalse(BbMobs.ENTITIES.isEmpty());
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        for (var type : BbMobs.ENTITIES) {
            // The raw cast lets one loop call m_174009_ with a shared context for every mob type,
            // whatever its generic type.
            assertEquals(BbMobRenderer.class, ((EntityRendererProvider) event.getRenderers().get(type.get())).m_174009_(ctx).getClass());
        }

        BbMobRenderer renderer = (BbMobRenderer) ((EntityRendererProvider) event.getRenderers().get(BbMobs.FOLLOWER.get())).m_174009_(ctx);
        Mob mob = (Mob) BbMobs.FOLLOWER.get().m_20615_(session.player().m_9236_());
        // The expected texture is BbModel.textureLocation for the mob's form id at index 0, found
        // through the mob's own type.
        assertEquals(BbModel.textureLocation(BbMobs.getForm(mob.m_6095_()).id(), 0), renderer.m_5478_(mob));
        renderer.m_7392_(mob, 0F, 0F, null, null, 0); // no model resource: the plain draw, no failure
    }
}
