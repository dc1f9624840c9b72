// Stand-in for net.minecraft.world.level.GameRules (written from the mod's callers).
package net.minecraft.world.level;

public class GameRules {
    public static class BooleanValue {
    }
    public static class Category {
    }
    public static class IntegerValue {
    }
    public static class Key {
    }
}
