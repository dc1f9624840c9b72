/*
 * Extends GeckoLib entity renderers with extra render layers, and lets a player's equipment be
 * mirrored onto a mob. installLayers is keyed on renderer identity, so repeated calls for one
 * renderer do nothing. It adds the armor and held-item layers only when no layer of the matching
 * GeckoLib type is already present, then always adds the visibility layer and passes the renderer
 * to BoneScaleLayer. The armor layer resolves each bone through parseSlot and getModelPart, which
 * compare the lowercased bone name against the same string-table entries. The held-item layer
 * picks its stacks and display contexts from two hand bone names.
 */
package net.mcreator.voidcentury.misc;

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
 * GeckoLib render-layer installer: adds armor and held-item layers (when the
 * renderer has none), a target visibility layer and the bone-scale layer,
 * once per renderer. Also copies a player's equipment onto a mob.
 */
public final class GeoLayers {
    private GeoLayers() {}

    /** Renderers that already received the layers, compared by identity. */
    private static final Set<Object> processedRenderers =
            Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Attaches the layers to a GeckoLib renderer; other renderers are ignored.
     */
    public static void installLayers(EntityRenderer<?> renderer) {
        if (!(renderer instanceof GeoRenderer<?> geoRenderer)) return;
        // Set.add returns false for a renderer seen before, which makes this method idempotent.
        // The renderer is recorded before any layer is added, so one whose setup throws part-way
        // is not retried on later calls.
        if (!processedRenderers.add(renderer)) return;
        try {
            // The renderer's wildcard type cannot satisfy the layers' bound T extends LivingEntity
            // & GeoAnimatable, so the raw type is used to build and add them.
            @SuppressWarnings({"rawtypes", "unchecked"})
            GeoRenderer raw = (GeoRenderer) geoRenderer;
            boolean hasHeldItem = false;
            boolean hasArmor = false;
            // instanceof also matches subclasses, so an existing custom armor or block-and-item
            // layer counts as present and suppresses the matching layer below.
            for (Object l : raw.getRenderLayers()) {
                if (l instanceof BlockAndItemGeoLayer) hasHeldItem = true;
                if (l instanceof ItemArmorGeoLayer) hasArmor = true;
            }
            if (!hasArmor) raw.getRenderLayers().add(new ArmorGeoLayer(raw));
            if (!hasHeldItem) raw.getRenderLayers().add(new HeldItemGeoLayer(raw));
            // Unlike the two layers above, this one is added without a check, relying on the
            // identity set to prevent duplicates.
            raw.getRenderLayers().add(new TargetVisibilityLayer(raw));
            BoneScaleLayer.addTo(raw);
        } catch (Throwable t) {
            // Stay resilient — a broken layer must not kill the render of the entity itself.
            VoidCenturyMod.LOGGER.warn(StringTable.getString(3852),
                    renderer.getClass().getName(), t.toString());
        }
    }

