/*
 * Resets ModRenderTypes' three static shader fields, checks that the glow type has no state while
 * no shader exists, posts RegisterShadersEvent on the loaded mod's own bus, and finds the glow
 * shader among the event's shaders by name. It then checks that the glow type uses that shader,
 * keeps its texture and is cached per texture, and that the textured type uses a different shader.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterShadersEvent;
import standin.launcher.Launcher;

/** The mod's shaders come with the mod-bus RegisterShadersEvent; until then its glow type falls back to a vanilla one. */
class ModRenderTypesTest {

    @Test
    void theGlowTypeUsesTheRegisteredShader() throws Exception {
        Launcher.start();
        ResourceLocation texture = new ResourceLocation("voidcentury", "textures/aura.png");
        clearShaders(); // another test may have posted the shader event before
        try {
            assertNull(ModRenderTypes.getGlowType(texture).state(), "no shader yet: the vanilla fallback");
            // The event is built with a null argument; only its shaders list is read afterwards.
            RegisterShadersEvent event = new RegisterShadersEvent(null);
            Launcher.loadedMod().container().getEventBus().post(event);
            // The glow shader is found by its registered name; orElseThrow fails the test if the
            // event produced none with that name.
            ShaderInstance glow = event.shaders().stream().filter(s -> s.getName().equals("s72:s1932")).findFirst().orElseThrow();

            RenderType type = ModRenderTypes.getGlowType(texture);
            assertSame(glow, type.state().shader().shader());
            assertEquals(texture, type.getTexture());
            assertSame(type, ModRenderTypes.getGlowType(texture), "built once per texture");
            assertNotSame(glow, ModRenderTypes.getTexturedType(texture).state().shader().shader());
        } finally {
            clearShaders();
        }
    }

    /**
     * Sets positionShader, textureShader and glowShader to null by reflection; they are static and
     * keep their values across tests in one JVM, and renaming any of them makes getDeclaredField
     * throw NoSuchFieldException.
     */
    private static void clearShaders() throws Exception {
        for (String field : new String[] {"positionShader", "textureShader", "glowShader"}) {
            var f = ModRenderTypes.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
