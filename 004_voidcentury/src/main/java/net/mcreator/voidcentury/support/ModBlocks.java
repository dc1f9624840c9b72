package net.mcreator.voidcentury.support;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
   public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, StringDecoder.lookup(3));

   public static final RegistryObject<Block> PLAIN_BLOCK = ModBlocks.BLOCKS.register(
      StringDecoder.lookup(429),
      () -> new Block(
         BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283947_)
            .m_60918_(SoundType.f_56742_)
            .m_60913_(-1.0F, 3600000.0F)
            .m_222994_()
      )
   );

   public static final RegistryObject<Block> HULL_BLOCK = ModBlocks.BLOCKS.register(
      StringDecoder.lookup(2963),
      () -> new net.mcreator.voidcentury.ability.WantedPosterBlock(
         BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283825_)
            .m_60918_(SoundType.f_56736_)
            .m_60913_(2.0F, 3.0F)
            .m_60955_()
      )
   );

   public static final RegistryObject<Block> DOCK_BLOCK = ModBlocks.BLOCKS.register(
      StringDecoder.lookup(2964),
      () -> new ShipDockBlock(
         BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283825_)
            .m_60918_(SoundType.f_56745_)
            .m_60913_(-1.0F, 3600000.0F)
            .m_60955_()
            .m_222994_()
      )
   );

   /** Moved in from part 001's copy of this class (misc/ModBlocks): the block that opens misc.VoidContainerMenu. */
   public static final RegistryObject<Block> LEAF_BLOCK = ModBlocks.BLOCKS.register(net.mcreator.voidcentury.misc.StringTable.getString(6033), () -> new net.mcreator.voidcentury.misc.ContainerBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283889_).m_60918_(SoundType.f_56742_).m_60913_(3, 6)));
   /** Part 001's seat block (players sit on it), under part 001's id (its ModBlocks' STONE_BLOCK). */
   public static final RegistryObject<Block> SEAT_BLOCK = ModBlocks.BLOCKS.register(net.mcreator.voidcentury.misc.StringTable.getString(6024), () -> new net.mcreator.voidcentury.misc.SeatBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60918_(SoundType.f_56736_).m_60978_(1.5F).m_60955_()));
   /** Part 001's launcher (its ModBlocks' LAMP_BLOCK, under its 001 id): shoots misc.ExplosiveProjectile for one ItemRegistry.stackItem. */
   public static final RegistryObject<Block> LAUNCHER_BLOCK = ModBlocks.BLOCKS.register(net.mcreator.voidcentury.misc.StringTable.getString(6032), () -> new net.mcreator.voidcentury.misc.LauncherBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60918_(SoundType.f_56749_).m_60913_(4, 8).m_60955_()));
   /** Part 001's poneglyph block (its ModBlocks' GLOW_BLOCK, under its 001 id): trades the item it takes for a poneglyph rubbing of its place. */
   public static final RegistryObject<Block> EXCHANGE_BLOCK = ModBlocks.BLOCKS.register(net.mcreator.voidcentury.misc.StringTable.getString(4449), () -> new net.mcreator.voidcentury.misc.ExchangeBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60918_(SoundType.f_56742_).m_60913_(-1, 3600000F).m_222994_()));
   /** Part 001's petal shell (its ModBlocks' SLAB_BLOCK, under its 001 id): what misc.SpikeFieldSpawner puts in place of a block. */
   public static final RegistryObject<Block> SLAB_BLOCK = ModBlocks.BLOCKS.register(net.mcreator.voidcentury.misc.StringTable.getString(6035), () -> new net.mcreator.voidcentury.misc.PetalType(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283811_).m_60913_(-1, 3600000F).m_222994_().m_60922_((state, getter, pos, type) -> false)));

   /** Part 001's block entity types (its ModBlocks' BLOCK_ENTITY_REGISTER), attached in VoidCenturyMod's constructor. */
   public static final DeferredRegister<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, StringDecoder.lookup(3));
   /** The petal shell's block entity, under the shell's 001 id: it keeps the blocks the shell replaced. */
   public static final RegistryObject<net.minecraft.world.level.block.entity.BlockEntityType<net.mcreator.voidcentury.misc.PortalBlockEntity>> PORTAL_BLOCK_ENTITY = BLOCK_ENTITIES.register(net.mcreator.voidcentury.misc.StringTable.getString(6035), () -> net.minecraft.world.level.block.entity.BlockEntityType.Builder.m_155273_(net.mcreator.voidcentury.misc.PortalBlockEntity::new, SLAB_BLOCK.get()).m_58966_(null));
}
