// Stand-in for net.minecraft.ChatFormatting (written from the mod's callers).
package net.minecraft;

public class ChatFormatting {
    public static class AQUA {
    }
    public static class DARK_GRAY {
    }
    public static class DARK_PURPLE {
    }
    public static class GOLD {
    }
    public static class GRAY {
    }
    public static class RED {
    }
}
