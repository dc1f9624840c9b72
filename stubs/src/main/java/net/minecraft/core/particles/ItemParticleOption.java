// Stand-in for net.minecraft.core.particles.ItemParticleOption (written from the mod's callers).
package net.minecraft.core.particles;

public class ItemParticleOption {
}
