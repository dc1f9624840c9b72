/*
 * Registers a single block, KAIROSEKI, in the "voidcentury" namespace through a Forge deferred
 * register. Its properties come from a chain of calls on BlockBehaviour.Properties inside the
 * supplier, so nothing is built at class load. VoidCenturyModItems wraps this same block in a
 * BlockItem.
 */
package net.mcreator.voidcentury.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class VoidCenturyModBlocks {
    public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "voidcentury");
    
    /**
     * The supplier runs only when the register fires, so KAIROSEKI.get() throws if it is called
     * before block registration.
     */
    public static final RegistryObject<Block> KAIROSEKI = REGISTRY.register("kairoseki", 
                                                                           () -> new Block(BlockBehaviour.Properties.m_284310_()
                                                                                   .m_284180_(MapColor.f_283947_)
                                                                                   .m_60918_(SoundType.f_56742_)
                                                                                   .m_60913_(-1.0F, 3.6E06F)
                                                                                   .m_222994_()));
}
