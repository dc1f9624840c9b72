package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.raid.LocalizedText;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Written from its caller StoryOverlay2 (no part holds it): the story state a server sends to a player's HUD. The
 * state is its own message; on the client it replaces the state StoryOverlay2 draws.
 */
public final class PacketHandler {
   private PacketHandler() {
   }

   public static void register() {
      VoidCenturyMod.addNetworkMessage(StoryState.class, StoryState::encode, StoryState::decode, StoryState::handle);
   }

   public static final class StoryState {
      /** 0 draws nothing; 1 shows the target; otherwise the tier picks the line. */
      public final int phase, tier, count;
      public final LocalizedText speaker;
      public final boolean showTarget;
      public final int targetX, targetZ;
      public final String targetName, objective, reward, pendingKey;
      /** Seconds left when the state was sent (0: no deadline). */
      public final long deadlineMillis;

      public StoryState(int phase, int tier, int count, LocalizedText speaker, boolean showTarget, int targetX, int targetZ,
            String targetName, String objective, String reward, String pendingKey, long deadlineMillis) {
         this.phase = phase;
         this.tier = tier;
         this.count = count;
         this.speaker = speaker;
         this.showTarget = showTarget;
         this.targetX = targetX;
         this.targetZ = targetZ;
         this.targetName = targetName;
         this.objective = objective;
         this.reward = reward;
         this.pendingKey = pendingKey;
         this.deadlineMillis = deadlineMillis;
      }

      public static StoryState empty() {
         return new StoryState(0, 0, 0, LocalizedText.of(""), false, 0, 0, "", "", "", "", 0L);
      }

      public static void encode(StoryState s, FriendlyByteBuf buf) {
         buf.writeInt(s.phase);
         buf.writeInt(s.tier);
         buf.writeInt(s.count);
         s.speaker.write(buf);
         buf.writeBoolean(s.showTarget);
         buf.writeInt(s.targetX);
         buf.writeInt(s.targetZ);
         buf.writeUtf(s.targetName);
         buf.writeUtf(s.objective);
         buf.writeUtf(s.reward);
         buf.writeUtf(s.pendingKey);
         buf.m_130103_(s.deadlineMillis);
      }

      public static StoryState decode(FriendlyByteBuf buf) {
         return new StoryState(buf.readInt(), buf.readInt(), buf.readInt(), LocalizedText.read(buf), buf.readBoolean(),
               buf.readInt(), buf.readInt(), buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.m_130258_());
      }

      public static void handle(StoryState s, Supplier<NetworkEvent.Context> ctx) {
         ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> StoryOverlay2.setState(s)));
         ctx.get().setPacketHandled(true);
      }
   }
}
