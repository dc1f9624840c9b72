package net.mcreator.voidcentury.client;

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

/**
 * Resolves which animation clip (by name) a molde should play and how long it
 * lasts, reading the clip lengths from the animation json (or, for bb-entities,
 * from the entity itself). Clips are applied through the molde's own
 * {@code setAnimationProcedure(String)} or {@code animationprocedure} field via
 * reflection.
 */
public final class AnimationResolver {

    private AnimationResolver() {}

    /** Quick attack clips, in order of preference. */
    private static final List<String> LEFT_ATTACK_ANIMS = List.of(
            "sword_to_right", "kick_right", "punch_right", "punch_left",
            "sword_to_left", "attack", "attack1");
    /** Heavy attack clips, in order of preference. */
    private static final List<String> RIGHT_ATTACK_ANIMS = List.of(
            "sword_overhead", "punch_overhead", "ragnaraku1", "raimei_hakke1",
            "rokuogan", "attack1_1", "attack", "punch_right");
    /** Side clips tried first for quick attacks when {@code far} is set. */
    private static final List<String> LEFT_SIDE_ANIMS = List.of(
            "sword_to_left", "kick_left", "punch_left");

    /** Spawn clips, first match wins. */
    private static final List<String> SPAWN_ANIMS = List.of(
            "transform", "spawn", "summon", "appear", "awakening", "awake");

    /**
     * Also the cap for quick attack clips, which therefore last at most one second.
     */
    private static final int TICKS_PER_SECOND = 20;

    /** Animation lengths in ticks, parsed once per animation resource. */
    private static final Map<ResourceLocation, Map<String, Integer>> animationLengthCache = new HashMap<>();

    /**
     * Length used when a clip is present but its length cannot be read.
     */
    private static final int DEFAULT_LENGTH_TICKS = 12;

    /** Whether the animation resource defines the named clip. */
    public static boolean hasAnimation(ResourceLocation key, String animationName) {
        return loadAnimations(key).containsKey(animationName);
    }

    /**
     * Resolves and <b>applies</b> an attack clip and returns its length in ticks
     * (0 when no clip matches). With {@code lefthanded} the heavy list is used at
     * full length; otherwise the quick list, capped at one second, with the side
     * clips tried first when {@code far} is set.
     */
    public static int playAttackAnimation(Entity molde, ResourceLocation key, boolean lefthanded, boolean far) {
        Map<String, Integer> anims = loadAnimations(key);
        if (anims.isEmpty()) return 0;

        String name = null;
        // The side list is tried only for quick attacks with far set; if none match, the normal
        // list is used.
        if (!lefthanded && far) {
            name = findFirstMatch(LEFT_SIDE_ANIMS, anims.keySet());
        }
        if (name == null) {
            name = findFirstMatch(lefthanded ? RIGHT_ATTACK_ANIMS : LEFT_ATTACK_ANIMS, anims.keySet());
        }
        if (name == null) return 0;

        applyAnimationProcedure(molde, name);
        int ticks = anims.getOrDefault(name, DEFAULT_LENGTH_TICKS);
        // Heavy clips keep their full length; quick ones are capped, so a 30-tick clip returns 20.
        return lefthanded ? ticks : Math.min(ticks, TICKS_PER_SECOND);
    }

    /**
     * Resolves and applies the first matching spawn clip. Returns its length
     * in ticks (0 if there is none).
     */
    public static int playSpawnAnimation(Entity molde, ResourceLocation key) {
        Map<String, Integer> anims = loadAnimations(key);
        // No early return on empty maps since findFirstMatch then simply returns null.
        String name = findFirstMatch(SPAWN_ANIMS, anims.keySet());
        if (name == null) return 0;

        applyAnimationProcedure(molde, name);
        return anims.getOrDefault(name, DEFAULT_LENGTH_TICKS);
    }

    /** Applies the named clip to the molde. */
    public static void playAnimation(Entity molde, String animationName) {
        applyAnimationProcedure(molde, animationName);
    }

    /** Length in ticks of the named clip, or the default length. */
    public static int getAnimationLength(ResourceLocation key, String animationName) {
        return loadAnimations(key).getOrDefault(animationName, DEFAULT_LENGTH_TICKS);
    }

    /** Returns the molde to its resting clip by applying "empty". */
    public static void resetAnimation(Entity molde) {
        applyAnimationProcedure(molde, "empty");
    }

