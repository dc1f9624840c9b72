/*
 * Picks an animation procedure for an entity from fixed preference lists, switches the entity to
 * it by reflection, and returns how many ticks the clip lasts. Clip lengths come from
 * loadAnimations, which reads the "animations" object of a JSON animation resource. For
 * "voidcentury:bb/..." locations it instead builds the mob on the client and asks BbMobRenderer.
 * Every result, including an empty one, is cached per ResourceLocation until clearCache.
 * resolveAnimation chooses which resource an entity uses, and the lookups rely on the client
 * Minecraft instance.
 */
package net.mcreator.voidcentury.ability;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.bb.BbMobRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

// Escolhe e toca procedures de animacao das entidades. As duracoes vem do
// arquivo de animacao (ou do renderer bb) e ficam em cache por recurso.
public final class BbAnimations {

	private BbAnimations() {}

	// Limite, em ticks, da duracao devolvida para ataques que nao sao aereos.
	private static final int TICKS_PER_SECOND = 20;

	// Listas em ordem de preferencia.
	private static final List<String> ATTACK_PROCEDURES =
			List.of("sword_to_right", "kick_right", "punch_right", "punch_left",
					"sword_to_left", "attack", "attack1");
	/**
	 * Used for aerial attacks, and by resolveProcedure when a missing name has no ground-attack
	 * prefix.
	 */
	private static final List<String> OVERHEAD_PROCEDURES =
			List.of("sword_overhead", "punch_overhead", "ragnaraku1",
					"raimei_hakke1", "rokuogan", "attack1_1", "attack", "punch_right");
	/**
	 * Tried only for non-aerial left-side attacks; if none is present, playAttack falls back to
	 * ATTACK_PROCEDURES.
	 */
	private static final List<String> LEFT_ATTACKS =
			List.of("sword_to_left", "kick_left", "punch_left");
	private static final List<String> SPAWN_PROCEDURES =
			List.of("transform", "spawn", "summon", "appear", "awakening", "awake");

	/**
	 * Empty maps are stored too, so a missing or unreadable resource is not read again until
	 * clearCache.
	 */
	private static final Map<ResourceLocation, Map<String, Integer>> animationCache = new HashMap<>();
	/**
	 * Ticks assumed when a clip has no usable length, or when a name is not in the map.
	 */
	private static final int DEFAULT_DURATION = 12;

	public static boolean hasAnimation(ResourceLocation animation, String name) {
		return loadAnimations(animation).containsKey(name);
	}

	/**
	 * Returns the tick length of the clip it started, or 0 when nothing was started. Example:
	 * non-aerial and left side with {punch_left, attack} available picks punch_left before the
	 * general list is consulted.
	 */
	public static int playAttack(Entity entity, ResourceLocation animation,
			boolean aerial, boolean leftSide) {
		Map<String, Integer> animations = loadAnimations(animation);
		if (animations.isEmpty())
			return 0;

		String procedure = null;
		if (!aerial && leftSide)
			procedure = firstMatch(LEFT_ATTACKS, animations.keySet());
		if (procedure == null)
			procedure = firstMatch(aerial ? OVERHEAD_PROCEDURES : ATTACK_PROCEDURES, animations.keySet());
		if (procedure == null)
			return 0;

		setProcedure(entity, procedure);
		int length = animations.getOrDefault(procedure, DEFAULT_DURATION);
		// Only ground attacks are capped. A 1.5 s clip (30 ticks) returns 20 on the ground but 30
		// when aerial.
		return aerial ? length : Math.min(length, TICKS_PER_SECOND);
	}

	/**
	 * No empty check is needed: firstMatch on an empty key set gives null, so this returns 0.
	 * Spawn lengths are not capped.
	 */
	public static int playSpawn(Entity entity, ResourceLocation animation) {
		Map<String, Integer> animations = loadAnimations(animation);
		String procedure = firstMatch(SPAWN_PROCEDURES, animations.keySet());
		if (procedure == null)
			return 0;

		setProcedure(entity, procedure);
		return animations.getOrDefault(procedure, DEFAULT_DURATION);
	}

	/**
	 * Sets the name as given, without checking that the animation contains it.
	 */
	public static void playProcedure(Entity entity, String procedure) {
		setProcedure(entity, procedure);
	}

	/**
	 * Unknown names also give DEFAULT_DURATION, so this cannot tell a missing clip from a 12-tick
	 * one.
	 */
	public static int getAnimationLength(ResourceLocation animation, String name) {
		return loadAnimations(animation).getOrDefault(name, DEFAULT_DURATION);
	}

	// Volta a entidade para o procedure `empty`.
	public static void resetAnimation(Entity entity) {
		setProcedure(entity, "empty");
	}

	/**
	 * The order of the preferred list decides the winner, not the set's order; null when nothing
	 * matches.
	 */
	private static String firstMatch(List<String> preferred, Set<String> available) {
		for (String procedure : preferred) {
			if (available.contains(procedure))
				return procedure;
		}
		return null;
	}

