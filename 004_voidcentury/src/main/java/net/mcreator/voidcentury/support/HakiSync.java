/*
 * Carries one player's Haki state from the server to clients as a single packet. sync() gathers
 * the values on the server from HakiState, the haki feature classes and helpers, and sends them to
 * the player and everyone tracking them. power carries the state's capacity divided by 100, so a
 * capacity of 65 arrives as 0.65. write() and the buffer constructor serialize the same fields in
 * the same order. handle() queues the values onto the client's main thread, where
 * HakiClientState.applySync stores them under the player's UUID. init() must register the message
 * before any packet is sent.
 */
package net.mcreator.voidcentury.support;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.mcreator.voidcentury.feature.haki.AutoDodge;
import net.mcreator.voidcentury.feature.haki.FullBodyHaki;
import net.mcreator.voidcentury.feature.haki.FutureSight;
import net.mcreator.voidcentury.feature.haki.HakiPage;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.mcreator.voidcentury.feature.haki.HaoshokuClash;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.mcreator.voidcentury.feature.haki.KairosekiWall;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server → client sync of the full Haki state, sent to the player and everyone
 * tracking them.
 */
public class HakiSync {
	/**
	 * Field order here, in the byte-buffer constructor and in write must match exactly; the buffer
	 * carries no field names, so a mismatch corrupts every later field.
	 */
	private final UUID playerId;
	/**
	 * Every field is final and set once, by one of the two constructors.
	 */
	private final boolean armamentActive;
	private final boolean observationActive;
	private final int armamentLevel;
	private final int observationLevel;
	private final int clashStrength;
	private final int clashBonus;
	private final int infusionLevel;
	private final boolean joyBoyActive;
	private final boolean infusionActive;
	private final int limitLevel;
	private final boolean pageActive;
	/**
	 * Sent as a float rather than a var-int, unlike the level fields.
	 */
	private final float power;
	private final boolean dodging;
	private final boolean infused;
	private final boolean futureSightActive;
	private final boolean ryuoActive;
	private final int autoDodgeLevel;
	private final int kairosekiLevel;
	private final boolean infusionSecondActive;

	/**
	 * Only sync() uses this constructor, and it passes its arguments by position.
	 */
	private HakiSync(UUID playerId,
			   boolean armamentActive, boolean observationActive,
			   int armamentLevel, int observationLevel,
			   int clashStrength, int clashBonus, int infusionLevel,
			   boolean joyBoyActive, boolean infusionActive,
			   int limitLevel, boolean pageActive, float power, boolean dodging, boolean infused,
			   boolean futureSightActive, boolean ryuoActive, int autoDodgeLevel,
			   int kairosekiLevel, boolean infusionSecondActive) {
		this.playerId = playerId;
		this.armamentActive = armamentActive;
		this.observationActive = observationActive;
		this.armamentLevel = armamentLevel;
		this.observationLevel = observationLevel;
		this.clashStrength = clashStrength;
		this.clashBonus = clashBonus;
		this.infusionLevel = infusionLevel;
		this.joyBoyActive = joyBoyActive;
		this.infusionActive = infusionActive;
		this.limitLevel = limitLevel;
		this.pageActive = pageActive;
		this.power = power;
		this.dodging = dodging;
		this.infused = infused;
		this.futureSightActive = futureSightActive;
		this.ryuoActive = ryuoActive;
		this.autoDodgeLevel = autoDodgeLevel;
		this.kairosekiLevel = kairosekiLevel;
		this.infusionSecondActive = infusionSecondActive;
	}

	/**
	 * Reads fields in the same order write() emits them; any new field must be added in the same
	 * place in all three lists.
	 */
	public HakiSync(FriendlyByteBuf buf) {
		// The UUID goes first because trackers receive other players' states, and the client needs
		// it to know whose state follows.
		this.playerId = buf.m_130259_();
		this.armamentActive = buf.readBoolean();
		this.observationActive = buf.readBoolean();
		// Var-int reads; the write side must use the matching var-int writer.
		this.armamentLevel = buf.m_130242_();
		this.observationLevel = buf.m_130242_();
		this.clashStrength = buf.m_130242_();
		this.clashBonus = buf.m_130242_();
		this.infusionLevel = buf.m_130242_();
		this.joyBoyActive = buf.readBoolean();
		this.infusionActive = buf.readBoolean();
		this.limitLevel = buf.m_130242_();
		this.pageActive = buf.readBoolean();
		// Four bytes, read with the float reader to match writeFloat in write().
		this.power = buf.readFloat();
		this.dodging = buf.readBoolean();
		this.infused = buf.readBoolean();
		this.futureSightActive = buf.readBoolean();
		this.ryuoActive = buf.readBoolean();
		this.autoDodgeLevel = buf.m_130242_();
		this.kairosekiLevel = buf.m_130242_();
		this.infusionSecondActive = buf.readBoolean();
	}

