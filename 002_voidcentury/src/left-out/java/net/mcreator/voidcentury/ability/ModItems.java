/*
 * Declares items as lazy RegistryObjects in one Forge DeferredRegister, pairing each registry name
 * with a supplier that builds the item when the item registry fires. Plain items take a fresh
 * Item.Properties, and armor goes through RocksCloakArmorItem or TextureArmorItem. Block items
 * wrap ModBlocks entries, and the two weapon families go through overloaded registerFruit helpers
 * keyed by their enum's id. Other classes, such as ModCreativeTabs, read these fields back with
 * get() once registration has run.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
	/**
	 * Must be declared before every other field, because static fields initialise top to bottom
	 * and all the register calls below dereference items. If it were moved lower, it would still
	 * be null at those points.
	 */
	public static final DeferredRegister<Item> items =
			DeferredRegister.create(ForgeRegistries.ITEMS, "voidcentury");

	/**
	 * Each name must be unique within this register. The supplier runs only when the item registry
	 * fires, not when this field is initialised.
	 */
	public static final RegistryObject<Item> skillBook =
			items.register("skill_book", () -> new SkillBookItem(new Item.Properties()));

	public static final RegistryObject<Item> morphBook =
			items.register("morph_book", () -> new MorphBookItem(new Item.Properties()));

	public static final RegistryObject<Item> guideBook =
			items.register("guide_book", () -> new GuideBookItem(new Item.Properties()));

	public static final RegistryObject<Item> shipCapsule =
			items.register("ship_capsule", () -> new ShipCapsuleItem(new Item.Properties()));

	/**
	 * The three pose items share LogBookItem and differ only in the LogBookType they pass in.
	 */
	public static final RegistryObject<Item> logPose =
			items.register("log_pose", () -> new LogBookItem(LogBookItem.LogBookType.LOG, new Item.Properties()));

	public static final RegistryObject<Item> newWorldLogPose =
			items.register("new_world_log_pose", () -> new LogBookItem(LogBookItem.LogBookType.NEW_WORLD, new Item.Properties()));

	public static final RegistryObject<Item> eternalPose =
			items.register("eternal_pose", () -> new LogBookItem(LogBookItem.LogBookType.ETERNAL, new Item.Properties()));

	public static final RegistryObject<Item> worldMap =
			items.register("world_map", () -> new WorldMapItem(new Item.Properties()));

	public static final RegistryObject<Item> joyboyRope =
			items.register("joyboy_rope", () -> new JoyboyRopeItem(new Item.Properties()));

	public static final RegistryObject<Item> strawhatMissions =
			items.register("strawhat_missions", () -> new StrawhatMissionsItem(new Item.Properties()));

	public static final RegistryObject<Item> heart =
			items.register("heart", () -> new HeartItem(new Item.Properties()));

	public static final RegistryObject<Item> governmentOrders =
			items.register("government_orders", () -> new GovernmentOrdersItem(new Item.Properties()));

	public static final RegistryObject<Item> governmentInvitation =
			items.register("government_invitation", () -> new GovernmentInvitationItem(new Item.Properties()));

	public static final RegistryObject<Item> bruleeMirror =
			items.register("brulee_mirror", () -> new MirrorItem(new Item.Properties()));

	public static final RegistryObject<Item> godOrders =
			items.register("god_orders", () -> new GodOrdersItem(new Item.Properties()));

	public static final RegistryObject<Item> eclipse =
			items.register("eclipse", () -> new EclipseSwordItem(new Item.Properties()));

	/**
	 * RocksCloakArmorItem backs both this CHESTPLATE and rocksLegs, which is LEGGINGS; only the
	 * ArmorItem.Type differs between them.
	 */
	public static final RegistryObject<Item> rocksMantle =
			items.register("rocks_mantle",
					() -> new RocksCloakArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));

	/**
	 * Each call repeats the registry name as the name passed to TextureArmorItem, which builds its
	 * texture path from that name. For example, imu_cloth gives
	 * voidcentury:textures/entities/bb/imu_cloth.png, so changing the string passed here changes
	 * which texture is loaded.
	 */
	public static final RegistryObject<Item> imuCloth =
			items.register("imu_cloth",
					() -> new TextureArmorItem("imu_cloth", ArmorItem.Type.CHESTPLATE));
	public static final RegistryObject<Item> juPeterCoat =
			items.register("ju_peter_coat",
					() -> new TextureArmorItem("ju_peter_coat", ArmorItem.Type.CHESTPLATE));
	public static final RegistryObject<Item> marcusMarsCoat =
			items.register("marcus_mars_coat",
					() -> new TextureArmorItem("marcus_mars_coat", ArmorItem.Type.CHESTPLATE));
	public static final RegistryObject<Item> saturnCoat =
			items.register("saturn_coat",
					() -> new TextureArmorItem("saturn_coat", ArmorItem.Type.CHESTPLATE));
	public static final RegistryObject<Item> warcuryCoat =
			items.register("warcury_coat",
					() -> new TextureArmorItem("warcury_coat", ArmorItem.Type.CHESTPLATE));
	public static final RegistryObject<Item> nusjuroCoat =
			items.register("nusjuro_coat",
					() -> new TextureArmorItem("nusjuro_coat", ArmorItem.Type.CHESTPLATE));
	/**
	 * saturnHat is the only TextureArmorItem here registered as HELMET; all the others are
	 * CHESTPLATE.
	 */
	public static final RegistryObject<Item> saturnHat =
			items.register("saturn_hat",
					() -> new TextureArmorItem("saturn_hat", ArmorItem.Type.HELMET));
	public static final RegistryObject<Item> holyKnightsCape =
			items.register("holy_knights_cape",
					() -> new TextureArmorItem("holy_knights_cape", ArmorItem.Type.CHESTPLATE));
	public static final RegistryObject<Item> emethPrimeCloth =
			items.register("emeth_prime_cloth",
					() -> new TextureArmorItem("emeth_prime_cloth", ArmorItem.Type.CHESTPLATE));

	public static final RegistryObject<Item> rocksLegs =
			items.register("rocks_legs",
					() -> new RocksCloakArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));

	public static final RegistryObject<Item> wantedPoster =
			items.register("wanted_poster", () -> new WantedPosterItem(new Item.Properties()));

	/**
	 * ModBlocks.wantedBoard.get() sits inside the supplier, so it runs at item registration, which
	 * Forge fires after block registration. Calling it during field initialisation would fail.
	 */
	public static final RegistryObject<Item> wantedBoard =
			items.register("wanted_board", () -> new BlockItem(ModBlocks.wantedBoard.get(), new Item.Properties()));

	/**
	 * Unlike wantedBoard and kairoseki, this block item gets m_41487_(1) on its properties.
	 */
	public static final RegistryObject<Item> domainFlag =
			items.register("domain_flag", () -> new BlockItem(ModBlocks.domainFlag.get(), new Item.Properties().m_41487_(1)));

	// Legend weapons
	public static final RegistryObject<Item> ragnirHammer = registerFruit(LegendWeaponItem.LegendWeaponType.RAGNIR_HAMMER);
	/**
	 * Legend weapons take their registry name from LegendWeaponType.id, so two constants sharing
	 * an id would clash in this register.
	 */
	public static final RegistryObject<Item> championBlade = registerFruit(LegendWeaponItem.LegendWeaponType.CHAMPION_BLADE);
	public static final RegistryObject<Item> elbafGreatsword = registerFruit(LegendWeaponItem.LegendWeaponType.ELBAF_GREATSWORD);
	public static final RegistryObject<Item> kirinHorn = registerFruit(LegendWeaponItem.LegendWeaponType.KIRIN_HORN);
	public static final RegistryObject<Item> thornLash = registerFruit(LegendWeaponItem.LegendWeaponType.THORN_LASH);
	public static final RegistryObject<Item> voidLance = registerFruit(LegendWeaponItem.LegendWeaponType.VOID_LANCE);
	public static final RegistryObject<Item> killinghamTrident = registerFruit(LegendWeaponItem.LegendWeaponType.KILLINGHAM_TRIDENT);
	public static final RegistryObject<Item> gram = registerFruit(LegendWeaponItem.LegendWeaponType.GRAM);

	/**
	 * This is overloaded with the ImuWeaponType version below, and the parameter type decides
	 * which item class is built. The lambda captures the enum constant, so the item is created
	 * later with it.
	 */
	private static RegistryObject<Item> registerFruit(LegendWeaponItem.LegendWeaponType type) {
		return items.register(type.id, () -> new LegendWeaponItem(type));
	}

	// Imu weapons
	public static final RegistryObject<Item> fragrach = registerFruit(ImuWeaponItem.ImuWeaponType.FRAGRACH);
	/**
	 * Java overload resolution sends these calls to the ImuWeaponType registerFruit below. A
	 * static method may be called before its declaration in the source, unlike a static field.
	 */
	public static final RegistryObject<Item> voidFruit = registerFruit(ImuWeaponItem.ImuWeaponType.VOID);
	public static final RegistryObject<Item> kittenNoOto = registerFruit(ImuWeaponItem.ImuWeaponType.KITTEN_NO_OTO);
	public static final RegistryObject<Item> amor = registerFruit(ImuWeaponItem.ImuWeaponType.AMOR);
	public static final RegistryObject<Item> nemesis = registerFruit(ImuWeaponItem.ImuWeaponType.NEMESIS);
	public static final RegistryObject<Item> loguinos = registerFruit(ImuWeaponItem.ImuWeaponType.LOGUINOS);
	public static final RegistryObject<Item> trident = registerFruit(ImuWeaponItem.ImuWeaponType.TRIDENT);
	public static final RegistryObject<Item> stigma = registerFruit(ImuWeaponItem.ImuWeaponType.STIGMA);

	/**
	 * Follows the same pattern as the legend overload: the registry name comes from
	 * ImuWeaponType.id, and an ImuWeaponItem is built lazily.
	 */
	private static RegistryObject<Item> registerFruit(ImuWeaponItem.ImuWeaponType type) {
		return items.register(type.id, () -> new ImuWeaponItem(type));
	}

	// Kairoseki
	public static final RegistryObject<Item> kairoseki =
			items.register("kairoseki",
					() -> new BlockItem(ModBlocks.kairoseki.get(), new Item.Properties()));
}
