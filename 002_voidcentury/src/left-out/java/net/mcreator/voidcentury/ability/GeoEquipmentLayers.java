/*
 * Adds two render layers to GeckoLib entity renderers so equipment is drawn on bones chosen only
 * by their name. It also copies a player's slots onto a mob so those layers have something to
 * draw. installLayers runs once per renderer instance. It adds the armor layer and the held-item
 * layer only when the renderer has no layer of that GeckoLib base type yet. Every bone lookup
 * lowercases the name with Locale.ROOT, so "ArmorHead" and "armorhead" match alike. slotForName
 * and modelPartForName are the shared tables the armor layer consults per bone.
 */
package net.mcreator.voidcentury.ability;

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
 * Faz a armadura e os itens segurados aparecerem sobre a forma transformada (GeckoLib).
 *
 * <p>Esta classe pendura, no renderer de cada mob GeckoLib, camadas que desenham o
 * equipamento nos ossos pelo nome:
 *
 * <ul>
 *   <li>{@code armorHead / armorBody / armorRightArm / ...} recebem a peca do slot equivalente
 *       (cabeca, peito, pernas, pes);</li>
 *   <li>{@code itemMainHand / itemOffHand} recebem o item da mao principal ou secundaria.</li>
 * </ul>
 */
public final class GeoEquipmentLayers {

    /** Renderers que ja receberam as camadas (por identidade) — evita inserir duplicado. */
    private static final Set<Object> installedRenderers =
            Collections.newSetFromMap(new IdentityHashMap<>());

    private GeoEquipmentLayers() {}

