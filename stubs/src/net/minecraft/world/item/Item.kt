// Stand-in for Minecraft's items and creative tabs (net.minecraft.world.item), not the real game.
package net.minecraft.world.item

import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks

open class Item(val properties: Properties) : ItemLike {
    /** The registered id, set by the registry; only used to print the item. */
    var id: ResourceLocation? = null

    val defaultInstance: ItemStack get() = ItemStack(this)

    override fun asItem() = this

    override fun toString() = id.toString()

    class Properties
}

class BlockItem(val block: Block, properties: Properties) : Item(properties) {
    /**
     * Binds the block at construction; Minecraft links blocks to items through a lookup filled
     * when items register.
     */
    init {
        block.item = this
    }
}

/** A stack of one item; two stacks match when their items are the same. */
data class ItemStack(val item: Item) {
    override fun toString() = item.toString()
}

/**
 * Five vanilla items, only DIRT a BlockItem; in Minecraft these are all block items.
 */
object Items {
    val DIRT: Item = vanilla("dirt", BlockItem(Blocks.DIRT, Item.Properties()))
    val STONE = vanilla("stone")
    val COAL_ORE = vanilla("coal_ore")
    val DEEPSLATE_COAL_ORE = vanilla("deepslate_coal_ore")
    val IRON_ORE = vanilla("iron_ore")

    private fun vanilla(name: String, item: Item = Item(Item.Properties())) =
        item.also { it.id = ResourceLocation.withDefaultNamespace(name) }
}

class CreativeModeTab private constructor(val title: Component, val icon: () -> ItemStack) {
    enum class TabVisibility { PARENT_AND_SEARCH_TABS }

    class Builder {
        private var title = Component.translatable("")
        private var icon = { Items.DIRT.defaultInstance }

        fun title(title: Component) = apply { this.title = title }
        fun icon(icon: () -> ItemStack) = apply { this.icon = icon }
        fun build() = CreativeModeTab(title, icon)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

object CreativeModeTabs {
    @JvmField
    val NATURAL_BLOCKS: ResourceKey<CreativeModeTab> = tab("natural_blocks")
    @JvmField
    val BUILDING_BLOCKS: ResourceKey<CreativeModeTab> = tab("building_blocks")

    private fun tab(name: String) = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(name))
}
