// Stand-in for Minecraft's ItemLike, not the real game.
package net.minecraft.world.level

import net.minecraft.world.item.Item

interface ItemLike {
    fun asItem(): Item
}