    private static String findFirstMatch(List<String> preferred, Set<String> anims) {
        for (String candidate : preferred) {
            if (anims.contains(candidate)) return candidate;
        }
        return null;
    }

    // Reflection, since the moldes share no common animation interface

    private static void applyAnimationProcedure(Entity molde, String animationName) {
        // Reset prevAnim first, then set the procedure through the setter
        // or, failing that, the public field.
        resetPrevAnim(molde);

        try {
            // The public setter wins; the public field is only tried when the setter is missing or
            // fails.
            molde.getClass().getMethod("setAnimationProcedure", String.class)
                    .invoke(molde, animationName);
        } catch (ReflectiveOperationException ignored) {
            try {
                molde.getClass().getField("animationprocedure").set(molde, animationName);
            } catch (ReflectiveOperationException ignored2) {
                VoidCenturyMod.LOGGER.debug("Molde {} nao aceita animacao por procedure",
                        molde.m_6095_());
            }
        }
    }

    private static void resetPrevAnim(Entity molde) {
        Class<?> c = molde.getClass();
        // Walks up the class chain since the field may be declared in a superclass; any other
        // failure stops the search.
        while (c != null) {
            try {
                Field f = c.getDeclaredField("prevAnim");
                f.setAccessible(true);
                f.set(molde, "empty");
                return;
            } catch (NoSuchFieldException ignored) {
                c = c.getSuperclass();
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                return;
            }
        }
    }

    /** Clips never mapped onto an attack list. */
    private static final Set<String> NON_COMBO_ANIMS = Set.of(
            "guard", "backstep", "death", "fall1", "swim", "negative", "cancel",
            "invisibility", "energy_charge", "gear_2", "clap", "open", "rin",
            "fly_front", "fly_front2", "fly_front3", "fly_back", "fly_back2");
    /** Name prefixes that map a clip onto the quick attack list. */
    private static final List<String> COMBO_PREFIXES = List.of("punch_", "kick_", "sword_to_", "speed_attack");

    /** Path prefix of bb-entity animation keys. */
    private static final String BB_KEY_PREFIX = "bb/";

    /**
     * Returns the clip itself when defined; otherwise maps it onto the quick or heavy
     * attack list, or {@code null} when there are no clips or the clip isn't an attack.
     */
    public static String resolveAnimationName(ResourceLocation key, String defaultName) {
        Map<String, Integer> anims = loadAnimations(key);
        // An exact clip name is returned even if it is in the non-combo set.
        if (anims.containsKey(defaultName)) {
            return defaultName;
        }
        if (anims.isEmpty() || NON_COMBO_ANIMS.contains(defaultName)) {
            return null;
        }
        // Names starting with a combo prefix map onto the quick list, anything else onto the heavy
        // list.
        List<String> preferredList = COMBO_PREFIXES.stream().anyMatch(defaultName::startsWith)
                ? LEFT_ATTACK_ANIMS
                : RIGHT_ATTACK_ANIMS;
        return findFirstMatch(preferredList, anims.keySet());
    }

    /**
     * The animation resource for an entity: bb-entities use {@code voidcentury:bb/<path>},
     * a given clip name builds an {@code animations/} path, otherwise the renderer's
     * model is asked, with the key's own path as the fallback.
     */
    public static ResourceLocation resolveAnimationResource(Entity entity, ResourceLocation key, String animationName) {
        if (entity instanceof AnimatableMob) {
            // Matches the bb/ key form that loadAnimations routes to loadBlockbenchAnimations.
            return new ResourceLocation("voidcentury", "bb/" + key.m_135815_());
        }
        if (animationName != null && !animationName.isEmpty()) {
            return buildAnimationPath(key, animationName);
        }
        ResourceLocation looked = lookupAnimationResource(entity);
        // Without a renderer lookup the key path becomes the file name, for example
        // voidcentury:foo gives animations/foo.animation.json.
        return looked != null ? looked : buildAnimationPath(key, key.m_135815_());
    }

    private static ResourceLocation buildAnimationPath(ResourceLocation key, String animationName) {
        return new ResourceLocation(key.m_135827_(), "animations/" + animationName + ".animation.json");
    }

    private static ResourceLocation lookupAnimationResource(Entity entity) {
        return invokeGeoLookup(entity, "getAnimationResource");
    }

    public static ResourceLocation getTextureResource(Entity entity) {
        return invokeGeoLookup(entity, "getTextureResource");
    }

