// Stand-in for net.minecraft.core.Direction (written from the mod's callers).
package net.minecraft.core;

public class Direction {
}
