// Stand-in for Minecraft's map colours, not the real game.
package net.minecraft.world.level.material

class MapColor private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        val EMERALD = MapColor("emerald")
    }
}
