// Stand-in for net.minecraft.world.InteractionResult (written from the mod's callers).
package net.minecraft.world;

public class InteractionResult {
}
