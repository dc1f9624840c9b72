/*
 * Declares the mod's items through one Forge DeferredRegister. Each public field records a
 * registry name and a supplier, and Forge calls that supplier to build the Item only when the
 * register's item registration runs. Five private helpers build the suppliers for repeated
 * families: text items, textured armor, legendary weapons, artifact weapons and drinks. Static
 * fields initialize in textual order, so the register comes first and each of the four lists comes
 * after the fields it holds. Most names are read from StringTable, but the two weapon families
 * take theirs from an enum id field.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every member is static, so loading the class queues every registration at once. A RegistryObject
 * yields its Item from get() only after Forge has run this register.
 */
public class ItemRegistry {
    /**
     * Must stay above every field that registers through it, whether directly or through a helper,
     * because static initializers run top to bottom. Index 72 supplies the namespace that every id
     * below is registered under.
     */
    public static final DeferredRegister<Item> ITEMS_REGISTER = DeferredRegister.create(ForgeRegistries.ITEMS,
            StringTable.getString(72));

    /**
     * register stores only the name and the supplier, and nothing is constructed here. Each
     * supplier builds a fresh Item.Properties when Forge calls it, so items never share a
     * Properties instance. Names must be distinct within this register, and DeferredRegister
     * rejects a duplicate.
     */
    public static final RegistryObject<Item> tooltipItem = ITEMS_REGISTER.register(StringTable.getString(6086),
            () -> new TooltipItem(new Item.Properties()));
    public static final RegistryObject<Item> tamerItem = ITEMS_REGISTER.register(StringTable.getString(6087),
            () -> new TamerItem(new Item.Properties()));
    public static final RegistryObject<Item> uncommonItem = ITEMS_REGISTER.register(StringTable.getString(6088),
            () -> new UncommonItem(new Item.Properties()));
    public static final RegistryObject<Item> shipItem = ITEMS_REGISTER.register(StringTable.getString(6089),
            () -> new ShipItem(new Item.Properties()));
    /**
     * One PortalItem class backs three entries; the three differ only in the PortalMode passed in
     * (LOG, NEW_WORLD, ETERNAL).
     */
    public static final RegistryObject<Item> logItem = ITEMS_REGISTER.register(StringTable.getString(1395),
            () -> new PortalItem(PortalItem.PortalMode.LOG, new Item.Properties()));
    public static final RegistryObject<Item> newWorldItem = ITEMS_REGISTER.register(StringTable.getString(1396),
            () -> new PortalItem(PortalItem.PortalMode.NEW_WORLD, new Item.Properties()));
    public static final RegistryObject<Item> eternalItem = ITEMS_REGISTER.register(StringTable.getString(1397),
            () -> new PortalItem(PortalItem.PortalMode.ETERNAL, new Item.Properties()));
    public static final RegistryObject<Item> ownerBindItem = ITEMS_REGISTER.register(StringTable.getString(6090),
            () -> new OwnerBindItem(new Item.Properties()));
    /**
     * ModBlocks.CRYSTAL_BLOCK.get() runs inside the supplier rather than at class load, so the
     * block only has to exist when items are built. Forge registers blocks before items.
     */
    public static final RegistryObject<Item> normalBlockItem = ITEMS_REGISTER.register(StringTable.getString(6026),
            () -> new BlockColorType(ModBlocks.CRYSTAL_BLOCK.get(), BlockColorType.ColorType.NORMAL, new Item.Properties()));
    public static final RegistryObject<Item> blackBlockItem = ITEMS_REGISTER.register(StringTable.getString(6027),
            () -> new BlockColorType(ModBlocks.BLACK_BLOCK.get(), BlockColorType.ColorType.BLACK, new Item.Properties()));
    public static final RegistryObject<Item> whiteBlockItem = ITEMS_REGISTER.register(StringTable.getString(6028),
            () -> new BlockColorType(ModBlocks.WHITE_BLOCK.get(), BlockColorType.ColorType.WHITE, new Item.Properties()));
    /**
     * Rarity.UNCOMMON goes into the properties through m_41497_. The same call carries RARE or
     * EPIC on later entries.
     */
    public static final RegistryObject<Item> uncommonRarityItem = ITEMS_REGISTER.register(StringTable.getString(6051),
            () -> new UncommonRarityItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> singleStackItem = ITEMS_REGISTER.register(StringTable.getString(6091),
            () -> new SingleStackItem(new Item.Properties()));
    public static final RegistryObject<Item> secondUncommonItem = ITEMS_REGISTER.register(StringTable.getString(6092),
            () -> new UncommonItem2(new Item.Properties()));
    public static final RegistryObject<Item> dodgeCharmItem = ITEMS_REGISTER.register(StringTable.getString(943),
            () -> new DodgeCharmItem(new Item.Properties()));
    public static final RegistryObject<Item> menuItem = ITEMS_REGISTER.register(StringTable.getString(6093),
            () -> new MenuItem(new Item.Properties()));
    public static final RegistryObject<Item> trackerItem = ITEMS_REGISTER.register(StringTable.getString(4410),
            () -> new TrackerItem(new Item.Properties()));
    public static final RegistryObject<Item> heartItem = ITEMS_REGISTER.register(StringTable.getString(1161),
            () -> new HeartItem(new Item.Properties()));
    public static final RegistryObject<Item> epicUseItem = ITEMS_REGISTER.register(StringTable.getString(6094),
            () -> new EpicUseItem(new Item.Properties()));
    public static final RegistryObject<Item> locatorItem = ITEMS_REGISTER.register(StringTable.getString(6095),
            () -> new LocatorItem(new Item.Properties()));
    /**
     * A plain Item with no subclass. Its behaviour comes entirely from the properties: 1 passed to
     * m_41487_ and Rarity.RARE.
     */
    public static final RegistryObject<Item> rareItem = ITEMS_REGISTER.register(StringTable.getString(6096),
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> glowBlockItem = ITEMS_REGISTER.register(StringTable.getString(4449),
            () -> new BlockItem(ModBlocks.GLOW_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> epicBlockItem = ITEMS_REGISTER.register(StringTable.getString(6030),
            () -> new BlockItem(ModBlocks.METAL_BLOCK.get(), new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * consumableItem and epicConsumableItem share ConsumeOnUseItem. They differ only in the
     * boolean (false here, true below) and in the EPIC rarity on the second; both pass 1 to
     * m_41487_.
     */
    public static final RegistryObject<Item> consumableItem = ITEMS_REGISTER.register(StringTable.getString(6097),
            () -> new ConsumeOnUseItem(false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> epicConsumableItem = ITEMS_REGISTER.register(StringTable.getString(6098),
            () -> new ConsumeOnUseItem(true, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    /**
     * An anonymous Item subclass defined in place, so it has no named class of its own. Its
     * properties chain m_41487_(1), m_41486_() and Rarity.EPIC.
     */
    public static final RegistryObject<Item> foilItem = ITEMS_REGISTER.register(StringTable.getString(6099),
            () -> new Item(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC)) {
                // Returns true for every stack without reading the stack, so the result never
                // varies with count or data.
                public boolean m_5812_(ItemStack stack) {
                    return true;
                }

                @Override
                public void m_7373_(ItemStack stack, Level level, List<Component> list, TooltipFlag flag) {
                    // Appends one line, from index 6073, styled LIGHT_PURPLE and ITALIC, to the
                    // end of the list passed in. Lines already in the list keep their order. Level
                    // and flag are ignored, so the line appears in every tooltip context.
                    list.add(Component.m_237115_(StringTable.getString(6073)).m_130944_(ChatFormatting.LIGHT_PURPLE,
                            ChatFormatting.ITALIC));
                }
            });
    public static final RegistryObject<Item> cooldownItem = ITEMS_REGISTER.register(StringTable.getString(6100),
            () -> new CooldownItem(new Item.Properties()));
    public static final RegistryObject<Item> skillItem = ITEMS_REGISTER.register(StringTable.getString(942),
            () -> new SkillItem(new Item.Properties()));
    public static final RegistryObject<Item> specialItem = ITEMS_REGISTER.register(StringTable.getString(2747),
            () -> new SpecialItem(new Item.Properties()));
    /**
     * BlankArmorItem takes a caller-built Properties, unlike TexturedArmorItem, which receives
     * only a name and an armor type.
     */
    public static final RegistryObject<Item> chestplateItem = ITEMS_REGISTER.register(StringTable.getString(6101),
            () -> new BlankArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    /**
     * The same index is read twice, once for the registry id and once for the constructor, so the
     * two strings match. Changing one index without the other breaks that pairing. The directly
     * registered armor fields here (A to I, helmets A and B, leggings A) are not in armorItems.
     */
    public static final RegistryObject<Item> armorChestplateA = ITEMS_REGISTER.register(StringTable.getString(6085),
            () -> new TexturedArmorItem(StringTable.getString(6085), ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> armorChestplateB = ITEMS_REGISTER.register(StringTable.getString(6084),
            () -> new TexturedArmorItem(StringTable.getString(6084), ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> armorChestplateC = ITEMS_REGISTER.register(StringTable.getString(6083),
            () -> new TexturedArmorItem(StringTable.getString(6083), ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> armorChestplateD = ITEMS_REGISTER.register(StringTable.getString(6082),
            () -> new TexturedArmorItem(StringTable.getString(6082), ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> armorChestplateE = ITEMS_REGISTER.register(StringTable.getString(6081),
            () -> new TexturedArmorItem(StringTable.getString(6081), ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> armorChestplateF = ITEMS_REGISTER.register(StringTable.getString(6080),
            () -> new TexturedArmorItem(StringTable.getString(6080), ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> armorHelmetA = ITEMS_REGISTER.register(StringTable.getString(6079),
            () -> new TexturedArmorItem(StringTable.getString(6079), ArmorItem.Type.HELMET));
    public static final RegistryObject<Item> armorChestplateG = ITEMS_REGISTER.register(StringTable.getString(6078),
            () -> new TexturedArmorItem(StringTable.getString(6078), ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> armorLeggingsA = ITEMS_REGISTER.register(StringTable.getString(6077),
            () -> new TexturedArmorItem(StringTable.getString(6077), ArmorItem.Type.LEGGINGS));
    public static final RegistryObject<Item> armorChestplateH = ITEMS_REGISTER.register(StringTable.getString(6076),
            () -> new TexturedArmorItem(StringTable.getString(6076), ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> armorHelmetB = ITEMS_REGISTER.register(StringTable.getString(6075),
            () -> new TexturedArmorItem(StringTable.getString(6075), ArmorItem.Type.HELMET));
    public static final RegistryObject<Item> armorChestplateI = ITEMS_REGISTER.register(StringTable.getString(6074),
            () -> new TexturedArmorItem(StringTable.getString(6074), ArmorItem.Type.CHESTPLATE));

    /**
     * From here on, registerArmorItem passes one string to both the id and the constructor, so
     * they cannot drift apart. Every field registered this way also appears in armorItems.
     */
    public static final RegistryObject<Item> armorChestplateJ =
        registerArmorItem(StringTable.getString(6102), ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> armorHelmetC =
        registerArmorItem(StringTable.getString(6103), ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> armorLeggingsB =
        registerArmorItem(StringTable.getString(6104), ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> armorHelmetD =
        registerArmorItem(StringTable.getString(6105), ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> armorChestplateK =
        registerArmorItem(StringTable.getString(6106), ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> armorChestplateL =
        registerArmorItem(StringTable.getString(6107), ArmorItem.Type.CHESTPLATE);
    /**
     * Reads index 345 instead of one from the 6102–6123 run around it. The helper uses whatever
     * string that index returns for both the id and the constructor.
     */
    public static final RegistryObject<Item> armorLeggingsC =
        registerArmorItem(StringTable.getString(345), ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> armorChestplateM =
        registerArmorItem(StringTable.getString(6108), ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> armorLeggingsD =
        registerArmorItem(StringTable.getString(6109), ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> armorBootsA =
        registerArmorItem(StringTable.getString(6110), ArmorItem.Type.BOOTS);
    public static final RegistryObject<Item> armorChestplateN =
        registerArmorItem(StringTable.getString(6111), ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> armorHelmetE =
        registerArmorItem(StringTable.getString(6112), ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> armorChestplateO =
        registerArmorItem(StringTable.getString(6113), ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> armorLeggingsE =
        registerArmorItem(StringTable.getString(6114), ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> armorBootsB =
        registerArmorItem(StringTable.getString(6115), ArmorItem.Type.BOOTS);
    public static final RegistryObject<Item> armorChestplateP =
        registerArmorItem(StringTable.getString(6116), ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> armorHelmetF =
        registerArmorItem(StringTable.getString(6117), ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> armorChestplateQ =
        registerArmorItem(StringTable.getString(6118), ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> armorLeggingsF =
        registerArmorItem(StringTable.getString(6119), ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> armorBootsC =
        registerArmorItem(StringTable.getString(6120), ArmorItem.Type.BOOTS);
    public static final RegistryObject<Item> armorChestplateR =
        registerArmorItem(StringTable.getString(6121), ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> armorLeggingsG =
        registerArmorItem(StringTable.getString(6122), ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> armorBootsD =
        registerArmorItem(StringTable.getString(6123), ArmorItem.Type.BOOTS);
    /**
     * plainItemA to plainItemD pass null as the second argument, while textItemA and textItemB
     * pass a string from StringTable. Of the six entries, four pass null.
     */
    public static final RegistryObject<Item> plainItemA =
        registerTextItem(StringTable.getString(3439), null);
    public static final RegistryObject<Item> plainItemB =
        registerTextItem(StringTable.getString(3441), null);
    public static final RegistryObject<Item> plainItemC =
        registerTextItem(StringTable.getString(3443), null);
    public static final RegistryObject<Item> textItemA =
        registerTextItem(StringTable.getString(3445), StringTable.getString(6124));
    public static final RegistryObject<Item> textItemB =
        registerTextItem(StringTable.getString(870), StringTable.getString(6125));
    public static final RegistryObject<Item> plainItemD =
        registerTextItem(StringTable.getString(871), null);

    /**
     * List.of builds an immutable list and throws on null elements. Every entry must therefore be
     * initialized above this line, and its order matches declaration order.
     */
    public static final List<RegistryObject<Item>> textItems = List.of(
        plainItemA,
        plainItemB,
        plainItemC,
        textItemA,
        textItemB,
        plainItemD
    );

    /**
     * Iteration follows this list, not declaration order. For example, armorChestplateP is
     * declared sixteenth among the 23 helper-registered armor fields but sits last here, after
     * armorBootsC.
     */
    public static final List<RegistryObject<Item>> armorItems = List.of(
        armorChestplateJ,
        armorHelmetC,
        armorLeggingsB,
        armorHelmetD,
        armorChestplateK,
        armorChestplateL,
        armorLeggingsC,
        armorChestplateM,
        armorLeggingsD,
        armorBootsA,
        armorChestplateN,
        armorHelmetE,
        armorChestplateO,
        armorLeggingsE,
        armorBootsB,
        armorChestplateR,
        armorLeggingsG,
        armorBootsD,
        armorHelmetF,
        armorChestplateQ,
        armorLeggingsF,
        armorBootsC,
        armorChestplateP
    );

    /**
     * The lambda captures text, so the value given here is exactly what TooltipFoodItem receives
     * when Forge builds it, null included. No Properties is passed, unlike most direct
     * registrations.
     */
    private static RegistryObject<Item> registerTextItem(String name, String text) {
        return ITEMS_REGISTER.register(
            name,
            () -> new TooltipFoodItem(text)
        );
    }

    /**
     * The single name parameter feeds both the registry id and TexturedArmorItem, so each armor's
     * id and constructor string are always equal.
     */
    private static RegistryObject<Item> registerArmorItem(String name, ArmorItem.Type type) {
        return ITEMS_REGISTER.register(name, () -> new TexturedArmorItem(name, type));
    }

    /**
     * Another BlankArmorItem, this time of LEGGINGS type. Like chestplateItem, it is outside
     * armorItems.
     */
    public static final RegistryObject<Item> armorLeggingsH = ITEMS_REGISTER.register(StringTable.getString(6126),
            () -> new BlankArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
    /**
     * CapturedEntityItem is built with default properties; anything specific to it comes from its
     * own class.
     */
    public static final RegistryObject<Item> capturedEntityItem = ITEMS_REGISTER.register(StringTable.getString(6057),
            () -> new CapturedEntityItem(new Item.Properties()));
    /**
     * Plain BlockItems pair a ModBlocks entry with default properties. Each block is resolved only
     * when the supplier runs.
     */
    public static final RegistryObject<Item> oreBlockItem = ITEMS_REGISTER.register(StringTable.getString(6031),
            () -> new BlockItem(ModBlocks.ORE_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> lampBlockItem = ITEMS_REGISTER.register(StringTable.getString(6032),
            () -> new BlockItem(ModBlocks.LAMP_BLOCK.get(), new Item.Properties()));
    /**
     * Passes 16 to m_41487_, as stackItemA and stackItemB do. Only those two are in drinkItems.
     */
    public static final RegistryObject<Item> stackItem = ITEMS_REGISTER.register(StringTable.getString(6059),
            () -> new Item(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> leafBlockItem = ITEMS_REGISTER.register(StringTable.getString(6033),
            () -> new BlockItem(ModBlocks.LEAF_BLOCK.get(), new Item.Properties()));
    /**
     * The only BlockItem that passes 1 to m_41487_.
     */
    public static final RegistryObject<Item> pillarBlockItem = ITEMS_REGISTER.register(StringTable.getString(6034),
            () -> new BlockItem(ModBlocks.PILLAR_BLOCK.get(), new Item.Properties().m_41487_(1)));

    /**
     * Ten legendary weapons whose registry ids come from each LegendaryWeaponType's id field
     * rather than StringTable.
     */
    public static final RegistryObject<Item> ragnirHammer = registerLegendaryWeapon(LegendaryWeapon.LegendaryWeaponType.RAGNIR_HAMMER);
    public static final RegistryObject<Item> championBlade = registerLegendaryWeapon(LegendaryWeapon.LegendaryWeaponType.CHAMPION_BLADE);
    public static final RegistryObject<Item> cerberusSword = registerLegendaryWeapon(LegendaryWeapon.LegendaryWeaponType.CERBERUS_SWORD);
    public static final RegistryObject<Item> elbaphGreatsword = registerLegendaryWeapon(LegendaryWeapon.LegendaryWeaponType.ELBAPH_GREATSWORD);
    public static final RegistryObject<Item> kirinHorn = registerLegendaryWeapon(LegendaryWeapon.LegendaryWeaponType.KIRIN_HORN);
    public static final RegistryObject<Item> thornLash = registerLegendaryWeapon(LegendaryWeapon.LegendaryWeaponType.THORN_LASH);
    public static final RegistryObject<Item> voidLance = registerLegendaryWeapon(LegendaryWeapon.LegendaryWeaponType.VOID_LANCE);
    public static final RegistryObject<Item> killinghamTrident = registerLegendaryWeapon(LegendaryWeapon.LegendaryWeaponType.KILLINGHAM_TRIDENT);
    public static final RegistryObject<Item> gram = registerLegendaryWeapon(LegendaryWeapon.LegendaryWeaponType.GRAM);
    public static final RegistryObject<Item> longinus = registerLegendaryWeapon(LegendaryWeapon.LegendaryWeaponType.LONGINUS);
    /**
     * The constructor reference becomes the supplier, so VoidSwordItem needs a no-argument
     * constructor and Forge calls it once per build. VoidShield below works the same way.
     */
    public static final RegistryObject<Item> voidSwordItem = ITEMS_REGISTER.register(StringTable.getString(6061),
            VoidSwordItem::new);
    public static final RegistryObject<Item> voidShield = ITEMS_REGISTER.register(StringTable.getString(6127),
            VoidShield::new);

    /**
     * The enum constant supplies both the registry id and the constructor argument. Two constants
     * with the same id would collide in this register.
     */
    private static RegistryObject<Item> registerLegendaryWeapon(LegendaryWeapon.LegendaryWeaponType weaponType) {
        return ITEMS_REGISTER.register(weaponType.id, () -> new LegendaryWeapon(weaponType));
    }

    /**
     * Eight artifact weapons, again with ids taken from the enum's id field. These ids share the
     * namespace with the legendary ids and every StringTable name above, so all of them must
     * differ.
     */
    public static final RegistryObject<Item> fragrach = registerArtifactWeapon(ArtifactWeapon.ArtifactWeaponType.FRAGRACH);
    public static final RegistryObject<Item> voidItem = registerArtifactWeapon(ArtifactWeapon.ArtifactWeaponType.VOID);
    public static final RegistryObject<Item> kittenNoOto = registerArtifactWeapon(ArtifactWeapon.ArtifactWeaponType.KITTEN_NO_OTO);
    public static final RegistryObject<Item> amor = registerArtifactWeapon(ArtifactWeapon.ArtifactWeaponType.AMOR);
    public static final RegistryObject<Item> nemesisItem = registerArtifactWeapon(ArtifactWeapon.ArtifactWeaponType.NEMESIS);
    public static final RegistryObject<Item> loguinos = registerArtifactWeapon(ArtifactWeapon.ArtifactWeaponType.LOGUINOS);
    public static final RegistryObject<Item> tridentWeapon = registerArtifactWeapon(ArtifactWeapon.ArtifactWeaponType.TRIDENT);
    public static final RegistryObject<Item> stigma = registerArtifactWeapon(ArtifactWeapon.ArtifactWeaponType.STIGMA);

    private static RegistryObject<Item> registerArtifactWeapon(ArtifactWeapon.ArtifactWeaponType weaponType) {
        // Mirrors registerLegendaryWeapon: one enum constant yields both the id and the
        // ArtifactWeapon argument.
        return ITEMS_REGISTER.register(weaponType.id, () -> new ArtifactWeapon(weaponType));
    }

    /**
     * stackItemA is the item the drink supplier returns for BOTTLE and MUG drinks; stackItemB
     * serves BOWL drinks.
     */
    public static final RegistryObject<Item> stackItemA = ITEMS_REGISTER.register(StringTable.getString(6128),
            () -> new Item(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> stackItemB = ITEMS_REGISTER.register(StringTable.getString(6129),
            () -> new Item(new Item.Properties().m_41487_(16)));
    /**
     * Nine drinks cover every pairing of three DrinkTypes with three DrinkContainers.
     */
    public static final RegistryObject<Item> rumBottle =
        registerDrinkItem(StringTable.getString(6130), DrinkItem.DrinkType.RUM, DrinkItem.DrinkContainer.BOTTLE);
    public static final RegistryObject<Item> rumMug =
        registerDrinkItem(StringTable.getString(6131), DrinkItem.DrinkType.RUM, DrinkItem.DrinkContainer.MUG);
    public static final RegistryObject<Item> rumBowl =
        registerDrinkItem(StringTable.getString(6132), DrinkItem.DrinkType.RUM, DrinkItem.DrinkContainer.BOWL);
    public static final RegistryObject<Item> sakeBottle =
        registerDrinkItem(StringTable.getString(6133), DrinkItem.DrinkType.SAKE, DrinkItem.DrinkContainer.BOTTLE);
    public static final RegistryObject<Item> sakeMug =
        registerDrinkItem(StringTable.getString(6134), DrinkItem.DrinkType.SAKE, DrinkItem.DrinkContainer.MUG);
    public static final RegistryObject<Item> sakeBowl =
        registerDrinkItem(StringTable.getString(6135), DrinkItem.DrinkType.SAKE, DrinkItem.DrinkContainer.BOWL);
    public static final RegistryObject<Item> beerBottle =
        registerDrinkItem(StringTable.getString(6136), DrinkItem.DrinkType.BEER, DrinkItem.DrinkContainer.BOTTLE);
    public static final RegistryObject<Item> beerMug =
        registerDrinkItem(StringTable.getString(6137), DrinkItem.DrinkType.BEER, DrinkItem.DrinkContainer.MUG);
    public static final RegistryObject<Item> beerBowl =
        registerDrinkItem(StringTable.getString(6138), DrinkItem.DrinkType.BEER, DrinkItem.DrinkContainer.BOWL);

    /**
     * Bundles a drink's type and container with a supplier that chooses the matching container
     * item.
     */
    private static RegistryObject<Item> registerDrinkItem(String id, DrinkItem.DrinkType drinkType,
                                                          DrinkItem.DrinkContainer drinkContainer) {
        // The inner supplier reads stackItemA or stackItemB only when DrinkItem calls it, so no
        // other RegistryObject is resolved while this one is being built. For example, sakeBowl
        // has container BOWL and gets stackItemB, while beerMug and rumBottle both get stackItemA.
        return ITEMS_REGISTER.register(id, () -> new DrinkItem(
            drinkType,
            drinkContainer,
            () -> (drinkContainer == DrinkItem.DrinkContainer.BOWL ? stackItemB.get() : stackItemA.get())
        ));
    }

    /**
     * Eleven entries: the two container items first, then the nine drinks grouped by type (rum,
     * sake, beer), each as bottle, mug, bowl.
     */
    public static final List<RegistryObject<Item>> drinkItems = List.of(
        stackItemA,
        stackItemB,
        rumBottle,
        rumMug,
        rumBowl,
        sakeBottle,
        sakeMug,
        sakeBowl,
        beerBottle,
        beerMug,
        beerBowl
    );

    /**
     * KidItem::new is the supplier, so KidItem needs a no-argument constructor.
     */
    public static final RegistryObject<Item> kidItem = ITEMS_REGISTER.register(StringTable.getString(6139),
            KidItem::new);
    /**
     * A plain Item passing 1 to m_41487_ and nothing else.
     */
    public static final RegistryObject<Item> singleItem = ITEMS_REGISTER.register(StringTable.getString(6140),
            () -> new Item(new Item.Properties().m_41487_(1)));
    /**
     * Each ChargeSkillItem receives only its SkillType, with no Properties argument; the five
     * entries differ only in that type.
     */
    public static final RegistryObject<Item> impactSkill = ITEMS_REGISTER.register(StringTable.getString(6141),
            () -> new ChargeSkillItem(ChargeSkillItem.SkillType.IMPACT));
    public static final RegistryObject<Item> rejectSkill = ITEMS_REGISTER.register(StringTable.getString(6142),
            () -> new ChargeSkillItem(ChargeSkillItem.SkillType.REJECT));
    public static final RegistryObject<Item> flameSkill = ITEMS_REGISTER.register(StringTable.getString(6143),
            () -> new ChargeSkillItem(ChargeSkillItem.SkillType.FLAME));
    public static final RegistryObject<Item> breathSkill = ITEMS_REGISTER.register(StringTable.getString(6144),
            () -> new ChargeSkillItem(ChargeSkillItem.SkillType.BREATH));
    public static final RegistryObject<Item> toneSkill = ITEMS_REGISTER.register(StringTable.getString(6145),
            () -> new ChargeSkillItem(ChargeSkillItem.SkillType.TONE));
    
    /**
     * Holds only the ChargeSkillItem entries; skillItem, built from SkillItem, is not part of it. Every
     * entry must be declared above this list.
     */
    public static final List<RegistryObject<Item>> skillItems = List.of(
        impactSkill,
        rejectSkill,
        flameSkill,
        breathSkill,
        toneSkill
    );

    /**
     * The last three block items use default properties. Like the others, each reads its ModBlocks
     * entry only when its supplier runs.
     */
    public static final RegistryObject<Item> stoneBlockItem = ITEMS_REGISTER.register(StringTable.getString(6024),
            () -> new BlockItem(ModBlocks.STONE_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> woodBlockItem = ITEMS_REGISTER.register(StringTable.getString(6023),
            () -> new BlockItem(ModBlocks.WOOD_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> basicBlockItem = ITEMS_REGISTER.register(StringTable.getString(939),
            () -> new BlockItem(ModBlocks.BASIC_BLOCK.get(), new Item.Properties()));
}
