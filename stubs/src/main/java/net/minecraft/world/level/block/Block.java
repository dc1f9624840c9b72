// Stand-in for net.minecraft.world.level.block.Block (written from the mod's callers).
package net.minecraft.world.level.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;
    private String name;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    /** A box given in sixteenths of a block. */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return f_49792_;
    }

    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    /** Stand-in only: a readable name for messages and logs. */
    Block named(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "Block{" + (name != null ? name : getClass().getSimpleName()) + "}";
    }

    /** Whether the face towards a neighbour is skipped when rendering (never, in the plain stand-in). */
    public boolean m_6104_(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.block.state.BlockState neighbor, net.minecraft.core.Direction side) {
        return false;
    }

    private static final java.util.List<BlockState> STATE_IDS = new java.util.ArrayList<>();

    /** getId(state): a state's number, handed out on first sight */
    public static synchronized int m_49956_(BlockState state) {
        // Ids follow the order of first calls, not block registration, so they differ from
        // Minecraft's numbering and air is not 0 unless asked for first; each lookup scans the
        // list.
        int id = STATE_IDS.indexOf(state);
        if (id < 0) {
            STATE_IDS.add(state);
            id = STATE_IDS.size() - 1;
        }
        return id;
    }

    /** stateById: the state of that number (air when unknown) */
    public static synchronized BlockState m_49803_(int id) {
        return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : Blocks.f_50016_.m_49966_();
    }
}
