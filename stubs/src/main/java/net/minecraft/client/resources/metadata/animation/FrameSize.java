// Stand-in for net.minecraft.client.resources.metadata.animation.FrameSize (bare).
package net.minecraft.client.resources.metadata.animation;

public class FrameSize {
}
