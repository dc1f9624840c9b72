// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent: client setup, posted on
// the mod bus after common setup.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.fml.ModContainer;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent(ModContainer container) {
        super(container);
    }
}
