// Stand-in for net.minecraftforge.event.entity.living.LivingDropsEvent (written from the mod's callers).
package net.minecraftforge.event.entity.living;

public class LivingDropsEvent {
}
