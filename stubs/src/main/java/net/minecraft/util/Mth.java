// Stand-in for net.minecraft.util.Mth (written from the mod's callers).
package net.minecraft.util;

public class Mth {
}
