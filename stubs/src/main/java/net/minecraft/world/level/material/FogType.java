// Stand-in for net.minecraft.world.level.material.FogType (written from the mod's callers): what the camera is in.
package net.minecraft.world.level.material;

public enum FogType {
    LAVA, WATER, POWDER_SNOW, NONE
}
