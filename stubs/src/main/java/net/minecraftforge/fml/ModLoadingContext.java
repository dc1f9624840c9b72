// Stand-in for Forge's loading context: the active container, and config registration.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer active;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        return active;
    }

    public void setActiveContainer(ModContainer container) {
        active = container;
    }

    public String getActiveNamespace() {
        return active == null ? "minecraft" : active.getModId();
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        active.addConfig(new ModConfig(type, spec, active, active.getModId() + "-" + type.name().toLowerCase() + ".toml"));
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        active.addConfig(new ModConfig(type, spec, active, fileName));
    }
}
