// Stand-in for net.minecraft.core.registries.BuiltInRegistries (written from the mod's callers).
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
