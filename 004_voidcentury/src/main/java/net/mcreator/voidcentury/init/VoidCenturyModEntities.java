/*
 * Declares the mod's entity types in one DeferredRegister, gives each living type its attribute
 * set, and adds spawn rules for a few of them. The static block at the end creates entityTypes
 * first and then assigns every RegistryObject field through a supplier that builds the EntityType
 * only when the registry runs it; registerMonster is a shared builder for humanoid monster ids.
 * onAttributes, on the MOD event bus, resolves those objects with get() and pairs each with a
 * finished attribute map, so it depends on entity registration having completed. onSpawnPlacement
 * adds ground-spawn predicates for four types, two of them from BbMobs, inside queued setup work.
 */
package net.mcreator.voidcentury.init;

import net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity;
import net.mcreator.voidcentury.entity.bb.BbChopperMob;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.AnimatedProcedureMob;
import net.mcreator.voidcentury.ability.NightmareEntity;
import net.mcreator.voidcentury.support.CitizenEntity;
import net.mcreator.voidcentury.ability.PassiveEthanbaron;
import net.mcreator.voidcentury.ability.TraderMob;
import net.mcreator.voidcentury.ability.GuardianWolf;
import net.mcreator.voidcentury.support.IdleLookMob;
import net.mcreator.voidcentury.support.ImmortalMob;
import net.mcreator.voidcentury.support.ParticleGunkoMob;
import net.mcreator.voidcentury.support.SeatMob;
import net.mcreator.voidcentury.ability.BerserkPolarBear;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.WanderingMob;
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

@Mod.EventBusSubscriber(
   modid = "voidcentury",
   bus = Mod.EventBusSubscriber.Bus.MOD
)
public class VoidCenturyModEntities {
   /**
    * Register under the namespace returned by StringDecoder.lookup(3); every RegistryObject field
    * in this class is an entry of it.
    */
   public static final DeferredRegister<EntityType<?>> entityTypes;
   /**
    * Declared here but assigned in the static block, like every other entity field in this class.
    */
   public static final RegistryObject<EntityType<ImmortalMob>> beastCreature;
   public static final RegistryObject<EntityType<IdleLookMob>> miscCritter;
   public static final RegistryObject<EntityType<IdleLookMob>> miscTiny;
   public static final RegistryObject<EntityType<WanderingMob>> miscWisp;

