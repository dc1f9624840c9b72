// Stand-in for net.minecraftforge.client.event.RenderLevelStageEvent (written from the mod's callers).
package net.minecraftforge.client.event;

public class RenderLevelStageEvent {
    public static class Stage {
        public static class AFTER_TRANSLUCENT_BLOCKS {
        }
    }
}
