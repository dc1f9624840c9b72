// Stand-in for net.minecraft.world.level.block.state.properties.SlabType (written from the mod's callers).
package net.minecraft.world.level.block.state.properties;

public class SlabType {
}
