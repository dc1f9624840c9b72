// Stand-in for net.minecraft.core.particles.BlockParticleOption (written from the mod's callers).
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

/** A block-texture particle. */
public class BlockParticleOption implements ParticleOptions {
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    @Override
    public ParticleType<BlockParticleOption> m_6012_() {
        return type;
    }

    /** The stand-in sends no block: nothing here reads it back. */
    @Override
    public void m_7711_(net.minecraft.network.FriendlyByteBuf buf) {
    }

    @Override
    public String m_5942_() {
        return "block " + state;
    }

    public BlockState getState() {
        return state;
    }
}
