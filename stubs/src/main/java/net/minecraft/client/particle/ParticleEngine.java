// Stand-in for net.minecraft.client.particle.ParticleEngine (a class the mod's mixins target; bare).
package net.minecraft.client.particle;

public class ParticleEngine {
}
