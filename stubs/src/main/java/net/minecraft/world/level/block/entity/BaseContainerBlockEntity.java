// Stand-in for net.minecraft.world.level.block.entity.BaseContainerBlockEntity (written from the mod's callers): a block entity that is a container.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;

/**
 * Lacks Minecraft's lock, name and menu members.
 */
public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
}
