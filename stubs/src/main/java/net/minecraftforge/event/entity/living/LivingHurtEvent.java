// Stand-in for net.minecraftforge.event.entity.living.LivingHurtEvent (written from the mod's callers).
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent {
}
