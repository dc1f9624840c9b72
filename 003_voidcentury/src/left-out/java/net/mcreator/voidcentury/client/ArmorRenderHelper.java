/*
 * Attaches armor and held-item rendering to GeckoLib entity renderers and feeds them equipment
 * from the rendered entity. installLayers adds one ArmorLayer and one HeldItemLayer to a renderer
 * the first time it sees that renderer instance. At render time each layer looks at a bone's name.
 * The armor layer turns the name into an equipment slot with slotForBone and into a humanoid model
 * part with modelPartForBone. The held-item layer picks the main-hand or off-hand stack.
 * syncEquipment is the way equipment reaches a morph entity: it pushes a player's stacks onto a
 * Mob so that these layers draw what the player wears.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Set;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;
import software.bernie.geckolib.renderer.layer.ItemArmorGeoLayer;

/**
 * Mostra a armadura e os itens em mãos sobre modelos GeckoLib.
 *
 * <p>A camada escolhe o compartimento pelo nome do osso e pede o {@code ItemStack}
 * atual à entidade renderizada. Uma única camada de item cobre os dois ossos de mão.</p>
 */
public final class ArmorRenderHelper {

    /**
     * Tracks renderers that already received the layers. It compares by reference through
     * IdentityHashMap, so two renderer objects that are equal but distinct are each handled once.
     */
    private static final Set<Object> renderedRenderers =
            Collections.newSetFromMap(new IdentityHashMap<>());

    private ArmorRenderHelper() {
    }

    public static void installLayers(EntityRenderer<?> renderer) {
        // Set.add returns false for a renderer already present, so a repeat call returns before
        // any layer is added. Non-GeckoLib renderers are never recorded.
        if (!(renderer instanceof GeoRenderer geoRenderer) || !renderedRenderers.add(renderer)) {
            return;
        }

        try {
            GeoRenderer layerRenderer = geoRenderer;
            layerRenderer.getRenderLayers().add(new ArmorLayer(layerRenderer));
            layerRenderer.getRenderLayers().add(new HeldItemLayer(layerRenderer));
        } catch (Throwable e) {
            // The renderer was already added to the set before this attempt, so a failed install
            // is logged and never retried for that instance.
            VoidCenturyMod.LOGGER.warn("Nao consegui instalar o equipamento em {}: {}",
                    renderer.getClass().getName(), e.toString());
        }
    }

    /**
     * Only Mob morphs receive equipment. For each slot, the player's stack is handed to m_8061_ on
     * the mob only when the mob's current stack is a different object. The != test compares
     * references, not item contents.
     */
    public static void syncEquipment(Player player, Entity morphEntity) {
        if (!(morphEntity instanceof Mob mob)) {
            return;
        }

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            if (mob.m_6844_(slot) != stack) {
                mob.m_8061_(slot, stack);
            }
        }
    }

    /**
     * Matching ignores case because of the ROOT-locale lowercase, so "ArmorHead" gives HEAD. Both
     * arm bones belong to CHEST. A bone with any other name gives null, which the armor layer
     * reads as "no armor here".
     */
    static EquipmentSlot slotForBone(String bone) {
        return switch (bone.toLowerCase(Locale.ROOT)) {
            case "armorhead" -> EquipmentSlot.HEAD;
            case "armorbody", "armorrightarm", "armorleftarm" -> EquipmentSlot.CHEST;
            case "armorrightleg", "armorleftleg" -> EquipmentSlot.LEGS;
            case "armorrightboot", "armorleftboot" -> EquipmentSlot.FEET;
            default -> null;
        };
    }

    /**
     * Each boot bone shares its leg's model part. "armorbody" and any unrecognised name fall
     * through to the default part.
     */
    static ModelPart modelPartForBone(String bone, HumanoidModel<?> armorModel) {
        return switch (bone.toLowerCase(Locale.ROOT)) {
            case "armorhead" -> armorModel.f_102808_;
            case "armorrightarm" -> armorModel.f_102811_;
            case "armorleftarm" -> armorModel.f_102812_;
            case "armorrightleg", "armorrightboot" -> armorModel.f_102813_;
            case "armorleftleg", "armorleftboot" -> armorModel.f_102814_;
            default -> armorModel.f_102810_;
        };
    }

    static final class ArmorLayer<T extends LivingEntity & GeoAnimatable> extends ItemArmorGeoLayer<T> {
        ArmorLayer(GeoRenderer<T> renderer) {
            super(renderer);
        }

        @Override
        protected ItemStack getArmorItemForBone(GeoBone bone, T animatable) {
            EquipmentSlot slot = slotForBone(bone.getName());
            // An unmapped bone yields a null stack instead of asking the entity for one.
            return slot == null ? null : animatable.m_6844_(slot);
        }

        @Override
        protected EquipmentSlot getEquipmentSlotForBone(GeoBone bone, ItemStack stack, T animatable) {
            EquipmentSlot slot = slotForBone(bone.getName());
            // Falls back to CHEST when the bone has no slot, so this method never returns null.
            return slot == null ? EquipmentSlot.CHEST : slot;
        }

        @Override
        protected ModelPart getModelPartForBone(GeoBone bone, EquipmentSlot slot, ItemStack stack,
                                                T animatable, HumanoidModel<?> baseModel) {
            return modelPartForBone(bone.getName(), baseModel);
        }
    }

    static final class HeldItemLayer<T extends LivingEntity & GeoAnimatable> extends BlockAndItemGeoLayer<T> {
        HeldItemLayer(GeoRenderer<T> renderer) {
            super(renderer);
        }

        @Override
        protected ItemStack getStackForBone(GeoBone bone, T animatable) {
            // Bones other than the two hand names get null, so one layer serves both hands and
            // ignores every other bone.
            return switch (bone.getName().toLowerCase(Locale.ROOT)) {
                case "itemmainhand" -> animatable.m_21205_();
                case "itemoffhand" -> animatable.m_21206_();
                default -> null;
            };
        }

        @Override
        protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, T animatable) {
            // Only "itemoffhand" gets the left-hand context. Every other bone, including the main
            // hand, uses the right-hand one.
            return bone.getName().toLowerCase(Locale.ROOT).equals("itemoffhand")
                    ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                    : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        }

        @Override
        protected void renderStackForBone(PoseStack poseStack, GeoBone bone, ItemStack stack, T animatable,
                                          MultiBufferSource bufferSource, float partialTick, int packedLight,
                                          int packedOverlay) {
            // Gira -90° no eixo X antes de desenhar o item no osso da mão.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
            // The rotation is applied to the same pose stack that is then passed to the superclass
            // render, so the item is drawn in the rotated frame.
            renderHeldStack(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight,
                    packedOverlay);
        }

        private void renderHeldStack(PoseStack poseStack, GeoBone bone, ItemStack stack, T animatable,
                                     MultiBufferSource bufferSource, float partialTick, int packedLight,
                                     int packedOverlay) {
            super.renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight,
                    packedOverlay);
        }
    }
}
