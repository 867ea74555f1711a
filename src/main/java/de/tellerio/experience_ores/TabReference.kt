/*
 * Sealed reference to a creative tab: either a registry resource key or a plain name string.
 */
package de.tellerio.experience_ores

import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.CreativeModeTab

sealed class TabReference {
    data class TabKey(val key: ResourceKey<CreativeModeTab>) : TabReference()
    data class TabName(val name: String) : TabReference()
}
