package net.mcreator.voidcentury.feature.morph;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.Entity;

/**
 * Plays GeckoLib animations on the moldes by name, through the procedure
 * hooks their entities expose ({@code setAnimationProcedure} or the
 * {@code animationprocedure} field).
 */
public final class MorphAnimations {

    private MorphAnimations() {}

    /**
     * Preference lists for each kind of attack.
     *
     * <p>The first name that exists in the molde's animation file is the one
     * played: light attacks prefer light names, heavy ones prefer heavy names.
     */
    private static final List<String> LIGHT_ATTACKS =
            List.of("sword_to_right", "kick_right", "punch_right",
                    "punch_left", "sword_to_left", "attack", "attack1");

    private static final List<String> HEAVY_ATTACKS =
            List.of("sword_overhead", "punch_overhead", "ragnaraku1",
                    "raimei_hakke1", "rokuogan", "attack1_1", "attack", "punch_right");

    /** Alternates tried first for a light attack when an alternate is asked for. */
    private static final List<String> LIGHT_ALTERNATES =
            List.of("sword_to_left", "kick_left", "punch_left");

    public static boolean has(ResourceLocation animationFile, String name) {
        return animationsOf(animationFile).containsKey(name);
    }

    /**
     * Plays a technique's attack for that molde and returns how many ticks
     * it takes.
     *
     * <p>The duration is taken from the animation that was actually chosen.
     * A light attack is capped at {@link #LIGHT_ATTACK_MAX_TICKS}.
     *
     * @return ticks until the animation ends, or 0 when the molde has no
     *         file or none of the preferred names on it.
     */
    public static int playAttack(Entity proxy, ResourceLocation animationFile,
                                 boolean heavy, boolean alternate) {
        // The result is cached per file, so a missing or unreadable file gives the same empty map
        // on every later call.
        Map<String, Integer> available = animationsOf(animationFile);
        if (available.isEmpty()) return 0;

        String chosen = null;
        // Alternate first, when one exists.
        if (!heavy && alternate) chosen = firstAvailable(LIGHT_ALTERNATES, available.keySet());
        if (chosen == null) {
            chosen = firstAvailable(heavy ? HEAVY_ATTACKS : LIGHT_ATTACKS, available.keySet());
        }
        if (chosen == null) return 0;

        play(proxy, chosen);

        // The chosen name always comes from the map, so the default here is never reached.
        int duration = available.getOrDefault(chosen, DEFAULT_DURATION_TICKS);
        // Heavy ones give their time whole; light ones are capped.
        return heavy ? duration : Math.min(duration, LIGHT_ATTACK_MAX_TICKS);
    }

    /** Entrance animation names, in order of preference. */
    private static final List<String> ENTRANCES =
            List.of("transform", "spawn", "summon", "appear", "awakening", "awake");

    /** Ceiling for a LIGHT attack, in ticks. */
    private static final int LIGHT_ATTACK_MAX_TICKS = 20;

    /**
     * Plays the molde's entrance animation, if it has one, and returns its
     * length in ticks (0 when none).
     */
    public static int playEntrance(Entity proxy, ResourceLocation animationFile) {
        // An empty map means no name matches, so this returns 0 without playing anything.
        Map<String, Integer> available = animationsOf(animationFile);
        String chosen = firstAvailable(ENTRANCES, available.keySet());
        if (chosen == null) return 0;
        play(proxy, chosen);
        return available.getOrDefault(chosen, DEFAULT_DURATION_TICKS);
    }

    /** Plays the animation with exactly that name. */
    public static void playNamed(Entity proxy, String animation) {
        play(proxy, animation);
    }

    /** How long that animation takes on that molde, in ticks ({@link #DEFAULT_DURATION_TICKS} when unknown). */
    public static int durationOf(ResourceLocation animationFile, String name) {
        // A missing file and a missing name both give DEFAULT_DURATION_TICKS (12).
        return animationsOf(animationFile).getOrDefault(name, DEFAULT_DURATION_TICKS);
    }

    /** Stops whatever is playing by switching to "empty". */
    public static void stop(Entity proxy) {
        play(proxy, "empty");
    }

