// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (written from the mod's
// callers): common setup, posted on the mod bus after the registries are filled.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.fml.ModContainer;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
    public FMLCommonSetupEvent(ModContainer container) {
        super(container);
    }
}
