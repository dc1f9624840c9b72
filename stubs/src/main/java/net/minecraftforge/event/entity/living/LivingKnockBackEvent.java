// Stand-in for net.minecraftforge.event.entity.living.LivingKnockBackEvent (written from the mod's callers).
package net.minecraftforge.event.entity.living;

public class LivingKnockBackEvent {
}
