// Stand-in for net.minecraftforge.fml.loading.FMLPaths (written from the mod's callers).
package net.minecraftforge.fml.loading;

public class FMLPaths {
}
