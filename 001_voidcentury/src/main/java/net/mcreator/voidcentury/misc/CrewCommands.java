/*
 * Runs every crew action through one Brigadier command tree and keeps all crews in one saved-data
 * tag keyed by crew name. Each crew tag holds members (UUID to role), names (UUID to player name),
 * leader, invites (player name to true), tag, color, flag, open and belly. Argument-less commands
 * show the crew and may found it first. The other commands go through change: it checks the
 * sender's role, lets the action edit the crew tag in place, and learns from the action whether
 * anything changed. A true result marks the data dirty. Either way, view builds a CrewModel.Crew
 * for each recipient and send delivers it to that player alone.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiPredicate;

import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Written from its caller CrewScreen (no part holds it): the crew command the screen types ("crew …", and entry 565,
 * which PiratesScreenButtons sends when it opens the screen). A crew is named by its captain's host crew name
 * (pirates_crew_name) and founded the first time its captain asks; it keeps its members' ranks, invites, tag, colour,
 * flag, open flag and belly in the overworld's saved data. Each command answers the crew's online members, and the
 * sender, with their CrewModel.Crew.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CrewCommands {
   private CrewCommands() {
   }

   /**
    * Wraps one root tag whose keys are crew names, and every lookup scans it. Commands edit the
    * nested tags in place and then call m_77762_ on this data, so the edit is saved with the
    * level.
    */
   public static final class CrewData extends SavedData {
      private static final String NAME = "voidcentury_crews";
      /**
       * Shared by reference: crew, view and the command actions all read and write straight into
       * this tag.
       */
      final CompoundTag crews;

      private CrewData(CompoundTag crews) {
         this.crews = crews;
      }

      /**
       * Reads the stored crews sub-tag under NAME, or starts with an empty tag, and returns the
       * stored instance on each call rather than a copy held here.
       */
      static CrewData get(MinecraftServer server) {
         return server.m_129783_().m_8895_().m_164861_(tag -> new CrewData(tag.m_128469_("crews")),
               () -> new CrewData(new CompoundTag()), NAME);
      }

      @Override
      public CompoundTag m_7176_(CompoundTag tag) {
         tag.m_128365_("crews", crews);
         return tag;
      }

      /** The name of the crew the player belongs to, or null. */
      String crewOf(UUID player) {
         for (String name : crews.m_128431_())
            if (crews.m_128469_(name).m_128469_("members").m_128441_(player.toString()))
               return name;
         return null;
      }

      /**
       * Invites are keyed by player name, not UUID. With invites from several crews, the first
       * crew in key order is the one returned.
       */
      String invitedTo(String playerName) {
         for (String name : crews.m_128431_())
            if (crews.m_128469_(name).m_128469_("invites").m_128441_(playerName))
               return name;
         return null;
      }
   }

   /**
    * Every helper below receives the tag this returns and edits it in place.
    */
   private static CompoundTag crew(CrewData data, String name) {
      return data.crews.m_128469_(name);
   }

   /**
    * The role is the integer stored under the player's UUID string in members: 0 member, 1
    * officer, 2 captain.
    */
   private static int role(CompoundTag crew, UUID player) {
      return crew.m_128469_("members").m_128451_(player.toString());
   }

   /**
    * Writes the role and the player's current name under the same UUID string, so members and
    * names share keys. memberNamed relies on this to map a typed name back to a UUID.
    */
   private static void join(CompoundTag crew, ServerPlayer player, int role) {
      CompoundTag members = crew.m_128469_("members"), names = crew.m_128469_("names");
      members.m_128405_(player.m_20149_(), role);
      names.m_128359_(player.m_20149_(), player.m_36316_().getName());
      // Both tags are put back, so the writes land in the crew tag even when members or names did
      // not exist in it before.
      crew.m_128365_("members", members);
      crew.m_128365_("names", names);
   }

   /** The player's view of the crew (or of the invite they hold). */
   static CrewModel.Crew view(ServerPlayer player) {
      // Builds the packet fresh on each call. A player with no crew but with an invite gets an
      // empty name, the inviting crew in inviteCode and its leader's name, so isNone stays true on
      // the client.
      CrewData data = CrewData.get(player.m_20194_());
      String name = data.crewOf(player.m_20148_());
      if (name == null) {
         String invite = data.invitedTo(player.m_36316_().getName());
         if (invite == null)
            return CrewModel.Crew.EMPTY;
         CompoundTag crew = crew(data, invite);
         // leader holds a UUID string, so the captain's readable name comes from the names tag.
         String leader = crew.m_128469_("names").m_128461_(crew.m_128461_("leader"));
         return new CrewModel.Crew("", "", -1, List.of(), List.of(), List.of(), 0, invite, leader, List.of(), 0L, "", false);
      }
      CompoundTag crew = crew(data, name), members = crew.m_128469_("members"), names = crew.m_128469_("names");
      List<String> memberNames = new ArrayList<>();
      List<Integer> ranks = new ArrayList<>();
      List<Boolean> online = new ArrayList<>();
      // memberNames, ranks and online are filled in one loop, so index i in each list describes
      // the same member; CrewModel.Crew.encode depends on this.
      for (String id : members.m_128431_()) {
         memberNames.add(names.m_128461_(id));
         ranks.add(members.m_128451_(id));
         // Online means the server's player list finds that UUID right now. Offline members stay
         // listed under their stored name.
         online.add(player.m_20194_().m_6846_().m_11259_(UUID.fromString(id)) != null);
      }
      // A crew never given a colour sends -1. The viewer's own role, the pending invites, the
      // belly balance, the flag and the open switch are read straight from the crew tag.
      return new CrewModel.Crew(name, crew.m_128461_("tag"), crew.m_128441_("color") ? crew.m_128451_("color") : -1,
            memberNames, ranks, online, role(crew, player.m_20148_()), "", names.m_128461_(crew.m_128461_("leader")),
            new ArrayList<>(crew.m_128469_("invites").m_128431_()), crew.m_128454_("belly"), crew.m_128461_("flag"),
            crew.m_128471_("open"));
   }

   /**
    * Sends only to this player, because role and invite fields differ from one viewer to the next.
    */
   private static void send(ServerPlayer player) {
      VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), view(player));
   }

   /** The online members of the player's crew, and the player. */
   private static Set<ServerPlayer> audience(ServerPlayer player) {
      // The LinkedHashSet puts the sender first and drops the duplicate when the sender is also a
      // listed member.
      Set<ServerPlayer> players = new LinkedHashSet<>();
      players.add(player);
      CrewData data = CrewData.get(player.m_20194_());
      String name = data.crewOf(player.m_20148_());
      if (name != null)
         for (String id : crew(data, name).m_128469_("members").m_128431_()) {
            // Offline members are skipped and get no packet.
            ServerPlayer member = player.m_20194_().m_6846_().m_11259_(UUID.fromString(id));
            if (member != null)
               players.add(member);
         }
      return players;
   }

   /** Shows the player's crew, founding it first when the player is in none and captains a host crew of a free name. */
   static int info(ServerPlayer player) {
      // Founding needs three things: the sender is in no crew, their host crew name is non-empty,
      // and no crew with that name exists yet. Example: if the sender's pirates_crew_name is
      // already a crew key, nothing is founded and they just receive their current view.
      CrewData data = CrewData.get(player.m_20194_());
      String hostCrew = PlayerSkillHelper.getPlayerVariables(player).map(v -> v.pirates_crew_name).orElse("");
      if (data.crewOf(player.m_20148_()) == null && !hostCrew.isEmpty() && !data.crews.m_128441_(hostCrew)) {
         // The founder is stored as leader and joins with role 2; this is the only place a member
         // is given role 2.
         CompoundTag crew = new CompoundTag();
         crew.m_128359_("leader", player.m_20149_());
         join(crew, player, 2);
         data.crews.m_128365_(hostCrew, crew);
         data.m_77762_();
      }
      send(player);
      return 1;
   }

   /** Runs a change on the sender's crew when the sender holds at least the given role, then answers everyone concerned. */
   private static int change(CommandContext<CommandSourceStack> ctx, int minRole, BiPredicate<ServerPlayer, CompoundTag> action)
         throws CommandSyntaxException {
      // The audience is taken before the action runs, so players the action removes (kick, leave,
      // disband) still receive their new, empty view.
      ServerPlayer player = ctx.getSource().m_81375_();
      CrewData data = CrewData.get(player.m_20194_());
      String name = data.crewOf(player.m_20148_());
      Set<ServerPlayer> before = audience(player);
      // The action runs only when the role check passes. Example: an officer (role 1) running kick
      // needs 2, so nothing changes, but the sender and the online crew still get fresh views.
      if (name != null && role(crew(data, name), player.m_20148_()) >= minRole && action.test(player, crew(data, name))) {
         data.m_77762_();
         // Merging in the audience after the change reaches anyone the change brings into the
         // crew; the set drops duplicates.
         before.addAll(audience(player));
      }
      // Returns 1 even when nothing changed, so Brigadier reports success every time.
      before.forEach(CrewCommands::send);
      return 1;
   }

   /**
    * Compares stored names exactly, case included, and returns the first matching UUID, or null.
    */
   private static UUID memberNamed(CompoundTag crew, String playerName) {
      CompoundTag names = crew.m_128469_("names");
      for (String id : names.m_128431_())
         if (names.m_128461_(id).equals(playerName))
            return UUID.fromString(id);
      return null;
   }

   private static boolean setRank(CompoundTag crew, String playerName, int rank) {
      UUID id = memberNamed(crew, playerName);
      // The captain's rank can never be changed this way. A name not in the crew also fails, so
      // change skips the dirty mark.
      if (id == null || role(crew, id) == 2)
         return false;
      crew.m_128469_("members").m_128405_(id.toString(), rank);
      return true;
   }

   /**
    * Removes both keys together, so members and names keep the same key set.
    */
   private static void leave(CompoundTag crew, String id) {
      crew.m_128469_("members").m_128473_(id);
      crew.m_128469_("names").m_128473_(id);
   }

   /**
    * One sentinel word from the string table becomes an empty value, which lets the tag and flag
    * commands clear those fields.
    */
   private static String clearable(String value) {
      return value.equals(StringTable.getString(677)) ? "" : value;
   }

   /**
    * Builds an argument-less subcommand that runs the action through change with the given minimum
    * role.
    */
   private static LiteralArgumentBuilder<CommandSourceStack> named(String literal, int minRole,
         BiPredicate<ServerPlayer, CompoundTag> action) {
      return Commands.m_82127_(literal).executes(ctx -> change(ctx, minRole, action));
   }

   @SubscribeEvent
   public static void onRegisterCommands(RegisterCommandsEvent event) {
      // Registers two roots: entry 565 shows the same info view, and crew carries every
      // subcommand. The rank-1 and rank-0 literals are trimmed before use.
      event.getDispatcher().register(Commands.m_82127_(StringTable.getString(565)).executes(ctx -> info(ctx.getSource().m_81375_())));
      event.getDispatcher().register(Commands.m_82127_("crew").executes(ctx -> info(ctx.getSource().m_81375_()))
            .then(Commands.m_82127_(StringTable.getString(682)).executes(ctx -> info(ctx.getSource().m_81375_())))
            .then(Commands.m_82127_(StringTable.getString(686)).executes(ctx -> answerInvite(ctx.getSource().m_81375_(), true)))
            .then(Commands.m_82127_(StringTable.getString(685)).executes(ctx -> answerInvite(ctx.getSource().m_81375_(), false)))
            .then(Commands.m_82127_(StringTable.getString(684).trim()).then(Commands.m_82129_("name", StringArgumentType.word())
                  .executes(ctx -> change(ctx, 2, (p, crew) -> setRank(crew, StringArgumentType.getString(ctx, "name"), 1)))))
            .then(Commands.m_82127_(StringTable.getString(683).trim()).then(Commands.m_82129_("name", StringArgumentType.word())
                  .executes(ctx -> change(ctx, 2, (p, crew) -> setRank(crew, StringArgumentType.getString(ctx, "name"), 0)))))
            .then(Commands.m_82127_("kick").then(Commands.m_82129_("name", StringArgumentType.word()).executes(ctx -> change(ctx, 2, (p, crew) -> {
               // Reached only by a captain. The captain cannot be kicked, and an unknown name
               // fails.
               UUID id = memberNamed(crew, StringArgumentType.getString(ctx, "name"));
               if (id == null || role(crew, id) == 2)
                  return false;
               leave(crew, id.toString());
               return true;
            }))))
            .then(Commands.m_82127_("invite").then(Commands.m_82129_("name", StringArgumentType.word()).executes(ctx -> change(ctx, 1, (p, crew) -> {
               // Officers and captains can invite. The name is not checked against any player, and
               // inviting the same name again rewrites the same key.
               CompoundTag invites = crew.m_128469_("invites");
               invites.m_128379_(StringArgumentType.getString(ctx, "name"), true);
               crew.m_128365_("invites", invites);
               return true;
            }))))
            .then(Commands.m_82127_(StringTable.getString(681)).then(Commands.m_82129_("amount", LongArgumentType.longArg(1))
                  .executes(ctx -> change(ctx, 0, (p, crew) -> {
                     // Any member may deposit, and longArg(1) forbids amounts below 1. The amount
                     // is taken from the player first, and a failed take leaves the crew balance
                     // untouched. Example: balance 50 plus a paid deposit of 20 gives 70.
                     long amount = LongArgumentType.getLong(ctx, "amount");
                     if (!Belly.takeBelly(p, amount))
                        return false;
                     crew.m_128356_("belly", crew.m_128454_("belly") + amount);
                     return true;
                  }))))
            .then(Commands.m_82127_(StringTable.getString(680)).then(Commands.m_82129_("amount", LongArgumentType.longArg(1))
                  .executes(ctx -> change(ctx, 2, (p, crew) -> {
                     // Captain only. Example: with a balance of 100, withdrawing 150 fails with no
                     // change; withdrawing 40 leaves 60 and pays 40 to the captain.
                     long amount = LongArgumentType.getLong(ctx, "amount");
                     if (crew.m_128454_("belly") < amount)
                        return false;
                     crew.m_128356_("belly", crew.m_128454_("belly") - amount);
                     Belly.addBelly(p, amount);
                     return true;
                  }))))
            .then(named(StringTable.getString(679), 0, (p, crew) -> {
               // The captain cannot leave this way. Anyone else drops out of members and names,
               // and the earlier audience still sends them their empty view.
               if (role(crew, p.m_20148_()) == 2)
                  return false;
               leave(crew, p.m_20149_());
               return true;
            }))
            .then(Commands.m_82127_("tag").then(Commands.m_82129_("value", StringArgumentType.greedyString())
                  .executes(ctx -> change(ctx, 2, (p, crew) -> {
                     // The greedy argument takes the rest of the line, spaces included. The stored
                     // tag is cut to 5 characters, so ABCDEFG becomes ABCDE, and the sentinel word
                     // clears it.
                     String tag = clearable(StringArgumentType.getString(ctx, "value"));
                     crew.m_128359_("tag", tag.substring(0, Math.min(5, tag.length())));
                     return true;
                  }))))
            .then(Commands.m_82127_("color").then(Commands.m_82129_("value", StringArgumentType.word()).executes(ctx -> change(ctx, 2, (p, crew) -> {
               // The word must name a formatting that passes the same test COLORS filters on;
               // anything else fails.
               ChatFormatting color = ChatFormatting.m_126657_(StringArgumentType.getString(ctx, "value"));
               if (color == null || !color.m_126664_())
                  return false;
               crew.m_128405_("color", color.m_126656_());
               return true;
            }))))
            .then(named(StringTable.getString(678), 2, (p, crew) -> {
               // Each run flips the stored switch.
               crew.m_128379_("open", !crew.m_128471_("open"));
               return true;
            }))
            .then(Commands.m_82127_("flag").then(Commands.m_82129_("value", StringArgumentType.greedyString())
                  .executes(ctx -> change(ctx, 2, (p, crew) -> {
                     // The flag is stored whole with no length cut, unless it is the sentinel
                     // word.
                     crew.m_128359_("flag", clearable(StringArgumentType.getString(ctx, "value")));
                     return true;
                  }))))
            .then(named(StringTable.getString(676), 2, (p, crew) -> {
               // Removes the whole crew entry, so every former member in the earlier audience
               // receives an empty view.
               CrewData data = CrewData.get(p.m_20194_());
               data.crews.m_128473_(data.crewOf(p.m_20148_()));
               return true;
            })));
   }

   /**
    * Accepting and declining both remove the invite. A player already in a crew keeps the invite
    * and nothing changes. An accepted player joins as role 0.
    */
   private static int answerInvite(ServerPlayer player, boolean accept) {
      CrewData data = CrewData.get(player.m_20194_());
      String name = data.invitedTo(player.m_36316_().getName());
      if (name != null && data.crewOf(player.m_20148_()) == null) {
         crew(data, name).m_128469_("invites").m_128473_(player.m_36316_().getName());
         if (accept)
            join(crew(data, name), player, 0);
         data.m_77762_();
      }
      // The audience is taken after the join, so the new member's online crewmates see them
      // arrive.
      audience(player).forEach(CrewCommands::send);
      return 1;
   }
}
