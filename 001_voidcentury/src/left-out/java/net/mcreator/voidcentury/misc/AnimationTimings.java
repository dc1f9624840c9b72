package net.mcreator.voidcentury.misc;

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
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads clip lengths from GeckoLib {@code .animation.json} files, picks a matching clip by
 * name from fixed candidate lists and sets it on the entity. Lengths are cached per location.
 */
public final class AnimationTimings {

	/** Candidate clips when not sprinting, most specific first. */
	private static final List<String> walkKeys = List.of(
			StringTable.getString(3809), StringTable.getString(3810), StringTable.getString(3811), StringTable.getString(3812),
			StringTable.getString(3813), StringTable.getString(2063), StringTable.getString(3814));
	/** Candidate clips when sprinting. */
	private static final List<String> runKeys = List.of(
			StringTable.getString(3815), StringTable.getString(3816), StringTable.getString(3817), StringTable.getString(3818),
			StringTable.getString(3819), StringTable.getString(3820), StringTable.getString(2063), StringTable.getString(3811));
	/** Candidate clips when crouching without sprinting, tried before the walk list. */
	private static final List<String> crouchKeys = List.of(StringTable.getString(3813), StringTable.getString(3821), StringTable.getString(3812));
	/** Candidate clips for attack timing. */
	private static final List<String> idleKeys = List.of(
			StringTable.getString(3822), StringTable.getString(3486), StringTable.getString(3823), StringTable.getString(3824),
			StringTable.getString(3825), StringTable.getString(3826), StringTable.getString(3827));

	/** Upper bound in ticks (20 ticks = 1 second) for clips picked while not sprinting. */
	private static final int MAX_TICKS = 20;
	/** Clip lengths in ticks, per animation location. */
	private static final Map<ResourceLocation, Map<String, Integer>> timingCache = new HashMap<>();

	/**
	 * Length used when a clip is listed but its length can't be read, and when a requested key is
	 * absent.
	 */
	private static final int DEFAULT_TICKS = 12;

	private AnimationTimings() {
	}

	/**
	 * Loading the timings also fills the cache, so this check can trigger a file read or an entity
	 * lookup.
	 */
	public static boolean hasTiming(ResourceLocation geoLocation, String key) {
		return loadTimings(geoLocation).containsKey(key);
	}

	/**
	 * The length of the chosen movement clip is returned as the cooldown. Crouch clips are tried
	 * only when not sprinting; after that the run or walk list is tried. Returns 0 and leaves the
	 * animation unchanged when the file has no clips or none match. A 1.5 s clip (30 ticks) gives
	 * 30 while sprinting and 20 otherwise.
	 */
	public static int applyCooldownTicks(Entity entity, ResourceLocation geoLocation, boolean sprinting, boolean crouching) {
		Map<String, Integer> timings = loadTimings(geoLocation);
		if (timings.isEmpty())
			return 0;
		String key = null;
		if (!sprinting && crouching)
			key = findFirstMatch(crouchKeys, timings.keySet());
		if (key == null) {
			key = findFirstMatch(sprinting ? runKeys : walkKeys, timings.keySet());
		}
		if (key == null)
			return 0;
		setAnimationState(entity, key);
		// The key comes from the map's own key set, so the default is not reached here.
		int ticks = timings.getOrDefault(key, DEFAULT_TICKS);
		return sprinting ? ticks : Math.min(ticks, MAX_TICKS);
	}

	public static int applyAttackTiming(Entity entity, ResourceLocation geoLocation) {
		Map<String, Integer> timings = loadTimings(geoLocation);
		// An empty map matches no candidate, so this returns 0 without needing an empty check.
		String key = findFirstMatch(idleKeys, timings.keySet());
		if (key == null)
			return 0;
		setAnimationState(entity, key);
		return timings.getOrDefault(key, DEFAULT_TICKS);
	}

	/** Switches the entity to an explicitly named clip. */
	public static void playAnimation(Entity entity, String key) {
		setAnimationState(entity, key);
	}


	/** Length of one clip in ticks; the default length when the clip is missing. */
	public static int getTiming(ResourceLocation geoLocation, String key) {
		return loadTimings(geoLocation).getOrDefault(key, DEFAULT_TICKS);
	}

	/** Resets the entity's current animation. */
	public static void resetAnimation(Entity entity) {
		setAnimationState(entity, StringTable.getString(297));
	}

	/**
	 * Candidate order decides the result, so the first listed key that is present wins. Returns
	 * null when none are present.
	 */
	private static String findFirstMatch(List<String> candidates, Set<String> available) {
		for (String candidate : candidates) {
			if (available.contains(candidate))
				return candidate;
		}
		return null;
	}

