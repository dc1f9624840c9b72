// Stand-in helper (not a Minecraft class): builds values of types owned by other stand-in packages by their public constructors.
package net.minecraft.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * The client stand-ins hand out a few values whose types belong to other stand-in packages
 * (resource locations, vectors). They are built through the public constructors the mod itself
 * calls, looked up reflectively so this package does not depend on how those packages are written.
 */
public final class StandInValues {
    private StandInValues() {
    }

    public static ResourceLocation location(String namespace, String path) {
        try {
            return ResourceLocation.class.getConstructor(String.class, String.class).newInstance(namespace, path);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ResourceLocation(String, String) is not available", e);
        }
    }

    public static Vec3 vector(double x, double y, double z) {
        try {
            return Vec3.class.getConstructor(double.class, double.class, double.class).newInstance(x, y, z);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Vec3(double, double, double) is not available", e);
        }
    }
}
