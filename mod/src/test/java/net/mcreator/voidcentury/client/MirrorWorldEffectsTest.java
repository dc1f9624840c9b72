/*
 * Posts RegisterDimensionSpecialEffectsEvent on the mod's container bus and reads back the effects
 * the mod registered under the mirror dimension's id. It then checks the sky type, the fog colour
 * and the m_5781_ result of that object.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import standin.launcher.Launcher;

/** MirrorWorldEffects: registered for the mirror dimension's effects id on the mod bus; constant fog, no sky. */
class MirrorWorldEffectsTest {

    @Test
    void mirrorDimensionGetsItsEffects() {
        Launcher.start();
        RegisterDimensionSpecialEffectsEvent event = new RegisterDimensionSpecialEffectsEvent();
        // The mod registers its effects through the container bus, so posting on
        // MinecraftForge.EVENT_BUS would leave the map empty.
        Launcher.loadedMod().container().getEventBus().post(event);
        // The key is built from two StringDecoder entries; if nothing is registered under it, get
        // returns null and assertNotNull fails.
        DimensionSpecialEffects effects = event.getEffects().get(new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(425)));
        assertNotNull(effects);
        assertEquals(DimensionSpecialEffects.SkyType.NONE, effects.m_108883_());
        // The input colour is all ones, so a fog colour that simply passed the input through would
        // have a z of 1.0; the expected 0.42 shows the colour is fixed.
        Vec3 fog = effects.m_5927_(new Vec3(1, 1, 1), 0.5F);
        assertEquals(0.42, fog.f_82481_, 1e-9);
        assertFalse(effects.m_5781_(0, 0));
    }
}
