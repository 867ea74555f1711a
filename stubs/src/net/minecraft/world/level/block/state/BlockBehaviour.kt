// Stand-in for Minecraft's block behaviour properties, not the real game.
package net.minecraft.world.level.block.state

import net.minecraft.world.level.block.SoundType
import net.minecraft.world.level.material.MapColor

abstract class BlockBehaviour(val properties: Properties) {
    /** Records each setting so that the host can show it. */
    class Properties private constructor() {
        var requiresCorrectTool = false
        var hardness = 0f
        var resistance = 0f
        var sound = SoundType.STONE
        var mapColor: MapColor? = null

        fun requiresCorrectToolForDrops() = apply { requiresCorrectTool = true }
        fun strength(hardness: Float, resistance: Float) = apply { this.hardness = hardness; this.resistance = resistance }
        fun sound(sound: SoundType) = apply { this.sound = sound }
        fun mapColor(mapColor: MapColor) = apply { this.mapColor = mapColor }

        companion object {
            @JvmStatic
            fun of() = Properties()
        }
    }
}
