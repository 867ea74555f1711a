/*
 * Sealed reference to an item: either a direct Item object or a name string.
 */
package de.tellerio.experience_ores

import net.minecraft.world.item.Item

sealed class ItemReference {
    data class ItemKey(val key: Item) : ItemReference()
    data class ItemName(val name: String) : ItemReference()
}
