/*
 * Posts RegisterRenderers on the loaded mod's bus, takes the providers it collected for three
 * entity types and builds each renderer from one shared context. It checks the texture each
 * renderer returns, then builds a NightmareEntity in the server's m_129783_ level to read the
 * humanoid model's arm state before and after setting it aggressive.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.NightmareEntity;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.launcher.Launcher;

/** The three Nightmare mobs get their renderers on the mod bus: tinted textures (the source when it can't be read), the watcher's arms follow its aggression. */
class NightmareRenderersTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void nightmareMobsGetTheirRenderers() {
        var session = Launcher.start();
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        Launcher.loadedMod().container().getEventBus().post(event);
        // The map is keyed by entity type; a missing registration makes get return null and the
        // call on it throw.
        Map<EntityType<?>, EntityRendererProvider<?>> renderers = event.getRenderers();
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();

        // The raw cast lets the wildcard provider take the shared context; casting the result to
        // the expected class makes a wrong registration fail with a ClassCastException.
        NightmareWolfRenderer wolf = (NightmareWolfRenderer) ((EntityRendererProvider) renderers.get(VoidCenturyModEntities.monsterHollow.get())).m_174009_(ctx);
        // The wolf and bear texture calls get a null entity, so their textures must not depend on
        // it; the wolf's expected value is the untinted source location built from two
        // string-table entries.
        assertEquals(new ResourceLocation(StringTable.getString(543), StringTable.getString(1367)), wolf.m_5478_(null),
                "no texture to tint in the stand-in: the source texture is used");
        NightmarePolarBearRenderer bear = (NightmarePolarBearRenderer) ((EntityRendererProvider) renderers.get(VoidCenturyModEntities.monsterStalker.get())).m_174009_(ctx);
        assertEquals(NightmareRenderers.POLAR_BEAR_TEXTURE, bear.m_5478_(null));

        // monsterBrute is drawn by the humanoid renderer, so the watcher here is that type.
        NightmareHumanoidRenderer watcher = (NightmareHumanoidRenderer) ((EntityRendererProvider) renderers.get(VoidCenturyModEntities.monsterBrute.get())).m_174009_(ctx);
        NightmareEntity brute = new NightmareEntity(VoidCenturyModEntities.monsterBrute.get(), session.server().m_129783_());
        assertEquals(NightmareRenderers.HUMANOID_TEXTURE, watcher.m_5478_(brute));
        // A fresh NightmareEntity is not aggressive, so m_7134_ starts false.
        assertFalse(watcher.getModel().m_7134_(brute));
        brute.setAggressive(true);
        assertTrue(watcher.getModel().m_7134_(brute), "the arms rise while the watcher is aggressive");
    }
}
