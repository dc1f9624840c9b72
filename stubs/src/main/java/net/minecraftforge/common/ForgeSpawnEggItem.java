// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem (written from the mod's callers).
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

/** A spawn egg whose entity type is looked up lazily (a registry object), with its two egg colours. */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;
    private final int backgroundColor;
    private final int highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
            Item.Properties properties) {
        super(properties);
        this.typeSupplier = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    /**
     * Takes no item data, unlike Forge's getType, which can take the type from the stack's entity
     * tag; here it is always the supplier's type.
     */
    public EntityType<?> getType() {
        return typeSupplier.get();
    }

    public int getColor(int layer) {
        return layer == 0 ? backgroundColor : highlightColor;
    }
}
