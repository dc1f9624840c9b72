// Stand-in for net.minecraftforge.event.entity.player.AdvancementEvent (written from the mod's callers).
package net.minecraftforge.event.entity.player;

public class AdvancementEvent {
    public static class AdvancementEarnEvent {
    }
}
