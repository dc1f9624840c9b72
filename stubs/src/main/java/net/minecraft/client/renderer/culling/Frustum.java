// Stand-in for net.minecraft.client.renderer.culling.Frustum (written from the mod's callers).
package net.minecraft.client.renderer.culling;

public class Frustum {
}
