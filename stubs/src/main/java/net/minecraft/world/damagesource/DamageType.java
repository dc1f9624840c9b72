// Stand-in for net.minecraft.world.damagesource.DamageType (written from the mod's callers).
package net.minecraft.world.damagesource;

public class DamageType {
}
