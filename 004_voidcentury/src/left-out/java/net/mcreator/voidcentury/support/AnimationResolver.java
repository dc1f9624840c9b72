package net.mcreator.voidcentury.support;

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
import net.mcreator.voidcentury.client.blockbench.BbMobRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Resolves a Blockbench-animated entity's animation metadata — which animation to play
 * (by priority), how long to play it, the {@code .animation.json} file it comes from,
 * and an asset existence check.
 */
public final class AnimationResolver {
	private static final List<String> PRIMARY_ANIMATIONS = List.of(
			StringDecoder.lookup(1880), StringDecoder.lookup(1881), StringDecoder.lookup(1882), StringDecoder.lookup(1883),
			StringDecoder.lookup(1884), StringDecoder.lookup(1138), StringDecoder.lookup(1885)
	);

	/** Picked from when the wave flag is set. */
	private static final List<String> ALT_ANIMATIONS = List.of(
			StringDecoder.lookup(1886), StringDecoder.lookup(1887), StringDecoder.lookup(1888), StringDecoder.lookup(1889),
			StringDecoder.lookup(1890), StringDecoder.lookup(1891), StringDecoder.lookup(1138), StringDecoder.lookup(1882)
	);

	/** Special picks prefer these over {@link #PRIMARY_ANIMATIONS} when the key exists. */
	private static final List<String> SPECIAL_ANIMATIONS = List.of(
			StringDecoder.lookup(1884), StringDecoder.lookup(1892), StringDecoder.lookup(1883)
	);

	/** {@link #pickSpecialDuration}: candidates in fallback order. */
	private static final List<String> UNCAPPED_ANIMATIONS = List.of(
			StringDecoder.lookup(1893), StringDecoder.lookup(1894), StringDecoder.lookup(1895), StringDecoder.lookup(1896),
			StringDecoder.lookup(1897), StringDecoder.lookup(1898)
	);

	private static final int TICKS_SCALE = 20;
	/**
	 * A plain HashMap with no locking; a failed or empty load is cached too, so it is not retried
	 * until clearCache.
	 */
	private static final Map<ResourceLocation, Map<String, Integer>> durationCache = new HashMap<>();

	private static final int DEFAULT_DURATION = 12;

	private AnimationResolver() {
	}

	public static boolean hasAnimation(ResourceLocation animFile, String name) {
		return loadDurations(animFile).containsKey(name);
	}

	/**
	 * Resolves an attack animation for the given entity and writes its name onto the entity.
	 *
	 * @param isWaveOrSpecial when {@code true}, picks from {@link #ALT_ANIMATIONS} and caps the
	 *                        duration at TICKS_SCALE (20 ticks ≈ 1 second).
	 * @param isSpecial       when {@code true} and {@code isWaveOrSpecial} is {@code false},
	 *                        tries {@link #SPECIAL_ANIMATIONS} before {@link #PRIMARY_ANIMATIONS}.
	 * @return the duration in server ticks; 0 if no animation found.
	 */
	public static int pickDuration(Entity entity, ResourceLocation animFile, boolean isWaveOrSpecial, boolean isSpecial) {
		Map<String, Integer> durations = loadDurations(animFile);
		// An empty or unreadable file resolves to nothing, and the entity's animation name is left
		// unchanged.
		if (durations.isEmpty()) return 0;

		String picked = null;
		// Special candidates apply only on non-wave calls; on a wave call isSpecial is ignored.
		if (!isWaveOrSpecial && isSpecial) {
			picked = firstMatch(SPECIAL_ANIMATIONS, durations.keySet());
		}
		if (picked == null) {
			picked = firstMatch(isWaveOrSpecial ? ALT_ANIMATIONS : PRIMARY_ANIMATIONS, durations.keySet());
		}
		if (picked == null) return 0;

		applyAnimationName(entity, picked);
		int dur = durations.getOrDefault(picked, DEFAULT_DURATION);
		// Wave picks are capped at 20 ticks; a 3-second animation (60 ticks) returns 20.
		return isWaveOrSpecial ? Math.min(dur, TICKS_SCALE) : dur;
	}

