/*
 * Defines an ore block that drops experience, with the amount taken from a supplied function, and
 * registers four ore variants. load stores one factory per name in Globals.blocks, and each
 * factory turns the given Properties into a configured XPOre. It also stores, per name, a tab and
 * item reference in Globals.itemInfos. These item entries form a chain: the overworld ore points
 * at the deepslate coal ore item, and each later ore points by name at the one registered before
 * it.
 */
package de.tellerio.experience_ores.blocks

import de.tellerio.experience_ores.Globals
import de.tellerio.experience_ores.ItemInfo
import de.tellerio.experience_ores.ItemReference
import de.tellerio.experience_ores.TabReference
import de.tellerio.experience_ores.mixin.CreativeModeTabsMixin
import de.tellerio.experience_ores.options.XPOptions
import de.tellerio.experience_ores.utils.LoadKt

import net.minecraft.util.RandomSource
import net.minecraft.util.valueproviders.IntProvider
import net.minecraft.util.valueproviders.IntProviderType
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.DropExperienceBlock
import net.minecraft.world.level.block.SoundType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.material.MapColor

@LoadKt
class XPOre(
    properties: BlockBehaviour.Properties, expAmount: () -> Int
) : DropExperienceBlock(object : IntProvider() {
    /**
     * All three value methods call expAmount on every use. A changed option therefore takes effect
     * on the next call without rebuilding the block, and sample, minimum and maximum agree while
     * the option holds still.
     */
    override fun sample(random: RandomSource): Int {
        return expAmount()
    }

    override fun getMinValue(): Int {
        return expAmount()
    }

    override fun getMaxValue(): Int {
        return expAmount()
    }

    /**
     * Reports the constant provider type because the value never depends on the random source.
     */
    override fun getType(): IntProviderType<*> {
        return IntProviderType.CONSTANT
    }
}, properties) {
    companion object {
        const val OVERWORLD_ORE = "overworld_ore"
        const val DEEPSLATE_ORE = "deepslate_ore"
        const val NETHER_ORE = "nether_ore"
        const val END_ORE = "end_ore"

        /**
         * Fills both maps under the four name constants; calling it again replaces the entries at
         * the same keys.
         */
        fun load() {
            println("Loading ExampleBlock...")

            Globals.blocks[OVERWORLD_ORE] = { props -> overworldOreBlock(props) }
            Globals.itemInfos[OVERWORLD_ORE] = ItemInfo(
                listOf(
                    TabReference.TabKey(CreativeModeTabsMixin.getNaturalBlocks()) to
                            ItemReference.ItemKey(Items.DEEPSLATE_COAL_ORE)
                )
            )
            Globals.blocks[DEEPSLATE_ORE] = { props -> deepslateOreBlock(props) }
            // Refers to the overworld ore by its name string, because that entry is stored only as
            // a factory and not as an Item object.
            Globals.itemInfos[DEEPSLATE_ORE] = ItemInfo(
                listOf(
                    TabReference.TabKey(CreativeModeTabsMixin.getNaturalBlocks()) to
                            ItemReference.ItemName(OVERWORLD_ORE)
                )
            )
            Globals.blocks[NETHER_ORE] = { props -> netherOreBlock(props) }
            Globals.itemInfos[NETHER_ORE] = ItemInfo(
                listOf(
                    TabReference.TabKey(CreativeModeTabsMixin.getNaturalBlocks()) to
                            ItemReference.ItemName(DEEPSLATE_ORE)
                )
            )
            Globals.blocks[END_ORE] = { props -> endOreBlock(props) }
            Globals.itemInfos[END_ORE] = ItemInfo(
                listOf(
                    TabReference.TabKey(CreativeModeTabsMixin.getNaturalBlocks()) to
                            ItemReference.ItemName(NETHER_ORE)
                )
            )
        }

        /**
         * Sets destroy time 3 and explosion resistance 3, requires the correct tool for drops, and
         * uses stone sounds and the emerald map color. The other factories differ only in these
         * numbers, the sound and which XPOptions entry they read.
         */
        private fun overworldOreBlock(props: Properties): Block {
            return XPOre(
                props.requiresCorrectToolForDrops().strength(3f, 3f).sound(SoundType.STONE)
                    .mapColor(MapColor.EMERALD)
            ) {
                // Read each time the provider is queried, not once when the block is built.
                XPOptions.overworld_xp.value.toInt()
            }
        }

        private fun deepslateOreBlock(props: Properties): Block {
            return XPOre(
                props.requiresCorrectToolForDrops().strength(4.5f, 3f).sound(SoundType.DEEPSLATE)
                    .mapColor(MapColor.EMERALD)
            ) {
                XPOptions.deepslate_xp.value.toInt()
            }
        }

        private fun netherOreBlock(props: Properties): Block {
            return XPOre(
                props.requiresCorrectToolForDrops().strength(3f, 3f).sound(SoundType.NETHER_GOLD_ORE)
                    .mapColor(MapColor.EMERALD)
            ) {
                XPOptions.nether_xp.value.toInt()
            }
        }

        private fun endOreBlock(props: Properties): Block {
            // Explosion resistance 9 makes the end ore three times as blast resistant as the
            // overworld ore, at the same destroy time of 3.
            return XPOre(
                props.requiresCorrectToolForDrops().strength(3f, 9f).sound(SoundType.STONE)
                    .mapColor(MapColor.EMERALD)
            ) {
                XPOptions.end_xp.value.toInt()
            }
        }
    }
}
