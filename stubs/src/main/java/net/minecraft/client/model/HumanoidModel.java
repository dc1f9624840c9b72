// Stand-in for net.minecraft.client.model.HumanoidModel (written from the mod's callers).
package net.minecraft.client.model;

public class HumanoidModel<T> {
}
