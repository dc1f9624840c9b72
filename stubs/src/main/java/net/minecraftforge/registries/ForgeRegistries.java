// Stand-in for net.minecraftforge.registries.ForgeRegistries (written from the mod's callers).
package net.minecraftforge.registries;

public class ForgeRegistries {
}
