// Stand-in for net.minecraft.client.model.geom.ModelPart (written from the mod's callers).
package net.minecraft.client.model.geom;

public class ModelPart {
}
