/*
 * Defines four integer config options and, when load() runs, registers each in
 * Globals.configOptions under its own key; the @LoadKt mark lets LoadUtil find this object and
 * call load() through its INSTANCE field.
 */
package de.tellerio.experience_ores.options

import de.tellerio.experience_ores.Globals
import de.tellerio.experience_ores.IntConfigOption
import de.tellerio.experience_ores.utils.LoadKt

@LoadKt
object XPOptions {
    val overworld_xp = IntConfigOption(7, 1, 100)
    val deepslate_xp = IntConfigOption(7, 1, 100)
    val nether_xp = IntConfigOption(7, 1, 100)
    val end_xp = IntConfigOption(7, 1, 100)

    fun load() {
        Globals.configOptions["overworld_xp"] = overworld_xp
        Globals.configOptions["deepslate_xp"] = deepslate_xp
        Globals.configOptions["nether_xp"] = nether_xp
        Globals.configOptions["end_xp"] = end_xp
    }
}