    /**
     * Pendura as camadas de equipamento no renderer se for GeckoLib e ainda nao as tiver
     * recebido. Camadas do mesmo tipo ja presentes nao sao duplicadas.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void installLayers(EntityRenderer<?> entityRenderer) {
        // The renderer enters the identity set before the try block runs, so a renderer whose
        // install throws stays marked and is never retried; add returning false is what blocks a
        // second install on the same instance.
        if (!(entityRenderer instanceof GeoRenderer) || !installedRenderers.add(entityRenderer))
            return;
        try {
            GeoRenderer geo = (GeoRenderer) entityRenderer;

            boolean hasArmor = false;
            boolean hasItems = false;
            // Existing layers are checked by base class, so a renderer that already has any armor
            // or item layer, including a subclass, keeps it and gets no second one.
            for (Object layer : geo.getRenderLayers()) {
                if (layer instanceof BlockAndItemGeoLayer)
                    hasItems = true;
                if (layer instanceof ItemArmorGeoLayer)
                    hasArmor = true;
            }
            if (!hasArmor)
                geo.getRenderLayers().add(new ArmorGeoLayer(geo));
            if (!hasItems)
                geo.getRenderLayers().add(new HeldItemGeoLayer(geo));
        } catch (Throwable t) {
            // Any Throwable is logged with the renderer's class name and swallowed, so
            // installLayers never throws to its caller.
            VoidCenturyMod.LOGGER.warn("Nao consegui instalar o equipamento em {}: {}",
                    entityRenderer.getClass().getName(), t.toString());
        }
    }

    /**
     * Copia para o mob o que o jogador veste e segura, slot a slot. O item so e trocado
     * quando difere do que o mob ja tem.
     */
    public static void copyEquipment(Player player, Entity mob) {
        // Entities that are not a Mob are ignored without error.
        if (!(mob instanceof Mob equipped))
            return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            // The test is by reference, so a stack with the same content but a different object is
            // still written; only identical references are skipped.
            if (equipped.m_6844_(slot) != stack)
                equipped.m_8061_(slot, stack);
        }
    }

    /** Slot de armadura pelo nome do osso (null se o osso nao for de armadura). */
    static EquipmentSlot slotForName(String boneName) {
        // Example: "ArmorLeftBoot" lowercases to "armorleftboot" and gives FEET; both arm bones
        // give CHEST; any name without a case, such as "body", gives null.
        return switch (boneName.toLowerCase(Locale.ROOT)) {
            case "armorhead" -> EquipmentSlot.HEAD;
            case "armorbody", "armorrightarm", "armorleftarm" -> EquipmentSlot.CHEST;
            case "armorrightleg", "armorleftleg" -> EquipmentSlot.LEGS;
            case "armorrightboot", "armorleftboot" -> EquipmentSlot.FEET;
            default -> null;
        };
    }

    /** Parte do modelo vanilla cujo transform a peca acompanha (o corpo por padrao). */
    static ModelPart modelPartForName(String boneName, HumanoidModel<?> baseModel) {
        // Names without a case, including "armorbody", fall through to f_102810_; boot bones share
        // the leg parts with the leg pieces.
        return switch (boneName.toLowerCase(Locale.ROOT)) {
            case "armorhead" -> baseModel.f_102808_;
            case "armorrightarm" -> baseModel.f_102811_;
            case "armorleftarm" -> baseModel.f_102812_;
            case "armorrightleg", "armorrightboot" -> baseModel.f_102813_;
            case "armorleftleg", "armorleftboot" -> baseModel.f_102814_;
            default -> baseModel.f_102810_;
        };
    }

    // ------------------------------------------------------------------------------------------
    // Camadas que resolvem slot, parte do modelo e item pelo NOME do osso.
    // ------------------------------------------------------------------------------------------

    static final class ArmorGeoLayer<T extends LivingEntity & GeoAnimatable> extends ItemArmorGeoLayer<T> {
        ArmorGeoLayer(GeoRenderer<T> renderer) {
            super(renderer);
        }

        @Override
        protected ItemStack getArmorItemForBone(GeoBone bone, T entity) {
            // Non-armor bones give null here, while armor bones give whatever the entity has in
            // that slot, which may be an empty stack.
            EquipmentSlot slot = slotForName(bone.getName());
            return slot == null ? null : entity.m_6844_(slot);
        }

        @Override
        protected EquipmentSlot getEquipmentSlotForBone(GeoBone bone, ItemStack stack, T entity) {
            EquipmentSlot slot = slotForName(bone.getName());
            // CHEST is only the fallback for names slotForName does not know; armor bones always
            // get their own slot.
            return slot == null ? EquipmentSlot.CHEST : slot;
        }

        /** Parte do modelo escolhida pelo nome do osso, nao pelo slot. */
        @Override
        protected ModelPart getModelPartForBone(GeoBone bone, EquipmentSlot slot, ItemStack stack,
                                                T entity, HumanoidModel<?> baseModel) {
            // Left and right arm bones share the CHEST slot yet follow separate parts, which the
            // slot alone could not tell apart.
            return modelPartForName(bone.getName(), baseModel);
        }
    }

    static final class HeldItemGeoLayer<T extends LivingEntity & GeoAnimatable> extends BlockAndItemGeoLayer<T> {
        HeldItemGeoLayer(GeoRenderer<T> renderer) {
            super(renderer);
        }

        /**
         * A helper, not an override: only "itemmainhand" and "itemoffhand" resolve, through
         * m_21205_ and m_21206_; every other bone gives null.
         */
        protected ItemStack itemForBone(GeoBone bone, T entity) {
            return switch (bone.getName().toLowerCase(Locale.ROOT)) {
                case "itemmainhand" -> entity.m_21205_();
                case "itemoffhand" -> entity.m_21206_();
                default -> null;
            };
        }

        protected ItemDisplayContext displayContextForBone(GeoBone bone, ItemStack stack, T entity) {
            // Only the off-hand bone gets the left-hand context; every other bone renders with the
            // right-hand one.
            return bone.getName().toLowerCase(Locale.ROOT).equals("itemoffhand")
                    ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void renderStackForBone(PoseStack poseStack, GeoBone bone, ItemStack stack, GeoAnimatable animatable,
                                            MultiBufferSource bufferSource, float partialTick, int packedLight,
                                            int packedOverlay) {
            // Sends the base hook through renderHandItem so the rotation is in place before the
            // base class draws the stack.
            renderHandItem(poseStack, bone, stack, (T) animatable, bufferSource, partialTick, packedLight, packedOverlay);
        }

        /** Gira o item -90 graus em X antes de desenha-lo no osso. */
        protected void renderHandItem(PoseStack poseStack, GeoBone bone, ItemStack stack, T entity,
                                    MultiBufferSource bufferSource, float partialTick, int packedLight,
                                    int packedOverlay) {
            // The rotation is composed onto the pose already on the stack, so it acts relative to
            // the bone's own transform.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
            super.renderStackForBone(poseStack, bone, stack, entity, bufferSource, partialTick, packedLight, packedOverlay);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected net.minecraft.world.item.ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, GeoAnimatable animatable) {
            // Both overrides hand off to the typed helpers above, keeping the bone-name rules in
            // one place.
            return displayContextForBone(bone, stack, (T) animatable);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected ItemStack getStackForBone(GeoBone bone, GeoAnimatable animatable) {
            return itemForBone(bone, (T) animatable);
        }
    }
}
