// Stand-in for net.mcreator.minepiece.MinepieceMod (the host mod's main class: its network channel).
package net.mcreator.minepiece;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class MinepieceMod {
    public static final String MODID = "minepiece";
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> "1", "1"::equals, "1"::equals);
}