	/**
	 * Scans {@link #UNCAPPED_ANIMATIONS} in priority order and writes the first available
	 * name onto the entity, without any {@link #TICKS_SCALE} cap.
	 *
	 * @return the full animation duration in server ticks; 0 if none is found.
	 */
	public static int pickSpecialDuration(Entity entity, ResourceLocation animFile) {
		Map<String, Integer> durations = loadDurations(animFile);
		// There is no empty check here, unlike pickDuration; an empty map simply matches nothing
		// and returns 0.
		String picked = firstMatch(UNCAPPED_ANIMATIONS, durations.keySet());
		if (picked == null) return 0;
		applyAnimationName(entity, picked);
		return durations.getOrDefault(picked, DEFAULT_DURATION);
	}

	/** Public entry point for callers that have already resolved an animation name. */
	public static void setAnimationName(Entity entity, String name) {
		applyAnimationName(entity, name);
	}

	/** Returns the duration of {@code name} in server ticks, or {@link #DEFAULT_DURATION}. */
	public static int getDuration(ResourceLocation animFile, String name) {
		return loadDurations(animFile).getOrDefault(name, DEFAULT_DURATION);
	}

	/** Writes the default animation name onto the entity. */
	public static void resetAnimation(Entity entity) {
		applyAnimationName(entity, StringDecoder.lookup(174));
	}

	private static String firstMatch(List<String> candidates, Set<String> available) {
		for (String name : candidates) {
			if (available.contains(name)) return name;
		}
		return null;
	}

	private static void applyAnimationName(Entity entity, String name) {
		// The declared field is reset first, so a failed setter and field write still leave the
		// default name, not a stale one.
		clearAnimationField(entity);
		// First a public setter looked up by name, then a public field.
		try {
			entity.getClass().getMethod(StringDecoder.lookup(1870), String.class).invoke(entity, name);
			return;
		} catch (ReflectiveOperationException ignored) {
		}
		try {
			entity.getClass().getField(StringDecoder.lookup(1069)).set(entity, name);
			return;
		} catch (ReflectiveOperationException ignored) {
		}
		VoidCenturyMod.LOGGER.debug(StringDecoder.lookup(1871), entity.m_6095_());
	}

	/** Resets a declared field, searched on the entity's class and its superclasses,
	 *  to the default animation name. */
	private static void clearAnimationField(Entity entity) {
		Class<?> cls = entity.getClass();
		while (cls != null) {
			try {
				// The declared field is searched up the hierarchy, because getDeclaredField does
				// not see inherited fields.
				Field f = cls.getDeclaredField(StringDecoder.lookup(1872));
				f.setAccessible(true);
				f.set(entity, StringDecoder.lookup(174));
				return;
			} catch (NoSuchFieldException e) {
				cls = cls.getSuperclass();
			} catch (ReflectiveOperationException | RuntimeException ignored) {
				return;
			}
		}
	}

	/** Names for which {@link #resolveKey} suggests no substitute. */
	private static final Set<String> IGNORED_KEYS = Set.of(
			StringDecoder.lookup(171), StringDecoder.lookup(1275), StringDecoder.lookup(172),
			StringDecoder.lookup(1899), StringDecoder.lookup(1217), StringDecoder.lookup(1900),
			StringDecoder.lookup(1901), StringDecoder.lookup(1902), StringDecoder.lookup(1903), StringDecoder.lookup(1904),
			StringDecoder.lookup(1905), StringDecoder.lookup(1906), StringDecoder.lookup(1907), StringDecoder.lookup(1908),
			StringDecoder.lookup(1909), StringDecoder.lookup(1910), StringDecoder.lookup(1911), StringDecoder.lookup(1912)
	);

