// Stand-in for net.minecraftforge.common.ForgeMod (written from the mod's callers).
package net.minecraftforge.common;

public class ForgeMod {
}
