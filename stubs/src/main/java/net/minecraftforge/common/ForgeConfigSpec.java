// Stand-in for net.minecraftforge.common.ForgeConfigSpec (written from the mod's callers).
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class BooleanValue {
    }
    public static class Builder {
    }
    public static class ConfigValue {
    }
    public static class DoubleValue {
    }
    public static class IntValue {
    }
}