	/** Prefixes that map to PRIMARY_ANIMATIONS. */
	private static final List<String> PREFIX_KEYS = List.of(
			StringDecoder.lookup(1913), StringDecoder.lookup(1914), StringDecoder.lookup(1915), StringDecoder.lookup(1284)
	);

	/** Path prefix of the animation file used for {@link Animatable} entities. */
	private static final String BB_PREFIX = "bb/";

	/**
	 * Maps an incoming animation name to the closest key actually present in the
	 * .animation.json. Returns the input unchanged if it's already a valid key, or
	 * {@code null} if no reasonable match exists.
	 */
	public static String resolveKey(ResourceLocation animFile, String given) {
		Map<String, Integer> durations = loadDurations(animFile);
		// An exact key always wins, even when it is also listed in IGNORED_KEYS.
		if (durations.containsKey(given)) return given;
		if (durations.isEmpty() || IGNORED_KEYS.contains(given)) return null;
		// Names with a listed prefix map to the primary set; every other name maps to the
		// alternate set.
		List<String> candidates = PREFIX_KEYS.stream().anyMatch(given::startsWith) ? PRIMARY_ANIMATIONS : ALT_ANIMATIONS;
		return firstMatch(candidates, durations.keySet());
	}

	/**
	 * Picks the animation file for an entity: a {@link #BB_PREFIX} path for
	 * {@link Animatable} entities, then the explicit override, then the file the
	 * renderer reports, and finally one named after the model.
	 */
	public static ResourceLocation resolveFile(Entity entity, ResourceLocation modelFile, String animFileOverride) {
		if (entity instanceof Animatable) {
			// The model path is prefixed with bb/ under this namespace; loadDurations may then
			// route it to fillFromMob if that path matches its prefix.
			return new ResourceLocation(StringDecoder.lookup(3), BB_PREFIX + modelFile.m_135815_());
		}
		// An empty override counts as no override.
		if (animFileOverride != null && !animFileOverride.isEmpty()) return buildPath(modelFile, animFileOverride);
		ResourceLocation fromRenderer = findRendererFile(entity);
		if (fromRenderer != null) return fromRenderer;
		return buildPath(modelFile, modelFile.m_135815_());
	}

	private static ResourceLocation buildPath(ResourceLocation modelFile, String animName) {
		return new ResourceLocation(modelFile.m_135827_(), "animations/" + animName + ".animation.json");
	}

	/** Asks the entity's renderer for its animation file via reflection. */
	private static ResourceLocation findRendererFile(Entity entity) {
		return invokeRendererGetter(entity, StringDecoder.lookup(1873));
	}

	/** Sibling of {@link #findRendererFile} that calls a second getter on the renderer. */
	public static ResourceLocation getAlternateFile(Entity entity) {
		return invokeRendererGetter(entity, StringDecoder.lookup(1874));
	}

	/** Shared reflection helper for single-argument getters on the entity's renderer.
	 *  Returns the resulting ResourceLocation, or null if the renderer is missing or
	 *  doesn't expose the requested method. */
	private static ResourceLocation invokeRendererGetter(Entity entity, String methodName) {
		try {
			EntityRenderer<?> base = Minecraft.m_91087_().m_91290_().m_114382_(entity);
			if (base == null) return null;
			Object renderer = callNoArgGetter(base, StringDecoder.lookup(1875));
			if (renderer == null) return null;
			for (Method m : renderer.getClass().getMethods()) {
				// Only a single-parameter method that accepts this entity's type is called; the
				// first one returning a ResourceLocation wins.
				if (m.getName().equals(methodName) && m.getParameterCount() == 1
						&& m.getParameterTypes()[0].isInstance(entity)) {
					Object result = m.invoke(renderer, entity);
					if (result instanceof ResourceLocation rl) return rl;
				}
			}
			return null;
		} catch (Exception e) {
			VoidCenturyMod.LOGGER.debug(StringDecoder.lookup(1876), methodName, e.toString());
			return null;
		}
	}

