/*
 * GeckoLib render layer that is attached, when renderers are registered, to the renderers of four
 * listed entity types. preRender works out a scale from one bone's pivot, hides a marker bone,
 * starts bone-pose tracking and keeps the model if it has a sway bone. renderForBone uses those
 * per-layer fields to apply sway and capture one bone, and records another bone's matrix for
 * Gear5Clouds. render ends the tracking frame. preRender must therefore run before renderForBone
 * in each pass.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
final class BoneScaleLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {

    /**
     * The scale is |pivotX| / 5, clamped to 0.8..1.6. Pivot 6 gives 1.2, pivot 2 gives 0.8 and
     * pivot 10 gives 1.6.
     */
    private static final float PIVOT_DIVISOR = 5F;
    private static final String[] ENTITY_IDS = {StringTable.getString(873),
            StringTable.getString(874), StringTable.getString(419), StringTable.getString(505)};

    /**
     * Stays 1 when the model lacks the scale bone.
     */
    private float scale = 1F;
    /**
     * True only when the marker bone exists. It decides whether a non-source entity's matrix is
     * recorded.
     */
    private boolean boneFound;
    /**
     * Non-null only for models that have a sway bone, which gates applySway.
     */
    private BakedGeoModel bakedModel;

    BoneScaleLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    /**
     * Returns early if a BoneScaleLayer is already present, so repeated registration never stacks
     * two layers.
     */
    static void addTo(GeoRenderer renderer) {
        for (Object layer : renderer.getRenderLayers())
            if (layer instanceof BoneScaleLayer) return;
        renderer.getRenderLayers().add(new BoneScaleLayer(renderer));
    }

    /** Adds this layer to the GeckoLib renderers of the listed entity types. */
    @SubscribeEvent
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        for (String id : ENTITY_IDS) {
            // An unregistered id gives a null type, and the instanceof check then skips it.
            EntityType type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(StringTable.getString(262), id));
            if ((type == null ? null : event.getRenderer(type)) instanceof GeoRenderer geoRenderer) addTo(geoRenderer);
        }
    }

    @Override
    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        scale = model.getBone(StringTable.getString(260))
                .map(bone -> Math.max(.8F, Math.min(1.6F, Math.abs(bone.getPivotX()) / PIVOT_DIVISOR)))
                .orElse(1F);
        // Hides the marker bone so it is never drawn, and records whether it was present.
        boneFound = model.getBone(StringTable.getString(3734)).map(bone -> {
            bone.setHidden(true);
            return true;
        }).orElse(false);
        // Paired with endFrame in render.
        BonePoseTracker.beginFrame(animatable, model);
        bakedModel = PlayerBoneSway.hasSwayBone(model) ? model : null;
    }

    @Override
    public void render(PoseStack poseStack, T animatable, BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        BonePoseTracker.endFrame();
    }

    @Override
    public void renderForBone(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType,
                              MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Sway is applied before the bone is captured, using the same pose matrix.
        if (bone.getName().equals(StringTable.getString(299))) {
            if (bakedModel != null) PlayerBoneSway.applySway(
                    animatable, bakedModel, partialTick, poseStack.m_85850_().m_252922_());
            BonePoseTracker.captureBone(animatable, partialTick, poseStack, bone);
        }
        // Only the named bone's matrix is recorded for Gear5Clouds.
        if (!bone.getName().equals(StringTable.getString(272))) return;
        // Pivots are divided by 16, e.g. a pivot of 8 becomes 0.5.
        float pivotX = bone.getPivotX() / 16F;
        float pivotY = bone.getPivotY() / 16F;
        float pivotZ = bone.getPivotZ() / 16F;
        // The current source entity is recorded as the player regardless of the marker bone. Other
        // entities are recorded only when preRender found the marker bone.
        if (net.mcreator.voidcentury.client.Gear5Clouds.isCurrentSource(animatable))
            net.mcreator.voidcentury.client.Gear5Clouds.recordPlayerMatrix(animatable, poseStack.m_85850_().m_252922_(), pivotX, pivotY, pivotZ, scale);
        else if (boneFound && animatable instanceof Entity entity)
            net.mcreator.voidcentury.client.Gear5Clouds.recordEntityMatrix(entity, poseStack.m_85850_().m_252922_(), pivotX, pivotY, pivotZ, scale);
    }

}