   /**
    * Each put pairs a type with the map that m_22265_ builds from a builder of defaults;
    * RegistryObject.get throws if the entry is not yet registered, so this event must fire after
    * entity registration.
    */
   @SubscribeEvent
   public static void onAttributes(EntityAttributeCreationEvent e) {
      e.put((EntityType)monsterHollow.get(), GuardianWolf.createAttributes().m_22265_());
      e.put((EntityType)monsterStalker.get(), BerserkPolarBear.createAttributes().m_22265_());
      e.put((EntityType)monsterBrute.get(), NightmareEntity.createAttributes().m_22265_());
      // miscGolem, humanBeastBaronEntity and equippedEthanbaron all reuse
      // EthanbaronVNusjuroEntity's attributes although their entity classes differ.
      e.put((EntityType)miscGolem.get(), EthanbaronVNusjuroEntity.createAttributes().m_22265_());
      e.put((EntityType)monsterShadow.get(), ParticleGunkoMob.createGunkoAttributes().m_22265_());
      // The four TraderMob types, brokerEntity included, share one attribute set; they differ only
      // in the TradeType passed at construction.
      e.put((EntityType)clothesItem.get(), TraderMob.createAttributes().m_22265_());
      e.put((EntityType)weaponsItem.get(), TraderMob.createAttributes().m_22265_());
      e.put((EntityType)shipsItem.get(), TraderMob.createAttributes().m_22265_());
      e.put((EntityType)brokerEntity.get(), TraderMob.createAttributes().m_22265_());
      // giantMisc starts from the same CitizenEntity defaults as miscStalker and overrides three
      // values with m_22268_: f_22276_ to 200.0, f_22279_ to 0.4 and f_22278_ to 0.8; miscStalker
      // keeps the defaults.
      e.put((EntityType)giantMisc.get(), CitizenEntity.createAttributes().m_22268_(Attributes.f_22276_, 200.0).m_22268_(Attributes.f_22279_, 0.4).m_22268_(Attributes.f_22278_, 0.8).m_22265_());
      e.put((EntityType)miscStalker.get(), CitizenEntity.createAttributes().m_22265_());
      e.put((EntityType)beastCreature.get(), ImmortalMob.createAttributes().m_22265_());
      e.put((EntityType)miscWisp.get(), WanderingMob.createWanderingAttributes().m_22265_());
      // miscCritter and miscTiny share IdleLookMob attributes and differ only in size at
      // registration.
      e.put((EntityType)miscCritter.get(), IdleLookMob.createIdleAttributes().m_22265_());
      e.put((EntityType)miscTiny.get(), IdleLookMob.createIdleAttributes().m_22265_());
      e.put((EntityType)wanderer.get(), SeatMob.createSeatAttributes().m_22265_());
      e.put((EntityType)doflamingo.get(), AnimatedProcedureMob.createProcedureAttributes().m_22265_());
      // Part 001's animated host-mod characters take their host class's attributes.
      e.put((EntityType)animatedPacifista.get(), net.mcreator.minepiece.entity.PacifistaEntity.createAttributes().m_22265_());
      // Each animated type takes attributes from a net.mcreator.minepiece class rather than its
      // own entity class, e.g. animatedNewgate from EdwardNewgateHeydayEntity.
      e.put((EntityType)animatedNewgate.get(), net.mcreator.minepiece.entity.EdwardNewgateHeydayEntity.createAttributes().m_22265_());
      e.put((EntityType)animatedKaidou.get(), net.mcreator.minepiece.entity.KaidouEntity.createAttributes().m_22265_());
      e.put((EntityType)animatedLinlin.get(), net.mcreator.minepiece.entity.CharlotteLinlinEntity.createAttributes().m_22265_());
      e.put((EntityType)animatedStussy.get(), net.mcreator.minepiece.entity.StussyEntity.createAttributes().m_22265_());
      e.put((EntityType)animatedSabo.get(), net.mcreator.minepiece.entity.SaboFlameEmperorEntity.createAttributes().m_22265_());
      e.put((EntityType)animatedShamrock.get(), net.mcreator.minepiece.entity.ShamrockEntity.createAttributes().m_22265_());
      e.put((EntityType)animatedZoro.get(), net.mcreator.minepiece.entity.ZoroOnigashimaEntity.createAttributes().m_22265_());
      // voidBeast and flyingVoidBeast both use JaygarciaSaturnEntity's attributes, so a change
      // there affects both types.
      e.put((EntityType)voidBeast.get(), net.mcreator.hakminepiece.entity.JaygarciaSaturnEntity.createAttributes().m_22265_());
      e.put((EntityType)companionEntity.get(), net.mcreator.voidcentury.misc.CompanionEntity.createAttributes().m_22265_());
      e.put((EntityType)humanBeastBaronEntity.get(), EthanbaronVNusjuroEntity.createAttributes().m_22265_());
      e.put((EntityType)ownedGunko.get(), net.mcreator.minepiece.entity.GunkoEntity.createAttributes().m_22265_());
      e.put((EntityType)equippedEthanbaron.get(), EthanbaronVNusjuroEntity.createAttributes().m_22265_());
      e.put((EntityType)animatedDorry.get(), net.mcreator.minepiece.entity.DorryEntity.createAttributes().m_22265_());
      e.put((EntityType)animatedImu.get(), net.mcreator.minepiece.entity.ImuEntity.createAttributes().m_22265_());
      e.put((EntityType)flyingVoidBeast.get(), net.mcreator.hakminepiece.entity.JaygarciaSaturnEntity.createAttributes().m_22265_());
      // Part 001's Wano guards (misc.MobArmorHelper): the A and B variants differ only in health and attack damage.
      e.put((EntityType)luffyWanoEntityA.get(), net.mcreator.minepiece.entity.LuffyWanoCountryEntity.createAttributes().m_22268_(Attributes.f_22276_, 460.0).m_22268_(Attributes.f_22281_, 22.0).m_22265_());
      // Each A/B pair differs by 40 health and 2 attack damage: Luffy 460/22 and 500/24, Sanji
      // 330/22 and 370/24; zoroOnigashimaEntity has only a 385/22 variant.
      e.put((EntityType)luffyWanoEntityB.get(), net.mcreator.minepiece.entity.LuffyWanoCountryEntity.createAttributes().m_22268_(Attributes.f_22276_, 500.0).m_22268_(Attributes.f_22281_, 24.0).m_22265_());
      e.put((EntityType)sanjiOnigashimaEntityA.get(), net.mcreator.minepiece.entity.SanjiOnigashimaEntity.createAttributes().m_22268_(Attributes.f_22276_, 330.0).m_22268_(Attributes.f_22281_, 22.0).m_22265_());
      e.put((EntityType)sanjiOnigashimaEntityB.get(), net.mcreator.minepiece.entity.SanjiOnigashimaEntity.createAttributes().m_22268_(Attributes.f_22276_, 370.0).m_22268_(Attributes.f_22281_, 24.0).m_22265_());
      e.put((EntityType)zoroOnigashimaEntity.get(), net.mcreator.minepiece.entity.ZoroOnigashimaEntity.createAttributes().m_22268_(Attributes.f_22276_, 385.0).m_22268_(Attributes.f_22281_, 22.0).m_22265_());
      e.put((EntityType)kizaruEntity.get(), net.mcreator.minepiece.entity.KizaruEntity.createAttributes().m_22265_());
      e.put((EntityType)blockMimicEntity.get(), net.mcreator.voidcentury.misc.BlockMimic.createAttributes().m_22265_());
      e.put((EntityType)fireproofMobEntity.get(), net.mcreator.voidcentury.misc.VoidCreatureEntity.createAttributes().m_22265_());
      // Both VoidCreatureEntity types share attributes as well as the entity class; at
      // registration only their height differs.
      e.put((EntityType)tallFireproofMobEntity.get(), net.mcreator.voidcentury.misc.VoidCreatureEntity.createAttributes().m_22265_());
      e.put((EntityType)monsterEntity.get(), net.mcreator.voidcentury.misc.FishmanEntity.createAttributes().m_22265_());
      e.put((EntityType)protectorMob.get(), net.mcreator.voidcentury.misc.ProtectorEntities.attributeBuilder().m_22265_());
   }

