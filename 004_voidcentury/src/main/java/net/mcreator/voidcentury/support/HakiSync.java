package net.mcreator.voidcentury.support;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.AutoDodge;
import net.mcreator.voidcentury.feature.haki.FullBodyHaki;
import net.mcreator.voidcentury.feature.haki.FutureSight;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.mcreator.voidcentury.feature.haki.HaoshokuClash;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.mcreator.voidcentury.feature.haki.KairosekiWall;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sends a player's haki state to that player, who keeps the same fields in his own copy.
 */
public final class HakiSync {
	private HakiSync() {
	}

	public static void init() {
		VoidCenturyMod.addNetworkMessage(StatePacket.class, StatePacket::encode, StatePacket::new, StatePacket::handle);
	}

	/** The state after a change made outside the tick (activation, failure, reset). */
	public static void sync(ServerPlayer player, HakiState state) {
		send(player, state);
	}

	public static void send(ServerPlayer player, HakiState state) {
		// To the player and those tracking him, as part 002's sync sends it: other clients keep his per-player flags.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new StatePacket(player, state));
	}

	public static class StatePacket {
		private final UUID player;
		private final boolean active, infused, autoDodge;
		private final int level, cooldown, graceTicks;
		private final double capacity;
		/** What the client haki state (HakiState2) reads beside the fields above. */
		private final boolean hardened, dodgeOn, infusionOn, sightOn, ryouOn;
		private final int maxLevel, sightCooldown, clashCooldown, activeTicks;
		/** The guide's progress (part 002's sync sends them last): perfect dodges and the Kairoseki wall's damage. */
		private final int perfectDodges, kairosekiDamage;

		StatePacket(ServerPlayer p, HakiState s) {
			this.player = p.m_20148_();
			this.hardened = FullBodyHaki.isActive(p);
			this.dodgeOn = HakiState.isEnabled(p);
			this.infusionOn = HaoshokuInfusion.isInfusionActive(p);
			this.sightOn = FutureSight.isActive(p);
			this.ryouOn = HakiStateManager.isHakiActive(p);
			this.maxLevel = HakiState.getDefenseLevel(p);
			this.sightCooldown = s.futureSightCooldown;
			this.clashCooldown = HaoshokuClash.getCooldownRemaining(p);
			this.activeTicks = s.activeTicks;
			this.active = s.active;
			this.infused = s.infused;
			this.autoDodge = s.autoDodge;
			this.level = s.level;
			this.cooldown = s.cooldown;
			this.graceTicks = s.graceTicks;
			this.capacity = s.capacity;
			this.perfectDodges = AutoDodge.getPerfectDodges(p);
			this.kairosekiDamage = (int) KairosekiWall.getStoredDamage(p);
		}

		public StatePacket(FriendlyByteBuf buf) {
			this.player = buf.m_130259_();
			this.active = buf.readBoolean();
			this.infused = buf.readBoolean();
			this.autoDodge = buf.readBoolean();
			this.level = buf.m_130242_();
			this.cooldown = buf.m_130242_();
			this.graceTicks = buf.m_130242_();
			this.capacity = buf.readDouble();
			this.hardened = buf.readBoolean();
			this.dodgeOn = buf.readBoolean();
			this.infusionOn = buf.readBoolean();
			this.sightOn = buf.readBoolean();
			this.ryouOn = buf.readBoolean();
			this.maxLevel = buf.m_130242_();
			this.sightCooldown = buf.m_130242_();
			this.clashCooldown = buf.m_130242_();
			this.activeTicks = buf.m_130242_();
			this.perfectDodges = buf.m_130242_();
			this.kairosekiDamage = buf.m_130242_();
		}

		public static void encode(StatePacket m, FriendlyByteBuf buf) {
			buf.m_130077_(m.player);
			buf.writeBoolean(m.active);
			buf.writeBoolean(m.infused);
			buf.writeBoolean(m.autoDodge);
			buf.m_130130_(m.level);
			buf.m_130130_(m.cooldown);
			buf.m_130130_(m.graceTicks);
			buf.writeDouble(m.capacity);
			buf.writeBoolean(m.hardened);
			buf.writeBoolean(m.dodgeOn);
			buf.writeBoolean(m.infusionOn);
			buf.writeBoolean(m.sightOn);
			buf.writeBoolean(m.ryouOn);
			buf.m_130130_(m.maxLevel);
			buf.m_130130_(m.sightCooldown);
			buf.m_130130_(m.clashCooldown);
			buf.m_130130_(m.activeTicks);
			buf.m_130130_(m.perfectDodges);
			buf.m_130130_(m.kairosekiDamage);
		}

		public static void handle(StatePacket m, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> m.apply(Minecraft.m_91087_().f_91074_)));
			context.setPacketHandled(true);
		}

		private void apply(Player local) {
			if (local == null)
				return;
			// Another player's state only updates HakiState2's per-player entries (its local fields are kept for the local player).
			if (local.m_20148_().equals(player)) {
				HakiState s = HakiState.getState(local);
				s.active = active;
				s.infused = infused;
				s.autoDodge = autoDodge;
				s.level = level;
				s.cooldown = cooldown;
				s.graceTicks = graceTicks;
				s.capacity = capacity;
			}
			// The client haki state in HakiState2's argument order (part 002's copies of this sync name each value);
			// the values this sync does not carry (voice, Joy Boy, page) stay as they are.
			HakiState2.applySync(player, hardened, dodgeOn, level, maxLevel, sightCooldown, clashCooldown, HakiState2.getLevelOf(player), HakiState2.isInfused(player), active, activeTicks,
					HakiState2.isActive(), (float) (capacity / 100.0), autoDodge, infusionOn, sightOn, ryouOn, perfectDodges, kairosekiDamage, infused);
		}
	}
}