	/**
	 * The private field is cleared first. The clip is then set through a public one-argument
	 * setter, or failing that a public field. If neither exists, the only effect is a debug log.
	 */
	private static void setAnimationState(Entity entity, String key) {
		clearAnimationState(entity);
		try {
			entity.getClass().getMethod(StringTable.getString(3799), String.class).invoke(entity, key);
		} catch (ReflectiveOperationException e) {
			try {
				entity.getClass().getField(StringTable.getString(1871)).set(entity, key);
			} catch (ReflectiveOperationException ex) {
				VoidCenturyMod.LOGGER.debug(StringTable.getString(3800), entity.m_6095_());
			}
		}
	}

	/**
	 * Walks up the superclasses because getDeclaredField only sees fields declared on that exact
	 * class. Any other reflection error ends the search silently.
	 */
	private static void clearAnimationState(Entity entity) {
		Class<?> type = entity.getClass();
		while (type != null) {
			try {
				Field field = type.getDeclaredField(StringTable.getString(3801));
				field.setAccessible(true);
				field.set(entity, StringTable.getString(297));
				return;
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
			} catch (ReflectiveOperationException | RuntimeException e) {
				return;
			}
		}
	}

	/** Keys that never fall back to a generic clip. */
	private static final Set<String> excludedKeys = Set.of(
			StringTable.getString(294), StringTable.getString(2292), StringTable.getString(295), StringTable.getString(3828), StringTable.getString(2230),
			StringTable.getString(3829), StringTable.getString(2842), StringTable.getString(3830), StringTable.getString(3831), StringTable.getString(3832),
			StringTable.getString(3833), StringTable.getString(2385), StringTable.getString(3834), StringTable.getString(3835), StringTable.getString(3836),
			StringTable.getString(3837), StringTable.getString(3838), StringTable.getString(3839));

	/** Key prefixes whose fallback is the walk list; all other keys fall back to the run list. */
	private static final List<String> prefixes = List.of(
			StringTable.getString(3840), StringTable.getString(3841), StringTable.getString(3842), StringTable.getString(2301));

	/** Path prefix of the animation locations used for {@link Animatable} entities. */
	private static final String PATH_PREFIX = "bb/";

	/**
	 * Returns the key itself when the file has it, otherwise the first generic fallback clip
	 * present, or null when there is none or the key is excluded.
	 */
	public static String findMatchingKey(ResourceLocation geoLocation, String selectKey) {
		Map<String, Integer> timings = loadTimings(geoLocation);
		// An exact match is returned even when the key is in excludedKeys.
		if (timings.containsKey(selectKey))
			return selectKey;
		if (timings.isEmpty() || excludedKeys.contains(selectKey))
			return null;
		// A key starting with any listed prefix falls back to the walk list; every other key falls
		// back to the run list.
		return findFirstMatch(prefixes.stream().anyMatch(selectKey::startsWith) ? walkKeys : runKeys, timings.keySet());
	}

	/** The animation location for an entity: a fixed folder for {@link Animatable} entities,
	 * the named clip's file when one is given, otherwise the location reported by the entity's
	 * renderer, and as a last resort a file named after the given location's path. */
	public static ResourceLocation resolveAnimationLocation(Entity entity, ResourceLocation animationLocation, String clip) {
		// Animatable entities always get this fixed path, and nothing checks that the file exists.
		if (entity instanceof Animatable)
			return new ResourceLocation(StringTable.getString(72), PATH_PREFIX + animationLocation.m_135815_());
		if (clip != null && !clip.isEmpty())
			return buildAnimationLocation(animationLocation, clip);
		ResourceLocation rendered = findRendererLocation(entity);
		// With namespace "ns" and path "foo", the fallback is ns:animations/foo.animation.json.
		return rendered != null ? rendered : buildAnimationLocation(animationLocation, animationLocation.m_135815_());
	}

	/** Builds {@code animations/<name>.animation.json} inside the model's namespace. */
	private static ResourceLocation buildAnimationLocation(ResourceLocation modelLocation, String animationName) {
		return new ResourceLocation(modelLocation.m_135827_(), "animations/" + animationName + ".animation.json");
	}

	private static ResourceLocation findRendererLocation(Entity entity) {
		return invokeRendererLocation(entity, StringTable.getString(3802));
	}

	public static ResourceLocation getEntityAnimation(Entity entity) {
		return invokeRendererLocation(entity, StringTable.getString(3803));
	}