   /**
    * enqueueWork runs this on the main thread after parallel mod setup, so SpawnPlacements is not
    * touched from a setup worker thread.
    */
   @SubscribeEvent
   public static void onSpawnPlacement(FMLCommonSetupEvent e) {
      e.enqueueWork(() -> {
         // Each rule places the type on the ground, finds the surface with the
         // MOTION_BLOCKING_NO_LEAVES heightmap so leaves are skipped, and leaves the final
         // decision to the named predicate.
         SpawnPlacements.m_21754_((EntityType)beastCreature.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ImmortalMob::checkSpawnRules);
         // The chopper and FOLLOWER types come from BbMobs, so their get() needs that register to
         // have run as well.
         SpawnPlacements.m_21754_((EntityType)BbMobs.chopper.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BbChopperMob::canSpawnHere);
         SpawnPlacements.m_21754_((EntityType)wanderer.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, SeatMob::checkSpawnRules);
         SpawnPlacements.m_21754_((EntityType)BbMobs.FOLLOWER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, net.mcreator.voidcentury.misc.ShadowFollower::canSpawn);
      });
   }

   /**
    * wanderer is one of the four types given a spawn rule in onSpawnPlacement.
    */
   public static final RegistryObject<EntityType<SeatMob>> wanderer;

   public static final RegistryObject<EntityType<AnimatedProcedureMob>> doflamingo;

