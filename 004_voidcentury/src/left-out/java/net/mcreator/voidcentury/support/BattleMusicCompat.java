/*
 * Lets client code stop or silence another mod's battle music without compiling against it. Each
 * public call runs initialize, which on its first call finds a capability, a manager field, a stop
 * method and a volume setter by reflection and caches them in static fields. getManager reads the
 * manager from the client level's capability, and the action is invoked on it. After any
 * reflective failure, every later call returns early.
 */
package net.mcreator.voidcentury.support;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fml.ModList;

/**
 * Client-side bridge to Mob Battle Music's battle-music manager.
 *
 * <p>Resolve the capability and manager reflectively: this module must not hard-depend on the
 * optional Mob Battle Music mod. When it is absent every call no-ops.
 */
public final class BattleMusicCompat {

    /** Mob Battle Music's mod id. */
    public static final String MOD_ID = "mobbattlemusic";
    private static final String CAPABILITIES_CLASS = "nonamecrackers2.mobbattlemusic.client.init.MobBattleMusicClientCapabilities";
    private static final String MANAGER_CLASS = "nonamecrackers2.mobbattlemusic.client.manager.BattleMusicManager";
    private static final String TRACK_CLASS = "nonamecrackers2.mobbattlemusic.client.sound.MobBattleTrack";

    /**
     * checked records that initialize has run; available is its cached result, and disableOnError
     * also clears it.
     */
    private static boolean checked;
    private static boolean available;
    private static Capability<?> musicCapability;
    private static Field managerMapField;
    private static Method stopMethod;
    private static Method setVolumeMethod;

    private BattleMusicCompat() {}

    /** Tell the battle-music manager of the current level to stop. */
    public static void stopBattleMusic(Minecraft mc) {
        Object manager = getManager(mc);
        if (manager == null) return;
        try {
            stopMethod.invoke(manager);
        } catch (Throwable t) {
            disableOnError(t);
        }
    }

    /** Drop the volume of every currently-running battle track to silent. */
    public static void fadeOutBattleMusic(Minecraft mc) {
        Object manager = getManager(mc);
        if (manager == null) return;
        try {
            @SuppressWarnings("unchecked")
            Map<Object, Object> map = (Map<Object, Object>) managerMapField.get(manager);
            // No map or no entries means no track is playing, so there is nothing to silence.
            if (map == null || map.isEmpty()) return;
            for (Object track : map.values()) {
                // Tracks stay in the map and only their volume drops to 0; the manager's stop
                // method is not called here.
                setVolumeMethod.invoke(track, 0.0F);
            }
        } catch (Throwable t) {
            disableOnError(t);
        }
    }

    /** Resolve the live battle-music manager for the current client level, or null. */
    private static Object getManager(Minecraft mc) {
        // initialize must succeed before musicCapability is read, and with no client level there
        // is nothing to query.
        if (!initialize() || mc.f_91073_ == null) return null;
        // A level that lacks the capability gives an empty result, which becomes null.
        return mc.f_91073_.getCapability(musicCapability).resolve().orElse(null);
    }

    private static synchronized boolean initialize() {
        if (checked) return available;
        // Set before the lookup so that a failed resolution is not retried on later calls.
        checked = true;
        available = false;
        if (!ModList.get().isLoaded(StringDecoder.lookup(1163))) return false;
        try {
            Class<?> init = Class.forName(StringDecoder.lookup(1164));
            Field capabilityField = init.getField(StringDecoder.lookup(1165));
            musicCapability = (Capability<?>) capabilityField.get(null);

            Class<?> manager = Class.forName(StringDecoder.lookup(1166));
            managerMapField = manager.getDeclaredField(StringDecoder.lookup(1167));
            // The field is looked up as declared rather than public, so access must be opened
            // before managerMapField.get works.
            managerMapField.setAccessible(true);
            stopMethod = manager.getMethod(StringDecoder.lookup(1168));

            Class<?> track = Class.forName(StringDecoder.lookup(1169));
            setVolumeMethod = track.getMethod(StringDecoder.lookup(1170), float.class);

            // Reached only when every lookup above succeeded; any exception skips to the catch and
            // leaves available false.
            available = musicCapability != null;
            VoidCenturyMod.LOGGER.info(StringDecoder.lookup(1171));
        } catch (Throwable t) {
            VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(1172), t.toString());
        }
        return available;
    }

    private static void disableOnError(Throwable t) {
        // checked stays true, so initialize keeps returning false and every later call becomes a
        // no-op.
        available = false;
        VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(1173), t.toString());
    }
}
