// Stand-in for Minecraft's resource ids and keys, not the real game.
package net.minecraft.resources

import net.minecraft.core.Registry

data class ResourceLocation(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        @JvmStatic
        fun fromNamespaceAndPath(namespace: String, path: String) = ResourceLocation(namespace, path)

        @JvmStatic
        fun withDefaultNamespace(path: String) = ResourceLocation("minecraft", path)

        /** Reads `namespace:path`, or a bare path in the minecraft namespace. */
        @JvmStatic
        fun parse(id: String) = id.split(':', limit = 2).let { if (it.size == 2) ResourceLocation(it[0], it[1]) else withDefaultNamespace(id) }
    }
}

/** An entry's id within the registry named by [registry]. */
data class ResourceKey<T>(val registry: ResourceLocation, val location: ResourceLocation) {
    override fun toString() = location.toString()

    companion object {
        @JvmStatic
        fun <T> create(registryKey: ResourceKey<out Registry<T>>, location: ResourceLocation) =
            ResourceKey<T>(registryKey.location, location)

        @JvmStatic
        fun <T> createRegistryKey(location: ResourceLocation) =
            ResourceKey<Registry<T>>(ResourceLocation.withDefaultNamespace("root"), location)
    }
}
