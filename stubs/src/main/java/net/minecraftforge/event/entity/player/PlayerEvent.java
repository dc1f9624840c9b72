// Stand-in for net.minecraftforge.event.entity.player.PlayerEvent (written from the mod's callers).
package net.minecraftforge.event.entity.player;

public class PlayerEvent {
    public static class NameFormat {
    }
    public static class PlayerChangedDimensionEvent {
    }
    public static class PlayerLoggedInEvent {
    }
    public static class PlayerLoggedOutEvent {
    }
    public static class PlayerRespawnEvent {
    }
    public static class TabListNameFormat {
    }
}