    /**
     * Preference order decides, not the order of the file's keys; null when nothing matches.
     */
    private static String firstAvailable(List<String> preferences, Set<String> available) {
        for (String name : preferences) {
            if (available.contains(name)) return name;
        }
        return null;
    }

    /**
     * The setter wins over the field; if neither exists, the call only logs at debug level.
     */
    private static void play(Entity proxy, String animation) {
        // The same name keeps repeating between hits — without dropping the
        // memory, the next one is ignored as "already playing".
        forgetPrevious(proxy);

        // Prefer the public setter; fall back to the public field.
        try {
            proxy.getClass().getMethod("setAnimationProcedure", String.class).invoke(proxy, animation);
            return;
        } catch (ReflectiveOperationException ignored) {
            // no setter — try the field.
        }
        try {
            proxy.getClass().getField("animationprocedure").set(proxy, animation);
        } catch (ReflectiveOperationException e) {
            VoidCenturyMod.LOGGER.debug("Molde {} nao aceita animacao por procedure", proxy.m_6095_());
        }
    }

    /**
     * Forgets the previous animation.
     *
     * <p>Sets the entity's {@code prevAnim} field to "empty", looking for it up
     * the class hierarchy, so that the same name can play again.
     */
    private static void forgetPrevious(Entity proxy) {
        // The field may be declared in a superclass, so each class up the hierarchy is searched.
        Class<?> type = proxy.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField("prevAnim");
                field.setAccessible(true);
                field.set(proxy, "empty");
                return;
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            } catch (ReflectiveOperationException | RuntimeException e) {
                return;
            }
        }
    }

    /** Resting postures: never translated into an attack. */
    private static final java.util.Set<String> POSTURES = java.util.Set.of(
            "guard", "backstep", "death", "fall1", "swim", "negative", "cancel",
            "invisibility", "energy_charge", "gear_2", "clap", "open", "rin",
            "fly_front", "fly_front2", "fly_front3", "fly_back", "fly_back2"
    );

    /** Prefixes of light moves. */
    private static final java.util.List<String> LIGHT_PREFIXES =
            java.util.List.of("punch_", "kick_", "sword_to_", "speed_attack");

    /**
     * The animation a molde does have for a move asked of it.
     *
     * <p>The requested name itself when present; otherwise, unless it is a
     * resting posture, a light or heavy attack chosen by the requested
     * name's prefix.
     *
     * @return the animation that exists, or null when nothing qualifies.
     */
    public static String mirror(ResourceLocation animationFile, String requested) {
        // The exact name is tried first, so even a resting posture plays when the file has it.
        Map<String, Integer> available = animationsOf(animationFile);

        // Exact name available.
        if (available.containsKey(requested)) return requested;

        // Resting postures are never mirrored onto an attack.
        if (POSTURES.contains(requested)) return null;

        // Names matching no light prefix, including unknown ones, fall to the heavy list.
        boolean light = LIGHT_PREFIXES.stream().anyMatch(requested::startsWith);
        return firstAvailable(light ? LIGHT_ATTACKS : HEAVY_ATTACKS, available.keySet());
    }

    /**
     * Where a molde's animations live.
     *
     * <p>The beast's animation name when one is given; otherwise the file the
     * GeckoLib model declares; otherwise {@code animations/<path>.animation.json}
     * in the entity's namespace.
     */
    public static ResourceLocation fileFor(Entity proxy, ResourceLocation entityId,
                                           String beastAnimation) {
        // A beast name wins even when no file exists there; the caller can check with
        // resourceExists.
        if (beastAnimation != null && !beastAnimation.isEmpty()) {
            return byConvention(entityId, beastAnimation);
        }
        ResourceLocation fromGecko = askGeckoLib(proxy);
        if (fromGecko != null) return fromGecko;

        // For example the entity id voidcentury:shark gives
        // voidcentury:animations/shark.animation.json.
        return byConvention(entityId, entityId.m_135815_());
    }

    private static ResourceLocation byConvention(ResourceLocation entityId, String name) {
        return new ResourceLocation(entityId.m_135827_(), "animations/" + name + ".animation.json");
    }

    /** Asks the entity's GeckoLib model, through its renderer, for its animation file. */
    private static ResourceLocation askGeckoLib(Entity proxy) {
        return askGeoModel(proxy, "getAnimationResource");
    }

    /** The model's texture, as declared by its GeckoLib model. */
    public static ResourceLocation textureOf(Entity proxy) {
        return askGeoModel(proxy, "getTextureResource");
    }

    private static ResourceLocation askGeoModel(Entity proxy, String methodName) {
        try {
            // Client-only: this needs the running client's entity renderer dispatcher.
            Object renderer = Minecraft.m_91087_().m_91290_().m_114382_(proxy);
            if (renderer == null) return null;
            Object model = invokeNoArg(renderer, "getGeoModel");
            if (model == null) return null;

            // Only one-argument methods that accept this entity are tried; the first that returns
            // a ResourceLocation wins.
            for (Method m : model.getClass().getMethods()) {
                if (!m.getName().equals(methodName) || m.getParameterCount() != 1) continue;
                // Skips overloads whose parameter type does not fit this entity, so invoke does
                // not throw.
                if (!m.getParameterTypes()[0].isInstance(proxy)) continue;
                if (m.invoke(model, proxy) instanceof ResourceLocation rl) return rl;
            }
        } catch (Exception e) {
            // Not fatal: the caller falls back to other sources.
            VoidCenturyMod.LOGGER.debug("GeckoLib nao respondeu {}: {}", methodName, e.toString());
        }
        return null;
    }

    private static Object invokeNoArg(Object target, String methodName) {
        // The first public no-argument method with that name is used; failures give null.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.getParameterCount() == 0) {
                try {
                    return m.invoke(target);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Does this file exist in the loaded packs? */
    public static boolean resourceExists(ResourceLocation location) {
        return location != null
                && Minecraft.m_91087_().m_91098_().m_213713_(location).isPresent();
    }

    /** Animation lengths per file, cached. */
    private static final Map<ResourceLocation, Map<String, Integer>> CACHE = new HashMap<>();

    /** Ticks used when an animation's length is unknown. */
    private static final int DEFAULT_DURATION_TICKS = 12;

    private static Map<String, Integer> animationsOf(ResourceLocation file) {
        Map<String, Integer> cached = CACHE.get(file);
        if (cached != null) return cached;

        Map<String, Integer> animations = new HashMap<>();
        try {
            // Read through the resource manager so resource packs apply.
            Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(file);
            if (resource.isPresent()) {
                try (InputStreamReader reader = new InputStreamReader(resource.get().m_215507_())) {
                    // A root that is not a JSON object throws here, is logged, and leaves the
                    // cached map empty.
                    JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                    if (root.has("animations")) {
                        JsonObject all = root.getAsJsonObject("animations");
                        for (String name : all.keySet()) {
                            animations.put(name, durationTicks(all, name));
                        }
                    }
                }
            } else {
                VoidCenturyMod.LOGGER.debug("Sem arquivo de animacao para {}", file);
            }
        } catch (Exception e) {
            VoidCenturyMod.LOGGER.warn("Nao consegui ler as animacoes de {}: {}", file, e.toString());
        }

        CACHE.put(file, animations);
        return animations;
    }

    /** {@code animation_length} (seconds) → ticks. */
    private static int durationTicks(JsonObject all, String name) {
        try {
            JsonElement entry = all.get(name);
            if (entry == null || !entry.isJsonObject()) return DEFAULT_DURATION_TICKS;

            JsonObject animation = entry.getAsJsonObject();
            if (!animation.has("animation_length")) return DEFAULT_DURATION_TICKS;

            // Seconds times 20 ticks per second, rounded: 0.6 s gives 12 ticks.
            int ticks = Math.round(animation.get("animation_length").getAsFloat() * 20f);

            // At least 4 ticks.
            return Math.max(ticks, 4);
        } catch (Exception e) {
            return DEFAULT_DURATION_TICKS;
        }
    }

    /** Forgets the cached animation lengths. */
    public static void clearCache() {
        // Lets reloaded resource packs be read again on the next lookup.
        CACHE.clear();
    }
}
