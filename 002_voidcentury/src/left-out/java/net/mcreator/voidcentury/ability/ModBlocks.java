/*
 * Declares the mod's block register and three block entries, each built by a supplier, so no block
 * object exists until Forge runs registration. kairoseki is a plain Block, while the wanted board
 * and the domain flag use their own block classes. The flag repeats kairoseki's -1.0 and 3600000.0
 * property pair.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * Holds nothing until it is attached to the mod event bus, and every RegistryObject below
     * resolves only after that.
     */
    public static final DeferredRegister<Block> blocks = DeferredRegister.create(ForgeRegistries.BLOCKS, "voidcentury");

    // Unbreakable like bedrock.
    public static final RegistryObject<Block> kairoseki = blocks.register("kairoseki", () ->
            new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_)
                    .m_60918_(SoundType.f_56742_).m_60913_(-1.0f, 3600000.0f)
                    .m_222994_()));

    /**
     * Registry ids must be lowercase, which is why the path is written as wanted_board.
     */
    public static final RegistryObject<Block> wantedBoard = blocks.register("wanted_board", () ->
            new WantedPosterBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_).m_60918_(SoundType.f_56736_)
                    .m_60913_(2.0f, 3.0f).m_60955_()));

    public static final RegistryObject<Block> domainFlag = blocks.register("domain_flag", () ->
            new DomainBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_).m_60918_(SoundType.f_56745_)
                    .m_60913_(-1.0f, 3600000.0f).m_60955_()
                    .m_222994_()));
}
