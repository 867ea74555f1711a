// Stand-in for NeoForge's game paths, not the real loader.
package net.neoforged.fml.loading

import java.nio.file.Path

enum class FMLPaths(private val relative: String) {
    CONFIGDIR("config");

    fun get(): Path = gameDir.resolve(relative)

    companion object {
        /** Set by the launcher to the working directory, and by a test to its own folder. */
        @JvmStatic
        var gameDir: Path = Path.of("").toAbsolutePath()
    }
}