	private static Object callNoArgGetter(Object target, String name) {
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == 0) {
				try { return m.invoke(target); } catch (ReflectiveOperationException e) { return null; }
			}
		}
		return null;
	}

	/** Returns true if {@code animFile} resolves to a real resource via the client's ResourceManager. */
	public static boolean exists(ResourceLocation animFile) {
		if (animFile == null) return false;
		return Minecraft.m_91087_().m_91098_().m_213713_(animFile).isPresent();
	}

	private static Map<String, Integer> loadDurations(ResourceLocation animFile) {
		Map<String, Integer> cached = durationCache.get(animFile);
		if (cached != null) return cached;

		Map<String, Integer> out = new HashMap<>();
		if (animFile.m_135827_().equals(StringDecoder.lookup(3)) && animFile.m_135815_().startsWith(StringDecoder.lookup(1877))) {
			// Mob-backed durations are cached even when empty, e.g. if no client level existed at
			// the time.
			fillFromMob(animFile, out);
			durationCache.put(animFile, out);
			return out;
		}
		try {
			Optional<Resource> res = Minecraft.m_91087_().m_91098_().m_213713_(animFile);
			if (res.isPresent()) {
				try (InputStreamReader reader = new InputStreamReader(res.get().m_215507_())) {
					JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
					// A file without the top-level animations object yields an empty map, which is
					// cached.
					if (root.has(StringDecoder.lookup(154))) fillFromAnimations(root.getAsJsonObject(StringDecoder.lookup(154)), out);
				}
			} else {
				VoidCenturyMod.LOGGER.debug(StringDecoder.lookup(1878), animFile);
			}
		} catch (Exception e) {
			VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(1879), animFile, e.toString());
		}
		durationCache.put(animFile, out);
		return out;
	}

	/** Reads an animation's length in seconds and returns it in ticks (at least 4).
	 *  Falls back to {@link #DEFAULT_DURATION} when the entry is missing or invalid. */
	private static int readDuration(JsonObject animations, String name) {
		try {
			JsonElement el = animations.get(name);
			if (el == null || !el.isJsonObject()) return DEFAULT_DURATION;
			JsonObject anim = el.getAsJsonObject();
			if (!anim.has(StringDecoder.lookup(159))) return DEFAULT_DURATION;
			// Seconds times 20 ticks, with a floor of 4: 0.1 s gives 2, raised to 4; 1.25 s gives
			// 25.
			return Math.max(Math.round(anim.get(StringDecoder.lookup(159)).getAsFloat() * TICKS_SCALE), 4);
		} catch (Exception e) {
			return DEFAULT_DURATION;
		}
	}

	/** Stores the tick duration of every animation in the object. */
	private static void fillFromAnimations(JsonObject animations, Map<String, Integer> durations) {
		for (String name : animations.keySet()) durations.put(name, readDuration(animations, name));
	}

	/** Creates the mob named by the resource path and reads its animation lengths from {@link BbMobRenderer}. */
	private static void fillFromMob(ResourceLocation animFile, Map<String, Integer> durations) {
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(
				new ResourceLocation(StringDecoder.lookup(3), animFile.m_135815_().substring(StringDecoder.lookup(1877).length())));
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		// Requires both a registered type and a loaded client level, and the created entity must
		// be a Mob; otherwise nothing is added.
		if (type == null || level == null || !(type.m_20615_(level) instanceof Mob mob)) return;
		if (mob instanceof Animatable animatable) animatable.setupAnimations();
		BbMobRenderer.getAnimationParams(mob).forEach((name, seconds) ->
				durations.put(name, Math.max(Math.round(seconds.floatValue() * TICKS_SCALE), 4)));
	}

	public static void clearCache() {
		durationCache.clear();
	}
}