	/** Reflectively asks the object behind the entity renderer for a location through the named
	 * one-argument method; null when there is none or the lookup fails. */
	private static ResourceLocation invokeRendererLocation(Entity entity, String methodName) {
		// Any exception, including one thrown by the invoked method, is logged at debug level and
		// turns into null.
		try {
			EntityRenderer<?> renderer = Minecraft.m_91087_().m_91290_().m_114382_(entity);
			if (renderer == null)
				return null;
			Object renderUtils = invokeNoArgGetter(renderer, StringTable.getString(3804));
			if (renderUtils == null)
				return null;
			// The first method that accepts the entity and returns a ResourceLocation wins.
			// Methods returning anything else are skipped.
			for (Method method : renderUtils.getClass().getMethods()) {
				if (method.getName().equals(methodName) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(entity)
						&& method.invoke(renderUtils, entity) instanceof ResourceLocation location) {
					return location;
				}
			}
		} catch (Exception e) {
			VoidCenturyMod.LOGGER.debug(StringTable.getString(3805), methodName, e.toString());
		}
		return null;
	}

	/**
	 * Only the first public no-arg method with this name is tried. If invoking it fails, the
	 * result is null and no other match is tried.
	 */
	private static Object invokeNoArgGetter(Object target, String name) {
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == 0) {
				try {
					return method.invoke(target);
				} catch (ReflectiveOperationException ignored) {
					return null;
				}
			}
		}
		return null;
	}

	/** Whether the resource exists in the client's resource manager. */
	public static boolean exists(ResourceLocation geoLocation) {
		return geoLocation != null && Minecraft.m_91087_().m_91098_().m_213713_(geoLocation).isPresent();
	}

	/**
	 * Results are cached per location, including empty maps for missing or unreadable files. A
	 * file added later is read only after clearCache. Entity-measured locations are cached only
	 * when non-empty, so they are retried.
	 */
	private static Map<String, Integer> loadTimings(ResourceLocation geoLocation) {
		Map<String, Integer> cached = timingCache.get(geoLocation);
		if (cached != null)
			return cached;
		Map<String, Integer> timings = new HashMap<>();
		// Locations under the entity prefix are measured from a live entity instead of a JSON
		// file; only a non-empty result is cached.
		if (geoLocation.m_135827_().equals(StringTable.getString(72)) && geoLocation.m_135815_().startsWith(StringTable.getString(3806))) {
			fillFromEntity(geoLocation, timings);
			if (!timings.isEmpty())
				timingCache.put(geoLocation, timings);
			return timings;
		}
		try {
			Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(geoLocation);
			if (resource.isPresent()) {
				// The reader is closed by try-with-resources. Parse errors reach the outer catch
				// and leave an empty map cached.
				try (InputStreamReader reader = new InputStreamReader(resource.get().m_215507_())) {
					JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
					if (root.has(StringTable.getString(248))) {
						JsonObject animations = root.getAsJsonObject(StringTable.getString(248));
						for (String key : animations.keySet())
							timings.put(key, readTiming(animations, key));
					}
				}
			} else {
				VoidCenturyMod.LOGGER.debug(StringTable.getString(3807), geoLocation);
			}
		} catch (Exception e) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(3808), geoLocation, e.toString());
		}
		// Cached even when empty.
		timingCache.put(geoLocation, timings);
		return timings;
	}

	/**
	 * Seconds are converted to ticks at 20 per second, rounded, with a floor of 4. For example,
	 * 0.5 s gives 10 and 0.1 s gives 2, raised to 4. Missing, non-object or non-numeric entries
	 * give DEFAULT_TICKS.
	 */
	private static int readTiming(JsonObject animations, String key) {
		try {
			JsonElement element = animations.get(key);
			if (element == null || !element.isJsonObject())
				return DEFAULT_TICKS;
			JsonObject animation = element.getAsJsonObject();
			if (!animation.has(StringTable.getString(253)))
				return DEFAULT_TICKS;
			return Math.max(Math.round(animation.get(StringTable.getString(253)).getAsFloat() * 20.0f), 4);
		} catch (Exception ignored) {
			return DEFAULT_TICKS;
		}
	}

	/** Creates a client-side instance of the entity type named by the location's path and
	 * converts its animation lengths from seconds to ticks. */
	private static void fillFromEntity(ResourceLocation entityId, Map<String, Integer> timings) {
		// The entity id is the fixed namespace plus the location path with the prefix stripped.
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(StringTable.getString(72), entityId.m_135815_().substring(StringTable.getString(3806).length())));
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		// Needs a loaded client level. A temporary instance is created only to read lengths, and
		// non-Mob types add nothing.
		if (type == null || level == null || !(type.m_20615_(level) instanceof Mob mob))
			return;
		// Animatable mobs get one animation tick before their variables are read.
		if (mob instanceof Animatable modelProvider)
			modelProvider.tickAnimation();
		// Same seconds-to-ticks rule as readTiming, including the floor of 4.
		MobAnimationRenderer.getAnimationVariables(mob).forEach((key, seconds) -> timings.put(key, Math.max(Math.round(seconds.floatValue() * 20.0f), 4)));
	}

	public static void clearCache() {
		timingCache.clear();
	}
}
