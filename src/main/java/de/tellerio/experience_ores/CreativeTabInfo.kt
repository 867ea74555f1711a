/*
 * Describes a creative tab by its name, an optional icon item and a mutable item list.
 */
package de.tellerio.experience_ores

data class CreativeTabInfo(
    val name: String,
    val iconItem: String? = null,
    val items: MutableList<String> = mutableListOf()
)
