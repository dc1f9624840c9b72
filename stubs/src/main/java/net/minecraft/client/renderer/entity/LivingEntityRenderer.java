// Stand-in for net.minecraft.client.renderer.entity.LivingEntityRenderer (written from the mod's callers).
package net.minecraft.client.renderer.entity;

public class LivingEntityRenderer {
}
