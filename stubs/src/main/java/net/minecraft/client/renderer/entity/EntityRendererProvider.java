// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider (written from the mod's callers).
package net.minecraft.client.renderer.entity;

public class EntityRendererProvider<T> {
    public static class Context {
    }
}
