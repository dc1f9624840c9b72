/*
 * Records which entity type each player is morphed into, in three places. The first is a string in
 * the entity's persistent data. The other two are client maps keyed by player UUID: one holds the
 * saved form and the other holds transient forms. currentMorph reads the saved-form map on the
 * client side and the stored string on the server, so it never consults the transient map. Writers
 * pass null for human form, which removes the key or map entry rather than storing an empty value.
 */
package net.mcreator.voidcentury.ability;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Dados do morphing dos JOGADORES. "O que o jogador virou" e NBT persistente server-side
 * (salvo na entidade) e cache client-side (preenchido por pacote).
 */
public final class MorphData {

    /** Morph escolhido pelo jogador, em {@code getPersistentData()}. */
    private static final String NBT_KEY = "voidcentury_morph";

    /** Morphs conhecidos no lado cliente, chaveados pelo UUID do jogador. */
    private static final Map<UUID, ResourceLocation> clientMorphs = new ConcurrentHashMap<>();

    private MorphData() {}

    /** Morph salvo no jogador (server-side; null = forma humana). */
    public static ResourceLocation readStoredMorph(Entity entity) {
        String raw = entity.getPersistentData().m_128461_(NBT_KEY);
        // An empty stored string is read as human form and returns null; anything else is parsed
        // with m_135820_.
        return raw.isEmpty() ? null : ResourceLocation.m_135820_(raw);
    }

    /** Grava (ou remove, com {@code null}) o morph no NBT persistente do jogador. */
    public static void writeStoredMorph(Entity entity, ResourceLocation morph) {
        if (morph == null)
            entity.getPersistentData().m_128473_(NBT_KEY);
        else
            entity.getPersistentData().m_128359_(NBT_KEY, morph.toString());
    }

    /** Atualiza o cache client-side vindo de um pacote de sync. */
    public static void setClientMorph(UUID playerId, ResourceLocation morph) {
        if (morph == null)
            clientMorphs.remove(playerId);
        else
            clientMorphs.put(playerId, morph);
    }

    /** Morph conhecido no lado cliente, ou null = forma humana. */
    public static ResourceLocation getClientMorph(UUID playerId) {
        return clientMorphs.get(playerId);
    }

    /**
     * Limpa os dois caches client-side (salvo e transiente).
     */
    public static void clearAll() {
        clientMorphs.clear();
        // Clears only the two maps, never the persistent string, so stored morphs are untouched by
        // this call.
        remoteMorphs.clear();
    }

    /**
     * Morphs TRANSIENTES recebidos por rede, guardados separados do cache da forma salva.
     */
    private static final Map<UUID, ResourceLocation> remoteMorphs = new ConcurrentHashMap<>();

    /** Grava (ou remove, com {@code null}) um morph transiente. */
    public static void setRemoteMorph(UUID playerId, ResourceLocation morph) {
        if (morph == null)
            remoteMorphs.remove(playerId);
        else
            remoteMorphs.put(playerId, morph);
    }

    /**
     * Looks only in the transient map; null when nothing was received or it was cleared by a null
     * update.
     */
    public static ResourceLocation getRemoteMorph(UUID playerId) {
        return remoteMorphs.get(playerId);
    }

    /**
     * Morph atual da entidade: no cliente, o cache da forma salva; no servidor, o NBT.
     *
     * @param entity a entidade (Player local ou remoto)
     * @return o morph atual ou null (forma humana)
     */
    public static ResourceLocation currentMorph(Entity entity) {
        if (entity == null || entity.m_9236_() == null)
            return null;
        // On the client side the answer is whatever the last non-remote MorphSyncPacket delivered;
        // a null entity or one with no level counts as human.
        if (entity.m_9236_().m_5776_())
            return getClientMorph(entity.m_20148_());
        return readStoredMorph(entity);
    }

    /** Resolve o tipo de entidade de um ResourceLocation (null se desconhecido). */
    public static EntityType<?> typeOf(ResourceLocation morph) {
        // Null input short-circuits; otherwise resolution is left to the Forge entity-type
        // registry.
        return morph == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(morph);
    }

    /** Verifica se o tipo e conhecido no registry (bloqueia id inventado pelo cliente). */
    public static boolean isKnownType(ResourceLocation morph) {
        // Uses containsKey directly, so the check depends only on the id being registered.
        return morph != null && ForgeRegistries.ENTITY_TYPES.containsKey(morph);
    }

}
