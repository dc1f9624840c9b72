// Stand-in for Forge's environment facts. The stand-in launcher runs one process with both sides,
// as an integrated server does; DIST says client.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * These fields are fixed and assignable here, while Forge's final fields are set from the
     * launch.
     */
    public static Dist dist = Dist.CLIENT;
    public static boolean production = false;
}
