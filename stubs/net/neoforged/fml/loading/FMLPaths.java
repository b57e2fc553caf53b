// Stand-in for FML's FMLPaths: the game directory and its config folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;
    private static Path gameDir = Path.of(".");

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /**
     * Creates no config folder, unlike FML.
     */
    public static void loadAbsolutePaths(Path rootPath) {
        gameDir = rootPath.toAbsolutePath().normalize();
    }

    public Path get() {
        return gameDir.resolve(relative);
    }
}
