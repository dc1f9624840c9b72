// Stand-in for net.minecraft.nbt.NbtUtils (written from the mod's callers): block positions to and
// from tags.
package net.minecraft.nbt;

import net.minecraft.core.BlockPos;

public class NbtUtils {
    /** writeBlockPos: a compound with the three coordinates. */
    public static CompoundTag m_129224_(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("X", pos.m_123341_());
        tag.m_128405_("Y", pos.m_123342_());
        tag.m_128405_("Z", pos.m_123343_());
        return tag;
    }

    /** readBlockPos: the position written by writeBlockPos (missing coordinates read as 0). */
    public static BlockPos m_129239_(CompoundTag tag) {
        return new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z"));
    }

    /** createUUID: the UUID as an int-array tag of four ints (most significant first) */
    public static IntArrayTag m_129226_(java.util.UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        return new IntArrayTag(new int[] { (int) (most >> 32), (int) most, (int) (least >> 32), (int) least });
    }

    /** loadUUID: the UUID written by createUUID */
    public static java.util.UUID m_129233_(Tag tag) {
        // Casts without checking, so a tag of another type or an array that is too short fails
        // here with a ClassCastException or an index error, whereas Minecraft throws
        // IllegalArgumentException.
        int[] a = ((IntArrayTag) tag).getAsIntArray();
        return new java.util.UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    /** writeBlockState: the block's id (under "Name") */
    public static CompoundTag m_129202_(net.minecraft.world.level.block.state.BlockState state) {
        CompoundTag tag = new CompoundTag();
        net.minecraft.world.level.block.Block block = state.m_60734_();
        net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(block);
        if (id == null) id = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(block);
        // Only "Name" is written; Minecraft also writes a "Properties" compound when the state has
        // property values.
        tag.m_128359_("Name", id == null ? "minecraft:air" : id.toString());
        return tag;
    }

    /** readBlockState: the named block's default state (air when no registry has it) */
    public static net.minecraft.world.level.block.state.BlockState m_247651_(net.minecraft.core.HolderLookup<net.minecraft.world.level.block.Block> lookup, CompoundTag tag) {
        net.minecraft.resources.ResourceLocation id = new net.minecraft.resources.ResourceLocation(tag.m_128461_("Name"));
        net.minecraft.world.level.block.Block block = lookup.get(net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256747_, id))
                .map(net.minecraft.core.Holder.Reference::m_203334_).orElse(null);
        if (block == null) block = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getValue(id);
        // Always the default state: a "Properties" compound is ignored, whereas Minecraft applies
        // those properties to the state.
        return block == null ? net.minecraft.world.level.block.Blocks.f_50016_.m_49966_() : block.m_49966_();
    }
}
