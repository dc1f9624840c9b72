// Stand-in for net.minecraft.core.particles.SimpleParticleType (written from the mod's callers).
package net.minecraft.core.particles;

public class SimpleParticleType {
}
