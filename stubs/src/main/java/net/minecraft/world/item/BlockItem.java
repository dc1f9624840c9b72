// Stand-in for net.minecraft.world.item.BlockItem (written from the mod's callers).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        // The block is only stored; unlike Minecraft, using the item never places it.
        this.block = block;
    }

}
