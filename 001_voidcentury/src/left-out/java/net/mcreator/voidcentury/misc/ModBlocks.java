/*
 * Declares blocks and one block entity type through Forge deferred registers, each keyed by a
 * string from JarIntegrity.getString. The suppliers run only when the registers fire, so no block
 * is built at class load. Blocks differ mainly in map color, sound and strength arguments, and the
 * three colored ones share createColoredBlock. The block entity type at the end needs SLAB_BLOCK
 * to exist already, because its supplier calls SLAB_BLOCK.get().
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    /**
     * Both registers use namespace index 72, so the blocks and the block entity type share one
     * namespace.
     */
    public static final DeferredRegister<Block> BLOCK_REGISTER = DeferredRegister.create(ForgeRegistries.BLOCKS, JarIntegrity.getString(72));

    /**
     * The pair -1, 3600000F passed to m_60913_ recurs on BASIC, GLOW, DOOR, METAL, PILLAR and
     * SLAB. Changing it here alone makes this block differ from the others.
     */
    public static final RegistryObject<Block> BASIC_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(939), () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60918_(SoundType.f_56742_).m_60913_(-1, 3600000F).m_222994_()));
    public static final RegistryObject<Block> GLOW_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(4449), () -> new ExchangeBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60918_(SoundType.f_56742_).m_60913_(-1, 3600000F).m_222994_()));
    public static final RegistryObject<Block> WOOD_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6023), () -> new WoodBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60918_(SoundType.f_56736_).m_60978_(2.5F).m_60955_()));
    public static final RegistryObject<Block> STONE_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6024), () -> new SeatBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60918_(SoundType.f_56736_).m_60978_(1.5F).m_60955_()));
    public static final RegistryObject<Block> PORTAL_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6025), () -> new DoorBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60918_(SoundType.f_56736_).m_60966_().m_60955_().m_278166_(PushReaction.DESTROY)));
    /**
     * CRYSTAL, BLACK and WHITE differ only in the Variant and MapColor handed to
     * createColoredBlock, so their shared properties change in one place.
     */
    public static final RegistryObject<Block> CRYSTAL_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6026), () -> createColoredBlock(BlockColorType.Variant.NORMAL, MapColor.f_283916_));
    public static final RegistryObject<Block> BLACK_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6027), () -> createColoredBlock(BlockColorType.Variant.BLACK, MapColor.f_283927_));
    public static final RegistryObject<Block> WHITE_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6028), () -> createColoredBlock(BlockColorType.Variant.WHITE, MapColor.f_283811_));
    /**
     * Each lambda here ignores its arguments and returns false, so the answer is the same for
     * every state, getter and position.
     */
    public static final RegistryObject<Block> DOOR_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6029), () -> new PassthroughBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283864_).m_60918_(SoundType.f_56744_).m_60913_(-1, 3600000F).m_222994_().m_60955_().m_60910_().m_280606_().m_60922_((state, getter, pos, type) -> false).m_60924_((state, getter, pos) -> false).m_60960_((state, getter, pos) -> false).m_60971_((state, getter, pos) -> false)));
    public static final RegistryObject<Block> METAL_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6030), () -> new IndestructibleBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60918_(SoundType.f_56742_).m_60913_(-1, 3600000F).m_222994_()));
    public static final RegistryObject<Block> ORE_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6031), () -> new WallLootBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60918_(SoundType.f_56736_).m_60913_(2, 3).m_60955_()));
    public static final RegistryObject<Block> LAMP_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6032), () -> new LauncherBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60918_(SoundType.f_56749_).m_60913_(4, 8).m_60955_()));
    public static final RegistryObject<Block> LEAF_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6033), () -> new ContainerBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283889_).m_60918_(SoundType.f_56742_).m_60913_(3, 6)));
    /**
     * The int 3600000 widens to the same float as the 3600000F used by its neighbours.
     */
    public static final RegistryObject<Block> PILLAR_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6034), () -> new ShrineBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60918_(SoundType.f_56745_).m_60913_(-1, 3600000).m_60955_().m_222994_()));
    public static final RegistryObject<Block> SLAB_BLOCK = BLOCK_REGISTER.register(JarIntegrity.getString(6035), () -> new PetalType(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283811_).m_60913_(-1, 3600000F).m_222994_().m_60922_((state, getter, pos, type) -> false)));

    /**
     * Builds a ScreenBlock with fixed sound, the 0.5F value for m_60978_ and PushReaction.DESTROY.
     * Only the variant and map color come from the caller.
     */
    private static Block createColoredBlock(BlockColorType.Variant blockColorType, MapColor mapColor) {
        return new ScreenBlock(blockColorType, BlockBehaviour.Properties.m_284310_().m_284180_(mapColor).m_60918_(SoundType.f_56750_).m_60978_(0.5F).m_60955_().m_278166_(PushReaction.DESTROY));
    }

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_REGISTER = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, JarIntegrity.getString(72));
    /**
     * Name index 6035 is also used by SLAB_BLOCK, which is allowed because the two live in
     * different registries. SLAB_BLOCK.get() runs inside the supplier, so this type can only be
     * built after the block registry is filled; resolving it earlier fails.
     */
    public static final RegistryObject<BlockEntityType<PortalBlockEntity>> PORTAL_BLOCK_ENTITY = BLOCK_ENTITY_REGISTER.register(JarIntegrity.getString(6035), () -> BlockEntityType.Builder.m_155273_(PortalBlockEntity::new, SLAB_BLOCK.get()).m_58966_(null));

}
