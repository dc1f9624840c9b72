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

    /** The stand-in sends no item: nothing here reads it back. */
    @Override
    public void m_7711_(net.minecraft.network.FriendlyByteBuf buf) {
    }

    @Override
    public String m_5942_() {
        return "item " + itemStack;
    }

    public ItemStack getItem() {
        return itemStack;
    }
}
