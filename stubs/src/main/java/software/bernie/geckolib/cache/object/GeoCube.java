// Stand-in for software.bernie.geckolib.cache.object.GeoCube (written from the mod's callers): a cube's placement and size (no quads: nothing is drawn).
package software.bernie.geckolib.cache.object;

import net.minecraft.world.phys.Vec3;

public record GeoCube(Vec3 pivot, Vec3 rotation, Vec3 size, double inflate, boolean mirror) {
}
