// Stand-in for net.minecraft.client.resources.metadata.animation.AnimationMetadataSection (bare).
package net.minecraft.client.resources.metadata.animation;

public class AnimationMetadataSection {
}