	private static void setProcedure(Entity entity, String procedure) {
		// Zera `prevAnim` antes de trocar o procedure.
		clearPrevAnim(entity);

		try {
			// getMethod sees public methods, including inherited ones; success skips the field
			// fallback.
			entity.getClass().getMethod("setAnimationProcedure", String.class).invoke(entity, procedure);
			return;
		} catch (ReflectiveOperationException ignored) {
			// Sem setter: tenta o campo publico.
		}

		try {
			// getField only finds public fields, inherited ones included.
			entity.getClass().getField("animationprocedure").set(entity, procedure);
		} catch (ReflectiveOperationException ignored) {
			// Both routes failed: the entity keeps its animation, and only a debug line with its
			// type is logged.
			VoidCenturyMod.LOGGER.debug("Molde {} nao aceita animacao por procedure", entity.m_6095_());
		}
	}

	// Procura o campo `prevAnim` subindo pela hierarquia de classes.
	private static void clearPrevAnim(Entity entity) {
		Class<?> type = entity.getClass();
		while (type != null) {
			try {
				// getDeclaredField sees only fields of this exact class, hence the walk up through
				// superclasses; setAccessible lets private fields be written.
				Field field = type.getDeclaredField("prevAnim");
				field.setAccessible(true);
				field.set(entity, "empty");
				return;
			} catch (NoSuchFieldException ignored) {
				type = type.getSuperclass();
			} catch (ReflectiveOperationException | RuntimeException ex) {
				return;
			}
		}
	}

	// Procedures que nunca sao trocados por um clipe de ataque.
	private static final Set<String> IDLE_PROCEDURES = Set.of(
			"guard", "backstep", "death", "fall1", "swim", "negative",
			"cancel", "invisibility", "energy_charge", "gear_2", "clap",
			"open", "rin", "fly_front", "fly_front2", "fly_front3",
			"fly_back", "fly_back2");
	/**
	 * A missing name starting with one of these is treated as a ground attack in resolveProcedure.
	 */
	private static final List<String> ATTACK_PREFIXES = List.of("punch_", "kick_", "sword_to_", "speed_attack");

	/**
	 * Marks locations whose clip lengths come from the renderer rather than from a file.
	 */
	private static final String BB_PATH_PREFIX = "bb/";

	// Procedure pedido se existir; senao um clipe de ataque equivalente, ou null.
	public static String resolveProcedure(ResourceLocation animation, String procedure) {
		Map<String, Integer> animations = loadAnimations(animation);
		if (animations.containsKey(procedure))
			return procedure;
		// Idle names, and animations with no clips, get null instead of being swapped for an
		// attack.
		if (animations.isEmpty() || IDLE_PROCEDURES.contains(procedure))
			return null;
		boolean ground = ATTACK_PREFIXES.stream().anyMatch(procedure::startsWith);
		// Example: "punch_combo" is missing and {attack, sword_overhead} is available; the prefix
		// makes it a ground attack, so "attack" is returned.
		return firstMatch(ground ? ATTACK_PROCEDURES : OVERHEAD_PROCEDURES, animations.keySet());
	}

	/**
	 * Order of choice: Animatable entities get voidcentury:bb/<geometry path>; a non-empty asset
	 * gives <geometry namespace>:animations/<asset>.animation.json; next the GeckoLib model's
	 * answer; last the geometry path used as the asset name.
	 */
	public static ResourceLocation resolveAnimation(Entity entity, ResourceLocation geometry, String animationAsset) {
		if (entity instanceof Animatable)
			return new ResourceLocation("voidcentury", BB_PATH_PREFIX + geometry.m_135815_());
		if (animationAsset != null && !animationAsset.isEmpty())
			return animationPath(geometry, animationAsset);

		// Sem asset informado, pergunta ao modelo GeckoLib do renderer.
		ResourceLocation fromGecko = findAnimationResource(entity);
		if (fromGecko != null)
			return fromGecko;

		return animationPath(geometry, geometry.m_135815_());
	}

	private static ResourceLocation animationPath(ResourceLocation geometry, String name) {
		return new ResourceLocation(geometry.m_135827_(), "animations/" + name + ".animation.json");
	}

	// Le por reflexao o recurso de animacao do GeoModel do renderer.
	private static ResourceLocation findAnimationResource(Entity entity) {
		return reflectGeoResource(entity, "getAnimationResource");
	}

	// Le por reflexao a textura do GeoModel do renderer.
	public static ResourceLocation findTextureResource(Entity entity) {
		return reflectGeoResource(entity, "getTextureResource");
	}

