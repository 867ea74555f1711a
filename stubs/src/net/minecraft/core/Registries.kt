// Stand-in for Minecraft's registry keys, not the real game.
package net.minecraft.core.registries

import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

/**
 * Only three keys here; Minecraft's Registries names every vanilla registry.
 */
object Registries {
    val BLOCK: ResourceKey<Registry<Block>> = key("block")
    val ITEM: ResourceKey<Registry<Item>> = key("item")
    val CREATIVE_MODE_TAB: ResourceKey<Registry<CreativeModeTab>> = key("creative_mode_tab")

    private fun <T> key(name: String) = ResourceKey.createRegistryKey<T>(ResourceLocation.withDefaultNamespace(name))
}
