/*
 * Registers the mod's entity types with Forge through one DeferredRegister, then on the mod event
 * bus gives every type its attribute set and three types ground spawn rules. Each type is built
 * from a constructor reference or lambda, a MobCategory, a width and height, a tracking range and
 * its registry id. Several types share one entity class and differ only in size, category or a
 * constructor argument. Both handlers call get() on the same RegistryObjects, so they only work
 * once the register has created the types.
 */
package net.mcreator.voidcentury.init;

import net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity;
import net.mcreator.voidcentury.ability.AdmiralEntity;
import net.mcreator.voidcentury.ability.BerserkPolarBear;
import net.mcreator.voidcentury.ability.CitizenEntity;
import net.mcreator.voidcentury.ability.GuardianWolf;
import net.mcreator.voidcentury.ability.GuideEntity;
import net.mcreator.voidcentury.ability.GunkoParticleEntity;
import net.mcreator.voidcentury.ability.ImmortalMob;
import net.mcreator.voidcentury.ability.LimitedSpawnMob;
import net.mcreator.voidcentury.ability.NightmareEntity;
import net.mcreator.voidcentury.ability.NusjuroDecorEntity;
import net.mcreator.voidcentury.ability.ProcedureAnimatedEntity;
import net.mcreator.voidcentury.ability.SeatEntity;
import net.mcreator.voidcentury.ability.TraderMob;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD)
public class VoidCenturyModEntities {
	/**
	 * Nothing is created until this register is attached to the mod event bus; each RegistryObject
	 * below then resolves on get().
	 */
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES,
			"voidcentury");

	// ==================== MISC GUIDE ====================
	public static final RegistryObject<EntityType<GuideEntity>> NAMI = ENTITIES.register("nami",
			() -> EntityType.Builder.m_20704_(GuideEntity::new, MobCategory.MISC)
					.m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("nami"));

	/**
	 * Shares GuideEntity with NAMI; only the box differs, 1.0 wide and 2.8 tall against 0.6 by
	 * 1.8.
	 */
	public static final RegistryObject<EntityType<GuideEntity>> JINBE = ENTITIES.register("jinbe",
			() -> EntityType.Builder.m_20704_(GuideEntity::new, MobCategory.MISC)
					.m_20699_(1.0F, 2.8F).m_20702_(10).m_20712_("jinbe"));

	// ==================== MISC NPCS ====================
	public static final RegistryObject<EntityType<ImmortalMob>> KINEMON = ENTITIES.register("kinemon",
			() -> EntityType.Builder.m_20704_(ImmortalMob::new, MobCategory.MISC)
					.m_20699_(1.0F, 2.9F).m_20702_(10).m_20712_("kinemon"));

	// ==================== NPC SITES ====================
	public static final RegistryObject<EntityType<CitizenEntity>> CITIZEN = ENTITIES.register("citizen",
			() -> EntityType.Builder.m_20704_(CitizenEntity::new, MobCategory.MISC)
					.m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("citizen"));

	/**
	 * CITIZEN, WANO_CITIZEN, WHOLECAKE_CITIZEN and ELBAF_GIANT all build CitizenEntity; separate
	 * registry ids make them distinct types with their own attribute maps.
	 */
	public static final RegistryObject<EntityType<CitizenEntity>> WANO_CITIZEN = ENTITIES.register("wano_citizen",
			() -> EntityType.Builder.m_20704_(CitizenEntity::new, MobCategory.MISC)
					.m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("wano_citizen"));

	public static final RegistryObject<EntityType<CitizenEntity>> WHOLECAKE_CITIZEN = ENTITIES.register("wholecake_citizen",
			() -> EntityType.Builder.m_20704_(CitizenEntity::new, MobCategory.MISC)
					.m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("wholecake_citizen"));

	/**
	 * The giant is 3 wide and 9 tall and uses tracking range 16 instead of the 10 used by every
	 * other type here, so clients keep it in view from farther away.
	 */
	public static final RegistryObject<EntityType<CitizenEntity>> ELBAF_GIANT = ENTITIES.register("elbaf_giant",
			() -> EntityType.Builder.m_20704_(CitizenEntity::new, MobCategory.MISC)
					.m_20699_(3.0F, 9.0F).m_20702_(16).m_20712_("elbaf_giant"));

	// ==================== TRADER NPCS ====================
	public static final RegistryObject<EntityType<TraderMob>> CLOTHES_MERCHANT = ENTITIES.register("clothes_merchant",
			() -> EntityType.Builder.m_20704_((t, w) -> new TraderMob(t, w, TraderMob.TradeType.CLOTHES), MobCategory.MISC)
					.m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_("clothes_merchant"));

	/**
	 * The three merchants share TraderMob and the same size; each lambda factory passes a
	 * different TradeType into the constructor, and that argument is the only difference between
	 * them.
	 */
	public static final RegistryObject<EntityType<TraderMob>> WEAPON_MERCHANT = ENTITIES.register("weapon_merchant",
			() -> EntityType.Builder.m_20704_((t, w) -> new TraderMob(t, w, TraderMob.TradeType.WEAPONS), MobCategory.MISC)
					.m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_("weapon_merchant"));

	public static final RegistryObject<EntityType<TraderMob>> SHIP_MERCHANT = ENTITIES.register("ship_merchant",
			() -> EntityType.Builder.m_20704_((t, w) -> new TraderMob(t, w, TraderMob.TradeType.SHIPS), MobCategory.MISC)
					.m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_("ship_merchant"));

	// ==================== DECORATIVE NPC ====================
	public static final RegistryObject<EntityType<NusjuroDecorEntity>> NUSJURO_DECOR = ENTITIES.register("nusjuro_decor",
			() -> EntityType.Builder.m_20704_(NusjuroDecorEntity::new, MobCategory.MISC)
					.m_20699_(0.7F, 2.0F).m_20702_(10).m_20712_("nusjuro_decor"));

	public static final RegistryObject<EntityType<ProcedureAnimatedEntity>> DOFLAMINGO = ENTITIES.register("doflamingo",
			() -> EntityType.Builder.m_20704_(ProcedureAnimatedEntity::new, MobCategory.MISC).m_20698_()
					.m_20699_(1f, 2.8f).m_20702_(10).m_20712_("doflamingo"));

	/**
	 * IMU is a CREATURE rather than MISC and is one of the three types given a spawn placement
	 * rule below.
	 */
	public static final RegistryObject<EntityType<SeatEntity>> IMU = ENTITIES.register("imu",
			() -> EntityType.Builder.m_20704_(SeatEntity::new, MobCategory.CREATURE)
					.m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("imu"));

	// ==================== MONSTERS ====================
	public static final RegistryObject<EntityType<GunkoParticleEntity>> GUNKO_IMU = ENTITIES.register("gunko_imu",
			() -> EntityType.Builder.m_20704_(GunkoParticleEntity::new, MobCategory.MONSTER)
					.m_20699_(0.6F, 1.8F).m_20719_().m_20702_(10).m_20712_("gunko_imu"));

	/**
	 * The MONSTER types, GUNKO_IMU above included, add the builder call m_20719_, which no other
	 * category here uses.
	 */
	public static final RegistryObject<EntityType<GuardianWolf>> NIGHTMARE_WOLF = ENTITIES.register("nightmare_wolf",
			() -> EntityType.Builder.m_20704_(GuardianWolf::new, MobCategory.MONSTER)
					.m_20699_(0.8F, 1.1F).m_20719_().m_20702_(10).m_20712_("nightmare_wolf"));

	public static final RegistryObject<EntityType<BerserkPolarBear>> NIGHTMARE_BEAR = ENTITIES.register("nightmare_bear",
			() -> EntityType.Builder.m_20704_(BerserkPolarBear::new, MobCategory.MONSTER)
					.m_20699_(2.0F, 2.2F).m_20719_().m_20702_(10).m_20712_("nightmare_bear"));

	public static final RegistryObject<EntityType<NightmareEntity>> NIGHTMARE_DRAUGR = ENTITIES.register("nightmare_draugr",
			() -> EntityType.Builder.m_20704_(NightmareEntity::new, MobCategory.MONSTER)
					.m_20699_(1.0F, 3.1F).m_20719_().m_20702_(10).m_20712_("nightmare_draugr"));

	// ==================== MAJOR CHARACTERS ====================
	public static final RegistryObject<EntityType<AdmiralEntity>> AKAINU_ENVOY = ENTITIES.register("akainu_envoy",
			() -> EntityType.Builder.m_20704_(AdmiralEntity::new, MobCategory.CREATURE)
					.m_20699_(0.7F, 2.1F).m_20702_(10).m_20712_("akainu_envoy"));

	/**
	 * Puts one attribute map for each of the eighteen types registered above; a new living type
	 * registered without a matching put here would have no attribute set.
	 */
	@SubscribeEvent
	public static void onAttributes(EntityAttributeCreationEvent event) {
		event.put(NIGHTMARE_WOLF.get(), GuardianWolf.createAttributes().m_22265_());
		event.put(NIGHTMARE_BEAR.get(), BerserkPolarBear.createAttributes().m_22265_());
		event.put(NIGHTMARE_DRAUGR.get(), NightmareEntity.createAttributes().m_22265_());
		// NUSJURO_DECOR takes its attributes from EthanbaronVNusjuroEntity, not from
		// NusjuroDecorEntity, the class that builds it.
		event.put(NUSJURO_DECOR.get(), EthanbaronVNusjuroEntity.createAttributes().m_22265_());
		event.put(GUNKO_IMU.get(), GunkoParticleEntity.createAttributes().m_22265_());
		event.put(CLOTHES_MERCHANT.get(), TraderMob.createAttributes().m_22265_());
		event.put(WEAPON_MERCHANT.get(), TraderMob.createAttributes().m_22265_());
		event.put(SHIP_MERCHANT.get(), TraderMob.createAttributes().m_22265_());
		event.put(WHOLECAKE_CITIZEN.get(), CitizenEntity.createAttributes().m_22265_());
		// The giant starts from the citizen set and replaces three base values: max health 200,
		// movement speed 0.4 and knockback resistance 0.8.
		event.put(ELBAF_GIANT.get(), CitizenEntity.createAttributes()
				.m_22268_(Attributes.f_22276_, 200.0D)
				.m_22268_(Attributes.f_22279_, 0.4D)
				.m_22268_(Attributes.f_22278_, 0.8D).m_22265_());
		event.put(CITIZEN.get(), CitizenEntity.createAttributes().m_22265_());
		event.put(WANO_CITIZEN.get(), CitizenEntity.createAttributes().m_22265_());
		event.put(AKAINU_ENVOY.get(), AdmiralEntity.createAttributes().m_22265_());
		event.put(KINEMON.get(), ImmortalMob.createAttributes().m_22265_());
		event.put(NAMI.get(), GuideEntity.createAttributes().m_22265_());
		event.put(JINBE.get(), GuideEntity.createAttributes().m_22265_());
		event.put(IMU.get(), SeatEntity.createAttributes().m_22265_());
		event.put(DOFLAMINGO.get(), ProcedureAnimatedEntity.createAttributes().m_22265_());
	}

	/**
	 * The rules are registered inside enqueueWork, so they run on the main thread once the
	 * parallel setup stage has finished.
	 */
	@SubscribeEvent
	public static void onSpawnPlacement(FMLCommonSetupEvent event) {
		event.enqueueWork(() -> {
			// All three rules use ON_GROUND with the heightmap that ignores leaves, and each
			// class's static canSpawn decides every spawn attempt.
			SpawnPlacements.m_21754_(AKAINU_ENVOY.get(), SpawnPlacements.Type.ON_GROUND,
					Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AdmiralEntity::canSpawn);
			// LIMITED_SPAWN_MOB belongs to BbMobs' register, not this one, but its placement rule
			// is set here alongside the others.
			SpawnPlacements.m_21754_(BbMobs.LIMITED_SPAWN_MOB.get(), SpawnPlacements.Type.ON_GROUND,
					Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, LimitedSpawnMob::canSpawn);
			SpawnPlacements.m_21754_(IMU.get(), SpawnPlacements.Type.ON_GROUND,
					Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, SeatEntity::canSpawn);
		});
	}
}
