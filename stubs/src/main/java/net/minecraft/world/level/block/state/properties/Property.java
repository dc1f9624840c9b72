// Stand-in for net.minecraft.world.level.block.state.properties.Property (written from the mod's callers).
package net.minecraft.world.level.block.state.properties;

public class Property {
}
