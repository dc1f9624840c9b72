// Stand-in for net.minecraft.world.entity.ai.village.poi.PoiManager (points of interest of a level; bare).
package net.minecraft.world.entity.ai.village.poi;

/**
 * Has no members, unlike Minecraft's.
 */
public class PoiManager {
}
