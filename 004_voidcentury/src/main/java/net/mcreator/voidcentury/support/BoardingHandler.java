package net.mcreator.voidcentury.support;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * The owner's handling of a boarding, opened from its dock block. Remembers which boarding each
 * owner has open; the reset command forgets it.
 */
public final class BoardingHandler {
	private static final Map<UUID, Integer> openBoardings = new ConcurrentHashMap<>();

	private BoardingHandler() {
	}

	/** Called by the dock block for the boarding's owner: remembers it and opens its manage screen (CrewManageScreen). */
	public static void open(ServerPlayer player, Boarding boarding) {
		openBoardings.put(player.m_20148_(), boarding.id);
		net.mcreator.voidcentury.VoidCenturyMod.PACKET_HANDLER.send(
				net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), CrewData.of(player, boarding));
	}

	/** Part of the per-player reset. */
	public static void reset(ServerPlayer player) {
		openBoardings.remove(player.m_20148_());
	}

	public static void init() {
		net.mcreator.voidcentury.VoidCenturyMod.addNetworkMessage(KeyPacket.class, KeyPacket::encode, KeyPacket::new, KeyPacket::handle);
		net.mcreator.voidcentury.VoidCenturyMod.addNetworkMessage(MapData.class, MapData::encode, MapData::new, MapData::handle);
		net.mcreator.voidcentury.VoidCenturyMod.addNetworkMessage(ClaimPacket.class, ClaimPacket::encode, ClaimPacket::new, ClaimPacket::handle);
		net.mcreator.voidcentury.VoidCenturyMod.addNetworkMessage(CrewData.class, CrewData::encode, CrewData::new, CrewData::handle);
		net.mcreator.voidcentury.VoidCenturyMod.addNetworkMessage(CrewActionPacket.class, CrewActionPacket::encode, CrewActionPacket::new, CrewActionPacket::handle);
	}

	/** Fee of the trip to the anchor (the screen's second row). */
	private static final long HOME_COST = 10_000L;

	/**
	 * What the owner's manage screen shows of a boarding (S->C): its name and owner, its place among the owner's
	 * boardings, whether it has an anchor, the three permissions, the bank, the upkeep (its cost, the days until it is
	 * due, overdue), the anchor's place and the fee to move it, and the members.
	 */
	public static class CrewData {
		public final String crewName;
		public final String subtitle;
		public final int expandLevel;
		public final int expandOptions;
		public final boolean canUpgrade;
		public final boolean firstToggle;
		public final boolean secondToggle;
		public final boolean thirdToggle;
		public final long serviceCost;
		public final boolean repairBlocked;
		public final long repairCost;
		public final long repairAmount;
		public final int upgradeLevel;
		public final int upgradeMaxLevel;
		public final long upgradeCost;
		public final Map<UUID, String> members = new java.util.LinkedHashMap<>();

		private CrewData(String crewName, String subtitle, int expandLevel, int expandOptions, boolean canUpgrade, boolean firstToggle,
				boolean secondToggle, boolean thirdToggle, long serviceCost, boolean repairBlocked, long repairCost, long repairAmount,
				int upgradeLevel, int upgradeMaxLevel, long upgradeCost) {
			this.crewName = crewName;
			this.subtitle = subtitle;
			this.expandLevel = expandLevel;
			this.expandOptions = expandOptions;
			this.canUpgrade = canUpgrade;
			this.firstToggle = firstToggle;
			this.secondToggle = secondToggle;
			this.thirdToggle = thirdToggle;
			this.serviceCost = serviceCost;
			this.repairBlocked = repairBlocked;
			this.repairCost = repairCost;
			this.repairAmount = repairAmount;
			this.upgradeLevel = upgradeLevel;
			this.upgradeMaxLevel = upgradeMaxLevel;
			this.upgradeCost = upgradeCost;
		}

		static CrewData of(ServerPlayer owner, Boarding boarding) {
			java.util.List<Boarding> owned = BoardingManager.get(owner.m_20194_()).ownedBy(owner.m_20148_());
			long now = owner.m_9236_().m_46467_();
			net.minecraft.core.BlockPos anchor = boarding.spawnPos;
			CrewData data = new CrewData(boarding.name, owner.m_7755_().getString(), owned.indexOf(boarding) + 1, owned.size(),
					anchor != null, boarding.allowBuild, boarding.allowInteract, boarding.allowMobs, boarding.bank, boarding.suspended,
					BoardingManager.upkeepOf(boarding), Math.max(0, (boarding.upkeepDueAt - now) / 24000L),
					anchor == null ? 0 : anchor.m_123341_(), anchor == null ? 0 : anchor.m_123343_(), BoardingManager.claimCost(boarding));
			data.members.putAll(boarding.members);
			return data;
		}

		public CrewData(net.minecraft.network.FriendlyByteBuf buffer) {
			this(buffer.m_130136_(64), buffer.m_130136_(64), buffer.readInt(), buffer.readInt(), buffer.readBoolean(), buffer.readBoolean(),
					buffer.readBoolean(), buffer.readBoolean(), buffer.readLong(), buffer.readBoolean(), buffer.readLong(), buffer.readLong(),
					buffer.readInt(), buffer.readInt(), buffer.readLong());
			int count = buffer.m_130242_();
			for (int i = 0; i < count; i++)
				members.put(new UUID(buffer.readLong(), buffer.readLong()), buffer.m_130136_(64));
		}

		public static void encode(CrewData message, net.minecraft.network.FriendlyByteBuf buffer) {
			buffer.m_130072_(message.crewName, 64);
			buffer.m_130072_(message.subtitle, 64);
			buffer.writeInt(message.expandLevel);
			buffer.writeInt(message.expandOptions);
			buffer.writeBoolean(message.canUpgrade);
			buffer.writeBoolean(message.firstToggle);
			buffer.writeBoolean(message.secondToggle);
			buffer.writeBoolean(message.thirdToggle);
			buffer.writeLong(message.serviceCost);
			buffer.writeBoolean(message.repairBlocked);
			buffer.writeLong(message.repairCost);
			buffer.writeLong(message.repairAmount);
			buffer.writeInt(message.upgradeLevel);
			buffer.writeInt(message.upgradeMaxLevel);
			buffer.writeLong(message.upgradeCost);
			buffer.m_130130_(message.members.size());
			message.members.forEach((uuid, name) -> {
				buffer.writeLong(uuid.getMostSignificantBits());
				buffer.writeLong(uuid.getLeastSignificantBits());
				buffer.m_130072_(name, 64);
			});
		}

		public static void handle(CrewData message, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> contextSupplier) {
			net.minecraftforge.network.NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
					net.minecraftforge.api.distmarker.Dist.CLIENT, () -> () -> CrewManageScreen.open(message)));
			context.setPacketHandled(true);
		}
	}

	/** One action of the manage screen (C->S) on the boarding its owner has open; the screen is sent again after it. */
	public static class CrewActionPacket {
		private final String crewName;
		private final String action;
		private final String target;

		public CrewActionPacket(String crewName, String action, String target) {
			this.crewName = crewName;
			this.action = action;
			this.target = target;
		}

		public CrewActionPacket(net.minecraft.network.FriendlyByteBuf buffer) {
			this(buffer.m_130136_(64), buffer.m_130136_(64), buffer.m_130136_(64));
		}

		public static void encode(CrewActionPacket message, net.minecraft.network.FriendlyByteBuf buffer) {
			buffer.m_130072_(message.crewName, 64);
			buffer.m_130072_(message.action, 64);
			buffer.m_130072_(message.target, 64);
		}

		public static void handle(CrewActionPacket message, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> contextSupplier) {
			net.minecraftforge.network.NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				Integer id = player == null ? null : openBoardings.get(player.m_20148_());
				BoardingManager manager = player == null ? null : BoardingManager.get(player.m_20194_());
				Boarding boarding = id == null ? null : manager.claimById(id);
				// Only the owner acts, and only on the boarding the screen shows.
				if (boarding == null || !boarding.ownerId.equals(player.m_20148_()) || !boarding.name.equals(message.crewName))
					return;
				if (act(player, manager, boarding, message.action, message.target))
					open(player, boarding);
				manager.m_77762_();
			});
			context.setPacketHandled(true);
		}
	}

	/** Runs one action; false when the boarding is gone (abandoned) or another one is shown instead. */
	private static boolean act(ServerPlayer player, BoardingManager manager, Boarding boarding, String action, String target) {
		if (action.equals(StringDecoder.lookup(330))) {
			java.util.List<Boarding> owned = manager.ownedBy(player.m_20148_());
			open(player, owned.get((owned.indexOf(boarding) + 1) % owned.size()));
			return false;
		}
		if (action.equals(StringDecoder.lookup(329))) {
			if (boarding.spawnPos != null && net.mcreator.voidcentury.feature.belly.Belly.takeBelly(player, HOME_COST))
				player.m_6021_(boarding.spawnPos.m_123341_() + 0.5, boarding.spawnPos.m_123342_() + 1, boarding.spawnPos.m_123343_() + 0.5);
		} else if (action.equals(StringDecoder.lookup(328)))
			boarding.allowBuild = !boarding.allowBuild;
		else if (action.equals(StringDecoder.lookup(327)))
			boarding.allowInteract = !boarding.allowInteract;
		else if (action.equals(StringDecoder.lookup(326)))
			boarding.allowMobs = !boarding.allowMobs;
		else if (action.equals(StringDecoder.lookup(325))) {
			net.mcreator.voidcentury.feature.belly.Belly.addBelly(player, boarding.bank);
			boarding.bank = 0;
		} else if (action.equals(StringDecoder.lookup(324)))
			net.mcreator.voidcentury.feature.domain.DomainRules.chargeUpkeep(manager, boarding, player);
		else if (action.equals(StringDecoder.lookup(323))) {
			net.minecraft.core.BlockPos here = player.m_20183_();
			if (boarding.spawnPos != null && manager.claimAt(player.m_9236_(), here) == boarding
					&& net.mcreator.voidcentury.feature.belly.Belly.takeBelly(player, BoardingManager.claimCost(boarding))) {
				net.mcreator.voidcentury.feature.domain.DomainRules.removeAnchorBlock(player.m_9236_(), boarding.spawnPos);
				player.m_9236_().m_7731_(here, ModBlocks.DOCK_BLOCK.get().m_49966_(), 3);
				boarding.spawnPos = here;
			}
		} else if (action.equals(StringDecoder.lookup(171)))
			boarding.teamName = player.m_5647_() == null ? "" : player.m_5647_().m_5758_();
		else if (action.equals(StringDecoder.lookup(322))) {
			net.mcreator.voidcentury.feature.domain.DomainRules.removeDomain(player.m_20194_(), boarding);
			openBoardings.remove(player.m_20148_());
			return false;
		} else if (action.equals(StringDecoder.lookup(321))) {
			ServerPlayer named = player.m_20194_().m_6846_().m_11255_(target);
			if (named != null && !named.m_20148_().equals(boarding.ownerId))
				boarding.members.put(named.m_20148_(), named.m_7755_().getString());
		} else if (action.equals(StringDecoder.lookup(320))) {
			try {
				boarding.members.remove(UUID.fromString(target));
			} catch (IllegalArgumentException notAUuid) {
				// Nothing to remove.
			}
		}
		return true;
	}

	/**
	 * The client's boarding key (VoidCenturyModClient's first skill key, 002's "domain_key") with its shift state.
	 * The press opens the claim map (WorldMapScreen) around the sender's chunk; no file says what shift changes.
	 */
	public static class KeyPacket {
		private final boolean shift;

		public KeyPacket(boolean shift) {
			this.shift = shift;
		}

		public KeyPacket(net.minecraft.network.FriendlyByteBuf buffer) {
			this.shift = buffer.readBoolean();
		}

		public static void encode(KeyPacket message, net.minecraft.network.FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.shift);
		}

		public static void handle(KeyPacket message, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> contextSupplier) {
			net.minecraftforge.network.NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				if (context.getSender() != null)
					sendMap(context.getSender());
			});
			context.setPacketHandled(true);
		}
	}

	/** Chunks around the map's centre that the map shows (WorldMapScreen's HALF_VIEW_CHUNKS). */
	private static final int MAP_RADIUS = 64;

	/** Sends the claim map centred on the player's chunk: the claims in view, the player's claim count and balance. */
	public static void sendMap(ServerPlayer player) {
		BoardingManager manager = BoardingManager.get(player.m_20194_());
		net.minecraft.world.level.ChunkPos centre = new net.minecraft.world.level.ChunkPos(player.m_20183_());
		String dim = player.m_9236_().m_46472_().m_135782_().toString();
		java.util.List<ChunkClaim> claims = new java.util.ArrayList<>();
		for (Boarding boarding : manager.allClaims()) {
			if (!boarding.dimension.equals(dim))
				continue;
			java.util.List<Long> inView = new java.util.ArrayList<>();
			for (long key : boarding.chunks)
				if (Math.abs(net.minecraft.world.level.ChunkPos.m_45592_(key) - centre.f_45578_) <= MAP_RADIUS
						&& Math.abs(net.minecraft.world.level.ChunkPos.m_45602_(key) - centre.f_45579_) <= MAP_RADIUS)
					inView.add(key);
			if (!inView.isEmpty()) {
				ServerPlayer owner = player.m_20194_().m_6846_().m_11259_(boarding.ownerId);
				claims.add(new ChunkClaim(inView, boarding.name,
						owner != null ? owner.m_7755_().getString() : boarding.ownerId.toString(),
						boarding.canAccess(player), boarding.level));
			}
		}
		net.mcreator.voidcentury.VoidCenturyMod.PACKET_HANDLER.send(
				net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player),
				new MapData(centre.f_45578_, centre.f_45579_, claims, manager.ownedBy(player.m_20148_()).size(),
						net.mcreator.voidcentury.feature.belly.Belly.getBelly(player)));
	}

	/** One claim as the map shows it: its chunks in view, name, owner, whether the viewer may use it, and its level. */
	public record ChunkClaim(java.util.List<Long> chunks, String name, String owner, boolean allied, int level) {
	}

	/** The claim map (S->C): its centre chunk, the claims in view, the viewer's claim count and balance. */
	public static class MapData {
		public final int chunkX;
		public final int chunkZ;
		public final java.util.List<ChunkClaim> claims;
		public final int claimCount;
		public final long balance;

		public MapData(int chunkX, int chunkZ, java.util.List<ChunkClaim> claims, int claimCount, long balance) {
			this.chunkX = chunkX;
			this.chunkZ = chunkZ;
			this.claims = claims;
			this.claimCount = claimCount;
			this.balance = balance;
		}

		public MapData(net.minecraft.network.FriendlyByteBuf buffer) {
			this.chunkX = buffer.readInt();
			this.chunkZ = buffer.readInt();
			int count = buffer.m_130242_();
			this.claims = new java.util.ArrayList<>(count);
			for (int i = 0; i < count; i++) {
				int size = buffer.m_130242_();
				java.util.List<Long> chunks = new java.util.ArrayList<>(size);
				for (int j = 0; j < size; j++)
					chunks.add(buffer.readLong());
				claims.add(new ChunkClaim(chunks, buffer.m_130136_(64), buffer.m_130136_(64), buffer.readBoolean(),
						buffer.m_130242_()));
			}
			this.claimCount = buffer.m_130242_();
			this.balance = buffer.readLong();
		}

		public static void encode(MapData message, net.minecraft.network.FriendlyByteBuf buffer) {
			buffer.writeInt(message.chunkX);
			buffer.writeInt(message.chunkZ);
			buffer.m_130130_(message.claims.size());
			for (ChunkClaim claim : message.claims) {
				buffer.m_130130_(claim.chunks().size());
				for (long key : claim.chunks())
					buffer.writeLong(key);
				buffer.m_130072_(claim.name(), 64);
				buffer.m_130072_(claim.owner(), 64);
				buffer.writeBoolean(claim.allied());
				buffer.m_130130_(claim.level());
			}
			buffer.m_130130_(message.claimCount);
			buffer.writeLong(message.balance);
		}

		public static void handle(MapData message, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> contextSupplier) {
			net.minecraftforge.network.NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
					net.minecraftforge.api.distmarker.Dist.CLIENT, () -> () -> WorldMapScreen.open(message)));
			context.setPacketHandled(true);
		}
	}

	/**
	 * The chunks chosen on the map (C->S). The server checks them (BoardingManager.validate), takes their price
	 * (cumulativeCost, the price the map shows) and makes the claim, named after its owner.
	 */
	public static class ClaimPacket {
		private final long[] chunks;

		public ClaimPacket(long[] chunks) {
			this.chunks = chunks;
		}

		public ClaimPacket(net.minecraft.network.FriendlyByteBuf buffer) {
			int count = Math.min(buffer.m_130242_(), BoardingManager.MAX_CHUNKS + 1);
			this.chunks = new long[count];
			for (int i = 0; i < count; i++)
				chunks[i] = buffer.readLong();
		}

		public static void encode(ClaimPacket message, net.minecraft.network.FriendlyByteBuf buffer) {
			buffer.m_130130_(message.chunks.length);
			for (long key : message.chunks)
				buffer.writeLong(key);
		}

		public static void handle(ClaimPacket message, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> contextSupplier) {
			net.minecraftforge.network.NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null)
					return;
				BoardingManager manager = BoardingManager.get(player.m_20194_());
				String dim = player.m_9236_().m_46472_().m_135782_().toString();
				java.util.Set<Long> chosen = new java.util.HashSet<>();
				for (long key : message.chunks)
					chosen.add(key);
				String error = manager.validate(player.m_20148_(), dim, chosen);
				if (error != null) {
					player.m_5661_(net.minecraft.network.chat.Component.m_237115_(error)
							.m_130940_(net.minecraft.ChatFormatting.RED), true);
					return;
				}
				long cost = BoardingManager.cumulativeCost(chosen.size());
				// Short of Belly: the map's own price line, in the red it shows when the price can't be paid.
				if (!net.mcreator.voidcentury.feature.belly.Belly.takeBelly(player, cost)) {
					player.m_5661_(net.minecraft.network.chat.Component.m_237110_(StringDecoder.lookup(337),
							net.mcreator.voidcentury.feature.belly.Belly.formatBelly(cost))
							.m_130940_(net.minecraft.ChatFormatting.RED), true);
					return;
				}
				Boarding boarding = manager.create(player.m_20148_(), player.m_7755_().getString(), dim, chosen,
						player.m_9236_().m_46467_());
				// The map's hover line for a claim: its name and owner, green for one's own.
				player.m_5661_(net.minecraft.network.chat.Component.m_237110_(StringDecoder.lookup(335),
						boarding.name, player.m_7755_().getString()).m_130940_(net.minecraft.ChatFormatting.GREEN), true);
			});
			context.setPacketHandled(true);
		}
	}
}
