// Stand-in for NeoForge's game paths, not the real loader.
package net.neoforged.fml.loading

import java.nio.file.Path

enum class FMLPaths(private val relative: String) {
    CONFIGDIR("config");

    fun get(): Path = gameDir.resolve(relative)

    companion object {
        /** The working directory, as the launcher starts; a test sets its own folder. */
        @JvmStatic
        var gameDir: Path = Path.of("").toAbsolutePath()
    }
}