   public static final RegistryObject<EntityType<CitizenEntity>> miscStalker;

   public static final RegistryObject<EntityType<CitizenEntity>> giantMisc;

   public static final RegistryObject<EntityType<TraderMob>> clothesItem;

   public static final RegistryObject<EntityType<TraderMob>> weaponsItem;

   public static final RegistryObject<EntityType<TraderMob>> shipsItem;

   public static final RegistryObject<EntityType<PassiveEthanbaron>> miscGolem;

   public static final RegistryObject<EntityType<ParticleGunkoMob>> monsterShadow;

   public static final RegistryObject<EntityType<GuardianWolf>> monsterHollow;

   public static final RegistryObject<EntityType<BerserkPolarBear>> monsterStalker;

   public static final RegistryObject<EntityType<NightmareEntity>> monsterBrute;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.AnimatedEntity>> animatedPacifista;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.AnimatedNewgateEntity>> animatedNewgate;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.AnimatedKaidouEntity>> animatedKaidou;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.AnimatedMobEntity>> animatedLinlin;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.AnimatedStussyEntity>> animatedStussy;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.AnimatedSaboEntity>> animatedSabo;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.AnimatedShamrockEntity>> animatedShamrock;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.AnimatedZoroEntity>> animatedZoro;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.VoidBeastEntity>> voidBeast;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.SeatEntity>> seatEntity;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.CompanionEntity>> companionEntity;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.HumanBeastBaronEntity>> humanBeastBaronEntity;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.OwnedGunkoEntity>> ownedGunko;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.EquippedMonsterEntity>> equippedEthanbaron;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.DorryCreature>> animatedDorry;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.ExplosiveProjectile>> explosiveProjectile;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.AnimatedImuEntity>> animatedImu;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.FlyingMob>> flyingVoidBeast;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.MirrorFrameEntity>> mirrorFrameEntity;

   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.FloatingDebris>> floatingDebrisEntity;
   /** Part 001's broker (misc.BrokerManager), under part 001's id. */
   public static final RegistryObject<EntityType<TraderMob>> brokerEntity;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.MobArmorHelper.LuffyWanoCountryGuard>> luffyWanoEntityA;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.MobArmorHelper.LuffyWanoCountryGuard>> luffyWanoEntityB;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.MobArmorHelper.SanjiOnigashimaGuard>> sanjiOnigashimaEntityA;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.MobArmorHelper.SanjiOnigashimaGuard>> sanjiOnigashimaEntityB;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.MobArmorHelper.ZoroOnigashimaGuard>> zoroOnigashimaEntity;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.MobArmorHelper.KizaruGuard>> kizaruEntity;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.VoidCreatureEntity>> fireproofMobEntity;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.BlockMimic>> blockMimicEntity;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.VoidCreatureEntity>> tallFireproofMobEntity;

