// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (written from the mod's callers).
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
    }

    public Properties properties() {
        return properties;
    }

    /** The outline shape; a full block unless a block says otherwise. */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.air ? Shapes.empty() : Shapes.block();
    }

    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? m_5940_(state, level, pos, context) : Shapes.empty();
    }

    /** Default use: nothing happens (PASS). */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return PASS;
    }

    /** InteractionResult.PASS, looked up once (the result enum stands in another domain). */
    private static final InteractionResult PASS = pass();

    private static InteractionResult pass() {
        try {
            return (InteractionResult) InteractionResult.class.getField("PASS").get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public BlockState m_7417_(BlockState state, Direction facing, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public boolean m_6724_(BlockState state) {
        return properties.randomTicks;
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public FluidState getFluidState(BlockState state) {
        return properties.fluid;
    }

    public static class Properties {
        MapColor mapColor;
        SoundType soundType = SoundType.f_56742_;
        float destroyTime;
        float explosionResistance;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean randomTicks;
        boolean requiresCorrectTool;
        boolean noLoot;
        boolean air;
        FluidState fluid = FluidState.EMPTY;

        public static Properties m_284310_() {
            return new Properties();
        }

        public static Properties ofCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            Properties from = block.properties;
            copy.mapColor = from.mapColor;
            copy.soundType = from.soundType;
            copy.destroyTime = from.destroyTime;
            copy.explosionResistance = from.explosionResistance;
            copy.hasCollision = from.hasCollision;
            copy.canOcclude = from.canOcclude;
            copy.randomTicks = from.randomTicks;
            copy.requiresCorrectTool = from.requiresCorrectTool;
            copy.noLoot = from.noLoot;
            // Neither the air mark nor the fluid is copied, so copying air's properties gives a
            // block that is not air and has a full outline, whereas Minecraft's copy keeps the air
            // flag.
            return copy;
        }

        public Properties m_284180_(MapColor color) {
            this.mapColor = color;
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            this.soundType = sound;
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties strength(float strength) {
            return m_60913_(strength, strength);
        }

        /** strength(value): destroy time and explosion resistance alike. */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties randomTicks() {
            this.randomTicks = true;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectTool = true;
            return this;
        }

        /** Drops nothing when broken. */
        /** Which entity types may spawn on the block. */
        public StateArgumentPredicate<net.minecraft.world.entity.EntityType<?>> isValidSpawn = (state, level, pos, type) -> true;

        /** isValidSpawn */
        public Properties m_60922_(StateArgumentPredicate<net.minecraft.world.entity.EntityType<?>> predicate) {
            // The field this replaces defaults to always true here; Minecraft's default requires a
            // sturdy top face and light emission below 14.
            this.isValidSpawn = predicate;
            return this;
        }

        public Properties m_222994_() {
            this.noLoot = true;
            return this;
        }

        /** Stand-in only: marks the block as air (no shape, no collision). */
        public Properties air() {
            this.air = true;
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        /** Stand-in only: the fluid the block's states hold. */
        public Properties fluid(FluidState fluid) {
            this.fluid = fluid;
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public float destroyTime() {
            return destroyTime;
        }

        public float explosionResistance() {
            return explosionResistance;
        }
    }

    /** What every block state answers: its block, property values and the block's behaviour. */
    /** A test of a block state at a place, with one argument. */
    @FunctionalInterface
    public interface StateArgumentPredicate<A> {
        boolean test(BlockState state, BlockGetter level, BlockPos pos, A argument);
    }

    public abstract static class BlockStateBase {
        private final Block owner;
        private final Map<Property<?>, Comparable<?>> values;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = values;
        }

        protected BlockState asState() {
            return (BlockState) this;
        }

        public Block getBlock() {
            return owner;
        }

        public boolean m_60713_(Block block) {
            return owner == block;
        }

        public boolean m_204336_(TagKey<Block> tag) {
            // Always false, so no block is in any tag here, unlike Minecraft, which checks the
            // block's registry holder for the tag.
            return false;
        }

        public Collection<Property<?>> getProperties() {
            return values.keySet();
        }

        public boolean hasProperty(Property<?> property) {
            return values.containsKey(property);
        }

        /** getMapColor: the map colour the block's properties give, else none. */
        public MapColor m_284242_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
            MapColor color = owner == null ? null : owner.properties().mapColor;
            return color == null ? MapColor.f_283808_ : color;
        }

        /** The block of this state. */
        public Block m_60734_() {
            return owner;
        }

        /** Whether this state has that property. */
        public boolean m_61138_(Property<?> property) {
            return values.containsKey(property);
        }

        public <T extends Comparable<T>> T m_61143_(Property<T> property) {
            Comparable<?> value = values.get(property);
            if (value == null)
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
            return property.getValueClass().cast(value);
        }

        public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
            if (!values.containsKey(property))
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
            if (!property.getPossibleValues().contains(value))
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
            Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
            changed.put(property, value);
            return owner.getStateDefinition().state(changed);
        }

        /** Whether the block has a block entity (its block makes one). */
        public boolean m_155947_() {
            return owner instanceof net.minecraft.world.level.block.EntityBlock;
        }

        /** getRenderShape: how the block is drawn (every stand-in block by its model) */
        public net.minecraft.world.level.block.RenderShape m_60799_() {
            // Always MODEL, even for air, whereas Minecraft asks the block, and air answers
            // INVISIBLE.
            return net.minecraft.world.level.block.RenderShape.MODEL;
        }

        /** canBeReplaced: air and fluids give way */
        public boolean m_247087_() {
            // There is no replaceable flag here: only air and fluid-holding states give way, while
            // in Minecraft any block can set the replaceable property.
            return m_60795_() || !m_60819_().m_76178_();
        }

        /** isCollisionShapeFullBlock */
        public boolean m_60838_(BlockGetter level, BlockPos pos) {
            return m_60812_(level, pos).isFullBlock();
        }

        public boolean m_60795_() {
            return owner.properties().air;
        }

        public FluidState m_60819_() {
            return owner.getFluidState(asState());
        }

        public boolean m_280555_() {
            return !m_60795_() && owner.hasCollision;
        }

        /** canOcclude */
        public boolean m_60815_() {
            return canOcclude();
        }

        /** getSoundType */
        public SoundType m_60827_() {
            return getSoundType();
        }

        public boolean canOcclude() {
            return owner.properties().canOcclude;
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) {
            return owner.m_5940_(asState(), level, pos, CollisionContext.empty());
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return owner.getCollisionShape(asState(), level, pos, CollisionContext.empty());
        }

        /** isFaceSturdy(level, pos, face): a full solid cube is sturdy on every face */
        public boolean m_60783_(BlockGetter level, BlockPos pos, net.minecraft.core.Direction face) {
            // A non-occluding full cube counts as not sturdy here; Minecraft judges each face from
            // the block's support shape with no occlusion test.
            return m_60804_(level, pos);
        }

        /** A full solid cube that blocks and conducts. */
        public boolean m_60804_(BlockGetter level, BlockPos pos) {
            return canOcclude() && m_60812_(level, pos).isFullBlock();
        }

        public boolean canSurvive(LevelReader level, BlockPos pos) {
            return owner.m_7898_(asState(), level, pos);
        }

        public SoundType getSoundType() {
            return owner.properties().soundType;
        }

        public float getDestroySpeed(BlockGetter level, BlockPos pos) {
            return owner.properties().destroyTime;
        }

        /** getDestroySpeed by its SRG name; negative for unbreakable blocks. */
        public float m_60800_(BlockGetter level, BlockPos pos) {
            return getDestroySpeed(level, pos);
        }

        @Override
        public String toString() {
            return owner + (values.isEmpty() ? "" : values.toString());
        }
    }
}
