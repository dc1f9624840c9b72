// Stand-in for Forge's mod metadata.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();
}
