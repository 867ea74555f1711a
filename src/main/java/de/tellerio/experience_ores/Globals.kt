package de.tellerio.experience_ores

import de.tellerio.experience_ores.utils.LoadUtil
import de.tellerio.experience_ores.utils.ProjectProps
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Filled by the @LoadKt and @LoadJ classes during loadAssets. The maps keep insertion order, so
 * entries reach the registers and creative tabs in the order they were put.
 */
object Globals {
    val logger: Logger = LoggerFactory.getLogger(ProjectProps["modId"])

    val configOptions: MutableMap<String, ConfigOption<*>> = mutableMapOf()
    val blocks: MutableMap<String, (BlockBehaviour.Properties) -> Block> = mutableMapOf()
    val blockInfos: MutableMap<String, BlockInfo> = mutableMapOf()
    val items: MutableMap<String, (Item.Properties) -> Item> = mutableMapOf()
    val itemInfos: MutableMap<String, ItemInfo> = mutableMapOf()
    val creativeTabs: MutableMap<String, CreativeTabInfo> = mutableMapOf()

    fun loadAssets() {
        LoadUtil.loadAll("de.tellerio.experience_ores")
    }
}

fun info(message: String) {
    Globals.logger.info(message)
}
