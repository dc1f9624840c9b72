// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes (written from the mod's callers).
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
