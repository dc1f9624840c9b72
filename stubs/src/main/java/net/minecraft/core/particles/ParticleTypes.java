// Stand-in for net.minecraft.core.particles.ParticleTypes (written from the mod's callers).
package net.minecraft.core.particles;

public class ParticleTypes {
}
