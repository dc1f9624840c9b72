// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent: the last loading stage.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.fml.ModContainer;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {
    public FMLLoadCompleteEvent(ModContainer container) {
        super(container);
    }
}
