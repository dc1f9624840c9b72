/*
 * A block with one state property, KIND, whose sixteen values serialize as their constant names in
 * lower case, so THUNDER is saved as thunder. The override that takes the state builder adds KIND,
 * which every state of this block needs in order to hold a kind. Each placed block gets its own
 * new PortalBlockEntity, which stays empty until its placer calls setup on it.
 */
package net.mcreator.voidcentury.misc;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Written from its callers (SpikeFieldSpawner and 001's ModBlocks, no part holds it): the petal shell a spike field
 * puts in place of a block, one look per devil-fruit kind (its KIND), whose block entity (PortalBlockEntity) keeps
 * the blocks it replaced.
 */
public class PetalType extends Block implements EntityBlock {
    /** The kinds of spike, one per fruit the field belongs to. */
    public enum PetalKind implements StringRepresentable {
        MOCHI, STRING, FIRE, MAGMA, ICE, THUNDER, SAND, LIGHT, DARK, SMOKE, QUAKE, POISON, THORN, BISCUIT, DIAMOND, RUBBER;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final EnumProperty<PetalKind> KIND = EnumProperty.create("kind", PetalKind.class);

    public PetalType(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(KIND);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PortalBlockEntity(pos, state);
    }
}
