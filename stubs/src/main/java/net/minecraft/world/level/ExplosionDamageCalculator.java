// Stand-in for net.minecraft.world.level.ExplosionDamageCalculator (written from the mod's callers).
package net.minecraft.world.level;

/**
 * Empty here; Minecraft's decides block resistance and which blocks explode.
 */
public class ExplosionDamageCalculator {
}
