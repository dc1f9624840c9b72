/*
 * Static lookups keyed by entity id: a fixed morph height from SIZE_RULES, a height factor from
 * HEIGHT_FACTORS, and the forced species morph read as a string from the player's persistent data.
 * Every lookup treats a null id as having no rule.
 */
package net.mcreator.voidcentury.ability;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Per-entity-id size rules for morphs: a fixed height that replaces every other size rule, and a
 * height factor applied to an entity type's default height. Also resolves the morph a player's
 * species forces on them, kept in the player's persistent data.
 */
public final class EntityIdResolver {

	/** A fixed morph height for one entity id. */
	public record SizeRule(float height) {
	}

	/** Persistent-data key holding the id of the morph the player's species forces. */
	private static final String SPECIES_MORPH_KEY = "voidcentury_species_morph";

	/**
	 * Concurrent maps, so lookups need no lock while entries are added.
	 */
	private static final Map<ResourceLocation, SizeRule> SIZE_RULES = new ConcurrentHashMap<>();
	private static final Map<ResourceLocation, Float> HEIGHT_FACTORS = new ConcurrentHashMap<>();

	private EntityIdResolver() {
	}

	/** The fixed size rule for this id, or null when it has none. */
	public static SizeRule getSizeRule(ResourceLocation entityId) {
		// The null check comes first because ConcurrentHashMap throws on a null key instead of
		// returning null.
		return entityId == null ? null : SIZE_RULES.get(entityId);
	}

	public static boolean hasHeightAdjust(ResourceLocation entityId) {
		return entityId != null && HEIGHT_FACTORS.containsKey(entityId);
	}

	/** The height scaled by this id's factor; an id without a factor keeps the height. */
	public static float adjustHeight(ResourceLocation entityId, float height) {
		Float factor = entityId == null ? null : HEIGHT_FACTORS.get(entityId);
		// Height 1.8 with factor 0.5 gives 0.9; an id with no factor returns 1.8 unchanged.
		return factor == null ? height : height * factor;
	}

	/** The morph the player's species forces, or null when the player has none stored. */
	public static ResourceLocation getSpeciesMorph(Player player) {
		if (player == null)
			return null;
		String raw = player.getPersistentData().m_128461_(SPECIES_MORPH_KEY);
		// An empty or malformed id reads as no species morph.
		return raw.isEmpty() ? null : ResourceLocation.m_135820_(raw);
	}
}
