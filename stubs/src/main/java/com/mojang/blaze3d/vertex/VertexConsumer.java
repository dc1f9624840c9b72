// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (written from the mod's callers).
package com.mojang.blaze3d.vertex;

public class VertexConsumer {
}
