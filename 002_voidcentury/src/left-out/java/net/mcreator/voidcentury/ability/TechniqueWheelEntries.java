package net.mcreator.voidcentury.ability;

import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side copy of the technique wheel's entries, read by the wheel screen.
 */
@OnlyIn(Dist.CLIENT)
public final class TechniqueWheelEntries {

    /**
     * Empty until the first setEntries, so the wheel shows its empty message.
     */
    private static List<TechniqueWheelData.Entry> entries = List.of();

    private TechniqueWheelEntries() {
    }

    public static void setEntries(List<TechniqueWheelData.Entry> newEntries) {
        // Stores an unmodifiable snapshot; later changes to the caller's list do not show here.
        // Null lists or elements throw.
        entries = List.copyOf(newEntries);
    }

    public static List<TechniqueWheelData.Entry> getEntries() {
        return entries;
    }
}
