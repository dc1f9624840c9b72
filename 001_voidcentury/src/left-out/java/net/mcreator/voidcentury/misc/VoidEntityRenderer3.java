/*
 * Draws AnimatedMob entities with a GeckoLib model enlarged by MODEL_SCALE, and registers that
 * renderer for ModEntities.animatedMob on the client mod bus. The nested model returns the same
 * model, texture and animation locations, built from string-table entries, for every instance.
 * Each frame, setCustomAnimations turns the head bone to the entity's pitch and yaw.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class VoidEntityRenderer3
        extends GeoEntityRenderer<AnimatedMob> {

    public static final float MODEL_SCALE = 1.35f;

    public VoidEntityRenderer3(EntityRendererProvider.Context context) {
        super(context, new VoidEntityModel());
        // Sets f_114477_ to 0.9, and withScale then applies 1.35 to the model.
        this.f_114477_ = 0.9f;
        withScale(MODEL_SCALE);
    }

@SubscribeEvent
public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {

    // Runs when the client's RegisterRenderers event fires; the constructor reference serves as
    // the renderer factory.
    event.registerEntityRenderer(
        (EntityType) ModEntities.animatedMob.get(),
        VoidEntityRenderer3::new
    );
}

    public static class VoidEntityModel extends GeoModel<AnimatedMob> {
        /**
         * Built once when the class loads; all three locations share namespace entry 72.
         */
        private static final ResourceLocation MODEL_LOCATION = new ResourceLocation(StringTable.getString(72), StringTable.getString(1584));
        private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation(StringTable.getString(72), StringTable.getString(1585));
        private static final ResourceLocation ANIMATION_LOCATION = new ResourceLocation(StringTable.getString(72), StringTable.getString(1586));

        public ResourceLocation modelLocation(AnimatedMob object) {
            return MODEL_LOCATION;
        }

        public ResourceLocation textureLocation(AnimatedMob object) {
            return TEXTURE_LOCATION;
        }

        public ResourceLocation animationLocation(AnimatedMob animatable) {
            return ANIMATION_LOCATION;
        }

        // Turns the head bone to follow the entity's look direction
        public void applyHeadRotation(AnimatedMob object, long instanceId, AnimationState<AnimatedMob> state) {
            // Returns quietly when the model has no bone under key 279, so such a model still
            // renders without head turning.
            CoreGeoBone head = getAnimationProcessor().getBone(StringTable.getString(279));
            if (head == null)
                return;
            EntityModelData headData = state.getData(DataTickets.ENTITY_MODEL_DATA);
            // Angles arrive in degrees and bones take radians: a pitch of 45 becomes about 0.785,
            // and a yaw of -90 about -1.571.
            head.setRotX(headData.headPitch() * ((float) Math.PI / 180));
            head.setRotY(headData.netHeadYaw() * ((float) Math.PI / 180));
        }

        /**
         * The three GeckoLib getters only delegate to the helpers above, so changing a path means
         * changing the matching constant.
         */
        @Override
        public ResourceLocation getAnimationResource(AnimatedMob animatable) {
            return animationLocation(animatable);
        }

        @Override
        public ResourceLocation getTextureResource(AnimatedMob instance) {
            return textureLocation(instance);
        }

        @Override
        public ResourceLocation getModelResource(AnimatedMob animatable) {
            return modelLocation(animatable);
        }

        /**
         * Only the head is adjusted here; every other bone keeps its animated pose.
         */
        @Override
        public void setCustomAnimations(AnimatedMob animatable, long instanceId, AnimationState<AnimatedMob> animationState) {
            applyHeadRotation(animatable, instanceId, animationState);
        }
    }
}
