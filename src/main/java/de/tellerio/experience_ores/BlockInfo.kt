/*
 * Holds a single flag, shouldCreateItem, which is true unless set otherwise.
 */
package de.tellerio.experience_ores

data class BlockInfo(
    val shouldCreateItem: Boolean = true
)
