// Stand-in for software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer (GeckoLib, written from the mod's callers): a layer drawing items on the bones its hooks name (nothing is drawn here).
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public class BlockAndItemGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public BlockAndItemGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    /** The item drawn on the bone; none by default. */
    protected ItemStack getStackForBone(GeoBone bone, T animatable) {
        return null;
    }

    /** How the bone's item is held. */
    protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, T animatable) {
        return ItemDisplayContext.NONE;
    }

    /** Draws the bone's item: no rendering in the stand-in. */
    protected void renderStackForBone(PoseStack poseStack, GeoBone bone, ItemStack stack, T animatable, MultiBufferSource bufferSource,
            float partialTick, int packedLight, int packedOverlay) {
    }
}
