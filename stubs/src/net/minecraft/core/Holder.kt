// Stand-in for Minecraft's holders and registries (net.minecraft.core), not the real game.
package net.minecraft.core

import net.minecraft.resources.ResourceLocation

/** Marks the type of a registry key. */
interface Registry<T>

sealed interface Holder<T> {
    data class Direct<T>(val value: T) : Holder<T>

    data class Reference<T>(val id: ResourceLocation) : Holder<T> {
        override fun toString() = id.toString()
    }
}

class HolderSet<T>(holders: List<Holder<T>>) : Iterable<Holder<T>> by holders
