package net.mcreator.voidcentury.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Arm cut: a player with a covenant starts a round, the client reports whether each attempt hit.
 * A hit resets the covenant; each miss hurts the player, and three misses end the round.
 * Some ticks after a successful cut the player gets a follow-up message.
 */
@Mod.EventBusSubscriber(modid = VoidCenturyMod.MODID)
public final class ArmCutAbility {

	private static final String COVENANT_KEY = "covenant";
	private static final int COST = 1;
	private static final int MAX_MISSES = 3;
	private static final float ARM_CUT_DAMAGE = 10.0F;
	// Delay after a successful cut before the follow-up message is sent.
	private static final int COOLDOWN_TICKS = 49; // about 2.5s
	// Keyed by player UUID so a miss on one player's screen can't touch another's round.
	private static final Map<UUID, Integer> missCounts = new HashMap<>();
	// End-tick of each player's current cooldown, for recovery notification.
	private static final Map<UUID, Long> cooldownEnds = new HashMap<>();

	private ArmCutAbility() {}

	public static boolean holdsBlade(ServerPlayer player) {
		ItemStack main = player.m_21120_(InteractionHand.MAIN_HAND);
		return main.m_204117_(ItemTags.f_271388_)
				|| main.m_204117_(ItemTags.f_271207_)
				|| (main.m_41720_() instanceof SwordItem)
				|| (main.m_41720_() instanceof AxeItem);
	}

	/** Opens a round for a player holding a covenant and tells their client to start it. */
	public static boolean beginArmCut(ServerPlayer player) {
		if (Covenant.readTier(player) < COST) return false;
		// Starting a new round resets that player's misses to zero, even if a round was already
		// open.
		missCounts.put(player.m_20148_(), 0);
		// The covenant is only checked here, not spent; it is cleared only when a cut succeeds.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new ArmCutStartPacket());
		return true;
	}

	static void resolveHit(ServerPlayer player, boolean success) {
		Integer misses = missCounts.get(player.m_20148_());
		// A report with no open round is ignored, so a late packet after the round ends deals no
		// damage.
		if (misses == null) return; // no round open — ignore the report
		if (success) {
			finishArmCut(player);
			return;
		}
		int next = misses + 1;
		// Each miss deals 10 damage before the count is checked, so the third miss also hurts.
		player.m_6469_(player.m_269291_().m_269425_(), ARM_CUT_DAMAGE);
		// With MAX_MISSES 3, misses 1 and 2 report 2 and 1 attempts left; the third miss closes
		// the round.
		if (next < MAX_MISSES) {
			missCounts.put(player.m_20148_(), next);
			player.m_5661_(Component.m_237110_("voidcentury.armcut.miss", MAX_MISSES - next).m_130940_(ChatFormatting.RED), true);
			return;
		}
		// After a failed round the covenant is kept and the player must start a new round.
		missCounts.remove(player.m_20148_());
		player.m_5661_(Component.m_237115_("voidcentury.armcut.failed").m_130940_(ChatFormatting.DARK_RED), false);
	}

	private static void finishArmCut(ServerPlayer player) {
		missCounts.remove(player.m_20148_());
		// The round is removed and the tier is reset before the titles are synced, so the sync
		// sees tier 0.
		Covenant.resetCovenant(player);
		if (player.m_9236_() instanceof ServerLevel level) {
			level.m_8767_(ParticleTypes.f_123798_, player.m_20185_(), player.m_20186_() + 1.2D, player.m_20189_(), 25, 0.3D, 0.3D, 0.3D, 0.1D);
		}
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.7F);
		TitleSyncHandler.syncTitles(player.f_8924_);
		player.m_5661_(Component.m_237115_("voidcentury.armcut.done").m_130940_(ChatFormatting.GREEN), false);
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new ArmCutDonePacket());
		// The end is stamped in the player's current level time; onServerTick compares against
		// that same level's time.
		cooldownEnds.put(player.m_20148_(), player.m_9236_().m_46467_() + COOLDOWN_TICKS);
	}

	private static void notifyCooldownReady(ServerPlayer player) {
		Component message = ConversionHooks.readyMessage(player, COVENANT_KEY, COST);
		if (message != null) {
			player.m_5661_(message.m_6881_().m_130940_(ChatFormatting.GRAY), false);
		}
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Polling stops entirely while no cooldown is pending.
		if (event.phase != TickEvent.Phase.END || cooldownEnds.isEmpty()) return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		// Checks run only every 20 server ticks, so the message can arrive up to about a second
		// after the 49-tick delay.
		if (server == null || server.m_129921_() % 20 != 0) return; // poll once per second, to keep this cheap
		cooldownEnds.entrySet().removeIf(entry -> {
			ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
			// A player who goes offline loses the pending message; it is not resent on rejoin.
			if (player == null) return true; // offline — drop the entry
			if (player.m_9236_().m_46467_() < entry.getValue()) return false; // still cooling down
			notifyCooldownReady(player);
			// Removing the entry inside removeIf means each cooldown sends at most one message.
			return true; // cooldown's over, remove once the message is sent
		});
	}

	/** Server → client: a round has been opened. */
	public static class ArmCutStartPacket {
		public ArmCutStartPacket() {}
		public ArmCutStartPacket(FriendlyByteBuf buf) {}
		public static void encode(ArmCutStartPacket msg, FriendlyByteBuf buf) {}
		public static void handle(ArmCutStartPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    ArmCutStartClient.open()));
			context.setPacketHandled(true);
		}
		public static void register() {
			VoidCenturyMod.addNetworkMessage(ArmCutStartPacket.class, ArmCutStartPacket::encode, ArmCutStartPacket::new, ArmCutStartPacket::handle);
		}
	}

	/** Client → server: whether the attempt hit. */
	public static class ArmCutHitPacket {
		private final boolean armed;
		public ArmCutHitPacket(boolean armed) { this.armed = armed; }
		public ArmCutHitPacket(FriendlyByteBuf buf) { this.armed = buf.readBoolean(); }
		public static void encode(ArmCutHitPacket msg, FriendlyByteBuf buf) { buf.writeBoolean(msg.armed); }
		public static void handle(ArmCutHitPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer sender = context.getSender();
				// The result comes from the client and is taken as reported. resolveHit ignores it
				// unless a round is open for this sender.
				if (sender != null) resolveHit(sender, msg.armed);
			});
			context.setPacketHandled(true);
		}
		public static void register() {
			VoidCenturyMod.addNetworkMessage(ArmCutHitPacket.class, ArmCutHitPacket::encode, ArmCutHitPacket::new, ArmCutHitPacket::handle);
		}
	}

	/** Server → client: the cut succeeded. */
	public static class ArmCutDonePacket {
		public ArmCutDonePacket() {}
		public ArmCutDonePacket(FriendlyByteBuf buf) {}
		public static void encode(ArmCutDonePacket msg, FriendlyByteBuf buf) {}
		public static void handle(ArmCutDonePacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    ImuAngryOverlay.show()));
			context.setPacketHandled(true);
		}
		public static void register() {
			VoidCenturyMod.addNetworkMessage(ArmCutDonePacket.class, ArmCutDonePacket::encode, ArmCutDonePacket::new, ArmCutDonePacket::handle);
		}
	}

	public static void registerPackets() {
		ArmCutStartPacket.register();
		ArmCutHitPacket.register();
		ArmCutDonePacket.register();
	}
}
