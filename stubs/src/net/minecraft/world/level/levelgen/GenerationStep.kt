// Stand-in for Minecraft's generation steps, not the real game.
package net.minecraft.world.level.levelgen

import com.mojang.serialization.Codec
import kotlinx.serialization.json.jsonPrimitive

class GenerationStep {
    enum class Decoration {
        RAW_GENERATION, LAKES, LOCAL_MODIFICATIONS, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES, STRONGHOLDS,
        UNDERGROUND_ORES, UNDERGROUND_DECORATION, FLUID_SPRINGS, VEGETAL_DECORATION, TOP_LAYER_MODIFICATION;

        companion object {
            /** Reads the lower-case name, such as `underground_ores`. */
            val CODEC = Codec { json ->
                entries.firstOrNull { it.name.lowercase() == json.jsonPrimitive.content }
                    ?: throw IllegalArgumentException("Unknown generation step $json")
            }
        }
    }
}
