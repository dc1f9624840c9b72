// Stand-in for net.minecraft.util.StringRepresentable (written from the mod's callers).
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