    /**
     * Invokes a public one-argument lookup returning a {@code ResourceLocation} on the
     * model of the entity's renderer, found by name through reflection;
     * {@code null} when the renderer, model or method isn't there.
     */
    private static ResourceLocation invokeGeoLookup(Entity entity, String name) {
        try {
            EntityRenderer<?> renderer = Minecraft.m_91087_().m_91290_().m_114382_(entity);
            if (renderer == null) return null;
            // GeckoLib renderers expose their model through getGeoModel()
            Object geoModel = invokeNoArg(renderer, "getGeoModel");
            if (geoModel == null) return null;
            for (Method method : geoModel.getClass().getMethods()) {
                // Only a public method taking one parameter the entity fits is tried; the first
                // that returns a ResourceLocation wins.
                if (!method.getName().equals(name)
                        || method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isInstance(entity)) continue;
                if (method.invoke(geoModel, entity) instanceof ResourceLocation found) {
                    return found;
                }
            }
            return null;
        } catch (Exception exception) {
            VoidCenturyMod.LOGGER.debug("GeckoLib nao respondeu {}: {}", name, exception.toString());
            return null;
        }
    }

    private static Object invokeNoArg(Object target, String name) {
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

    public static boolean hasResource(ResourceLocation key) {
        return key != null && Minecraft.m_91087_().m_91098_().m_213713_(key).isPresent();
    }

    private static Map<String, Integer> loadAnimations(ResourceLocation key) {
        Map<String, Integer> cached = animationLengthCache.get(key);
        if (cached != null) {
            return cached;
        }
        Map<String, Integer> lengths = new HashMap<>();

        // bb-entities have no animation json: the lengths come from the entity itself
        if (key.m_135827_().equals("voidcentury") && key.m_135815_().startsWith("bb/")) {
            loadBlockbenchAnimations(key, lengths);
            animationLengthCache.put(key, lengths);
            return lengths;
        }

        try {
            Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(key);
            if (resource.isPresent()) {
                try (InputStreamReader reader = new InputStreamReader(resource.get().m_215507_())) {
                    JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                    if (root.has("animations")) {
                        JsonObject anims = root.getAsJsonObject("animations");
                        for (String name : anims.keySet()) {
                            lengths.put(name, readAnimationLength(anims, name));
                        }
                    }
                }
            } else {
                VoidCenturyMod.LOGGER.debug("Sem arquivo de animacao para {}", key);
            }
        } catch (Exception exception) {
            VoidCenturyMod.LOGGER.warn("Nao consegui ler as animacoes de {}: {}", key, exception.toString());
        }

        animationLengthCache.put(key, lengths);
        return lengths;
    }

    /** Length in ticks of one clip of the animation json, rounded to the nearest tick (min 4). */
    private static int readAnimationLength(JsonObject anims, String name) {
        try {
            JsonElement def = anims.get(name);
            if (def == null || !def.isJsonObject()) return DEFAULT_LENGTH_TICKS;
            JsonObject obj = def.getAsJsonObject();
            if (!obj.has("animation_length")) return DEFAULT_LENGTH_TICKS;
            // Seconds are turned into ticks with a floor of 4; 0.33 s rounds to 7 ticks, 0.1 s
            // gives 4.
            return Math.max(Math.round(obj.get("animation_length").getAsFloat() * 20f), 4);
        } catch (Exception ignored) {
            return DEFAULT_LENGTH_TICKS;
        }
    }

    /** Instantiates the bb-entity on the client to read its clip lengths (seconds → ticks, min 4). */
    private static void loadBlockbenchAnimations(ResourceLocation key, Map<String, Integer> out) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(
                new ResourceLocation("voidcentury", key.m_135815_().substring(BB_KEY_PREFIX.length())));
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Needs a loaded client level to build the entity; without one the map stays empty and is
        // cached as such.
        if (type == null || level == null || !(type.m_20615_(level) instanceof Mob entity)) {
            return;
        }
        if (entity instanceof AnimatableMob bb) {
            bb.prepareAnimations();
        }
        MobModelRenderer.collectAnimationValues(entity).forEach((name, seconds) ->
                out.put(name, Math.max(Math.round(seconds.floatValue() * 20f), 4)));
    }

    /** Drops the cached animation lengths. */
    public static void clearCache() {
        // Clear on resource reload so changed animation files are read again.
        animationLengthCache.clear();
    }
}
