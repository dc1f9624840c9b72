package net.mcreator.voidcentury.client.hud;

import java.util.HashMap;
import java.util.Map;

public final class HudMotion {

    private static final float SPEED = 0.20F;

    private static final Map<String, Float> VALUES = new HashMap<>();

    private static long lastFrame;

    private static final Map<String, Long> LAST_FRAMES = new HashMap<>();

    private HudMotion() {
    }

    /**
     * A key seen for the first time snaps straight to its target.
     */
    public static float chase(String key, float target) {
        Float current = VALUES.get(key);
        if (current == null) {
            VALUES.put(key, target);
            return target;
        }
        lastFrame = LAST_FRAMES.getOrDefault(key, 0L);
        float next = current + (target - current) * step();
        LAST_FRAMES.put(key, lastFrame);
        // Within 0.001 of the target the value snaps to it, so it cannot creep forever.
        if (Math.abs(target - next) < 0.001F) {
            next = target;
        }
        VALUES.put(key, next);
        return next;
    }

    /**
     * Chase loads and stores lastFrame per key, so each chase call measures time since the last
     * chase of that key.
     */
    private static float step() {
        long now = System.nanoTime();
        long previous = lastFrame;
        lastFrame = now;
        if (previous == 0L) {
            return SPEED;
        }
        // Clamp so a breakpoint or a stutter cannot launch the bar across the panel.
        float seconds = Math.min(0.25F, (now - previous) / 1_000_000_000F);
        // The step is scaled to 60 frames per second: at 30 fps it is 0.4, and the 0.25 second
        // clamp caps it at 1.
        return Math.min(1F, SPEED * seconds * 60F);
    }
}
