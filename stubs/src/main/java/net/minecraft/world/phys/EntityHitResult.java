// Stand-in for net.minecraft.world.phys.EntityHitResult (written from the mod's callers).
package net.minecraft.world.phys;

public class EntityHitResult {
}
