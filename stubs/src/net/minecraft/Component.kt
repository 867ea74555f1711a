// Stand-in for Minecraft's chat components, not the real game.
package net.minecraft.network.chat

class Component private constructor(val key: String) {
    companion object {
        @JvmStatic
        fun translatable(key: String) = Component(key)
    }
}