	/**
	 * Takes the entity's renderer from the render dispatcher and calls its no-argument
	 * getGeoModel. It then tries each public method with this name whose single parameter accepts
	 * the entity, returning the first ResourceLocation result. Any exception becomes a debug log
	 * and null.
	 */
	private static ResourceLocation reflectGeoResource(Entity entity, String methodName) {
		try {
			EntityRenderer<? super Entity> renderer =
					Minecraft.m_91087_().m_91290_().m_114382_(entity);
			if (renderer == null)
				return null;
			Object geoModel = invokeNoArg(renderer, "getGeoModel");
			if (geoModel == null)
				return null;
			for (Method method : geoModel.getClass().getMethods()) {
				if (method.getName().equals(methodName) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(entity)
						&& method.invoke(geoModel, entity) instanceof ResourceLocation location)
					return location;
			}
			return null;
		} catch (Exception ex) {
			VoidCenturyMod.LOGGER.debug("GeckoLib nao respondeu {}: {}", methodName, ex.toString());
			return null;
		}
	}

	/**
	 * Returns the result of the first public no-argument method with this name; if that call fails
	 * it returns null without trying other candidates.
	 */
	private static Object invokeNoArg(Object target, String name) {
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == 0) {
				try {
					return method.invoke(target);
				} catch (ReflectiveOperationException ex) {
					return null;
				}
			}
		}
		return null;
	}

	public static boolean exists(ResourceLocation animation) {
		// Null-safe: a null location counts as absent instead of reaching the resource manager.
		return animation != null && Minecraft.m_91087_()
				.m_91098_().m_213713_(animation).isPresent();
	}

	private static Map<String, Integer> loadAnimations(ResourceLocation animation) {
		Map<String, Integer> cached = animationCache.get(animation);
		if (cached != null)
			return cached;

		Map<String, Integer> result = new HashMap<>();
		// Recursos bb/ nao tem arquivo: as duracoes vem do renderer.
		if (animation.m_135827_().equals("voidcentury") && animation.m_135815_().startsWith(BB_PATH_PREFIX)) {
			loadBbAnimations(animation, result);
			animationCache.put(animation, result);
			return result;
		}
		try {
			// Any exception from lookup, reading or parsing ends in the catch below. The names
			// read before the failure stay in result.
			Optional<Resource> resource =
					Minecraft.m_91087_().m_91098_().m_213713_(animation);
			if (resource.isPresent()) {
				// try-with-resources closes the resource stream even when parsing throws.
				try (InputStreamReader reader = new InputStreamReader(resource.get().m_215507_())) {
					JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
					// A file without an "animations" object yields an empty map, which is cached
					// like any other result.
					if (root.has("animations")) {
						JsonObject animations = root.getAsJsonObject("animations");
						for (String name : animations.keySet())
							result.put(name, readLength(animations, name));
					}
				}
			} else {
				VoidCenturyMod.LOGGER.debug("Sem arquivo de animacao para {}", animation);
			}
		} catch (Exception ex) {
			VoidCenturyMod.LOGGER.warn("Nao consegui ler as animacoes de {}: {}", animation, ex.toString());
		}
		// Reached on success, on a missing file and after a caught failure alike, so each location
		// is read once.
		animationCache.put(animation, result);
		return result;
	}

	/**
	 * Converts "animation_length" seconds to ticks, rounded, with a floor of 4. Example: 0.5 s
	 * gives 10, and 0.1 s gives 2, raised to 4. A non-object entry, a missing key or a bad value
	 * gives 12.
	 */
	private static int readLength(JsonObject animations, String name) {
		try {
			JsonElement entry = animations.get(name);
			if (entry == null || !entry.isJsonObject())
				return DEFAULT_DURATION;
			JsonObject clip = entry.getAsJsonObject();
			if (!clip.has("animation_length"))
				return DEFAULT_DURATION;
			return Math.max(Math.round(clip.get("animation_length").getAsFloat() * TICKS_PER_SECOND), 4);
		} catch (Exception ex) {
			return DEFAULT_DURATION;
		}
	}

	// Cria a entidade no cliente e converte em ticks as duracoes do renderer bb.
	private static void loadBbAnimations(ResourceLocation animation, Map<String, Integer> result) {
		EntityType<?> type =
				ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("voidcentury", animation.m_135815_().substring(BB_PATH_PREFIX.length())));
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		// Without a registered type, a client level, or a Mob instance, the map stays empty and is
		// cached empty.
		if (type == null || level == null || !(type.m_20615_(level) instanceof Mob mob))
			return;
		// setupAnimations runs before the renderer is asked for speeds.
		if (mob instanceof Animatable animatable)
			animatable.setupAnimations();
		// Uses the same seconds-to-ticks rule and 4-tick floor as readLength.
		BbMobRenderer.getAnimationSpeeds(mob).forEach((name, seconds) -> result.put(name, Math.max(Math.round(seconds.floatValue() * TICKS_PER_SECOND), 4)));
	}

	/**
	 * Later lookups read the files or renderer again.
	 */
	public static void clearCache() {
		animationCache.clear();
	}

}
