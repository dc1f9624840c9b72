/*
 * Player render layer that draws armor from items that are both ArmorItem and DisplayNamed with a
 * shared ArmorModel. It records, per entity UUID, the frame in which it last drew. A frame counter
 * advanced by a client render-stage event drives that record. isRenderedThisFrame lets other
 * classes ask whether an entity's armor was drawn recently.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.mcreator.voidcentury.support.ArmorModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public class ArmorRenderLayer extends RenderLayer<AbstractClientPlayer, EntityModel<AbstractClientPlayer>> {
    /**
     * Also the draw order: feet first, head last.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
    private static final Map<UUID, Long> lastRenderFrame = new ConcurrentHashMap<>();
    /**
     * Advanced once per level render, at the AFTER_SKY stage.
     */
    private static long frameCounter;
    public ArmorRenderLayer(RenderLayerParent<AbstractClientPlayer, EntityModel<AbstractClientPlayer>> parent) {
        super(parent);
    }
    @SubscribeEvent
    public static void onFrame(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY)
            frameCounter++;
    }
    public static long getFrameCounter() {
        return frameCounter;
    }
    /**
     * Counts the previous frame too: a stored frame of 10 gives true at counter 10 or 11 and false
     * at 12.
     */
    static boolean isRenderedThisFrame(LivingEntity living) {
        Long frame = lastRenderFrame.get(living.m_20148_());
        return frame != null && frameCounter - frame <= 1;
    }
    public void renderArmor(PoseStack poseStack, MultiBufferSource source, int packedLight, AbstractClientPlayer entity, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // put both records the current frame and returns the old one, so the check below sees
        // whether this entity was already drawn in this frame.
        Long previous = lastRenderFrame.put(entity.m_20148_(), frameCounter);
        // Skip a second pass in the same frame unless mirroring is on
        if (previous != null && previous == frameCounter && !AnimationMirror.enabled)
            return;
        if (!(Minecraft.m_91087_().m_91290_().m_114382_(entity) instanceof PlayerRenderer playerRenderer))
            return;
        // Overlay coordinates computed with a flash value of 0, shared by every armor piece.
        int whiteOverlay = LivingEntityRenderer.m_115338_(entity, 0.0F);
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = entity.m_6844_(slot);
            if (!(stack.m_41720_() instanceof DisplayNamed) || !(stack.m_41720_() instanceof ArmorItem armorItem))
                continue;
            DisplayNamed displayNamed = (DisplayNamed) stack.m_41720_();
            // The model is looked up by display name with a separate variant for the head slot.
            ArmorModel armorModel = ArmorModel.getOrCreate(displayNamed.getDisplayName(), slot == EquipmentSlot.HEAD);
            copyModelProperties(playerRenderer.m_7200_(), armorModel);
            String texture = armorItem.getArmorTexture(stack, entity, slot, null);
            // A null texture skips drawing, though the model state was already copied.
            if (texture != null) {
                VertexConsumer vc = source.m_6299_(RenderType.m_110431_(new ResourceLocation(texture)));
                ArmorModel.renderWithWearer(armorModel, entity, poseStack, vc, packedLight, whiteOverlay);
            }
        }
    }
    private static void copyModelProperties(HumanoidModel model, ArmorModel armorModel) {
        model.m_102872_(armorModel);
    }
    /**
     * Render callback; all work is in renderArmor, which can also be called directly.
     */
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource source, int packedLight, AbstractClientPlayer entity, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        this.renderArmor(poseStack, source, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
    }
}
