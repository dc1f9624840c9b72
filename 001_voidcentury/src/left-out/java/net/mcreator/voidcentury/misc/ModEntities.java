/*
 * Registers the mod's entity types through one DeferredRegister. Mod-bus events then give the
 * living types their attribute sets and give three types spawn placement rules. The static
 * initializer fills every RegistryObject field when the class loads. The builder lambdas inside
 * run only when the entity registry itself is populated, so the fields are read with get() only
 * inside the two event handlers. onAttributes pairs each living type with a set from its class's
 * factory, sometimes with fixed values layered on. onSpawnPlacement adds ground rules for two
 * types from here and one held in EntityRegistry.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity;
import net.mcreator.minepiece.entity.KizaruEntity;
import net.mcreator.minepiece.entity.LuffyWanoCountryEntity;
import net.mcreator.minepiece.entity.SanjiOnigashimaEntity;
import net.mcreator.minepiece.entity.ZoroOnigashimaEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attribute;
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
public class ModEntities {
   /**
    * Shared by every registration below and by registerMonster; the static block assigns it first,
    * so it is already set when they read it.
    */
   public static final DeferredRegister<EntityType<?>> ENTITY_TYPES;
   /**
    * Several classes back more than one type (IdleMobEntity, FireproofMobEntity, CitizenEntity,
    * TraderEntity and the guard classes). Each such type still has its own id, builder arguments
    * and attribute entry.
    */
   public static final RegistryObject<EntityType<IndestructibleMobEntity>> creatureEntity;
   public static final RegistryObject<EntityType<IdleMobEntity>> idleMobEntity;
   public static final RegistryObject<EntityType<IdleMobEntity>> largeIdleMobEntity;
   public static final RegistryObject<EntityType<VoidMobEntity>> voidMobEntity;
   public static final RegistryObject<EntityType<FireproofMobEntity>> fireproofMobEntity;
   public static final RegistryObject<EntityType<FireproofMobEntity>> tallFireproofMobEntity;
   public static final RegistryObject<EntityType<VoidSeatEntity>> voidSeatEntity;
   public static final RegistryObject<EntityType<AnimatedMob>> animatedMobEntity;
   public static final RegistryObject<EntityType<CitizenEntity>> citizenEntity;
   public static final RegistryObject<EntityType<FishmanEntity>> monsterEntity;
   public static final RegistryObject<EntityType<LightningOrb>> lightningOrbEntity;
   public static final RegistryObject<EntityType<SeatEntity>> seatEntity;
   public static final RegistryObject<EntityType<ExplosionOrb>> explosionOrbEntity;
   public static final RegistryObject<EntityType<FloatingDebris>> floatingDebrisEntity;
   public static final RegistryObject<EntityType<MirrorFrameEntity>> mirrorFrameEntity;
   public static final RegistryObject<EntityType<CitizenEntity>> giantCitizenEntity;
   /**
    * The A and B guard fields share a class and a base attribute set; onAttributes tells each pair
    * apart only by the two values it sets on them.
    */
   public static final RegistryObject<EntityType<MobArmorHelper.LuffyWanoCountryGuard>> luffyWanoEntityA;
   public static final RegistryObject<EntityType<MobArmorHelper.LuffyWanoCountryGuard>> luffyWanoEntityB;
   public static final RegistryObject<EntityType<MobArmorHelper.SanjiOnigashimaGuard>> sanjiOnigashimaEntityA;
   public static final RegistryObject<EntityType<MobArmorHelper.SanjiOnigashimaGuard>> sanjiOnigashimaEntityB;
   public static final RegistryObject<EntityType<MobArmorHelper.ZoroOnigashimaGuard>> zoroOnigashimaEntity;
   public static final RegistryObject<EntityType<MobArmorHelper.KizaruGuard>> kizaruEntity;
   /**
    * These four are all TraderEntity; the factory lambda in the static block fixes which
    * TraderType each one creates.
    */
   public static final RegistryObject<EntityType<TraderEntity>> clothesEntity;
   public static final RegistryObject<EntityType<TraderEntity>> weaponsEntity;
   public static final RegistryObject<EntityType<TraderEntity>> shipsEntity;
   public static final RegistryObject<EntityType<TraderEntity>> brokerEntity;
   public static final RegistryObject<EntityType<ShipEntity>> shipEntity;
   public static final RegistryObject<EntityType<CoatEntity>> coatEntity;
   public static final RegistryObject<EntityType<StoryAllyEntity>> ethanbaronEntity;
   public static final RegistryObject<EntityType<CompanionEntity>> companionEntity;
   public static final RegistryObject<EntityType<HumanBeastBaronEntity>> humanBeastBaronEntity;
   public static final RegistryObject<EntityType<SmokingGunkoEntity>> smokingGunkoEntity;
   public static final RegistryObject<EntityType<NusjuroBeastEntity>> nusjuroBeastEntity;
   public static final RegistryObject<EntityType<VoidPolarBear>> voidPolarBearEntity;
   public static final RegistryObject<EntityType<VoidWatcherEntity>> voidWatcherEntity;
   public static final RegistryObject<EntityType<BlockMimic>> blockMimicEntity;

   /**
    * Shortcut used for the six guard types. Every type it builds gets MobCategory.MONSTER and the
    * same 0.6F, 1.8F and 10 arguments. The id goes both to register and to the final m_20712_
    * call, so the two cannot drift apart. The returned RegistryObject is empty until the registry
    * runs the lambda.
    */
   private static <T extends Mob> RegistryObject<EntityType<T>> registerMonster(String id, EntityType.EntityFactory<T> factory) {
      return ENTITY_TYPES.register(id, () -> EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_(id));
   }

   /**
    * The get() calls are valid here because this event fires after entity types are registered.
    * Seven registered types get no entry: lightningOrbEntity, seatEntity, explosionOrbEntity,
    * floatingDebrisEntity, mirrorFrameEntity, shipEntity and coatEntity.
    */
   @SubscribeEvent
   public static void onAttributes(EntityAttributeCreationEvent event) {
      event.put((EntityType)blockMimicEntity.get(), BlockMimic.createAttributes().m_22265_());
      event.put((EntityType)nusjuroBeastEntity.get(), NusjuroBeastEntity.createAttributes().m_22265_());
      event.put((EntityType)voidPolarBearEntity.get(), VoidPolarBear.createAttributes().m_22265_());
      event.put((EntityType)voidWatcherEntity.get(), VoidWatcherEntity.createAttributes().m_22265_());
      // Both this entry and humanBeastBaronEntity two lines down take their set from
      // EthanbaronVNusjuroEntity.createAttributes.
      event.put((EntityType)ethanbaronEntity.get(), EthanbaronVNusjuroEntity.createAttributes().m_22265_());
      event.put((EntityType)companionEntity.get(), CompanionEntity.createAttributes().m_22265_());
      event.put((EntityType)humanBeastBaronEntity.get(), EthanbaronVNusjuroEntity.createAttributes().m_22265_());
      event.put((EntityType)smokingGunkoEntity.get(), SmokingGunkoEntity.createMobAttributes().m_22265_());
      // The four traders use TraderEntity's base set unchanged, so they differ only in the
      // TraderType their factory passes and in their ids.
      event.put((EntityType)clothesEntity.get(), TraderEntity.createAttributes().m_22265_());
      event.put((EntityType)weaponsEntity.get(), TraderEntity.createAttributes().m_22265_());
      event.put((EntityType)shipsEntity.get(), TraderEntity.createAttributes().m_22265_());
      event.put((EntityType)brokerEntity.get(), TraderEntity.createAttributes().m_22265_());
      // Uses the same class and base set as citizenEntity on the next line, plus 200.0, 0.4 and
      // 0.8 for Attributes.f_22276_, f_22279_ and f_22278_. Its builder arguments in the static
      // block (3.0F, 9.0F, 16) also differ from citizenEntity's (0.6F, 1.8F, 10).
      event.put((EntityType)giantCitizenEntity.get(), CitizenEntity.createAttributes().m_22268_(Attributes.f_22276_, 200.0D).m_22268_(Attributes.f_22279_, 0.4D).m_22268_(Attributes.f_22278_, 0.8D).m_22265_());
      event.put((EntityType)citizenEntity.get(), CitizenEntity.createAttributes().m_22265_());
      event.put((EntityType)monsterEntity.get(), FishmanEntity.isCitizenType().m_22265_());
      // The guard lines below set both of these attributes, and each pair gets higher values for
      // B. For example, Luffy A gets 460.0 and 22.0 while Luffy B gets 500.0 and 24.0; Sanji gets
      // 330.0/22.0 against 370.0/24.0.
      Attribute maxHealthAttribute = Attributes.f_22276_;
      Attribute attackDamageAttribute = Attributes.f_22281_;
      event.put((EntityType)luffyWanoEntityA.get(), LuffyWanoCountryEntity.createAttributes().m_22268_(maxHealthAttribute, 460.0D).m_22268_(attackDamageAttribute, 22.0D).m_22265_());
      event.put((EntityType)luffyWanoEntityB.get(), LuffyWanoCountryEntity.createAttributes().m_22268_(maxHealthAttribute, 500.0D).m_22268_(attackDamageAttribute, 24.0D).m_22265_());
      event.put((EntityType)sanjiOnigashimaEntityA.get(), SanjiOnigashimaEntity.createAttributes().m_22268_(maxHealthAttribute, 330.0D).m_22268_(attackDamageAttribute, 22.0D).m_22265_());
      event.put((EntityType)sanjiOnigashimaEntityB.get(), SanjiOnigashimaEntity.createAttributes().m_22268_(maxHealthAttribute, 370.0D).m_22268_(attackDamageAttribute, 24.0D).m_22265_());
      event.put((EntityType)zoroOnigashimaEntity.get(), ZoroOnigashimaEntity.createAttributes().m_22268_(maxHealthAttribute, 385.0D).m_22268_(attackDamageAttribute, 22.0D).m_22265_());
      // Unlike the other five guards, kizaruEntity keeps KizaruEntity's base set with no values
      // layered on.
      event.put((EntityType)kizaruEntity.get(), KizaruEntity.createAttributes().m_22265_());
      event.put((EntityType)creatureEntity.get(), IndestructibleMobEntity.createAttributes().m_22265_());
      event.put((EntityType)voidMobEntity.get(), VoidMobEntity.createAttributes().m_22265_());
      // The fireproof pair and the idle pair each share one attribute set, so they differ only in
      // builder arguments, for example 3.2F against 3.4F.
      event.put((EntityType)fireproofMobEntity.get(), FireproofMobEntity.createAttributes().m_22265_());
      event.put((EntityType)tallFireproofMobEntity.get(), FireproofMobEntity.createAttributes().m_22265_());
      event.put((EntityType)idleMobEntity.get(), IdleMobEntity.createAttributes().m_22265_());
      event.put((EntityType)largeIdleMobEntity.get(), IdleMobEntity.createAttributes().m_22265_());
      event.put((EntityType)voidSeatEntity.get(), VoidSeatEntity.createAttributes().m_22265_());
      event.put((EntityType)animatedMobEntity.get(), AnimatedMob.createAttributes().m_22265_());
   }

   /**
    * FMLCommonSetupEvent handlers may run off the main thread, so the SpawnPlacements calls are
    * deferred with enqueueWork. Each of the three rules is ON_GROUND with
    * MOTION_BLOCKING_NO_LEAVES and uses a spawn check method from the type's own class.
    */
   @SubscribeEvent
   public static void onSpawnPlacement(FMLCommonSetupEvent event) {
      event.enqueueWork(() -> {
         SpawnPlacements.m_21754_((EntityType)creatureEntity.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, IndestructibleMobEntity::checkSpawnRules);
         // copyEntity belongs to EntityRegistry's register, not ENTITY_TYPES, so this get()
         // depends on that register having been populated by setup time as well.
         SpawnPlacements.m_21754_((EntityType)EntityRegistry.copyEntity.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, CopyEntity::canSpawn);
         SpawnPlacements.m_21754_((EntityType)voidSeatEntity.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, VoidSeatEntity::checkSpawnRules);
      });
   }

   static {
      // Must remain the first assignment. Every register call below, including those made through
      // registerMonster, reads ENTITY_TYPES, and moving this later would leave it null for them.
      ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, StringTable.getString(72));
      // Each register call only stores the supplier and returns a RegistryObject at once; the
      // builder chain runs later, when the registry is filled. The same StringTable index goes to
      // register and to m_20712_, so changing an id means changing both.
      creatureEntity = ENTITY_TYPES.register(StringTable.getString(6062), () -> EntityType.Builder.m_20704_(IndestructibleMobEntity::new, MobCategory.CREATURE).m_20699_(0.7F, 2.1F).m_20702_(10).m_20712_(StringTable.getString(6062)));
      idleMobEntity = ENTITY_TYPES.register(StringTable.getString(2960), () -> EntityType.Builder.m_20704_(IdleMobEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_(StringTable.getString(2960)));
      // Same class and category as idleMobEntity; only the size arguments change, from 0.6F, 1.8F
      // to 1.0F, 2.8F.
      largeIdleMobEntity = ENTITY_TYPES.register(StringTable.getString(1309), () -> EntityType.Builder.m_20704_(IdleMobEntity::new, MobCategory.MISC).m_20699_(1.0F, 2.8F).m_20702_(10).m_20712_(StringTable.getString(1309)));
      voidMobEntity = ENTITY_TYPES.register(StringTable.getString(5412), () -> EntityType.Builder.m_20704_(VoidMobEntity::new, MobCategory.MISC).m_20699_(1.0F, 2.9F).m_20702_(10).m_20712_(StringTable.getString(5412)));
      // fireproofMobEntity and tallFireproofMobEntity differ only in their second size argument,
      // 3.2F against 3.4F, and in their ids.
      fireproofMobEntity = ENTITY_TYPES.register(StringTable.getString(814), () -> EntityType.Builder.m_20704_(FireproofMobEntity::new, MobCategory.MISC).m_20699_(1.8F, 3.2F).m_20719_().m_20702_(10).m_20712_(StringTable.getString(814)));
      tallFireproofMobEntity = ENTITY_TYPES.register(StringTable.getString(815), () -> EntityType.Builder.m_20704_(FireproofMobEntity::new, MobCategory.MISC).m_20699_(1.8F, 3.4F).m_20719_().m_20702_(10).m_20712_(StringTable.getString(815)));
      voidSeatEntity = ENTITY_TYPES.register(StringTable.getString(2260), () -> EntityType.Builder.m_20704_(VoidSeatEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_(StringTable.getString(2260)));
      animatedMobEntity = ENTITY_TYPES.register(StringTable.getString(3590), () -> EntityType.Builder.m_20704_(AnimatedMob::new, MobCategory.MISC).m_20698_().m_20699_(1.0F, 2.8F).m_20702_(10).m_20712_(StringTable.getString(3590)));
      citizenEntity = ENTITY_TYPES.register(StringTable.getString(2317), () -> EntityType.Builder.m_20704_(CitizenEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_(StringTable.getString(2317)));
      monsterEntity = ENTITY_TYPES.register(StringTable.getString(5897), () -> EntityType.Builder.m_20704_(FishmanEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_(StringTable.getString(5897)));
      // These five registrations, lightningOrb through mirrorFrame, add an m_20717_ call with
      // values 1, 20, 10, 1 and Integer.MAX_VALUE. None of them has an attribute entry in
      // onAttributes.
      lightningOrbEntity = ENTITY_TYPES.register(StringTable.getString(6061), () -> EntityType.Builder.m_20704_(LightningOrb::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(10).m_20717_(1).m_20712_(StringTable.getString(6061)));
      seatEntity = ENTITY_TYPES.register(StringTable.getString(6060), () -> EntityType.Builder.m_20704_(SeatEntity::new, MobCategory.MISC).m_20699_(0.2F, 0.2F).m_20698_().m_20702_(8).m_20717_(20).m_20712_(StringTable.getString(6060)));
      explosionOrbEntity = ENTITY_TYPES.register(StringTable.getString(6059), () -> EntityType.Builder.m_20704_(ExplosionOrb::new, MobCategory.MISC).m_20699_(0.4F, 0.4F).m_20702_(8).m_20717_(10).m_20712_(StringTable.getString(6059)));
      floatingDebrisEntity = ENTITY_TYPES.register(StringTable.getString(6058), () -> EntityType.Builder.m_20704_(FloatingDebris::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20698_().m_20719_().m_20702_(10).m_20717_(1).m_20712_(StringTable.getString(6058)));
      mirrorFrameEntity = ENTITY_TYPES.register(StringTable.getString(6057), () -> EntityType.Builder.m_20704_(MirrorFrameEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(10).m_20717_(Integer.MAX_VALUE).m_20712_(StringTable.getString(6057)));
      giantCitizenEntity = ENTITY_TYPES.register(StringTable.getString(5978), () -> EntityType.Builder.m_20704_(CitizenEntity::new, MobCategory.MISC).m_20699_(3.0F, 9.0F).m_20702_(16).m_20712_(StringTable.getString(5978)));
      // The A and B guards use adjacent StringTable indexes, 2172 and 2171 for Luffy and 2174 and
      // 2173 for Sanji, so each pair is registered under two separate ids.
      luffyWanoEntityA = registerMonster(StringTable.getString(2172), MobArmorHelper.LuffyWanoCountryGuard::new);
      luffyWanoEntityB = registerMonster(StringTable.getString(2171), MobArmorHelper.LuffyWanoCountryGuard::new);
      sanjiOnigashimaEntityA = registerMonster(StringTable.getString(2174), MobArmorHelper.SanjiOnigashimaGuard::new);
      sanjiOnigashimaEntityB = registerMonster(StringTable.getString(2173), MobArmorHelper.SanjiOnigashimaGuard::new);
      zoroOnigashimaEntity = registerMonster(StringTable.getString(2175), MobArmorHelper.ZoroOnigashimaGuard::new);
      kizaruEntity = registerMonster(StringTable.getString(6063), MobArmorHelper.KizaruGuard::new);
      // The lambda captures a fixed TraderType, so every TraderEntity this type creates gets
      // CLOTHES. The other three traders repeat the same pattern with the same 0.6F, 1.95F and 10
      // arguments.
      clothesEntity = ENTITY_TYPES.register(StringTable.getString(6056), () -> EntityType.Builder.m_20704_((type, level) -> new TraderEntity(type, level, TraderEntity.TraderType.CLOTHES), MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_(StringTable.getString(6056)));
      weaponsEntity = ENTITY_TYPES.register(StringTable.getString(6055), () -> EntityType.Builder.m_20704_((type, level) -> new TraderEntity(type, level, TraderEntity.TraderType.WEAPONS), MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_(StringTable.getString(6055)));
      shipsEntity = ENTITY_TYPES.register(StringTable.getString(6054), () -> EntityType.Builder.m_20704_((type, level) -> new TraderEntity(type, level, TraderEntity.TraderType.SHIPS), MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_(StringTable.getString(6054)));
      brokerEntity = ENTITY_TYPES.register(StringTable.getString(6053), () -> EntityType.Builder.m_20704_((type, level) -> new TraderEntity(type, level, TraderEntity.TraderType.BROKER), MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_(StringTable.getString(6053)));
      // Apart from giantCitizenEntity, this is the only registration that passes 16 to m_20702_,
      // and it also has an m_20717_(1) call.
      shipEntity = ENTITY_TYPES.register(StringTable.getString(6052), () -> EntityType.Builder.m_20704_(ShipEntity::new, MobCategory.MISC).m_20698_().m_20699_(4.5F, 4.0F).m_20702_(16).m_20717_(1).m_20712_(StringTable.getString(6052)));
      coatEntity = ENTITY_TYPES.register(StringTable.getString(6051), () -> EntityType.Builder.m_20704_(CoatEntity::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F).m_20702_(10).m_20712_(StringTable.getString(6051)));
      ethanbaronEntity = ENTITY_TYPES.register(StringTable.getString(6050), () -> EntityType.Builder.m_20704_(StoryAllyEntity::new, MobCategory.MISC).m_20699_(0.7F, 2.0F).m_20702_(10).m_20712_(StringTable.getString(6050)));
      companionEntity = ENTITY_TYPES.register(StringTable.getString(6049), () -> EntityType.Builder.m_20704_(CompanionEntity::new, MobCategory.MISC).m_20699_(0.78000003F, 2.34F).m_20702_(10).m_20712_(StringTable.getString(6049)));
      // The MONSTER types from here down all include m_20719_() in their builder chain.
      humanBeastBaronEntity = ENTITY_TYPES.register(StringTable.getString(2140), () -> EntityType.Builder.m_20704_(HumanBeastBaronEntity::new, MobCategory.MONSTER).m_20699_(2.1F, 7.4F).m_20719_().m_20702_(10).m_20712_(StringTable.getString(2140)));
      smokingGunkoEntity = ENTITY_TYPES.register(StringTable.getString(3612), () -> EntityType.Builder.m_20704_(SmokingGunkoEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20719_().m_20702_(10).m_20712_(StringTable.getString(3612)));
      nusjuroBeastEntity = ENTITY_TYPES.register(StringTable.getString(6048), () -> EntityType.Builder.m_20704_(NusjuroBeastEntity::new, MobCategory.MONSTER).m_20699_(0.8F, 1.1F).m_20719_().m_20702_(10).m_20712_(StringTable.getString(6048)));
      voidPolarBearEntity = ENTITY_TYPES.register(StringTable.getString(6047), () -> EntityType.Builder.m_20704_(VoidPolarBear::new, MobCategory.MONSTER).m_20699_(2.0F, 2.2F).m_20719_().m_20702_(10).m_20712_(StringTable.getString(6047)));
      voidWatcherEntity = ENTITY_TYPES.register(StringTable.getString(6046), () -> EntityType.Builder.m_20704_(VoidWatcherEntity::new, MobCategory.MONSTER).m_20699_(1.0F, 3.1F).m_20719_().m_20702_(10).m_20712_(StringTable.getString(6046)));
      // Registered as MISC yet still given an attribute set, which onAttributes puts first.
      blockMimicEntity = ENTITY_TYPES.register(StringTable.getString(6045), () -> EntityType.Builder.m_20704_(BlockMimic::new, MobCategory.MISC).m_20699_(0.98F, 0.98F).m_20702_(10).m_20712_(StringTable.getString(6045)));
   }
}