    /**
     * Copies the player's current equipment onto {@code holder} if it is a mob.
     */
    public static void copyEquipment(Player player, Entity holder) {
        if (!(holder instanceof Mob mob)) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // The comparison below is by reference, so a distinct stack with equal contents is
            // still written to the mob.
            ItemStack stack = player.m_6844_(slot);
            // Only set slots whose stack differs.
            if (mob.m_6844_(slot) != stack) mob.m_8061_(slot, stack);
        }
    }

    // ── Policy layers ─────────────────────────────────────────────────────────

    static EquipmentSlot parseSlot(String boneName) {
        // Lowercasing with Locale.ROOT makes matching independent of bone-name case and of the
        // default locale. Three names map to CHEST, two to LEGS, two to FEET and one to HEAD; any
        // other name yields null, which the armor layer treats as no slot.
        String name = boneName.toLowerCase(Locale.ROOT);
        if (name.equals(StringTable.getString(3853))) return EquipmentSlot.HEAD;
        if (name.equals(StringTable.getString(3854))) return EquipmentSlot.CHEST;
        if (name.equals(StringTable.getString(3855))) return EquipmentSlot.CHEST;
        if (name.equals(StringTable.getString(3856))) return EquipmentSlot.CHEST;
        if (name.equals(StringTable.getString(3857))) return EquipmentSlot.LEGS;
        if (name.equals(StringTable.getString(3858))) return EquipmentSlot.LEGS;
        if (name.equals(StringTable.getString(3859))) return EquipmentSlot.FEET;
        if (name.equals(StringTable.getString(3860))) return EquipmentSlot.FEET;
        return null;
    }

    /**
     * Shares entries 3853 and 3855–3860 with parseSlot. The LEGS and FEET names are split across
     * the same two parts: 3857 pairs with 3859, and 3858 pairs with 3860. Entry 3854 and every
     * unmatched name fall through to f_102810_, so a non-null part is always returned.
     */
    static ModelPart getModelPart(String boneName, HumanoidModel<?> model) {
        String name = boneName.toLowerCase(Locale.ROOT);
        if (name.equals(StringTable.getString(3853))) return model.f_102808_;
        if (name.equals(StringTable.getString(3855))) return model.f_102811_;
        if (name.equals(StringTable.getString(3856))) return model.f_102812_;
        if (name.equals(StringTable.getString(3857))
                || name.equals(StringTable.getString(3859))) return model.f_102813_;
        if (name.equals(StringTable.getString(3858))
                || name.equals(StringTable.getString(3860))) return model.f_102814_;
        return model.f_102810_;
    }

    /** Armor layer that maps bones to equipment slots and model parts by bone name;
     *  bones without a slot render nothing. */
    static final class ArmorGeoLayer<T extends LivingEntity & GeoAnimatable>
            extends ItemArmorGeoLayer<T> {

        ArmorGeoLayer(GeoRenderer<T> renderer) {
            super(renderer);
        }

        @Override
        protected ItemStack getArmorItemForBone(GeoBone bone, T animatable) {
            EquipmentSlot slot = parseSlot(bone.getName());
            // A null stack for bones without a slot means the armor layer draws nothing on them.
            return slot == null ? null : animatable.m_6844_(slot);
        }

        @Override
        protected EquipmentSlot getEquipmentSlotForBone(GeoBone bone, ItemStack stack, T animatable) {
            EquipmentSlot slot = parseSlot(bone.getName());
            // Unmatched names fall back to CHEST so a non-null slot is always returned.
            return slot == null ? EquipmentSlot.CHEST : slot;
        }

        @Override
        protected ModelPart getModelPartForBone(GeoBone bone, EquipmentSlot slot, ItemStack stack,
                                                T animatable, HumanoidModel<?> baseModel) {
            return getModelPart(bone.getName(), baseModel);
        }
    }

    /**
     * Renders the entity's main-hand and off-hand stacks on their hand bones,
     * rotated −90° around X.
     */
    static final class HeldItemGeoLayer<T extends LivingEntity & GeoAnimatable>
            extends BlockAndItemGeoLayer<T> {

        HeldItemGeoLayer(GeoRenderer<T> renderer) {
            super(renderer);
        }

        protected ItemStack getHandStack(GeoBone bone, T animatable) {
            // Only the two hand bone names, entries 3850 and 3851, yield a stack; every other bone
            // returns null.
            String name = bone.getName().toLowerCase(Locale.ROOT);
            if (name.equals(StringTable.getString(3850))) return animatable.m_21205_();
            if (name.equals(StringTable.getString(3851))) return animatable.m_21206_();
            return null;
        }

        protected ItemDisplayContext getDisplayContext(GeoBone bone, ItemStack stack, T animatable) {
            // Only the entry-3851 bone gets the left-hand context; every other bone, including the
            // entry-3850 one, is treated as right-hand.
            return bone.getName().toLowerCase(Locale.ROOT).equals(StringTable.getString(3851))
                    ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                    : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        }

        /** Rotates the item −90° around X before rendering it on the bone. */
        @Override
        protected void renderStackForBone(PoseStack poseStack, GeoBone bone, ItemStack stack,
                                          T animatable, MultiBufferSource bufferSource,
                                          float partialTick, int packedLight, int packedOverlay) {
            // The rotation is pushed onto the pose stack before delegating, so the parent renders
            // the stack in the already rotated pose.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
            super.renderStackForBone(poseStack, bone, stack, animatable, bufferSource,
                    partialTick, packedLight, packedOverlay);
        }

        @Override
        protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, T animatable) {
            return getDisplayContext(bone, stack, animatable);
        }

        @Override
        protected ItemStack getStackForBone(GeoBone bone, T animatable) {
            return getHandStack(bone, animatable);
        }
    }
}
