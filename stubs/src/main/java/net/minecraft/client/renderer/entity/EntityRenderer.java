// Stand-in for net.minecraft.client.renderer.entity.EntityRenderer (written from the mod's callers).
package net.minecraft.client.renderer.entity;

public class EntityRenderer<T> {
}
