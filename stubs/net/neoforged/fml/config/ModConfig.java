// Stand-in for FML's ModConfig: a mod's config of one type, in config/<modid>-<type>.toml.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;

public class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final ModContainer container;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public String getFileName() {
        return container.getModId() + "-" + type.name().toLowerCase() + ".toml";
    }

    public void load() {
        spec.load(FMLPaths.CONFIGDIR.get().resolve(getFileName()));
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
