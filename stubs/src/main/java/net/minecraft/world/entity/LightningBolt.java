// Stand-in for net.minecraft.world.entity.LightningBolt (written from the mod's callers).
package net.minecraft.world.entity;

public class LightningBolt {
}
