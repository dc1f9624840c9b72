package net.mcreator.voidcentury.ability;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;

/**
 * Um domínio: conjunto de chunks em uma dimensão, com dono, flag, lista de acesso
 * e opções de visitantes, PvP e construção.
 */
public final class Domain {

	/**
	 * Kept equal to the key this domain has in the registry and the chunk index, so it must not
	 * change after creation.
	 */
	public final int domainId;
	public final UUID owner;
	public String ownerName;
	public final String dimension;
	/**
	 * Packed chunk longs. The set is stored as passed, not copied, so later changes by the caller
	 * show up in the domain.
	 */
	public final Set<Long> chunks;

	/** Preço calculado na criação. */
	public final long price;
	/** Nome do time com acesso ao domínio. Vazio sem time. */
	public String team = "";

	/** Se o domínio já foi confirmado. */
	public boolean confirmed;
	/** Posição da flag do domínio. */
	public BlockPos flag;
	/** Prazo, em ticks do mundo, para confirmar o domínio. */
	public long pendingUntil;

	/** Permitir visitantes. */
	public boolean visitors = true;
	/** Permitir PvP dentro do domínio. */
	public boolean pvp = true;
	/** Permitir colocar/quebrar blocos. */
	public boolean build = false;
	/** UUID → último nome conhecido dos jogadores da lista de acesso. */
	public final Map<UUID, String> allowed = new HashMap<>();

	/** Saldo acumulado. */
	public long bank;
	/**
	 * Saved and loaded with the rest, but nothing in this class reads or writes it.
	 */
	public long lastDay;
	/** Próximo prazo de manutenção, em ticks do mundo. */
	public long nextMaintenance;
	/** Se a flag está vulnerável. */
	public boolean vulnerable;
	/** Pontos de vida da flag. */
	public int flagHp;

	/**
	 * Only the identity fields and price are set here. The remaining fields start at their
	 * declared defaults, and visitors and PvP are allowed.
	 */
	public Domain(int domainId, UUID owner, String ownerName, String dimension, Set<Long> chunks, long price) {
		this.domainId = domainId;
		this.owner = owner;
		this.ownerName = ownerName;
		this.dimension = dimension;
		this.chunks = chunks;
		this.price = price;
	}

	/**
	 * A domain counts as active only once it is confirmed and has a flag. Either one alone is not
	 * enough.
	 */
	public boolean isActive() {
		return confirmed && flag != null;
	}

	/** Dono, lista de acesso ou membro do time do domínio. */
	public boolean canManage(Player player) {
		// Owner and access-list checks go by UUID, so renaming a player does not change their
		// access.
		if (player.m_20148_().equals(owner) || allowed.containsKey(player.m_20148_()))
			return true;
		// The empty check stops a player without a team from matching an empty team name.
		return !team.isEmpty() && player.m_5647_() != null && team.equals(player.m_5647_().m_5758_());
	}

	public boolean containsChunk(ChunkPos chunk) {
		return chunks.contains(chunk.m_45588_());
	}

	/** Ponto médio dos chunks. */
	public ChunkPos getCenter() {
		long sumX = 0;
		long sumZ = 0;
		for (long pos : chunks) {
			sumX += ChunkPos.m_45592_(pos);
			sumZ += ChunkPos.m_45602_(pos);
		}
		// Integer division truncates toward zero. An empty chunk set causes division by zero here,
		// so there must be at least one chunk. Example: chunks at x = 0 and x = 3 give 3 / 2 = 1.
		return new ChunkPos((int) (sumX / chunks.size()), (int) (sumZ / chunks.size()));
	}

	public CompoundTag toNbt() {
		CompoundTag tag = new CompoundTag();
		tag.m_128405_("id", domainId);
		tag.m_128362_("owner", owner);
		tag.m_128359_("ownerName", ownerName);
		tag.m_128359_("dim", dimension);
		tag.m_128365_("chunks", new LongArrayTag(chunks.stream().mapToLong(Long::longValue).toArray()));
		tag.m_128356_("price", price);
		tag.m_128359_("team", team);
		tag.m_128379_("confirmed", confirmed);
		// The flag is optional in NBT. fromNbt treats a missing key as null.
		if (flag != null)
			tag.m_128365_("flag", NbtUtils.m_129224_(flag));
		tag.m_128356_("pendingUntil", pendingUntil);
		tag.m_128379_("visitors", visitors);
		tag.m_128379_("pvp", pvp);
		tag.m_128379_("build", build);
		ListTag allowedTag = new ListTag();
		allowed.forEach((id, name) -> {
			CompoundTag entry = new CompoundTag();
			entry.m_128362_("id", id);
			entry.m_128359_("name", name);
			allowedTag.add(entry);
		});
		tag.m_128365_("allowed", allowedTag);
		tag.m_128356_("bank", bank);
		tag.m_128356_("lastDay", lastDay);
		tag.m_128356_("nextMaintenance", nextMaintenance);
		tag.m_128379_("vulnerable", vulnerable);
		tag.m_128405_("flagHp", flagHp);
		return tag;
	}

	/**
	 * Missing keys read as 0, false or "". On old saves, visitors and pvp then load as false, not
	 * the field defaults. Older save data has no default values filled in.
	 */
	public static Domain fromNbt(CompoundTag tag) {
		Set<Long> chunks = new HashSet<>();
		for (long pos : tag.m_128467_("chunks"))
			chunks.add(pos);
		Domain domain = new Domain(tag.m_128451_("id"), tag.m_128342_("owner"), tag.m_128461_("ownerName"),
				tag.m_128461_("dim"), chunks, tag.m_128454_("price"));
		domain.team = tag.m_128461_("team");
		domain.confirmed = tag.m_128471_("confirmed");
		// The key check keeps a domain without a flag from loading as a real position.
		domain.flag = tag.m_128441_("flag") ? NbtUtils.m_129239_(tag.m_128469_("flag")) : null;
		domain.pendingUntil = tag.m_128454_("pendingUntil");
		domain.visitors = tag.m_128471_("visitors");
		domain.pvp = tag.m_128471_("pvp");
		domain.build = tag.m_128471_("build");
		// Type 10 is the compound tag, so entries of any other type are dropped.
		ListTag allowed = tag.m_128437_("allowed", 10);
		for (int i = 0; i < allowed.size(); i++)
			domain.allowed.put(allowed.m_128728_(i).m_128342_("id"), allowed.m_128728_(i).m_128461_("name"));
		domain.bank = tag.m_128454_("bank");
		domain.lastDay = tag.m_128454_("lastDay");
		domain.nextMaintenance = tag.m_128454_("nextMaintenance");
		domain.vulnerable = tag.m_128471_("vulnerable");
		domain.flagHp = tag.m_128451_("flagHp");
		return domain;
	}
}
