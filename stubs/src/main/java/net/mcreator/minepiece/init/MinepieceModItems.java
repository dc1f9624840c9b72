// Stand-in for net.mcreator.minepiece.init.MinepieceModItems (written from the mod's callers).
package net.mcreator.minepiece.init;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The host mod's items that the addon names; the register is attached to a mod bus by the host mod (here: the launcher). */
public class MinepieceModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "minepiece");

    /** The cloth the host mod's clothes and uniforms are made of. */
    private static final ArmorMaterial CLOTHES = new ArmorMaterial() {
        @Override public int m_266425_(ArmorItem.Type type) { return 100; }
        @Override public int m_7366_(ArmorItem.Type type) { return 0; }
        @Override public int m_6646_() { return 0; }
        @Override public SoundEvent m_7344_() { return SoundEvents.f_11678_; }
        @Override public Ingredient m_6230_() { return Ingredient.f_43901_; }
        @Override public String m_6082_() { return "minepiece_clothes"; }
        @Override public float m_6651_() { return 0.0F; }
        @Override public float m_6649_() { return 0.0F; }
    };

    public static final RegistryObject<Item> ITEM_DEVIL_FRUIT_HIE_HIE = REGISTRY.register("item_devil_fruit_hie_hie", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ACE = REGISTRY.register("ace", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CLOTHES_CHARLOS_BOOTS = REGISTRY.register("clothes_charlos_boots", () -> new ArmorItem(CLOTHES, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final RegistryObject<Item> CLOTHES_CHARLOS_CHESTPLATE = REGISTRY.register("clothes_charlos_chestplate", () -> new ArmorItem(CLOTHES, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> CLOTHES_CHARLOS_HELMET = REGISTRY.register("clothes_charlos_helmet", () -> new ArmorItem(CLOTHES, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> CLOTHES_CHARLOS_LEGGINGS = REGISTRY.register("clothes_charlos_leggings", () -> new ArmorItem(CLOTHES, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> CLOTHES_CP_0_BOOTS = REGISTRY.register("clothes_cp_0_boots", () -> new ArmorItem(CLOTHES, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final RegistryObject<Item> CLOTHES_CP_0_LEGGINGS = REGISTRY.register("clothes_cp_0_leggings", () -> new ArmorItem(CLOTHES, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> ITEM_BULLET = REGISTRY.register("item_bullet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ITEM_DEVIL_FRUIT_GOMU_GOMU = REGISTRY.register("item_devil_fruit_gomu_gomu", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ITEM_DEVIL_FRUIT_GURA_GURA = REGISTRY.register("item_devil_fruit_gura_gura", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ITEM_DEVIL_FRUIT_MAGU_MAGU = REGISTRY.register("item_devil_fruit_magu_magu", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ITEM_DEVIL_FRUIT_OPE_OPE = REGISTRY.register("item_devil_fruit_ope_ope", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ITEM_DEVIL_FRUIT_MERA_MERA = REGISTRY.register("item_devil_fruit_mera_mera", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ITEM_DEVIL_FRUIT_PIKA_PIKA = REGISTRY.register("item_devil_fruit_pika_pika", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PISTOL_GOLD = REGISTRY.register("pistol_gold", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> UNIFORM_AKAINU_2_CHESTPLATE = REGISTRY.register("uniform_akainu_2_chestplate", () -> new ArmorItem(CLOTHES, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> UNIFORM_MARINE_1_HELMET = REGISTRY.register("uniform_marine_1_helmet", () -> new ArmorItem(CLOTHES, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> ITEM_DEVIL_FRUIT_TORI_TORI_PHOENIX = REGISTRY.register("item_devil_fruit_tori_tori_phoenix", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ITEM_DEVIL_FRUIT_RYU_RYU_PTERANODON = REGISTRY.register("item_devil_fruit_ryu_ryu_pteranodon", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TREASURE_CHEST = REGISTRY.register("treasure_chest", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TREASURE_CHEST_LOCKED = REGISTRY.register("treasure_chest_locked", () -> new Item(new Item.Properties()));
}
