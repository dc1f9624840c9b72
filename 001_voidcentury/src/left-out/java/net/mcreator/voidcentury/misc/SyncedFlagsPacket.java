/*
 * Mirrors a boolean array from server to clients: one game-rule state per module, plus a trailing
 * flag from OnePieceSpawnHandler. The server sends the array to each player on login. It also
 * recomputes it every 20 ticks and broadcasts it if it differs from the last one computed. On the
 * wire it is a length followed by the booleans. On the receiving side, handle swaps in the new
 * array and the getters read it by index. Module positions come from DimensionCheck's module list,
 * so both sides need the same list in the same order.
 */
package net.mcreator.voidcentury.misc;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Mirrors game-rule state to clients.
 *
 * <p>Holds an array of booleans — one per registered {@link net.mcreator.voidcentury.misc.DimensionCheck.ModuleEntry}
 * plus a trailing {@link OnePieceSpawnHandler} flag — computed server-side.
 * It is recomputed every 20 ticks and broadcast when it changed, and sent
 * to each player on login.
 */
@Mod.EventBusSubscriber(modid = "voidcentury") public class SyncedFlagsPacket {

	/**
	 * Client-side view, always replaced as a whole array and never changed in place. It is
	 * volatile so readers on other threads see the newest reference.
	 */
	private static volatile boolean[] flags = new boolean[0];
	/**
	 * Null until the first compute, so the first periodic check always sends.
	 */
	private static boolean[] lastFlags = null;
	private static final int SYNC_INTERVAL = 20;
	private static int tickCounter = 0;

	private final boolean[] values;

	public SyncedFlagsPacket(boolean[] values) {
		this.values = values;
	}

	public SyncedFlagsPacket(FriendlyByteBuf buf) {
		// The array size comes from the length written by encode, and the reads mirror encode's
		// order exactly.
		int length = buf.m_130242_();
		this.values = new boolean[length];
		for (int i = 0; i < length; i++)
			this.values[i] = buf.readBoolean();
	}

	public static void encode(SyncedFlagsPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.values.length);
		for (boolean v : msg.values)
			buf.writeBoolean(v);
	}

	public static void handle(SyncedFlagsPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The assignment is queued onto the main thread rather than done on the network thread.
		context.enqueueWork(() -> flags = msg.values);
		context.setPacketHandled(true);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(SyncedFlagsPacket.class, SyncedFlagsPacket::encode, SyncedFlagsPacket::new, SyncedFlagsPacket::handle);
	}

	public static boolean getFlag(int index) {
		boolean[] f = flags;
		// Out-of-range indices read as false, so before any packet arrives (length 0) every flag
		// is false.
		return index >= 0 && index < f.length && f[index];
	}

	public static boolean isEnabled(GameRules.Key<GameRules.BooleanValue> rule) {
		List<DimensionCheck.ModuleEntry> modules = DimensionCheck.getModules();
		// Matches the rule key by reference; a rule not in the module list reads as false.
		for (int i = 0; i < modules.size(); i++) {
			if (modules.get(i).getRule() == rule)
				return getFlag(i);
		}
		return false;
	}

	public static boolean isPrimaryFlag() {
		return getFlag(DimensionCheck.PRIMARY_INDEX);
	}

	public static boolean isSecondaryFlag() {
		return getFlag(DimensionCheck.SECONDARY_INDEX);
	}

	public static boolean isTertiaryFlag() {
		return getFlag(DimensionCheck.TERTIARY_INDEX);
	}

	public static boolean isQuaternaryFlag() {
		return getFlag(DimensionCheck.QUATERNARY_INDEX);
	}

	public static boolean isQuinaryFlag() {
		return getFlag(DimensionCheck.QUINARY_INDEX);
	}

	public static boolean isSenaryFlag() {
		return getFlag(DimensionCheck.SENARY_INDEX);
	}

	public static boolean isCountFlag() {
		// The trailing slot is at index modules.size(): with 6 modules, index 6.
		return getFlag(DimensionCheck.getModules().size());
	}

	/** Recomputes the per-module flag array for {@code level} plus the trailing
	 *  {@link OnePieceSpawnHandler} active flag at index {@code modules.size()}. */
	private static boolean[] computeFlags(LevelAccessor level) {
		List<DimensionCheck.ModuleEntry> modules = DimensionCheck.getModules();
		// One slot per module plus one extra for the trailing flag.
		boolean[] f = new boolean[modules.size() + 1];
		for (int i = 0; i < modules.size(); i++)
			f[i] = level.m_6106_().m_5470_().m_46207_(modules.get(i).getRule());
		f[modules.size()] = OnePieceSpawnHandler.isActive();
		return f;
	}

	public static void syncToClients(MinecraftServer server) {
		if (server == null)
			return;
		// Sends even when nothing changed, and records the result for the periodic comparison.
		boolean[] values = computeFlags(server.m_129783_());
		lastFlags = values;
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new SyncedFlagsPacket(values));
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		// The counter advances once per server tick end; only every 20th tick (20, 40, …) goes on
		// to compute.
		if (++tickCounter % SYNC_INTERVAL != 0)
			return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;
		boolean[] values = computeFlags(server.m_129783_());
		// An unchanged array is not resent.
		if (Arrays.equals(values, lastFlags))
			return;
		lastFlags = values;
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new SyncedFlagsPacket(values));
	}

	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer serverPlayer) {
			// Computed from the joining player's level and sent only to that player. lastFlags is
			// updated too, so the next periodic check compares against this result.
			boolean[] values = computeFlags(serverPlayer.m_9236_());
			lastFlags = values;
			VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncedFlagsPacket(values));
		}
	}
}
