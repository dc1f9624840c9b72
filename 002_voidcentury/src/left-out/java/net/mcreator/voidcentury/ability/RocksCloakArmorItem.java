/*
 * Defines a cosmetic armor material and the armor item built on it. Every stat the material
 * reports is zero except an enchantability of 9. Each piece uses the same texture for every slot,
 * and its client rendering setup is handed to RocksCloakClientExtensions.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Consumer;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class RocksCloakArmorItem extends ArmorItem {

    /**
     * One material instance is shared by every piece; the empty repair ingredient matches nothing.
     */
    public static final ArmorMaterial material = new ArmorMaterial() {
        @Override
        public int m_266425_(ArmorItem.Type type) {
            // The array is indexed by the type's ordinal, but multiplying by zero makes the result
            // 0 for each type, and a maximum damage of 0 makes the piece not damageable.
            return new int[]{13, 15, 16, 11}[type.ordinal()] * 0;
        }

        @Override
        public int m_7366_(ArmorItem.Type type) {
            // Zero armor points for every slot, so wearing a piece adds no protection.
            return 0;
        }

        @Override
        public int m_6646_() {
            return 9;
        }

        @Override
        public SoundEvent m_7344_() {
            return SoundEvents.f_11678_;
        }

        @Override
        public Ingredient m_6230_() {
            return Ingredient.f_43901_;
        }

        @Override
        public String m_6082_() {
            return "voidcentury:rocks_cloak";
        }

        @Override
        public float m_6651_() {
            // Toughness and knockback resistance are zero as well.
            return 0;
        }

        @Override
        public float m_6649_() {
            return 0;
        }
    };

    public RocksCloakArmorItem(ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // One texture path for all slots and layer types.
        return "voidcentury:textures/models/armor/rocks_cloak.png";
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The consumer is passed on unchanged; the extensions come from
        // RocksCloakClientExtensions.
        RocksCloakClientExtensions.registerItemExtensions(consumer);
    }
}
