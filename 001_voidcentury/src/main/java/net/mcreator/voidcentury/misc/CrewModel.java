/*
 * Carries one player's view of a crew as a network message. The server fills a Crew, encode writes
 * its fields in a fixed order, decode reads them back in that same order, and handle passes the
 * result to CrewScreen.open on the client thread. register must run before any Crew is sent, so
 * the channel knows the message type.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Written from its caller CrewScreen (no part holds it): the crew as one player sees it, sent by the crew command
 * (CrewCommands) after each change; on the client it goes to CrewScreen.open.
 */
public final class CrewModel {
   /** The chat colours, in order; the colour button steps through them. */
   public static final ChatFormatting[] COLORS = Arrays.stream(ChatFormatting.values()).filter(ChatFormatting::m_126664_)
         .toArray(ChatFormatting[]::new);

   private CrewModel() {
   }

   public static void register() {
      VoidCenturyMod.addNetworkMessage(Crew.class, Crew::encode, Crew::decode, Crew::handle);
   }

   /**
    * name is empty for a player in no crew, who may hold an invite (inviteCode, the inviting crew's name, and its
    * leader). role is the viewer's: 0 member, 1 officer, 2 captain; ranks and online follow members.
    */
   public record Crew(String name, String tag, int colorIndex, List<String> members, List<Integer> ranks,
         List<Boolean> online, int role, String inviteCode, String leaderName, List<String> invites, long belly, String flag,
         boolean open) {
      /**
       * The view for a player with no crew and no invite: colour -1 and empty lists. isNone is
       * true because the name is empty.
       */
      public static final Crew EMPTY = new Crew("", "", -1, List.of(), List.of(), List.of(), 0, "", "", List.of(), 0L, "", false);

      public String getName() {
         return name;
      }

      public String getTag() {
         return tag;
      }

      public int getColorIndex() {
         return colorIndex;
      }

      public List<String> getMembers() {
         return members;
      }

      public List<Integer> getRanks() {
         return ranks;
      }

      public List<Boolean> getOnline() {
         return online;
      }

      public int getRole() {
         return role;
      }

      public String getInviteCode() {
         return inviteCode;
      }

      public String getLeaderName() {
         return leaderName;
      }

      public List<String> getInvites() {
         return invites;
      }

      public long getBelly() {
         return belly;
      }

      public String getFlag() {
         return flag;
      }

      public boolean isOpen() {
         return open;
      }

      /** The viewer is in no crew. */
      public boolean isNone() {
         return name.isEmpty();
      }

      public static void encode(Crew c, FriendlyByteBuf buf) {
         buf.writeUtf(c.name);
         buf.writeUtf(c.tag);
         buf.writeInt(c.colorIndex);
         buf.writeInt(c.members.size());
         // Each member is written as name, rank and online flag together, so ranks and online must
         // be at least as long as members.
         for (int i = 0; i < c.members.size(); i++) {
            buf.writeUtf(c.members.get(i));
            buf.writeInt(c.ranks.get(i));
            buf.writeBoolean(c.online.get(i));
         }
         buf.writeInt(c.role);
         buf.writeUtf(c.inviteCode);
         buf.writeUtf(c.leaderName);
         buf.writeInt(c.invites.size());
         c.invites.forEach(buf::writeUtf);
         buf.m_130103_(c.belly);
         buf.writeUtf(c.flag);
         buf.writeBoolean(c.open);
      }

      public static Crew decode(FriendlyByteBuf buf) {
         String name = buf.readUtf(), tag = buf.readUtf();
         int color = buf.readInt();
         List<String> members = new ArrayList<>();
         List<Integer> ranks = new ArrayList<>();
         List<Boolean> online = new ArrayList<>();
         // The member count drives one loop that rebuilds the three parallel lists in the order
         // encode wrote them.
         for (int n = buf.readInt(); n > 0; n--) {
            members.add(buf.readUtf());
            ranks.add(buf.readInt());
            online.add(buf.readBoolean());
         }
         int role = buf.readInt();
         String inviteCode = buf.readUtf(), leader = buf.readUtf();
         List<String> invites = new ArrayList<>();
         for (int n = buf.readInt(); n > 0; n--)
            invites.add(buf.readUtf());
         // Java evaluates constructor arguments left to right, so belly, flag and open are read in
         // the order encode wrote them.
         return new Crew(name, tag, color, members, ranks, online, role, inviteCode, leader, invites, buf.m_130258_(),
               buf.readUtf(), buf.readBoolean());
      }

      public static void handle(Crew crew, Supplier<NetworkEvent.Context> ctx) {
         // The work is queued onto the main thread and runs only on the client distribution, so a
         // server never reaches CrewScreen.
         ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CrewScreen.open(crew)));
         ctx.get().setPacketHandled(true);
      }
   }
}
