// Stand-in for net.minecraft.client.model.geom.ModelLayers (written from the mod's callers).
package net.minecraft.client.model.geom;

public class ModelLayers {
}