   /** Part 001's guard types (its ModEntities.registerMonster): humanoid monsters under their own ids. */
   private static <T extends net.minecraft.world.entity.Mob> RegistryObject<EntityType<T>> registerMonster(String id, EntityType.EntityFactory<T> factory) {
      // The id is passed both to register and to m_20712_, so the registry name and the built type
      // name always agree; every caller gets MONSTER category, a 0.6 by 1.8 size and an m_20702_
      // value of 10.
      return entityTypes.register(id, () -> EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_(id));
   }
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.LightningOrb>> lightningOrbEntity;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.CoatEntity>> coatEntity;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.FishmanEntity>> monsterEntity;
   public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.ShipEntity>> shipEntity;
   public static final RegistryObject<EntityType<net.minecraft.world.entity.Mob>> protectorMob;
   static {
      // Must stay the first assignment, since every register call below and registerMonster read
      // entityTypes.
      entityTypes = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, StringDecoder.lookup(3));
      // Each registration passes the same string twice, as the registry path and to m_20712_; the
      // supplier runs when the entity registry is filled, not during this class initialization.
      beastCreature = entityTypes.register(StringDecoder.lookup(2977), () -> {
         return EntityType.Builder.m_20704_(ImmortalMob::new, MobCategory.CREATURE).m_20699_(0.7F, 2.1F).m_20702_(10).m_20712_(StringDecoder.lookup(2977));
      });
      miscCritter = entityTypes.register(StringDecoder.lookup(2976), () -> {
         // miscCritter and miscTiny use the same IdleLookMob constructor; only the size differs,
         // 0.6 by 1.8 against 1.0 by 2.8.
         return EntityType.Builder.m_20704_(IdleLookMob::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_(StringDecoder.lookup(2976));
      });
      miscTiny = entityTypes.register(StringDecoder.lookup(753), () -> {
         return EntityType.Builder.m_20704_(IdleLookMob::new, MobCategory.MISC).m_20699_(1.0F, 2.8F).m_20702_(10).m_20712_(StringDecoder.lookup(753));
      });
      miscWisp = entityTypes.register(StringDecoder.lookup(2700), () -> {
         return EntityType.Builder.m_20704_(WanderingMob::new, MobCategory.MISC).m_20699_(1.0F, 2.9F).m_20702_(10).m_20712_(StringDecoder.lookup(2700));
      });
      wanderer = entityTypes.register(StringDecoder.lookup(1247), () -> {
         return EntityType.Builder.m_20704_(SeatMob::new, MobCategory.CREATURE).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_(StringDecoder.lookup(1247));
      });
      doflamingo = entityTypes.register(StringDecoder.lookup(1797), () -> {
         // m_20698_ keeps this type from being summoned by command.
         return EntityType.Builder.m_20704_(AnimatedProcedureMob::new, MobCategory.MISC).m_20698_().m_20699_(1.0F, 2.8F).m_20702_(10).m_20712_(StringDecoder.lookup(1797));
      });
      miscStalker = entityTypes.register(StringDecoder.lookup(1297), () -> {
         return EntityType.Builder.m_20704_(CitizenEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_(StringDecoder.lookup(1297));
      });
      giantMisc = entityTypes.register(StringDecoder.lookup(2975), () -> {
         // giantMisc is far larger than miscStalker, 3.0 by 9.0 against 0.6 by 1.8, and raises the
         // m_20702_ value from 10 to 16.
         return EntityType.Builder.m_20704_(CitizenEntity::new, MobCategory.MISC).m_20699_(3.0F, 9.0F).m_20702_(16).m_20712_(StringDecoder.lookup(2975));
      });
      clothesItem = entityTypes.register(StringDecoder.lookup(2974), () -> {
         // A lambda takes the place of a constructor reference because TraderMob needs a third
         // TradeType argument, and the explicit <TraderMob> witness gives it a target type;
         // clothesItem, weaponsItem and shipsItem differ only in TradeType and id.
         return EntityType.Builder.<TraderMob>m_20704_((type, level) -> {
            return new TraderMob(type, level, TraderMob.TradeType.CLOTHES);
         }, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_(StringDecoder.lookup(2974));
      });
      weaponsItem = entityTypes.register(StringDecoder.lookup(2973), () -> {
         return EntityType.Builder.<TraderMob>m_20704_((type, level) -> {
            return new TraderMob(type, level, TraderMob.TradeType.WEAPONS);
         }, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_(StringDecoder.lookup(2973));
      });
      shipsItem = entityTypes.register(StringDecoder.lookup(2972), () -> {
         return EntityType.Builder.<TraderMob>m_20704_((type, level) -> {
            return new TraderMob(type, level, TraderMob.TradeType.SHIPS);
         }, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_(StringDecoder.lookup(2972));
      });
      miscGolem = entityTypes.register(StringDecoder.lookup(2971), () -> {
         return EntityType.Builder.m_20704_(PassiveEthanbaron::new, MobCategory.MISC).m_20699_(0.7F, 2.0F).m_20702_(10).m_20712_(StringDecoder.lookup(2971));
      });
      monsterShadow = entityTypes.register(StringDecoder.lookup(1834), () -> {
         // monsterShadow, monsterHollow, monsterStalker and monsterBrute add m_20719_, the same
         // call used by the fireproof VoidCreatureEntity types.
         return EntityType.Builder.m_20704_(ParticleGunkoMob::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20719_().m_20702_(10).m_20712_(StringDecoder.lookup(1834));
      });
      monsterHollow = entityTypes.register(StringDecoder.lookup(2970), () -> {
         return EntityType.Builder.m_20704_(GuardianWolf::new, MobCategory.MONSTER).m_20699_(0.8F, 1.1F).m_20719_().m_20702_(10).m_20712_(StringDecoder.lookup(2970));
      });
      monsterStalker = entityTypes.register(StringDecoder.lookup(2969), () -> {
         return EntityType.Builder.m_20704_(BerserkPolarBear::new, MobCategory.MONSTER).m_20699_(2.0F, 2.2F).m_20719_().m_20702_(10).m_20712_(StringDecoder.lookup(2969));
      });
      monsterBrute = entityTypes.register(StringDecoder.lookup(2968), () -> {
         return EntityType.Builder.m_20704_(NightmareEntity::new, MobCategory.MONSTER).m_20699_(1.0F, 3.1F).m_20719_().m_20702_(10).m_20712_(StringDecoder.lookup(2968));
      });
      // Part 001's animated host-mod characters (misc.Animated*, misc.VoidBeastEntity), humanoid
      // sized like its other host-mod guards.
      animatedPacifista = entityTypes.register("animated_pacifista", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.AnimatedEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("animated_pacifista"));
      // These ids are literals; an id is what saved worlds store for each entity, so entities
      // saved under an old id no longer load after a rename.
      animatedNewgate = entityTypes.register("animated_newgate", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.AnimatedNewgateEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("animated_newgate"));
      animatedKaidou = entityTypes.register("animated_kaidou", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.AnimatedKaidouEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("animated_kaidou"));
      animatedLinlin = entityTypes.register("animated_linlin", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.AnimatedMobEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("animated_linlin"));
      animatedStussy = entityTypes.register("animated_stussy", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.AnimatedStussyEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("animated_stussy"));
      animatedSabo = entityTypes.register("animated_sabo", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.AnimatedSaboEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("animated_sabo"));
      animatedShamrock = entityTypes.register("animated_shamrock", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.AnimatedShamrockEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("animated_shamrock"));
      animatedZoro = entityTypes.register("animated_zoro", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.AnimatedZoroEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("animated_zoro"));
      // DeferredRegister rejects a duplicate id as soon as register is called, which would abort
      // this class's initialization, so each literal id must stay unique.
      voidBeast = entityTypes.register("void_beast", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.VoidBeastEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("void_beast"));
      // Part 001's seat, under part 001's id (its ModEntities' seatEntity).
      seatEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(6060), () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.SeatEntity::new, MobCategory.MISC).m_20699_(0.2F, 0.2F).m_20698_().m_20702_(8).m_20717_(20).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(6060)));
      // Part 001's companion, under part 001's id (its ModEntities' companionEntity).
      companionEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(6049), () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.CompanionEntity::new, MobCategory.MISC).m_20699_(0.78000003F, 2.34F).m_20702_(10).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(6049)));
      // Part 001's human-beast Ethanbaron, under part 001's id (its ModEntities' humanBeastBaronEntity).
      humanBeastBaronEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(2140), () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.HumanBeastBaronEntity::new, MobCategory.MONSTER).m_20699_(2.1F, 7.4F).m_20719_().m_20702_(10).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(2140)));
      // Part 001's owned Gunko and bare Ethanbaron (misc.OwnedGunkoEntity, misc.EquippedMonsterEntity): no part names them, so plain ids; their host classes' sizes are unknown, humanoid size as above.
      ownedGunko = entityTypes.register("owned_gunko", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.OwnedGunkoEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("owned_gunko"));
      // ownedGunko and equippedEthanbaron share the 0.6 by 1.8 MONSTER settings; their attributes
      // come from GunkoEntity and EthanbaronVNusjuroEntity in onAttributes.
      equippedEthanbaron = entityTypes.register("equipped_ethanbaron", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.EquippedMonsterEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("equipped_ethanbaron"));
      animatedDorry = entityTypes.register("animated_dorry", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.DorryCreature::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("animated_dorry"));
      animatedImu = entityTypes.register("animated_imu", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.AnimatedImuEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("animated_imu"));
      // Part 001's flying Saturn (misc.FlyingMob, on misc.VoidBeastEntity).
      flyingVoidBeast = entityTypes.register("flying_void_beast", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.FlyingMob::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("flying_void_beast"));
      // Part 001's mirror frame, under part 001's id (its ModEntities' mirrorFrameEntity).
      mirrorFrameEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(6057), () -> EntityType.Builder.<net.mcreator.voidcentury.misc.MirrorFrameEntity>m_20704_(net.mcreator.voidcentury.misc.MirrorFrameEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(10).m_20717_(Integer.MAX_VALUE).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(6057)));
      // Part 001's explosive orb (misc.ExplosiveProjectile, shot by misc.LauncherBlock); no part names its id, so it is the class's plain name, as for the mobs above.
      explosiveProjectile = entityTypes.register("explosive_projectile", () -> EntityType.Builder.<net.mcreator.voidcentury.misc.ExplosiveProjectile>m_20704_(net.mcreator.voidcentury.misc.ExplosiveProjectile::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(4).m_20717_(10).m_20712_("explosive_projectile"));
      // Part 001's floating block chunk, under part 001's id (its ModEntities' floatingDebrisEntity, which its own code calls miscEntityK).
      floatingDebrisEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(6058), () -> EntityType.Builder.<net.mcreator.voidcentury.misc.FloatingDebris>m_20704_(net.mcreator.voidcentury.misc.FloatingDebris::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20698_().m_20719_().m_20702_(10).m_20717_(1).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(6058)));
      // Part 001's broker, under part 001's id (its ModEntities' brokerEntity): the shopkeeper mob of the BROKER kind.
      brokerEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(6053), () -> EntityType.Builder.<TraderMob>m_20704_((type, level) -> new TraderMob(type, level, TraderMob.TradeType.BROKER), MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(6053)));
      // Part 001's Wano guards, under part 001's ids (its ModEntities' luffyWanoEntityA/B, sanjiOnigashimaEntityA/B, zoroOnigashimaEntity, kizaruEntity).
      luffyWanoEntityA = registerMonster(net.mcreator.voidcentury.misc.StringTable.getString(2172), net.mcreator.voidcentury.misc.MobArmorHelper.LuffyWanoCountryGuard::new);
      // The B variant shares the A variant's guard class and registerMonster settings under its
      // own id; the two diverge only in onAttributes.
      luffyWanoEntityB = registerMonster(net.mcreator.voidcentury.misc.StringTable.getString(2171), net.mcreator.voidcentury.misc.MobArmorHelper.LuffyWanoCountryGuard::new);
      sanjiOnigashimaEntityA = registerMonster(net.mcreator.voidcentury.misc.StringTable.getString(2174), net.mcreator.voidcentury.misc.MobArmorHelper.SanjiOnigashimaGuard::new);
      sanjiOnigashimaEntityB = registerMonster(net.mcreator.voidcentury.misc.StringTable.getString(2173), net.mcreator.voidcentury.misc.MobArmorHelper.SanjiOnigashimaGuard::new);
      // Only one Zoro guard id exists, unlike the Luffy and Sanji pairs.
      zoroOnigashimaEntity = registerMonster(net.mcreator.voidcentury.misc.StringTable.getString(2175), net.mcreator.voidcentury.misc.MobArmorHelper.ZoroOnigashimaGuard::new);
      // Part 001's fireproof mobs (misc.VoidCreatureEntity), under part 001's ids (its ModEntities' fireproofMobEntity and tallFireproofMobEntity, which VoidCreatureRenderer calls miscEntityD/E).
      fireproofMobEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(814), () -> EntityType.Builder.<net.mcreator.voidcentury.misc.VoidCreatureEntity>m_20704_(net.mcreator.voidcentury.misc.VoidCreatureEntity::new, MobCategory.MISC).m_20699_(1.8F, 3.2F).m_20719_().m_20702_(10).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(814)));
      // Same class and width as fireproofMobEntity but 0.2 taller, 3.4 against 3.2; both are MISC
      // category with m_20719_.
      tallFireproofMobEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(815), () -> EntityType.Builder.<net.mcreator.voidcentury.misc.VoidCreatureEntity>m_20704_(net.mcreator.voidcentury.misc.VoidCreatureEntity::new, MobCategory.MISC).m_20699_(1.8F, 3.4F).m_20719_().m_20702_(10).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(815)));
      // Part 001's block mimic, under part 001's id (its ModEntities' blockMimicEntity, which its renderer calls miscEntityP).
      blockMimicEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(6045), () -> EntityType.Builder.<net.mcreator.voidcentury.misc.BlockMimic>m_20704_(net.mcreator.voidcentury.misc.BlockMimic::new, MobCategory.MISC).m_20699_(0.98F, 0.98F).m_20702_(10).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(6045)));
      // kizaruEntity gets the same registerMonster settings as the other guards, while
      // onAttributes gives it KizaruEntity's defaults with no overrides.
      kizaruEntity = registerMonster(net.mcreator.voidcentury.misc.StringTable.getString(6063), net.mcreator.voidcentury.misc.MobArmorHelper.KizaruGuard::new);
      // Part 001's lightning orb (thrown by its VoidSwordItem) and riding coat, under part 001's ids (its ModEntities' lightningOrbEntity and coatEntity).
      lightningOrbEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(6061), () -> EntityType.Builder.<net.mcreator.voidcentury.misc.LightningOrb>m_20704_(net.mcreator.voidcentury.misc.LightningOrb::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(10).m_20717_(1).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(6061)));
      // The coat is wider than tall, 1.375 by 0.5625, and sets no m_20717_ value, unlike the
      // lightning orb's 1.
      coatEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(6051), () -> EntityType.Builder.<net.mcreator.voidcentury.misc.CoatEntity>m_20704_(net.mcreator.voidcentury.misc.CoatEntity::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F).m_20702_(10).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(6051)));
      // Part 001's fishman and ferry ship, under part 001's ids (its ModEntities' monsterEntity and shipEntity).
      monsterEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(5897), () -> EntityType.Builder.<net.mcreator.voidcentury.misc.FishmanEntity>m_20704_(net.mcreator.voidcentury.misc.FishmanEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(5897)));
      // The ship is the largest MISC type here at 4.5 by 4.0, uses m_20698_ as doflamingo does,
      // and sets m_20702_ to 16 and m_20717_ to 1.
      shipEntity = entityTypes.register(net.mcreator.voidcentury.misc.StringTable.getString(6052), () -> EntityType.Builder.<net.mcreator.voidcentury.misc.ShipEntity>m_20704_(net.mcreator.voidcentury.misc.ShipEntity::new, MobCategory.MISC).m_20698_().m_20699_(4.5F, 4.0F).m_20702_(16).m_20717_(1).m_20712_(net.mcreator.voidcentury.misc.StringTable.getString(6052)));
      // Part 001's protector (misc.ProtectorEntities' factory, a misc.ProtectorMob); no part names its id, so the plain class name, humanoid sized as the host mobs above.
      protectorMob = entityTypes.register("protector_mob", () -> EntityType.Builder.m_20704_(net.mcreator.voidcentury.misc.ProtectorEntities.entityFactory(), MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("protector_mob"));
   }
}
