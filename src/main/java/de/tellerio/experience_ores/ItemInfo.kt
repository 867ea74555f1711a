/*
 * Creative tabs an item joins, each with an optional anchor item.
 */
package de.tellerio.experience_ores

import kotlin.Pair

data class ItemInfo(
    val tabs: List<Pair<TabReference, ItemReference?>>
)
