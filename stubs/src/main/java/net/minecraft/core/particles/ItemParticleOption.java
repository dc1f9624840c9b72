// Stand-in for net.minecraft.core.particles.ItemParticleOption (written from the mod's callers).
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

/** An item-texture particle. */
public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack itemStack;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack itemStack) {
        this.type = type;
        this.itemStack = itemStack;
    }

    @Override
    public ParticleType<ItemParticleOption> m_6012_() {
        return type;
    }

    public ItemStack getItem() {
        return itemStack;
    }
}
