/*
 * Pushes server-side changes to a player back to that player's own client: a position resend, a
 * motion packet, a player-variable resync, and a shader packet that the client hands to
 * TimedShader for a number of ticks. The first three act directly through the player's connection
 * or the variable helper. SyncPacket must be registered through register before it is sent.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Sends a player's own client what the server changed about them. */
public final class SyncUtil {
	private SyncUtil() {
	}

	/** After the server moved the player: the client is set to the player's position (the connection's teleport). */
	public static void syncPosition(ServerPlayer player) {
		// Passes the server's current three coordinates and two rotation values, so the client
		// ends where the server placed the player.
		player.f_8906_.m_9774_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
	}

	/** After the server pushed the player: the client is sent the player's motion. */
	public static void syncState(ServerPlayer player) {
		player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
	}

	/** After the server changed the player's host variables (a stun): they are sent to the player's client. */
	public static void syncPlayerData(ServerPlayer player) {
		// The callback changes nothing; the call is made only for the sending the helper does
		// afterwards.
		net.mcreator.voidcentury.support.PlayerSkillHelper.updatePlayerVariables(player, variables -> {
		});
	}

	/** Registers SyncPacket (in the setup list). */
	public static void register() {
		VoidCenturyMod.addNetworkMessage(SyncPacket.class, SyncPacket::encode, SyncPacket::new, SyncPacket::handle);
	}

	/** Server to client: run the post-processing shader of that id for that many ticks (004 TimedShader). */
	public static final class SyncPacket {
		final ResourceLocation id;
		final int ticks;

		public SyncPacket(ResourceLocation id, int ticks) {
			this.id = id;
			this.ticks = ticks;
		}

		public SyncPacket(FriendlyByteBuf buf) {
			// Reads the id and then the tick count, in the order encode writes them.
			this(buf.m_130281_(), buf.m_130242_());
		}

		public static void encode(SyncPacket msg, FriendlyByteBuf buf) {
			buf.m_130085_(msg.id);
			buf.m_130130_(msg.ticks);
		}

		public static void handle(SyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
			// The shader call is reached only on a client and on its main thread, never on a
			// dedicated server.
			ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> net.mcreator.voidcentury.client.vfx.TimedShader.apply(msg.id, msg.ticks)));
			ctx.get().setPacketHandled(true);
		}
	}
}