	/**
	 * Must emit exactly what the buffer constructor reads, type for type and in the same order.
	 */
	public static void write(HakiSync msg, FriendlyByteBuf buf) {
		// Written first to match the UUID read at the start of the buffer constructor.
		buf.m_130077_(msg.playerId);
		buf.writeBoolean(msg.armamentActive);
		buf.writeBoolean(msg.observationActive);
		// Var-int encoding keeps small non-negative levels to one byte, while a negative int takes
		// five.
		buf.m_130130_(msg.armamentLevel);
		buf.m_130130_(msg.observationLevel);
		buf.m_130130_(msg.clashStrength);
		buf.m_130130_(msg.clashBonus);
		buf.m_130130_(msg.infusionLevel);
		buf.writeBoolean(msg.joyBoyActive);
		buf.writeBoolean(msg.infusionActive);
		buf.m_130130_(msg.limitLevel);
		buf.writeBoolean(msg.pageActive);
		// Written as a raw float to match readFloat().
		buf.writeFloat(msg.power);
		buf.writeBoolean(msg.dodging);
		buf.writeBoolean(msg.infused);
		buf.writeBoolean(msg.futureSightActive);
		buf.writeBoolean(msg.ryuoActive);
		buf.m_130130_(msg.autoDodgeLevel);
		buf.m_130130_(msg.kairosekiLevel);
		buf.writeBoolean(msg.infusionSecondActive);
	}

	/**
	 * Runs on the main thread via enqueueWork; the client-only call sits behind DistExecutor so a
	 * dedicated server never loads the client state class.
	 */
	public static void handle(HakiSync msg, Supplier<NetworkEvent.Context> ctx) {
		// The context supplies enqueueWork and setPacketHandled for this delivery.
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> {
			// The inner supplier runs only on the client, so on a dedicated server the queued work
			// does nothing and the values are dropped.
			DistExecutor.unsafeRunWhenOn(
					Dist.CLIENT,
					() -> () -> HakiClientState.applySync(msg.playerId, msg.armamentActive, msg.observationActive, msg.armamentLevel, msg.observationLevel, msg.clashStrength, msg.clashBonus, msg.infusionLevel, msg.joyBoyActive, msg.infusionActive, msg.limitLevel, msg.pageActive, msg.power, msg.dodging, msg.infused, msg.futureSightActive, msg.ryuoActive, msg.autoDodgeLevel, msg.kairosekiLevel, msg.infusionSecondActive));
		});
		// Marked handled right away; the queued work runs later on the main thread.
		context.setPacketHandled(true);
	}

	/** Server-side: push the player's Haki state to that player and any trackers. */
	public static void sync(ServerPlayer player,
			HakiState state) {
		// The argument position decides which client field gets which value, so reordering these
		// changes what the client sees even when it still compiles.
		HakiSync packet = new HakiSync(
				player.m_20148_(),
				FullBodyHaki.isActive(player), HakiState.isEnabled(player),
				state.level, HakiState.getDefenseLevel(player),
				state.futureSightCooldown, HaoshokuClash.getCooldownRemaining(player),
				EntitySounds.chosenIndex(player), JoyBoy.isActive(player), state.active,
				state.activeTicks, HakiPage.isPageOpen(player),
				(float)(state.capacity / 100.0D), state.autoDodge, HaoshokuInfusion.isInfusionActive(player),
				FutureSight.isActive(player), HakiStateManager.isHakiActive(player),
				AutoDodge.getPerfectDodges(player), (int) KairosekiWall.getStoredDamage(player),
				HaoshokuInfusion.hasInfusionEffect(player));
		// TRACKING_ENTITY_AND_SELF reaches the player too, so other players see this player's Haki
		// state.
		VoidCenturyMod.PACKET_HANDLER
				.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), packet);
	}

	/**
	 * Pairs write() as the encoder, the buffer constructor as the decoder and handle() as the
	 * handler for this message class.
	 */
	public static void init() {
		VoidCenturyMod.addNetworkMessage(HakiSync.class,
				HakiSync::write,
				HakiSync::new,
				HakiSync::handle);
	}
}
