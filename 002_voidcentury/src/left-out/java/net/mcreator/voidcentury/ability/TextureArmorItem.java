/*
 * An armor item whose only per-instance state is the name string. That string serves as its
 * Describable text and as the file name in a texture path that ignores stack, entity, slot and
 * layer. Client rendering setup is handed to BbArmorModel.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Generic texture-only armor item.
 * getArmorTexture returns voidcentury:textures/entities/bb/<name>.png.
 */
public class TextureArmorItem extends ArmorItem implements Describable {

    private final String name;

    public TextureArmorItem(String name, ArmorItem.Type type) {
        // Every instance uses RocksCloakArmorItem.material and builds its own Item.Properties with
        // m_41487_(1), so callers cannot pass properties in.
        super(RocksCloakArmorItem.material, type, new Item.Properties().m_41487_(1));
        this.name = name;
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity,
                                  EquipmentSlot slot, String layer) {
        return "voidcentury:textures/entities/bb/" + name + ".png";
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Passes the same consumer straight to BbArmorModel.registerArmorModels; nothing here
        // depends on name.
        BbArmorModel.registerArmorModels(consumer);
    }
}
