/*
 * Tracks an entity's morph id in two ways: as a string in the entity's persistent data, and in two
 * UUID-keyed concurrent maps, one for the client and one for the server. resolveMorph chooses
 * between the client map and the persistent data using the level's m_5776_ flag. The lookup
 * helpers check ids against Forge's entity type registry.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public final class MorphManager {
   private static final String MORPH_TAG = "voidcentury_morph";
   private static final Map<UUID, ResourceLocation> clientMorphs = new ConcurrentHashMap<>();

   private MorphManager() {
   }

   /**
    * An empty stored string means no morph and yields null; any other value is parsed back into a
    * ResourceLocation.
    */
   public static ResourceLocation getMorph(Entity entity) {
      String value = entity.getPersistentData().m_128461_(JarIntegrity.getString(3875));
      return value.isEmpty() ? null : ResourceLocation.m_135820_(value);
   }

   /**
    * Passing null removes the key, so getMorph then returns null; otherwise the id is stored in
    * its string form.
    */
   public static void setMorph(Entity entity, ResourceLocation entityId) {
      if (entityId == null) {
         entity.getPersistentData().m_128473_(JarIntegrity.getString(3875));
      } else {
         entity.getPersistentData().m_128359_(JarIntegrity.getString(3875), entityId.toString());
      }
   }

   public static void setClientMorph(UUID playerUuid, ResourceLocation entityId) {
      if (entityId == null) {
         clientMorphs.remove(playerUuid);
      } else {
         clientMorphs.put(playerUuid, entityId);
      }
   }

   public static ResourceLocation getClientMorph(UUID playerUuid) {
      return clientMorphs.get(playerUuid);
   }

   /**
    * Empties both maps but leaves each entity's persistent-data morph untouched.
    */
   public static void clearMorphs() {
      clientMorphs.clear();
      serverMorphs.clear();
   }

   private static final Map<UUID, ResourceLocation> serverMorphs = new ConcurrentHashMap<>();

   public static void setServerMorph(UUID playerUuid, ResourceLocation entityId) {
      if (entityId == null) serverMorphs.remove(playerUuid);
      else serverMorphs.put(playerUuid, entityId);
   }

   public static ResourceLocation getServerMorph(UUID playerUuid) {
      return serverMorphs.get(playerUuid);
   }

   /**
    * A null entity or null level gives null. When m_5776_ is true the client map is read by UUID;
    * otherwise the id comes from the entity's persistent data.
    */
   public static ResourceLocation resolveMorph(Entity entity) {
      if (entity == null || entity.m_9236_() == null) return null;
      return entity.m_9236_().m_5776_() ? getClientMorph(entity.m_20148_()) : getMorph(entity);
   }

   public static EntityType<?> lookupEntityType(ResourceLocation entityId) {
      return entityId == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(entityId);
   }

   /**
    * True only for a non-null id that is registered as an entity type.
    */
   public static boolean isMorphableEntity(ResourceLocation entityId) {
      return entityId != null && ForgeRegistries.ENTITY_TYPES.containsKey(entityId);
   }
}
