/*
 * Puts a baked model with one bone and three cubes into GeckoLib's cache and posts a client
 * end-tick. It checks that the 4 x 8 x 0.6 cube and the 4.001 x 7.999 x 0.6 cube are both removed,
 * so the size match allows a small tolerance. The 4 x 8 x 1 cube must stay.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import standin.launcher.Launcher;

/** The client tick job that strips the 4 x 8 x 0.6 cubes from one bone of a baked GeckoLib model. */
class BoneCubeRemoverTest {

    @Test
    void removesOnlyTheFlatCubesOfTheBone() {
        Launcher.start();
        // The bone name s68 and the model id s262:s1365 below are what the remover has to match.
        GeoBone root = new GeoBone(null, "s68");
        GeoCube flat = cube(4, 8, 0.6);
        GeoCube other = cube(4, 8, 1);
        root.getCubes().addAll(List.of(flat, other, cube(4.001, 7.999, 0.6)));
        // The model goes straight into GeckoLib's baked-model map, which the tick job reads.
        GeckoLibCache.getBakedModels().put(new ResourceLocation("s262", "s1365"), new BakedGeoModel(List.of(root)));

        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(List.of(other), root.getCubes());
    }

    private static GeoCube cube(double x, double y, double z) {
        // Only the size vector varies; the other two vectors use the same Vec3 constant, and the
        // last two arguments are fixed.
        return new GeoCube(Vec3.f_82478_, Vec3.f_82478_, new Vec3(x, y, z), 0, false);
    }
}
