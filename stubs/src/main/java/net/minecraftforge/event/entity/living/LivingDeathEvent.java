// Stand-in for net.minecraftforge.event.entity.living.LivingDeathEvent (written from the mod's callers).
package net.minecraftforge.event.entity.living;

public class LivingDeathEvent {
}
