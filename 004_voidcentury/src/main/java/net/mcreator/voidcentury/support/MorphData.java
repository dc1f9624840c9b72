/*
 * Holds each player's morph, meaning the entity type they are disguised as, in three places. The
 * first is persistent NBT on the entity, read and written by readMorph and writeMorph. The other
 * two are in-memory maps keyed by player UUID, filled from MorphSyncPacket according to its
 * clientOnly flag. getMorphFor chooses the map or the NBT depending on m_5776_ of the entity's
 * level. Registry helpers check that a morph names a registered entity type.
 */
package net.mcreator.voidcentury.support;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Armazena os dados do disfarce (morph) de cada jogador — criatura pela
 * qual ele está mimetizado.
 *
 * <p><b>Sincronização:</b> o servidor persiste o disfarce no
 * {@link Entity#getPersistentData()} do jogador (NBT) e o transmite aos
 * clientes por {@link net.mcreator.voidcentury.support.MorphNetwork}. O cliente mantém
 * os disfarces recebidos em mapas locais.
 */
public final class MorphData {
	private static final String MORPH_DATA_ID = "voidcentury_morph";
	/**
	 * The NBT key is fixed for the class's lifetime, so readMorph and writeMorph always use the
	 * same tag.
	 */
	private static final String MORPH_NBT_KEY = StringDecoder.lookup(1949);

	/** Disfarces recebidos pela sincronização do servidor. */
	private static final Map<UUID, ResourceLocation> playerMorphs = new ConcurrentHashMap<>();

	private MorphData() {
	}

	/** Lê o disfarce persistente (NBT) de uma entidade (lado servidor). */
	@Nullable
	public static ResourceLocation readMorph(Entity entity) {
		String location = entity.getPersistentData().m_128461_(MORPH_NBT_KEY);
		// An empty stored string means no morph. Any other text is parsed with
		// ResourceLocation.m_135820_.
		return location.isEmpty() ? null : ResourceLocation.m_135820_(location);
	}

	/** Grava o disfarce no NBT persistente da entidade (lado servidor). */
	public static void writeMorph(Entity entity, @Nullable ResourceLocation location) {
		// A null location removes the tag rather than storing an empty string, and readMorph turns
		// that back into null.
		if (location == null) {
			entity.getPersistentData().m_128473_(MORPH_NBT_KEY);
		} else {
			entity.getPersistentData().m_128359_(MORPH_NBT_KEY, location.toString());
		}
	}

	/** Atualiza o disfarce sincronizado de um jogador. */
	public static void setServerMorph(UUID playerUuid, @Nullable ResourceLocation location) {
		// ConcurrentHashMap rejects null values, so a cleared morph is a remove instead of a put
		// with null.
		if (location == null) {
			playerMorphs.remove(playerUuid);
		} else {
			playerMorphs.put(playerUuid, location);
		}
	}

	/** Devolve o disfarce sincronizado de um jogador. */
	@Nullable
	public static ResourceLocation getServerMorph(UUID playerUuid) {
		return playerMorphs.get(playerUuid);
	}

	/** Limpa todos os disfarces guardados nos mapas. */
	public static void clearAll() {
		// Empties both maps but leaves every entity's NBT untouched.
		playerMorphs.clear();
		clientMorphs.clear();
	}

	/** Disfarces conhecidos no cliente. */
	private static final Map<UUID, ResourceLocation> clientMorphs = new ConcurrentHashMap<>();

	/** Atualiza o disfarce conhecido no cliente de um jogador. */
	public static void setClientMorph(UUID playerUuid, @Nullable ResourceLocation location) {
		if (location == null) {
			clientMorphs.remove(playerUuid);
		} else {
			clientMorphs.put(playerUuid, location);
		}
	}

	/** Devolve o disfarce conhecido no cliente de um jogador. */
	@Nullable
	public static ResourceLocation getClientMorph(UUID playerUuid) {
		return clientMorphs.get(playerUuid);
	}

	/**
	 * Lê o disfarce de uma entidade conforme o lado: no cliente, o mapa
	 * sincronizado; no servidor, o NBT. Devolve nulo sem entidade ou nível.
	 */
	@Nullable
	public static ResourceLocation getMorphFor(@Nullable Entity entity) {
		if (entity == null || entity.m_9236_() == null)
			return null;
		// When m_5776_ is true, this reads playerMorphs (setServerMorph's map), not clientMorphs.
		// Otherwise it reads NBT, so values arriving only as clientOnly syncs are never returned
		// here.
		if (entity.m_9236_().m_5776_())
			return getServerMorph(entity.m_20148_());
		return readMorph(entity);
	}

	/** Devolve o {@link EntityType} equivalente ao disfarce, ou nulo sem disfarce. */
	@Nullable
	public static EntityType<?> getEntityType(@Nullable ResourceLocation location) {
		return location == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(location);
	}

	/** Verifica se um disfarce pode ser aplicado: precisa ser um tipo de entidade registado. */
	public static boolean isMorphable(@Nullable ResourceLocation location) {
		// A null location is rejected before the registry lookup. Otherwise this only checks that
		// the key exists in the entity type registry.
		return location != null && ForgeRegistries.ENTITY_TYPES.containsKey(location);
	}
}
