// Stand-in for net.minecraft.world.phys.shapes.CollisionContext (written from the mod's callers).
package net.minecraft.world.phys.shapes;

public class CollisionContext {
}
