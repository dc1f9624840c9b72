// Stand-in for net.minecraft.core.Vec3i (written from the mod's callers).
package net.minecraft.core;

public class Vec3i {
}
