// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager (a class the mod's mixins target).
package net.minecraft.world.level.levelgen.structure.templatesystem;

/**
 * Empty here, while the game's manager loads and caches structure templates.
 */
public class StructureTemplateManager {
}
