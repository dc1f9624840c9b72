// Stand-in for com.kleiders.kleidersplayerrenderer.KleidersSkinRenderer (the Kleiders player renderer: one per skin texture and arm shape; written from the mod's callers, plain).
package com.kleiders.kleidersplayerrenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class KleidersSkinRenderer {
    public KleidersSkinRenderer(EntityRendererProvider.Context context, boolean slimArms, ResourceLocation texture) {
    }
}
