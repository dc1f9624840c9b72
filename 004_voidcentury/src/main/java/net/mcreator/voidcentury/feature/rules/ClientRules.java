package net.mcreator.voidcentury.feature.rules;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.VoidCenturyGameRules;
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
 * Rule values are sent as a bare array of booleans indexed by position in
 * WorldChecks.ruleDefinitions(). Server and client must build that list in the same order, or the
 * flags land on the wrong rules.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class ClientRules {
	// Client-side copy of the rule values, replaced whenever a sync packet arrives.
	private static volatile boolean[] syncedRules = new boolean[0];
	// Server-side change detection so we only broadcast when a value really
	// differs from the last value we told clients about.
	private static boolean[] lastRules;
	// Server ticks between rule polls.
	private static final int SYNC_INTERVAL = 20;
	private static int tickCounter = 0;

	private final boolean[] rules;

	public ClientRules(boolean[] rules) {
		this.rules = rules;
	}

	public ClientRules(FriendlyByteBuf buffer) {
		// The length is read first and sizes the array, so an empty list arrives as a zero-length
		// array.
		int length = buffer.m_130242_();
		this.rules = new boolean[length];
		for (int i = 0; i < length; i++)
			this.rules[i] = buffer.readBoolean();
	}

	public static void write(ClientRules message, FriendlyByteBuf buffer) {
		buffer.m_130130_(message.rules.length);
		for (boolean rule : message.rules)
			buffer.writeBoolean(rule);
	}

	public static void handle(ClientRules message, Supplier<NetworkEvent.Context> supplier) {
		NetworkEvent.Context context = supplier.get();
		// The array is swapped on the main thread as one reference write. Readers that copy the
		// reference first, as isRuleEnabled does, always see a complete array.
		context.enqueueWork(() -> syncedRules = message.rules);
		context.setPacketHandled(true);
	}

	public static void registerPacket() {
		VoidCenturyMod.addNetworkMessage(ClientRules.class, ClientRules::write, ClientRules::new, ClientRules::handle);
	}

	// Reads a synced rule by its position in the rule list.
	public static boolean isRuleEnabled(int ruleIndex) {
		boolean[] rules = syncedRules;
		// If the index is out of range, for example before the first sync arrives, the rule reads
		// as false.
		return ruleIndex >= 0 && ruleIndex < rules.length && rules[ruleIndex];
	}

	// Looks up a synced rule by the GameRules.Key stored in each definition.
	public static boolean isGameRuleEnabled(GameRules.Key<GameRules.BooleanValue> gameRuleKey) {
		List<VoidCenturyGameRules.Entry> rules = VoidCenturyGameRules.all();
		for (int i = 0; i < rules.size(); i++) {
			// Keys are compared by identity, so the caller must pass the same key instance that is
			// held in the definition list.
			if (rules.get(i).key() == gameRuleKey) {
				return isRuleEnabled(i);
			}
		}
		return false;
	}

	// Per-rule convenience wrappers so callers can write `ClientRules.isRuleHEnabled()`.
	public static boolean isRuleHEnabled() { return isGameRuleEnabled(VoidCenturyGameRules.HAOSHOKU_VISUAL); }
	public static boolean isRuleIEnabled() { return isGameRuleEnabled(VoidCenturyGameRules.GEAR5_MUSIC); }
	public static boolean isRuleKEnabled() { return isGameRuleEnabled(VoidCenturyGameRules.HAOSHOKU_SOUND); }
	public static boolean isRuleAEnabled() { return isGameRuleEnabled(VoidCenturyGameRules.HIDE_RYUO_BUTTON); }
	public static boolean isRuleBEnabled() { return isGameRuleEnabled(VoidCenturyGameRules.HAKI_PAGE); }
	public static boolean isRuleCEnabled() { return isGameRuleEnabled(VoidCenturyGameRules.HAKI_ENERGY); }

	/** Whether the server's One Piece world is active: the flag synced after the rules. */
	public static boolean isCountFlag() {
		return isRuleEnabled(VoidCenturyGameRules.all().size());
	}

	private static boolean[] readRules(LevelAccessor level) {
		List<VoidCenturyGameRules.Entry> defs = VoidCenturyGameRules.all();
		boolean[] values = new boolean[defs.size() + 1];
		for (int i = 0; i < defs.size(); i++)
			values[i] = level.m_6106_().m_5470_().m_46207_(defs.get(i).key());
		// After the rules, whether the One Piece world is active (part 001's SyncedFlagsPacket count flag).
		values[defs.size()] = net.mcreator.voidcentury.feature.world.OnePieceWorld.isActive();
		return values;
	}

	public static void syncToAll(MinecraftServer server) {
		if (server == null)
			return;
		// Reads the rules from m_129783_() only, so every client gets that one level's rule
		// values.
		boolean[] current = readRules(server.m_129783_());
		lastRules = current;
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new ClientRules(current));
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		// With SYNC_INTERVAL 20, a changed rule reaches clients within about one second (20 ticks
		// at 20 per second).
		if (++tickCounter % SYNC_INTERVAL != 0)
			return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;
		boolean[] current = readRules(server.m_129783_());
		// lastRules starts as null, and Arrays.equals returns false for null against an array, so
		// the first poll always sends.
		if (Arrays.equals(current, lastRules))
			return;
		lastRules = current;
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new ClientRules(current));
	}

	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer serverPlayer))
			return;
		boolean[] current = readRules(serverPlayer.m_9236_());
		// A login also resets the change baseline, so the next poll compares against what this
		// player was just sent.
		lastRules = current;
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
				new ClientRules(current));
	}
}
