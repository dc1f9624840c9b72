// Stand-in for net.minecraft.world.item.AxeItem (written from the mod's callers).
package net.minecraft.world.item;

public class AxeItem extends TieredItem {
    public AxeItem(Tier tier, float attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        // Both modifiers are dropped here; Minecraft turns them into the axe's attack damage and
        // speed.
        super(tier, properties);
    }
}
