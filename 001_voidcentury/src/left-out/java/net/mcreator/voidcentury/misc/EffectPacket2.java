/*
 * Carries a position, a pitch, a text and a count from the server to nearby clients, where each
 * arrival adds a marker through MarkerRenderer. The buffer constructor and encode must handle the
 * same fields in the same order: three doubles, a float, the text with a limit of 64, then the
 * count. register hands encode, the buffer constructor and handle to the mod's channel, and
 * sendToNearby builds a packet and sends it out.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class EffectPacket2 {
   private static final double SYNC_RANGE = 512.0;
   private final double posX;
   private final double posY;
   private final double posZ;
   private final float pitch;
   private final String text;
   private final int count;

   public EffectPacket2(double posX, double posY, double posZ, float pitch, String text, int count) {
      this.posX = posX;
      this.posY = posY;
      this.posZ = posZ;
      this.pitch = pitch;
      // A null text becomes an empty string, so encode always has a string to write.
      this.text = text != null ? text : "";
      this.count = count;
   }

   public EffectPacket2(FriendlyByteBuf buffer) {
      this.posX = buffer.readDouble();
      this.posY = buffer.readDouble();
      this.posZ = buffer.readDouble();
      this.pitch = buffer.readFloat();
      // The limit of 64 here matches the one passed when encoding; a text longer than that on
      // either side breaks the exchange.
      this.text = buffer.m_130136_(64);
      this.count = buffer.m_130242_();
   }

   public static void encode(EffectPacket2 packet, FriendlyByteBuf buffer) {
      buffer.writeDouble(packet.posX);
      buffer.writeDouble(packet.posY);
      buffer.writeDouble(packet.posZ);
      buffer.writeFloat(packet.pitch);
      buffer.m_130072_(packet.text, 64);
      buffer.m_130130_(packet.count);
   }

   public static void handle(EffectPacket2 packet, Supplier<NetworkEvent.Context> contextSupplier) {
      NetworkEvent.Context context = contextSupplier.get();
      // The marker call is queued as work and wrapped to run only on the client dist, so a
      // server-side receipt draws nothing.
      context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
         MarkerRenderer.addMarker(packet.posX, packet.posY, packet.posZ, packet.pitch, packet.text, packet.count)
      ));
      context.setPacketHandled(true);
   }

   public static void register() {
      VoidCenturyMod.addNetworkMessage(EffectPacket2.class, EffectPacket2::encode, EffectPacket2::new, EffectPacket2::handle);
   }

   public static void sendToNearby(Level level, double posX, double posY, double posZ, float pitch, String text, int count) {
      // Nothing is sent for a null level, when level.m_5776_() is true, or when count is zero or
      // negative.
      if (level != null && !level.m_5776_() && count > 0) {
         VoidCenturyMod.PACKET_HANDLER.send(
            PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(posX, posY, posZ, 512.0, level.m_46472_())),
            new EffectPacket2(posX, posY, posZ, pitch, text, count)
         );
      }
   }
}
