// Stand-in for net.minecraftforge.event.entity.living.LivingEvent (written from the mod's callers).
package net.minecraftforge.event.entity.living;

public class LivingEvent {
    public static class LivingTickEvent {
    }
}
