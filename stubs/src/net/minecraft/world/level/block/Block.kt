// Stand-in for Minecraft's blocks (net.minecraft.world.level.block), not the real game.
package net.minecraft.world.level.block

import net.minecraft.util.RandomSource
import net.minecraft.util.valueproviders.IntProvider
import net.minecraft.world.item.Item
import net.minecraft.world.item.Items
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.block.state.BlockBehaviour

open class Block(properties: Properties) : BlockBehaviour(properties), ItemLike {
    /** Set by the block's BlockItem. */
    var item: Item? = null

    override fun asItem(): Item {
        Items.DIRT // loads the vanilla block items, which bind themselves to their blocks
        return item ?: throw IllegalStateException("Block has no item")
    }
}

object Blocks {
    val DIRT = Block(BlockBehaviour.Properties.of())
}

/** A block whose break drops the experience that [xpRange] samples. */
open class DropExperienceBlock(val xpRange: IntProvider, properties: Properties) : Block(properties) {
    fun experienceForBreak(random: RandomSource) = xpRange.sample(random)
}

class SoundType private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        val STONE = SoundType("stone")
        val DEEPSLATE = SoundType("deepslate")
        val NETHER_GOLD_ORE = SoundType("nether_gold_ore")
    }
}
