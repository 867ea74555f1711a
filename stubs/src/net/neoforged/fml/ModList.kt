// Stand-in for NeoForge's mod container and mod list, not the real loader.
package net.neoforged.fml

import java.util.Optional
import net.neoforged.neoforgespi.language.IModFileInfo

class ModContainer(val modId: String) {
    private val extensions = mutableMapOf<Class<*>, Any>()

    fun <T : Any> registerExtensionPoint(type: Class<T>, extension: T) {
        extensions[type] = extension
    }

    fun <T : Any> getCustomExtension(type: Class<T>): Optional<T> = Optional.ofNullable(type.cast(extensions[type]))
}

class ModList private constructor() {
    private val files = mutableMapOf<String, IModFileInfo>()

    fun addModFile(modId: String, file: IModFileInfo) {
        files[modId] = file
    }

    /**
     * An unknown id throws here, while NeoForge's ModList returns null.
     */
    fun getModFileById(modId: String): IModFileInfo = files[modId] ?: throw NoSuchElementException("No mod $modId")

    companion object {
        private val INSTANCE = ModList()

        @JvmStatic
        fun get() = INSTANCE
    }
}
