/*
 * Enforces the rules of claimed domains on the server through Forge event handlers: no natural
 * spawns, build and PvP limits, closed borders, entry alerts and team mobs that attack intruders.
 * Each handler looks up the active domain at a position through DomainSavedData, and any change to
 * a stored Domain is followed by marking that data dirty. A pending claim is confirmed by placing
 * the flag block, which takes the price. Enemies wear the flag down by punching it, and the domain
 * is deleted when its health reaches zero. Every 100 ticks the server tick adds daily income,
 * collects weekly upkeep, regrows flag health and removes pending claims that have lapsed.
 */
package net.mcreator.voidcentury.feature.domain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.ability.Domain;
import net.mcreator.voidcentury.ability.DomainSavedData;
import net.mcreator.voidcentury.ability.ModBlocks;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DomainRules {
   private static final int PUNCH_COOLDOWN = 8;
   private static final long ENTER_ALERT_COOLDOWN = 1200L;
   private static final double SEARCH_RADIUS = 24.0D;
   /**
    * Per-player memory kept in RAM only, so it is empty after a restart: the domain id each
    * visitor was last seen in, used to detect a new entry.
    */
   private static final Map<UUID, Integer> currentDomains = new HashMap<>();
   /**
    * Last position of each player seen outside every domain, used to push them out of closed
    * domains; it is cleared on logout and on dimension change.
    */
   private static final Map<UUID, Vec3> safePositions = new HashMap<>();
   /**
    * Keyed by "domainId:playerUUID" and holding the game time of the last entry alert for that
    * pair; logout does not clear it.
    */
   private static final Map<String, Long> alertTimes = new HashMap<>();
   /**
    * Game time of each player's last counted flag punch, shared by all flags.
    */
   private static final Map<UUID, Long> punchTimes = new HashMap<>();

   private DomainRules() {
   }

   /**
    * Returns null on a non-server level, where no domain is found, and for a domain whose isActive
    * is false, so every caller treats an inactive domain as no domain.
    */
   private static Domain findDomainAt(Level level, BlockPos pos) {
      if (!(level instanceof ServerLevel sl)) {
         return null;
      } else {
         Domain d = DomainSavedData.get(sl.m_7654_()).getAt(level, pos);
         return d != null && d.isActive() ? d : null;
      }
   }

   @SubscribeEvent
   public static void onSpawn(MobSpawnEvent.FinalizeSpawn event) {
      // Only NATURAL spawns are blocked; other spawn types still happen inside a domain.
      if (event.getSpawnType() == MobSpawnType.NATURAL) {
         BlockPos pos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
         if (findDomainAt(event.getLevel().m_6018_(), pos) != null) {
            event.setSpawnCancelled(true);
         }
      }
   }

   @SubscribeEvent
   public static void onBreak(BlockEvent.BreakEvent event) {
      Player player = event.getPlayer();
      if (event.getLevel() instanceof Level level) {
         // A flag block can be removed only by a player passing m_7500_; for anyone else the break
         // is cancelled, and they have to punch it down instead. breakFlag only clears the block
         // and does not touch the domain record.
         if (event.getState().m_60713_((Block)ModBlocks.domainFlag.get())) {
            if (!player.m_7500_()) {
               event.setCanceled(true);
            } else {
               breakFlag(level, event.getPos());
            }

            return;
         }

         Domain d = findDomainAt(level, event.getPos());
         // Building is blocked only when the domain has build off, and the player is neither a
         // manager nor passes m_7500_.
         if (d != null && !d.build && !d.canManage(player) && !player.m_7500_()) {
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("voidcentury.domain.no_build", new Object[]{d.ownerName}).m_130940_(ChatFormatting.RED), true);
         }

      }
   }

   @SubscribeEvent
   public static void onPlace(BlockEvent.EntityPlaceEvent event) {
      if (event.getEntity() instanceof ServerPlayer player && event.getLevel() instanceof ServerLevel level) {
         // Placing a flag either claims or re-plants through claimFlag; when that returns false
         // the placement is cancelled so no loose flag stays in the world.
         if (event.getPlacedBlock().m_60713_((Block)ModBlocks.domainFlag.get())) {
            if (!claimFlag(player, level, event.getPos())) {
               event.setCanceled(true);
            }

            return;
         }

         Domain d = findDomainAt(level, event.getPos());
         if (d != null && !d.build && !d.canManage(player) && !player.m_7500_()) {
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_("voidcentury.domain.no_build", new Object[]{d.ownerName}).m_130940_(ChatFormatting.RED), true);
         }

      }
   }

   @SubscribeEvent
   public static void onAttack(LivingAttackEvent event) {
      // Only hits from one server player on a different server player are checked, and the domain
      // is taken at the victim's position, so a player outside can be shielded from someone
      // standing inside.
      if (event.getEntity() instanceof ServerPlayer victim && event.getSource().m_7639_() instanceof ServerPlayer attacker && victim != attacker) {
         Domain d = findDomainAt(victim.m_9236_(), victim.m_20183_());
         if (d != null && !d.pvp) {
            event.setCanceled(true);
         }

      }
   }

   // Placing the flag confirms (and pays for) a pending domain, or re-plants the flag of a confirmed one.
   private static boolean claimFlag(ServerPlayer player, ServerLevel level, BlockPos pos) {
      DomainSavedData data = DomainSavedData.get(level.m_7654_());
      Domain d = data.getAt(level, pos);
      // Accepted only for the domain's owner, and only while it is unconfirmed or has no flag
      // recorded; a second flag on a confirmed domain falls through to the flag_where message.
      if (d != null && d.owner.equals(player.m_20148_()) && (!d.confirmed || d.flag == null)) {
         if (!d.confirmed) {
            if (!Belly.tryTakeBelly(player, d.price)) {
               player.m_5661_(Component.m_237110_("voidcentury.domain.no_money", new Object[]{Belly.formatBelly(d.price)}).m_130940_(ChatFormatting.RED), true);
               return false;
            }

            // The price is taken first, so a failed payment leaves the domain unconfirmed. Day and
            // week are counted in 24000-tick days: at game time 50000 the domain gets lastDay 2,
            // and its first upkeep falls at 218000, seven days later.
            long now = level.m_7654_().m_129783_().m_46467_();
            d.confirmed = true;
            d.lastDay = now / 24000L;
            d.nextMaintenance = now + 168000L;
            d.team = player.m_5647_() == null ? "" : player.m_5647_().m_5758_();
            player.m_213846_(Component.m_237110_("voidcentury.domain.confirmed", new Object[]{d.domainId, Belly.formatBelly(d.price)}).m_130944_(new ChatFormatting[]{ChatFormatting.GOLD, ChatFormatting.BOLD}));
            sendWaypoint(player, d, pos);
         } else {
            player.m_5661_(Component.m_237115_("voidcentury.domain.flag_back").m_130940_(ChatFormatting.GOLD), true);
         }

         // Both branches set the flag position and reset health to 60, even for a vulnerable
         // domain; the next punch clamps it down to 10.
         d.flag = pos.m_7949_();
         d.flagHp = 60;
         data.m_77762_();
         level.m_5594_((Player)null, pos, SoundEvents.f_11699_, SoundSource.BLOCKS, 1.0F, 0.8F);
         return true;
      } else {
         player.m_5661_(Component.m_237115_("voidcentury.domain.flag_where").m_130940_(ChatFormatting.RED), true);
         return false;
      }
   }

   // Sends the flag position as chat text that waypoint mods can pick up.
   private static void sendWaypoint(ServerPlayer player, Domain d, BlockPos pos) {
      String name = "Dominio " + d.domainId;
      player.m_213846_(Component.m_237113_("[name:\"" + name + "\", x:" + pos.m_123341_() + ", y:" + pos.m_123342_() + ", z:" + pos.m_123343_() + ", dim:" + d.dimension + "]").m_130940_(ChatFormatting.GRAY));
      // The second, colon-separated line is sent only for the overworld; other dimensions get just
      // the bracketed line.
      if (d.dimension.equals("minecraft:overworld")) {
         player.m_213846_(Component.m_237113_("xaero-waypoint:" + name + ":D:" + pos.m_123341_() + ":" + pos.m_123342_() + ":" + pos.m_123343_() + ":6:false:0:Internal-overworld-waypoints").m_130940_(ChatFormatting.GRAY));
      }

   }

   @SubscribeEvent
   public static void onPunch(PlayerInteractEvent.LeftClickBlock event) {
      if (event.getEntity() instanceof ServerPlayer player && player.m_9236_() instanceof ServerLevel level) {
         // The block actually at the clicked position has to be a flag, and it has to be the one
         // recorded for its domain; managers never damage their own flag.
         if (!level.m_8055_(event.getPos()).m_60713_((Block)ModBlocks.domainFlag.get())) {
            return;
         }

         DomainSavedData data = DomainSavedData.get(level.m_7654_());
         Domain d = data.getAt(level, event.getPos());
         if (d != null && event.getPos().equals(d.flag) && !d.canManage(player)) {
            long now = level.m_46467_();
            long last = punchTimes.getOrDefault(player.m_20148_(), 0L);
            // Punches closer than eight game ticks apart are ignored and do not reset the timer,
            // so holding the button does at most one point of damage per eight ticks.
            if (now - last < 8L) {
               return;
            }

            punchTimes.put(player.m_20148_(), now);
            // A vulnerable domain's flag has far less health.
            int cap = d.vulnerable ? 10 : 60;
            // Clamping before subtracting makes the first punch on a vulnerable domain drop health
            // from 60 straight to 9, and later punches count down from there.
            d.flagHp = Math.min(d.flagHp, cap) - 1;
            data.m_77762_();
            level.m_8767_(ParticleTypes.f_123797_, (double)event.getPos().m_123341_() + 0.5D, (double)event.getPos().m_123342_() + 1.0D, (double)event.getPos().m_123343_() + 0.5D, 6, 0.2D, 0.4D, 0.2D, 0.1D);
            level.m_5594_((Player)null, event.getPos(), SoundEvents.f_12641_, SoundSource.BLOCKS, 1.0F, 0.8F);
            player.m_5661_(Component.m_237110_("voidcentury.domain.flag_hp", new Object[]{d.flagHp, cap}).m_130940_(ChatFormatting.RED), true);
            // At zero health the whole server is told, and destroyDomain removes both the block
            // and the stored domain.
            if (d.flagHp <= 0) {
               level.m_7654_().m_6846_().m_240416_(Component.m_237110_("voidcentury.domain.fallen", new Object[]{player.m_5446_(), d.ownerName}).m_130944_(new ChatFormatting[]{ChatFormatting.DARK_RED, ChatFormatting.BOLD}), false);
               level.m_5594_((Player)null, event.getPos(), SoundEvents.f_12555_, SoundSource.BLOCKS, 1.0F, 1.0F);
               destroyDomain(level.m_7654_(), d);
            }

         }
      }
   }

   public static void breakFlag(Level level, BlockPos pos) {
      // Acts only when the position's chunk check passes and the block is still a flag, so calling
      // it on an already cleared position does nothing.
      if (level.m_46805_(pos) && level.m_8055_(pos).m_60713_((Block)ModBlocks.domainFlag.get())) {
         level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
      }

   }

   /**
    * The domain is removed from the saved data even when its level cannot be resolved or no flag
    * is recorded.
    */
   public static void destroyDomain(MinecraftServer server, Domain d) {
      ServerLevel level = getDomainLevel(server, d);
      if (level != null && d.flag != null) {
         breakFlag(level, d.flag);
      }

      DomainSavedData.get(server).remove(d);
   }

   public static ServerLevel getDomainLevel(MinecraftServer server, Domain d) {
      // The dimension is stored as a string; if it does not parse, rl is null and no level is
      // returned.
      ResourceLocation rl = ResourceLocation.m_135820_(d.dimension);
      return rl == null ? null : server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, rl));
   }

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      // Runs on every tenth tick by f_19797_, and skips players for whom m_5833_ is true.
      if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player && player.f_19797_ % 10 == 0 && !player.m_5833_()) {
         Domain d = findDomainAt(player.m_9236_(), player.m_20183_());
         // Managers and players passing m_7500_ take the else branch, which clears their current
         // domain but records a safe position only when they are outside every domain.
         if (d != null && !d.canManage(player) && !player.m_7500_()) {
            if (!d.visitors) {
               // Closed domain: push the player back to the last position seen outside any domain.
               Vec3 safe = safePositions.get(player.m_20148_());
               // With no safe position on record, for example after joining inside the domain or
               // changing dimension, the player is not moved and only gets the message.
               if (safe != null) {
                  player.m_6021_(safe.f_82479_, safe.f_82480_, safe.f_82481_);
               }

               player.m_5661_(Component.m_237110_("voidcentury.domain.closed", new Object[]{d.ownerName}).m_130940_(ChatFormatting.RED), true);
            } else {
               Integer prev = currentDomains.put(player.m_20148_(), d.domainId);
               // An alert is considered only when the visitor enters a different domain id than
               // last recorded; announceEntry then applies its own cooldown on top.
               if (prev == null || prev != d.domainId) {
                  announceEntry(player, d);
               }

               aggroTeamMobs(player, d);
            }
         } else {
            currentDomains.remove(player.m_20148_());
            if (d == null) {
               safePositions.put(player.m_20148_(), player.m_20182_());
            }

         }
      }
   }

   private static void announceEntry(ServerPlayer player, Domain d) {
      long now = player.m_9236_().m_46467_();
      String key = d.domainId + ":" + player.m_20148_();
      // The default of -1200 lets the first alert through at any time: at game time 0, 0 - (-1200)
      // = 1200, which meets the 1200-tick limit. After that, one pair alerts at most once every
      // 1200 ticks.
      long last = alertTimes.getOrDefault(key, -1200L);
      if (now - last >= 1200L) {
         alertTimes.put(key, now);
         player.m_5661_(Component.m_237110_("voidcentury.domain.entered", new Object[]{d.ownerName}).m_130940_(ChatFormatting.YELLOW), true);
         Iterator<ServerPlayer> iterator = player.f_8924_.m_6846_().m_11314_().iterator();

         while(iterator.hasNext()) {
            ServerPlayer sp = iterator.next();
            // Every online player who can manage the domain is told who entered and where, not
            // only the owner.
            if (d.canManage(sp)) {
               sp.m_213846_(Component.m_237110_("voidcentury.domain.alert", new Object[]{player.m_5446_(), d.domainId, player.m_146903_(), player.m_146907_()}).m_130940_(ChatFormatting.RED));
               sp.m_6330_(SoundEvents.f_11699_, SoundSource.PLAYERS, 1.0F, 0.6F);
            }
         }
      }

   }

   // Mobs on the domain's team target the intruder if they have no target yet.
   private static void aggroTeamMobs(ServerPlayer player, Domain d) {
      // A domain with an empty team name, such as one whose owner had no team, never sets mobs on
      // intruders.
      if (!d.team.isEmpty()) {
         AABB box = player.m_20191_().m_82400_(24.0D);
         List<Mob> mobs = player.m_9236_().m_6443_(Mob.class, box, (m) -> {
            return m.m_6084_() && m.m_5647_() != null && d.team.equals(m.m_5647_().m_5758_());
         });
         Iterator<Mob> iterator = mobs.iterator();

         while(iterator.hasNext()) {
            Mob m = iterator.next();
            // Mobs that already have a target are left alone, so this never pulls them away from
            // another fight.
            if (m.m_5448_() == null) {
               m.m_6710_(player);
            }
         }

      }
   }

   @SubscribeEvent
   public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
      currentDomains.remove(event.getEntity().m_20148_());
      safePositions.remove(event.getEntity().m_20148_());
   }

   // A safe position only holds in the dimension where it was recorded.
   @SubscribeEvent
   public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
      safePositions.remove(event.getEntity().m_20148_());
   }

   @SubscribeEvent
   public static void onServerTick(TickEvent.ServerTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         MinecraftServer server = event.getServer();
         long now = server.m_129783_().m_46467_();
         // The work runs once every 100 ticks of game time from m_129783_. That is the same clock
         // claimFlag uses for lastDay and nextMaintenance.
         if (now % 100L == 0L) {
            DomainSavedData data = DomainSavedData.get(server);
            long curDay = now / 24000L;
            // The loop goes over a copy, because data.remove can delete domains while it runs.
            Iterator<Domain> iterator = new ArrayList<>(data.getAll()).iterator();

            while(iterator.hasNext()) {
               Domain d = iterator.next();
               // Name and team are updated only while the owner is online; an offline owner keeps
               // the last values seen.
               ServerPlayer owner = server.m_6846_().m_11259_(d.owner);
               if (owner != null) {
                  d.ownerName = owner.m_36316_().getName();
                  String team = owner.m_5647_() == null ? "" : owner.m_5647_().m_5758_();
                  if (!team.equals(d.team)) {
                     d.team = team;
                     data.m_77762_();
                  }
               }

               if (!d.confirmed) {
                  // Unconfirmed claims lapse once their pending time is over.
                  if (now > d.pendingUntil) {
                     data.remove(d);
                     if (owner != null) {
                        owner.m_213846_(Component.m_237110_("voidcentury.domain.expired", new Object[]{d.domainId}).m_130940_(ChatFormatting.RED));
                     }
                  }
               } else if (d.isActive()) {
                  // Daily income per chunk, capped at twenty days' worth.
                  if (curDay > d.lastDay) {
                     // Income covers every day missed, capped at twenty days. For example, 3
                     // chunks over 2 missed days earn 2000 × 3 × 2 = 12000, and the bank can hold
                     // at most 2000 × 3 × 20 = 120000.
                     long earned = 2000L * (long)d.chunks.size() * (curDay - d.lastDay);
                     d.bank = Math.min(2000L * (long)d.chunks.size() * 20L, d.bank + earned);
                     d.lastDay = curDay;
                     data.m_77762_();
                  }

                  // payUpkeep moves nextMaintenance forward by one week per successful payment, so
                  // after a long gap each missed week is charged on a later 100-tick check.
                  if (now >= d.nextMaintenance) {
                     payUpkeep(data, d, owner);
                  }

                  // Flag health regrows by one point per 100 ticks up to the current cap; a flag
                  // at 1 needs 5900 ticks to climb back to 60.
                  int cap = d.vulnerable ? 10 : 60;
                  if (d.flagHp < cap) {
                     ++d.flagHp;
                     data.m_77762_();
                  }
               }
            }
         }
      }
   }

   // Pays the weekly upkeep from the domain bank first, then from the owner's belly.
   public static boolean payUpkeep(DomainSavedData data, Domain d, ServerPlayer owner) {
      long upkeep = DomainSavedData.upkeepCost(d);
      // The bank pays first and the owner's belly pays the rest. For example, upkeep 5000 with
      // bank 3000 takes 3000 from the bank and 2000 from the owner. If the belly payment fails or
      // the owner is offline, the bank is left as it was.
      long fromBank = Math.min(upkeep, d.bank);
      long remaining = upkeep - fromBank;
      if (remaining <= 0L || owner != null && Belly.tryTakeBelly(owner, remaining)) {
         d.bank -= fromBank;
         d.vulnerable = false;
         d.nextMaintenance += 168000L;
         data.m_77762_();
         return true;
      } else {
         // The owner is warned only when the domain first becomes vulnerable, not on every failed
         // check after that.
         if (!d.vulnerable && owner != null) {
            owner.m_213846_(Component.m_237110_("voidcentury.domain.vulnerable", new Object[]{d.domainId, Belly.formatBelly(upkeep)}).m_130944_(new ChatFormatting[]{ChatFormatting.RED, ChatFormatting.BOLD}));
         }

         // A vulnerable domain keeps the same nextMaintenance, so payment is tried again on every
         // later 100-tick check until it goes through.
         d.vulnerable = true;
         data.m_77762_();
         return false;
      }
   }
}
