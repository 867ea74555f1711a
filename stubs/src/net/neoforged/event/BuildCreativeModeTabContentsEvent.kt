// Stand-in for NeoForge's creative tab contents event, not the real loader.
package net.neoforged.neoforge.event

import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike
import net.neoforged.bus.api.Event

/** Posted with the tab's entries as the host filled them; listeners add to them. */
class BuildCreativeModeTabContentsEvent(val tabKey: ResourceKey<CreativeModeTab>, entries: List<ItemStack>) : Event() {
    val entries = entries.toMutableList()

    fun accept(item: ItemLike) {
        entries += ItemStack(item.asItem())
    }

    fun insertAfter(existing: ItemStack, new: ItemStack, visibility: CreativeModeTab.TabVisibility) {
        val index = entries.indexOf(existing)
        require(index >= 0) { "$existing is not in tab $tabKey" }
        entries.add(index + 1, new)
    }
}
