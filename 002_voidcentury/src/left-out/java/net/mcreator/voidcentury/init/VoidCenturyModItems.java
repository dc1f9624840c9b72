/*
 * Registers thirteen items in the "voidcentury" namespace. Most are custom item classes built with
 * default Item.Properties. Two entries reuse RocksCloakItem with different ArmorItem.Type values,
 * and the last wraps the KAIROSEKI block from VoidCenturyModBlocks in a BlockItem.
 * VoidCenturyModTabs reads several of these fields by name to fill its creative tab, so renaming a
 * field here breaks that file.
 */
package net.mcreator.voidcentury.init;

import net.mcreator.voidcentury.item.EclipseItem;
import net.mcreator.voidcentury.item.GodOrdersItem;
import net.mcreator.voidcentury.item.GovernmentInvitationItem;
import net.mcreator.voidcentury.item.GovernmentOrdersItem;
import net.mcreator.voidcentury.item.GuideBookItem;
import net.mcreator.voidcentury.item.HeartItem;
import net.mcreator.voidcentury.item.JoyBoyRopeItem;
import net.mcreator.voidcentury.item.MorphBookItem;
import net.mcreator.voidcentury.item.RocksCloakItem;
import net.mcreator.voidcentury.item.SkillBookItem;
import net.mcreator.voidcentury.item.StrawhatMissionsItem;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class VoidCenturyModItems {
    /**
     * Nothing is created until this register fires on the mod event bus, and get() on any field
     * before then throws.
     */
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "voidcentury");
    
    public static final RegistryObject<Item> SKILL_BOOK = REGISTRY.register("skill_book",
            () -> new SkillBookItem(new Item.Properties()));
    public static final RegistryObject<Item> MORPH_BOOK = REGISTRY.register("morph_book",
            () -> new MorphBookItem(new Item.Properties()));
    public static final RegistryObject<Item> GUIDE_BOOK = REGISTRY.register("guide_book",
            () -> new GuideBookItem(new Item.Properties()));
    public static final RegistryObject<Item> JOYBOY_ROPE = REGISTRY.register("joyboy_rope",
            () -> new JoyBoyRopeItem(new Item.Properties()));
    public static final RegistryObject<Item> STRAWHAT_MISSIONS = REGISTRY.register("strawhat_missions",
            () -> new StrawhatMissionsItem(new Item.Properties()));
    public static final RegistryObject<Item> HEART = REGISTRY.register("heart",
            () -> new HeartItem(new Item.Properties()));
    public static final RegistryObject<Item> GOVERNMENT_ORDERS = REGISTRY.register("government_orders",
            () -> new GovernmentOrdersItem(new Item.Properties()));
    public static final RegistryObject<Item> GOVERNMENT_INVITATION = REGISTRY.register("government_invitation",
            () -> new GovernmentInvitationItem(new Item.Properties()));
    public static final RegistryObject<Item> GOD_ORDERS = REGISTRY.register("god_orders",
            () -> new GodOrdersItem(new Item.Properties()));
    public static final RegistryObject<Item> ECLIPSE = REGISTRY.register("eclipse",
            () -> new EclipseItem(new Item.Properties()));
    /**
     * ROCKS_MANTLE and ROCKS_LEGS share a class and differ only in the ArmorItem.Type passed:
     * CHESTPLATE for the mantle, LEGGINGS for the legs.
     */
    public static final RegistryObject<Item> ROCKS_MANTLE = REGISTRY.register("rocks_mantle",
            () -> new RocksCloakItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> ROCKS_LEGS = REGISTRY.register("rocks_legs",
            () -> new RocksCloakItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
    /**
     * The block is looked up inside the supplier rather than at class load, because
     * VoidCenturyModBlocks.KAIROSEKI.get() works only after blocks are registered. Forge registers
     * blocks before items, so the block exists when this runs. The name "kairoseki" is reused, but
     * in a different registry, so there is no clash.
     */
    public static final RegistryObject<Item> KAIROSEKI = REGISTRY.register("kairoseki",
            () -> new BlockItem(VoidCenturyModBlocks.KAIROSEKI.get(), new Item.Properties()));
}
