/*
 * Holds one ship's configuration as read from JSON, and a smaller form of it that travels over the
 * network. fromJson reads each keyed field, defaulting level to 1, count to 20 and period to 5,
 * and sets aliases after construction. write sends the level, name, count, restricted flag, the
 * stats StatsResolver picks for a context, the primary id and the resolved rating. read consumes
 * them in that order and rebuilds a definition with empty id lists and period 1, keeping the id in
 * syncedPrimaryId. On such a definition getPrimaryId returns null.
 */
package net.mcreator.voidcentury.support;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public final class ShipDefinition {
   /**
    * One weighted id. The weight is 0 when the JSON gives a bare string or an object without the
    * weight key.
    */
   public static final class Entry {
      public final ResourceLocation id;

      public final int weight;

      public Entry(ResourceLocation id, int weight) {
         this.id = id;
         this.weight = weight;
      }
   }

   public final int level;

   public final LocalizedText displayName;

   /**
    * Never negative: without groups a negative count is clamped to 0. With groups [[a,a,b],[c]] it
    * is 4, whatever count was passed.
    */
   public final int count;

   /**
    * At least 1. Definitions rebuilt by read always carry 1.
    */
   public final int period;

   public final List<ShipDefinition.Entry> entries;

   /**
    * Ids from the list key, then the optional single-id key appended last.
    */
   public final List<ResourceLocation> primaryIds;

   public final List<ResourceLocation> secondaryIds;

   /**
    * Each inner list may repeat an id, so a group's size counts the repeats.
    */
   public final List<List<ResourceLocation>> groups;

   public final List<ResourceLocation> extraIds;

   public final List<ResourceLocation> otherIds;

   public final boolean restricted;

   public final ResourceLocation linkedId;

   public final ShipStats stats;

   /**
    * Stays empty unless the JSON has the alias key.
    */
   public List<LocalizedText> aliases = List.of();

   /**
    * Set only by read. Definitions built by fromJson leave it null.
    */
   public ResourceLocation syncedPrimaryId;

   // First available id: primary list, then the last group, then the secondary list, then the entries.
   public ResourceLocation getPrimaryId() {
      // The last group is used, not the first: with no primary ids and groups [[a],[b,c]] the
      // result is b.
      if (!this.primaryIds.isEmpty()) {
         return this.primaryIds.get(0);
      } else if (!this.groups.isEmpty() && !((List)this.groups.get(this.groups.size() - 1)).isEmpty()) {
         return (ResourceLocation)((List)this.groups.get(this.groups.size() - 1)).get(0);
      } else if (!this.secondaryIds.isEmpty()) {
         return this.secondaryIds.get(0);
      } else {
         // Returns null when every source is empty, as on definitions rebuilt by read.
         return this.entries.isEmpty() ? null : this.entries.get(0).id;
      }
   }

   public ShipDefinition(
      int level,
      LocalizedText displayName,
      int count,
      int period,
      List<ShipDefinition.Entry> entries,
      List<ResourceLocation> primaryIds,
      List<ResourceLocation> secondaryIds,
      List<ResourceLocation> extraIds,
      List<ResourceLocation> otherIds,
      List<List<ResourceLocation>> groups,
      boolean restricted,
      ResourceLocation linkedId,
      ShipStats stats
   ) {
      this.level = level;
      this.displayName = displayName;
      this.groups = groups;
      // With groups present, the count is the total size of all groups.
      this.count = groups.isEmpty() ? Math.max(0, count) : groups.stream().mapToInt(List::size).sum();
      // A period of 0 or -3 becomes 1.
      this.period = Math.max(1, period);
      this.entries = entries;
      this.primaryIds = primaryIds;
      this.secondaryIds = secondaryIds;
      this.extraIds = extraIds;
      this.otherIds = otherIds;
      this.restricted = restricted;
      this.linkedId = linkedId;
      this.stats = stats;
   }

   public static ShipDefinition fromJson(JsonObject json) {
      ShipDefinition definition = new ShipDefinition(
         json.has(bE.a(2357)) ? json.get(bE.a(2357)).getAsInt() : 1,
         LocalizedText.fromJson(json.get(bE.a(367))),
         json.has(bE.a(2358)) ? json.get(bE.a(2358)).getAsInt() : 20,
         json.has(bE.a(2359)) ? json.get(bE.a(2359)).getAsInt() : 5,
         readEntries(json),
         readPrimaryIds(json),
         readIds(json, bE.a(2360)),
         readIds(json, bE.a(2361)),
         readIds(json, bE.a(2362)),
         readGroups(json),
         json.has(bE.a(2363)) && json.get(bE.a(2363)).getAsBoolean(),
         json.has(bE.a(2364)) ? new ResourceLocation(json.get(bE.a(2364)).getAsString()) : null,
         ShipStats.fromJson(json.has(bE.a(2365)) ? json.getAsJsonObject(bE.a(2365)) : null)
      );
      // Aliases are not a constructor parameter, so they are filled in on the built object.
      if (json.has(bE.a(2366))) {
         ArrayList aliases = new ArrayList();

         for (JsonElement element : json.getAsJsonArray(bE.a(2366))) {
            aliases.add(LocalizedText.fromJson(element));
         }

         definition.aliases = aliases;
      }

      return definition;
   }

   private static List<ResourceLocation> readPrimaryIds(JsonObject json) {
      // The list read from the key is copied so the single id can be appended after it.
      ArrayList ids = new ArrayList(readIds(json, bE.a(2367)));
      if (json.has(bE.a(2368))) {
         ids.add(new ResourceLocation(json.get(bE.a(2368)).getAsString()));
      }

      return ids;
   }

   private static List<ShipDefinition.Entry> readEntries(JsonObject json) {
      ArrayList entries = new ArrayList();
      if (!json.has(bE.a(2369))) {
         return entries;
      } else {
         for (JsonElement element : json.getAsJsonArray(bE.a(2369))) {
            // An element is either an object with an id and optional weight, or a plain id string.
            if (element.isJsonObject()) {
               JsonObject object = element.getAsJsonObject();
               entries.add(
                  new ShipDefinition.Entry(
                     new ResourceLocation(object.get(bE.a(2252)).getAsString()), object.has(bE.a(2228)) ? object.get(bE.a(2228)).getAsInt() : 0
                  )
               );
            } else {
               entries.add(new ShipDefinition.Entry(new ResourceLocation(element.getAsString()), 0));
            }
         }

         return entries;
      }
   }

   private static List<List<ResourceLocation>> readGroups(JsonObject json) {
      ArrayList groups = new ArrayList();
      if (!json.has(bE.a(2251))) {
         return groups;
      } else {
         for (JsonElement groupElement : json.getAsJsonArray(bE.a(2251))) {
            ArrayList group = new ArrayList();

            for (JsonElement element : groupElement.getAsJsonArray()) {
               if (element.isJsonObject()) {
                  JsonObject object = element.getAsJsonObject();
                  ResourceLocation id = new ResourceLocation(object.get(bE.a(2252)).getAsString());
                  // A repeat below 1 is raised to 1: 0 gives one copy, 3 gives three.
                  int repeat = object.has(bE.a(2253)) ? Math.max(1, object.get(bE.a(2253)).getAsInt()) : 1;

                  // The id is added once per repetition.
                  for (int n = 0; n < repeat; n++) {
                     group.add(id);
                  }
               } else {
                  group.add(new ResourceLocation(element.getAsString()));
               }
            }

            // Empty groups are dropped, so groups built here never hold an empty list.
            if (!group.isEmpty()) {
               groups.add(group);
            }
         }

         return groups;
      }
   }

   private static List<ResourceLocation> readIds(JsonObject json, String key) {
      ArrayList ids = new ArrayList();
      // A missing key yields an empty list rather than null, so isEmpty checks elsewhere work.
      if (!json.has(key)) {
         return ids;
      } else {
         for (JsonElement element : json.getAsJsonArray(key)) {
            ids.add(new ResourceLocation(element.getAsString()));
         }

         return ids;
      }
   }

   /**
    * The fields are written in the exact order read consumes them. Changing one side alone
    * misaligns the rest of the buffer.
    */
   public void write(FriendlyByteBuf buf, String context) {
      buf.m_130130_(this.level);
      this.displayName.write(buf);
      buf.m_130130_(this.count);
      buf.writeBoolean(this.restricted);
      ShipStats resolved = StatsResolver.resolve(context, this);
      resolved.write(buf);
      ResourceLocation primaryId = this.getPrimaryId();
      // A missing primary id goes out as an empty string. The string is limited to 128 characters,
      // matching read.
      buf.m_130072_(primaryId == null ? "" : primaryId.toString(), 128);
      // The rating comes from the resolved stats, not from this.stats.
      buf.writeDouble(resolved.rating);
   }

   public static ShipDefinition read(FriendlyByteBuf buf) {
      int level = buf.m_130242_();
      LocalizedText displayName = LocalizedText.read(buf);
      int count = buf.m_130242_();
      boolean restricted = buf.readBoolean();
      List statEntries = ShipStats.readEntries(buf);
      ResourceLocation primaryId = ResourceLocation.m_135820_(buf.m_130136_(128));
      double rating = buf.readDouble();
      // Only the synced fields survive. The stats hold the rating and stat entries, with three
      // empty lists and 0 for the rest.
      ShipDefinition definition = new ShipDefinition(
         level, displayName, count, 1, List.of(), List.of(), List.of(), List.of(), List.of(), List.of(), restricted, null, new ShipStats(List.of(), List.of(), List.of(), 0, rating, statEntries)
      );
      definition.syncedPrimaryId = primaryId;
      return definition;
   }
}
