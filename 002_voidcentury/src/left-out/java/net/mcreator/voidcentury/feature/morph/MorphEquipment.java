package net.mcreator.voidcentury.feature.morph;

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
 * Draws the player's equipment on a molde's GeckoLib model: armor on the
 * {@code armor*} bones and held items on the {@code itemMainHand} /
 * {@code itemOffHand} bones.
 */
public final class MorphEquipment {

    /**
     * Renderers already augmented.
     *
     * <p>Tracked by <b>identity</b>, so the layers are added once per renderer.
     */
    private static final Set<Object> AUGMENTED = Collections.newSetFromMap(new IdentityHashMap<>());

    private MorphEquipment() {
    }

    /** Adds the armor and held-item layers to a GeckoLib renderer, once. */
    public static void install(EntityRenderer<?> renderer) {
        if (!(renderer instanceof GeoRenderer<?>)) return;
        // Marked as done before the attempt, so a renderer that failed is not tried again.
        if (!AUGMENTED.add(renderer)) return;

        try {
            GeoRenderer raw = (GeoRenderer) renderer;
            raw.getRenderLayers().add(new ArmorLayer(raw));
            raw.getRenderLayers().add(new HandLayer(raw));
        } catch (Throwable t) {
            // Failing here only leaves this molde without equipment.
            VoidCenturyMod.LOGGER.warn("Nao consegui instalar o equipamento em {}: {}",
                    renderer.getClass().getName(), t.toString());
        }
    }

    /** Copies every equipment slot of the player onto the molde, when it is a Mob. */
    public static void copyEquipment(Player player, Entity proxy) {
        if (!(proxy instanceof Mob mob)) return;

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack wanted = player.m_6844_(slot);
            // Compares by reference, so it sets only a different stack object, and the molde gets
            // the player's own stack.
            if (mob.m_6844_(slot) != wanted) mob.m_8061_(slot, wanted);
        }
    }

    /** The equipment slot drawn on an armor bone, or null for any other bone. */
    private static EquipmentSlot armorSlot(String bone) {
        return switch (bone.toLowerCase(Locale.ROOT)) {
            case "armorhead" -> EquipmentSlot.HEAD;
            case "armorbody", "armorrightarm", "armorleftarm" -> EquipmentSlot.CHEST;
            case "armorrightleg", "armorleftleg" -> EquipmentSlot.LEGS;
            case "armorrightboot", "armorleftboot" -> EquipmentSlot.FEET;
            default -> null;
        };
    }

    /** The humanoid model part matching an armor bone; the body for anything else. */
    private static ModelPart armorPart(String bone, HumanoidModel<?> model) {
        return switch (bone.toLowerCase(Locale.ROOT)) {
            case "armorhead" -> model.f_102808_;
            case "armorrightarm" -> model.f_102811_;
            case "armorleftarm" -> model.f_102812_;
            case "armorrightleg", "armorrightboot" -> model.f_102813_;
            case "armorleftleg", "armorleftboot" -> model.f_102814_;
            // Unknown bones fall back to the body part; getArmorItemForBone returns null for them
            // first.
            default -> model.f_102810_;  // armorBody
        };
    }

    private static final class ArmorLayer<T extends LivingEntity & GeoAnimatable> extends ItemArmorGeoLayer<T> {

        ArmorLayer(GeoRenderer<T> renderer) {
            super(renderer);
        }

        protected ItemStack getArmorItemForBone(GeoBone bone, T animatable) {
            EquipmentSlot slot = armorSlot(bone.getName());
            // Null means no armor is drawn on that bone.
            return slot == null ? null : animatable.m_6844_(slot);
        }

        protected EquipmentSlot getEquipmentSlotForBone(GeoBone bone, ItemStack stack, T animatable) {
            EquipmentSlot slot = armorSlot(bone.getName());
            // Bones that are not armor get CHEST only to fill the return value.
            return slot == null ? EquipmentSlot.CHEST : slot;
        }

        protected ModelPart getModelPartForBone(GeoBone bone, EquipmentSlot slot, ItemStack stack, T animatable, HumanoidModel<?> baseModel) {
            return armorPart(bone.getName(), baseModel);
        }
    }

    /**
     * Draws held items on the hand bones; the off hand uses the left-hand transform.
     */
    private static final class HandLayer<T extends LivingEntity & GeoAnimatable> extends BlockAndItemGeoLayer<T> {

        HandLayer(GeoRenderer<T> renderer) {
            super(renderer);
        }

        @Override
        protected ItemStack getStackForBone(GeoBone bone, T animatable) {
            return switch (bone.getName().toLowerCase(Locale.ROOT)) {
                case "itemmainhand" -> animatable.m_21205_();
                case "itemoffhand" -> animatable.m_21206_();
                default -> null;
            };
        }

        @Override
        protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, T animatable) {
            // Only the off-hand bone gets the left-hand transform; every other bone gets the right
            // hand.
            return bone.getName().toLowerCase(Locale.ROOT).equals("itemoffhand")
                    ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                    : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        }

        @Override
        protected void renderStackForBone(PoseStack poses, GeoBone bone, ItemStack stack, T animatable, MultiBufferSource buffers, float partialTick, int packedLight, int packedOverlay) {
            // Turn the item -90° about X to line it up with the hand bone.
            poses.m_252781_(Axis.f_252529_.m_252977_(-90f));
            super.renderStackForBone(poses, bone, stack, animatable, buffers, partialTick, packedLight, packedOverlay);
        }
    }
}
