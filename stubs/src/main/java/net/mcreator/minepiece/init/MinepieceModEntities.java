// Stand-in for net.mcreator.minepiece.init.MinepieceModEntities (written from the mod's callers).
package net.mcreator.minepiece.init;

import net.mcreator.minepiece.entity.EntityCrackEntity;
import net.mcreator.minepiece.entity.EntityHaoshokuHaki2Entity;
import net.mcreator.minepiece.entity.EntitySlashEntity;
import net.mcreator.minepiece.entity.ProjectileSlashEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The host mod's entity types that the addon names; the register is attached to a mod bus by the host mod (here: the launcher). */
public class MinepieceModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "minepiece");

    public static final RegistryObject<EntityType<EntityHaoshokuHaki2Entity>> ENTITY_HAOSHOKU_HAKI_2 = REGISTRY.register("entity_haoshoku_haki_2",
            () -> EntityType.Builder.<EntityHaoshokuHaki2Entity>m_20704_(EntityHaoshokuHaki2Entity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("entity_haoshoku_haki_2"));
    public static final RegistryObject<EntityType<EntitySlashEntity>> ENTITY_SLASH = REGISTRY.register("entity_slash",
            () -> EntityType.Builder.<EntitySlashEntity>m_20704_(EntitySlashEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("entity_slash"));
    public static final RegistryObject<EntityType<ProjectileSlashEntity>> PROJECTILE_SLASH = REGISTRY.register("projectile_slash",
            () -> EntityType.Builder.<ProjectileSlashEntity>m_20704_(ProjectileSlashEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("projectile_slash"));
    public static final RegistryObject<EntityType<EntityCrackEntity>> ENTITY_CRACK = REGISTRY.register("entity_crack",
            () -> EntityType.Builder.<EntityCrackEntity>m_20704_(EntityCrackEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("entity_crack"));

    public static final RegistryObject<EntityType<net.mcreator.minepiece.entity.EntitySweepEntity>> ENTITY_SWEEP = REGISTRY.register("entity_sweep",
            () -> EntityType.Builder.<net.mcreator.minepiece.entity.EntitySweepEntity>m_20704_(net.mcreator.minepiece.entity.EntitySweepEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("entity_sweep"));

    public static final RegistryObject<EntityType<net.mcreator.minepiece.entity.LuffyWanoCountryEntity>> LUFFY_WANO_COUNTRY = REGISTRY.register("luffy_wano_country",
            () -> EntityType.Builder.<net.mcreator.minepiece.entity.LuffyWanoCountryEntity>m_20704_(net.mcreator.minepiece.entity.LuffyWanoCountryEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("luffy_wano_country"));

    public static final RegistryObject<EntityType<net.mcreator.minepiece.entity.RockstarEntity>> ROCKSTAR = REGISTRY.register("rockstar",
            () -> EntityType.Builder.<net.mcreator.minepiece.entity.RockstarEntity>m_20704_(net.mcreator.minepiece.entity.RockstarEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("rockstar"));

    public static final RegistryObject<EntityType<net.mcreator.minepiece.entity.MarineEntity>> MARINE = REGISTRY.register("marine",
            () -> EntityType.Builder.<net.mcreator.minepiece.entity.MarineEntity>m_20704_(net.mcreator.minepiece.entity.MarineEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("marine"));
}
