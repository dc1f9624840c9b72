/*
 * Exposes two client mode settings and decides whether one of them acts for voidcentury.
 * matchesVoidCentury is true whenever the mod named by StringTable entry 528 is not loaded, and
 * otherwise only when the setting reads VOIDCENTURY.
 */
package net.mcreator.voidcentury.misc;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;

public final class ConfigGate {

    public static final String LOOKUP_KEY = "youpieceskillz";

    public static final ForgeConfigSpec.EnumValue<ClientInit.ConfigMode> primaryOption = ClientInit.PRIMARY_MODE;

    public static final ForgeConfigSpec.EnumValue<ClientInit.ConfigMode> secondaryOption = ClientInit.SECONDARY_MODE;

    private ConfigGate() {}

    /**
     * ModList.get() is checked for null first, so an early call reports not loaded.
     */
    public static boolean isModLoaded() { return ModList.get() != null && ModList.get().isLoaded(StringTable.getString(528)); }

    // true when the other mod is absent or the setting selects voidcentury
    public static boolean matchesVoidCentury(ForgeConfigSpec.EnumValue<ClientInit.ConfigMode> setting) { return !isModLoaded() || ClientInit.readMode(setting) == ClientInit.ConfigMode.VOIDCENTURY;
    }

}
