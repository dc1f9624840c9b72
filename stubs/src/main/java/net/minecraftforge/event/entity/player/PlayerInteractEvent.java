// Stand-in for net.minecraftforge.event.entity.player.PlayerInteractEvent (written from the mod's callers).
package net.minecraftforge.event.entity.player;

public class PlayerInteractEvent {
    public static class EntityInteract {
    }
    public static class RightClickItem {
    }
}
