/*
 * Declares the mod's items in one DeferredRegister. Each field registers at class initialization
 * with a supplier, so the item object itself is built only when the register fires. Field order is
 * initializer order: items must come first, and any field read directly by a later initializer,
 * such as the eleven entries behind drinkItems, has to sit above that initializer. Ids come from
 * StringDecoder.lookup, misc.StringTable.getString, enum id fields or literal strings, and all
 * must stay distinct within the register.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.mcreator.voidcentury.ability.ImuWeaponItem;
import net.mcreator.voidcentury.ability.LogBookItem;
import net.mcreator.voidcentury.ability.LegendWeaponItem;

public class ItemRegistry {
   /**
    * Namespace index 3, the same index every other register in this package uses.
    */
   public static final DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, StringDecoder.lookup(3));
   public static final RegistryObject<Item> journal = items.register(StringDecoder.lookup(2997), () -> new JournalItem(new Item.Properties()));
   public static final RegistryObject<Item> codex = items.register(StringDecoder.lookup(2998), () -> new CodexItem(new Item.Properties()));
   public static final RegistryObject<Item> guiOpen = items.register(StringDecoder.lookup(2999), () -> new GuiOpenItem(new Item.Properties()));
   /**
    * Placed in no creative tab; the main tab instead lists stacks built by
    * ClientEvents.createStack.
    */
   public static final RegistryObject<Item> ship = items.register(StringDecoder.lookup(3000), () -> new ShipItem(new Item.Properties()));
   /**
    * The three log books share LogBookItem and differ only by LogBookType.
    */
   public static final RegistryObject<Item> poseLog = items.register(StringDecoder.lookup(788), () -> new LogBookItem(LogBookItem.LogBookType.LOG, new Item.Properties()));
   public static final RegistryObject<Item> poseNewWorld = items.register(StringDecoder.lookup(789), () -> new LogBookItem(LogBookItem.LogBookType.NEW_WORLD, new Item.Properties()));
   public static final RegistryObject<Item> poseEternal = items.register(StringDecoder.lookup(790), () -> new LogBookItem(LogBookItem.LogBookType.ETERNAL, new Item.Properties()));
   public static final RegistryObject<Item> guide = items.register(StringDecoder.lookup(3001), () -> new GuideItem(new Item.Properties()));
   public static final RegistryObject<Item> consumable = items.register(StringDecoder.lookup(433), () -> new ConsumableItem(new Item.Properties()));
   public static final RegistryObject<Item> remote = items.register(StringDecoder.lookup(3002), () -> new RemoteItem(new Item.Properties()));
   public static final RegistryObject<Item> heart = items.register(StringDecoder.lookup(649), () -> new HeartItem(new Item.Properties()));
   public static final RegistryObject<Item> activation = items.register(StringDecoder.lookup(3003), () -> new ActivationItem(new Item.Properties()));
   public static final RegistryObject<Item> locator = items.register(StringDecoder.lookup(3004), () -> new LocatorItem(new Item.Properties()));
   public static final RegistryObject<Item> mirror = items.register(StringDecoder.lookup(3005), () -> new MirrorItem(new Item.Properties()));
   public static final RegistryObject<Item> binding = items.register(StringDecoder.lookup(432), () -> new BindingItem(new Item.Properties()));
   /**
    * Unqualified VoidSwordItem resolves to this package; misc.VoidSwordItem, registered further
    * down as voidSwordItem, is a different class.
    */
   public static final RegistryObject<Item> voidSword = items.register(StringDecoder.lookup(3006), () -> new VoidSwordItem(new Item.Properties()));
   /**
    * Takes the same ArmorItem.Type values as ArmorPiece, but VoidArmorItem receives its Properties
    * from here, while ArmorPiece builds its own.
    */
   public static final RegistryObject<Item> voidChestplate = items.register(StringDecoder.lookup(3007), () -> new VoidArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
   /**
    * Each ArmorPiece gets its registry id again as its name, so its armor texture file is named
    * after the item id. The same lookup index must therefore appear twice on the line.
    */
   public static final RegistryObject<Item> bbChestplate1 = items.register(StringDecoder.lookup(2996), () -> new ArmorPiece(StringDecoder.lookup(2996), ArmorItem.Type.CHESTPLATE));
   public static final RegistryObject<Item> bbChestplate2 = items.register(StringDecoder.lookup(2995), () -> new ArmorPiece(StringDecoder.lookup(2995), ArmorItem.Type.CHESTPLATE));
   public static final RegistryObject<Item> bbChestplate3 = items.register(StringDecoder.lookup(2994), () -> new ArmorPiece(StringDecoder.lookup(2994), ArmorItem.Type.CHESTPLATE));
   public static final RegistryObject<Item> bbChestplate4 = items.register(StringDecoder.lookup(2993), () -> new ArmorPiece(StringDecoder.lookup(2993), ArmorItem.Type.CHESTPLATE));
   public static final RegistryObject<Item> bbChestplate5 = items.register(StringDecoder.lookup(2992), () -> new ArmorPiece(StringDecoder.lookup(2992), ArmorItem.Type.CHESTPLATE));
   public static final RegistryObject<Item> bbChestplate6 = items.register(StringDecoder.lookup(2991), () -> new ArmorPiece(StringDecoder.lookup(2991), ArmorItem.Type.CHESTPLATE));
   /**
    * The only helmet among the ArmorPiece entries, with bbLeggings the only leggings; the other
    * eight are chestplates.
    */
   public static final RegistryObject<Item> bbHelmet = items.register(StringDecoder.lookup(2990), () -> new ArmorPiece(StringDecoder.lookup(2990), ArmorItem.Type.HELMET));
   public static final RegistryObject<Item> bbChestplate7 = items.register(StringDecoder.lookup(2989), () -> new ArmorPiece(StringDecoder.lookup(2989), ArmorItem.Type.CHESTPLATE));
   public static final RegistryObject<Item> bbLeggings = items.register(StringDecoder.lookup(2988), () -> new ArmorPiece(StringDecoder.lookup(2988), ArmorItem.Type.LEGGINGS));
   public static final RegistryObject<Item> bbChestplate8 = items.register(StringDecoder.lookup(2987), () -> new ArmorPiece(StringDecoder.lookup(2987), ArmorItem.Type.CHESTPLATE));
   /**
    * Declared after the ArmorPiece block although the armor tab lists it second; tab order comes
    * from CreativeTabRegistry, not from field order.
    */
   public static final RegistryObject<Item> voidLeggings = items.register(StringDecoder.lookup(3008), () -> new VoidArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
   public static final RegistryObject<Item> wantedTracker = items.register(StringDecoder.lookup(3009), () -> new WantedTrackerItem(new Item.Properties()));
   /**
    * ModBlocks.HULL_BLOCK.get() runs inside the supplier, at item registration, when blocks are
    * already registered. Calling get() while this class initializes would throw, because the block
    * object does not exist yet.
    */
   public static final RegistryObject<Item> hullBlockItem = items.register(StringDecoder.lookup(2963), () -> new BlockItem(ModBlocks.HULL_BLOCK.get(), new Item.Properties()));
   /**
    * Unlike hullBlockItem, this entry adds m_41487_(1) to its Properties, as ArmorPiece does.
    */
   public static final RegistryObject<Item> dockBlockItem = items.register(StringDecoder.lookup(2964), () -> new BlockItem(ModBlocks.DOCK_BLOCK.get(), new Item.Properties().m_41487_(1)));
   /**
    * The eight legendary weapons take their ids from the enum's id field rather than from a string
    * table, so two types carrying the same id would collide in this register.
    */
   public static final RegistryObject<Item> ragnirHammer = registerWeapon(LegendWeaponItem.LegendWeaponType.RAGNIR_HAMMER);
   public static final RegistryObject<Item> championBlade = registerWeapon(LegendWeaponItem.LegendWeaponType.CHAMPION_BLADE);
   public static final RegistryObject<Item> elbafGreatsword = registerWeapon(LegendWeaponItem.LegendWeaponType.ELBAF_GREATSWORD);
   public static final RegistryObject<Item> kirinHorn = registerWeapon(LegendWeaponItem.LegendWeaponType.KIRIN_HORN);
   public static final RegistryObject<Item> thornLash = registerWeapon(LegendWeaponItem.LegendWeaponType.THORN_LASH);
   public static final RegistryObject<Item> voidLance = registerWeapon(LegendWeaponItem.LegendWeaponType.VOID_LANCE);
   public static final RegistryObject<Item> killinghamTrident = registerWeapon(LegendWeaponItem.LegendWeaponType.KILLINGHAM_TRIDENT);
   /**
    * gram also supplies the weapon tab's stack.
    */
   public static final RegistryObject<Item> gram = registerWeapon(LegendWeaponItem.LegendWeaponType.GRAM);

   /**
    * The supplier captures type, so each entry builds its own LegendWeaponItem. items is already
    * set by the first call because it is declared above every use.
    */
   private static RegistryObject<Item> registerWeapon(LegendWeaponItem.LegendWeaponType type) {
      return items.register(type.id, () -> new LegendWeaponItem(type));
   }

   /**
    * Same pattern for the eight ImuWeaponItem types; CreativeTabRegistry lists exactly these eight
    * fields in this order.
    */
   public static final RegistryObject<Item> fragrach = registerSpear(ImuWeaponItem.ImuWeaponType.FRAGRACH);
   public static final RegistryObject<Item> voidSpear = registerSpear(ImuWeaponItem.ImuWeaponType.VOID);
   public static final RegistryObject<Item> kittenNoOto = registerSpear(ImuWeaponItem.ImuWeaponType.KITTEN_NO_OTO);
   public static final RegistryObject<Item> amor = registerSpear(ImuWeaponItem.ImuWeaponType.AMOR);
   public static final RegistryObject<Item> nemesis = registerSpear(ImuWeaponItem.ImuWeaponType.NEMESIS);
   public static final RegistryObject<Item> loguinos = registerSpear(ImuWeaponItem.ImuWeaponType.LOGUINOS);
   public static final RegistryObject<Item> trident = registerSpear(ImuWeaponItem.ImuWeaponType.TRIDENT);
   public static final RegistryObject<Item> stigma = registerSpear(ImuWeaponItem.ImuWeaponType.STIGMA);

   /**
    * Same shape as registerWeapon; ids again come from the enum, so the same distinct-id rule
    * holds.
    */
   private static RegistryObject<Item> registerSpear(ImuWeaponItem.ImuWeaponType type) {
      return items.register(type.id, () -> new ImuWeaponItem(type));
   }

   /**
    * Block item for ModBlocks.PLAIN_BLOCK under a StringDecoder id; none of the creative tabs
    * lists it.
    */
   public static final RegistryObject<Item> plainBlockItem = items.register(StringDecoder.lookup(429), () -> new BlockItem(ModBlocks.PLAIN_BLOCK.get(), new Item.Properties()));
   /** Part 001's owner-binding card (its id is read from part 001's table, as its ItemRegistry does). */
   public static final RegistryObject<Item> ownerBindItem = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6090), () -> new net.mcreator.voidcentury.misc.OwnerBindItem(new Item.Properties()));
   /** Part 001's plain fruit item plainItemD (moved in from its left-out ItemRegistry, with its 001 id); built misc.ImuLookEvents checks for it. */
   public static final RegistryObject<Item> plainItemD = items.register(net.mcreator.voidcentury.misc.StringTable.getString(871), () -> new net.mcreator.voidcentury.misc.TooltipFoodItem(null));
   /** Part 001's charge-skill items (moved in from its left-out ItemRegistry, with their 001 ids); built misc.VoiceRelay charges and reads them. */
   public static final RegistryObject<Item> impactSkill = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6141), () -> new net.mcreator.voidcentury.misc.ChargeSkillItem(net.mcreator.voidcentury.misc.ChargeSkillItem.SkillType.IMPACT));
   /**
    * The five ChargeSkillItem entries take consecutive StringTable indices 6141 to 6145 and differ
    * only by SkillType. Indices used with StringTable belong to that table, not to StringDecoder.
    */
   public static final RegistryObject<Item> rejectSkill = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6142), () -> new net.mcreator.voidcentury.misc.ChargeSkillItem(net.mcreator.voidcentury.misc.ChargeSkillItem.SkillType.REJECT));
   public static final RegistryObject<Item> flameSkill = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6143), () -> new net.mcreator.voidcentury.misc.ChargeSkillItem(net.mcreator.voidcentury.misc.ChargeSkillItem.SkillType.FLAME));
   public static final RegistryObject<Item> breathSkill = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6144), () -> new net.mcreator.voidcentury.misc.ChargeSkillItem(net.mcreator.voidcentury.misc.ChargeSkillItem.SkillType.BREATH));
   public static final RegistryObject<Item> toneSkill = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6145), () -> new net.mcreator.voidcentury.misc.ChargeSkillItem(net.mcreator.voidcentury.misc.ChargeSkillItem.SkillType.TONE));
   /** Part 001's tavern drinks (misc/ItemRegistry, with their 001 ids): the two empty containers, then each drink type in each container (misc.DrinkItem), the instrument kidItem and singleItem (client.TavernPoses, misc.DrinkHeldItemLayer). */
   public static final RegistryObject<Item> stackItemA = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6128), () -> new Item(new Item.Properties().m_41487_(16)));
   /**
    * The two empty containers: registerDrinkItem returns stackItemB for bowls and stackItemA for
    * bottles and mugs. Both use m_41487_(16).
    */
   public static final RegistryObject<Item> stackItemB = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6129), () -> new Item(new Item.Properties().m_41487_(16)));
   /**
    * Nine drinks, one for each DrinkType and DrinkContainer pair, at StringTable indices 6130 to
    * 6138 in the order rum, sake, beer, each as bottle, mug, bowl.
    */
   public static final RegistryObject<Item> rumBottle = registerDrinkItem(6130, net.mcreator.voidcentury.misc.DrinkItem.DrinkType.RUM, net.mcreator.voidcentury.misc.DrinkItem.DrinkContainer.BOTTLE);
   public static final RegistryObject<Item> rumMug = registerDrinkItem(6131, net.mcreator.voidcentury.misc.DrinkItem.DrinkType.RUM, net.mcreator.voidcentury.misc.DrinkItem.DrinkContainer.MUG);
   public static final RegistryObject<Item> rumBowl = registerDrinkItem(6132, net.mcreator.voidcentury.misc.DrinkItem.DrinkType.RUM, net.mcreator.voidcentury.misc.DrinkItem.DrinkContainer.BOWL);
   public static final RegistryObject<Item> sakeBottle = registerDrinkItem(6133, net.mcreator.voidcentury.misc.DrinkItem.DrinkType.SAKE, net.mcreator.voidcentury.misc.DrinkItem.DrinkContainer.BOTTLE);
   public static final RegistryObject<Item> sakeMug = registerDrinkItem(6134, net.mcreator.voidcentury.misc.DrinkItem.DrinkType.SAKE, net.mcreator.voidcentury.misc.DrinkItem.DrinkContainer.MUG);
   public static final RegistryObject<Item> sakeBowl = registerDrinkItem(6135, net.mcreator.voidcentury.misc.DrinkItem.DrinkType.SAKE, net.mcreator.voidcentury.misc.DrinkItem.DrinkContainer.BOWL);
   public static final RegistryObject<Item> beerBottle = registerDrinkItem(6136, net.mcreator.voidcentury.misc.DrinkItem.DrinkType.BEER, net.mcreator.voidcentury.misc.DrinkItem.DrinkContainer.BOTTLE);
   public static final RegistryObject<Item> beerMug = registerDrinkItem(6137, net.mcreator.voidcentury.misc.DrinkItem.DrinkType.BEER, net.mcreator.voidcentury.misc.DrinkItem.DrinkContainer.MUG);
   public static final RegistryObject<Item> beerBowl = registerDrinkItem(6138, net.mcreator.voidcentury.misc.DrinkItem.DrinkType.BEER, net.mcreator.voidcentury.misc.DrinkItem.DrinkContainer.BOWL);
   /**
    * List.of throws on null, so this line must stay below all eleven fields it names. Moved above
    * them, it would see nulls and fail class initialization.
    */
   public static final java.util.List<RegistryObject<Item>> drinkItems = java.util.List.of(stackItemA, stackItemB, rumBottle, rumMug, rumBowl, sakeBottle, sakeMug, sakeBowl, beerBottle, beerMug, beerBowl);
   /**
    * kidItem and singleItem are plain Items with m_41487_(1), at StringTable 6139 and 6140.
    */
   public static final RegistryObject<Item> kidItem = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6139), () -> new Item(new Item.Properties().m_41487_(1)));
   public static final RegistryObject<Item> singleItem = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6140), () -> new Item(new Item.Properties().m_41487_(1)));

   /** A drink whose empty container (the bowl, else the other one) is handed back once it is drunk. */
   private static RegistryObject<Item> registerDrinkItem(int id, net.mcreator.voidcentury.misc.DrinkItem.DrinkType type, net.mcreator.voidcentury.misc.DrinkItem.DrinkContainer container) {
      // The container supplier is read at use time, not at registration. For rumBowl it yields
      // stackItemB.get(); for rumMug or rumBottle it yields stackItemA.get().
      return items.register(net.mcreator.voidcentury.misc.StringTable.getString(id), () -> new net.mcreator.voidcentury.misc.DrinkItem(type, container,
            () -> container == net.mcreator.voidcentury.misc.DrinkItem.DrinkContainer.BOWL ? stackItemB.get() : stackItemA.get()));
   }
   /** The items of part 001's two blocks moved into ModBlocks (its ItemRegistry's leafBlockItem and stoneBlockItem, with their 001 ids). */
   public static final RegistryObject<Item> leafBlockItem = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6033), () -> new BlockItem(ModBlocks.LEAF_BLOCK.get(), new Item.Properties()));
   /**
    * Both block items read their ModBlocks entry inside the supplier, like hullBlockItem.
    */
   public static final RegistryObject<Item> seatBlockItem = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6024), () -> new BlockItem(ModBlocks.SEAT_BLOCK.get(), new Item.Properties()));
   /** Part 001's launcher ammo (its ItemRegistry's stackItem) and the launcher block's item (lampBlockItem), with their 001 ids. */
   public static final RegistryObject<Item> stackItem = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6059), () -> new Item(new Item.Properties().m_41487_(16)));
   /**
    * The launcher block's item. The ammo just above is a plain Item with m_41487_(16), the same
    * property the two empty drink containers use.
    */
   public static final RegistryObject<Item> launcherBlockItem = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6032), () -> new BlockItem(ModBlocks.LAUNCHER_BLOCK.get(), new Item.Properties()));
   /**
    * Part 001's two poneglyph items (misc.PoneglyphItem; misc.PoneglyphManager names them ROAD_PONEGLYPH and PONEGLYPH_RUBBING,
    * and no copy of the register holds them): the rubbing under the id its translation key shows, the road poneglyph under the
    * plain name of its field, as no part names its id.
    */
   public static final RegistryObject<Item> roadPoneglyph = items.register("road_poneglyph", () -> new net.mcreator.voidcentury.misc.PoneglyphItem(true, new Item.Properties().m_41487_(1)));
   /**
    * Both poneglyph entries build PoneglyphItem with m_41487_(1) and differ only in the boolean:
    * true for roadPoneglyph, false here. Their ids are literal strings, not table entries.
    */
   public static final RegistryObject<Item> poneglyphRubbing = items.register("poneglyph_rubbing", () -> new net.mcreator.voidcentury.misc.PoneglyphItem(false, new Item.Properties().m_41487_(1)));
   /** The poneglyph block's item (part 001's glowBlockItem, with its 001 id). */
   public static final RegistryObject<Item> exchangeBlockItem = items.register(net.mcreator.voidcentury.misc.StringTable.getString(4449), () -> new BlockItem(ModBlocks.EXCHANGE_BLOCK.get(), new Item.Properties()));
   /** Part 001's cuffs (its ItemRegistry's singleStackItem, with its 001 id): using them on a player is CuffHandler.tryCuff. */
   /** Part 001's Cerberus sword (its ItemRegistry's cerberusSword; its legendary-weapon class and id are in no part, so a plain one-stack item under a plain id): misc.CerberusHandler puts it on cooldown. */
   public static final RegistryObject<Item> cerberusSword = items.register("cerberus_sword", () -> new Item(new Item.Properties().m_41487_(1)));
   /**
    * SingleStackItem receives a bare Item.Properties with no m_41487_ call, unlike the one-stack
    * entries around it.
    */
   public static final RegistryObject<Item> singleStackItem = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6091), () -> new net.mcreator.voidcentury.misc.SingleStackItem(new Item.Properties()));
   /** Part 001's Dark Nika sword and shield (its ItemRegistry's voidSwordItem and voidShield, with their 001 ids; misc.HakiEvents hands them out). */
   public static final RegistryObject<Item> voidSwordItem = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6061), net.mcreator.voidcentury.misc.VoidSwordItem::new);
   /**
    * Both misc entries are registered by constructor reference, so misc.VoidSwordItem and
    * misc.VoidShield each need a no-argument constructor that yields an Item.
    */
   public static final RegistryObject<Item> voidShield = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6127), net.mcreator.voidcentury.misc.VoidShield::new);
   /** The item misc.LightningOrb shows in flight (bmtsItem; no part names its id, so the plain name of its field). */
   public static final RegistryObject<Item> bmtsItem = items.register("bmts", () -> new Item(new Item.Properties()));
   /** The item a broken-down misc.CoatEntity drops (coatItem; no part names its id, so the coat's own 001 id). */
   public static final RegistryObject<Item> coatItem = items.register(net.mcreator.voidcentury.misc.StringTable.getString(6051), () -> new Item(new Item.Properties().m_41487_(1)));
}
