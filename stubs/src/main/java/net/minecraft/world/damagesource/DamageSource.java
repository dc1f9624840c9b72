// Stand-in for net.minecraft.world.damagesource.DamageSource (written from the mod's callers).
package net.minecraft.world.damagesource;

public class DamageSource {
}
