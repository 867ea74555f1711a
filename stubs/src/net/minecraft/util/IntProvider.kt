// Stand-in for Minecraft's int providers, not the real game.
package net.minecraft.util.valueproviders

import net.minecraft.util.RandomSource

abstract class IntProvider {
    abstract fun sample(random: RandomSource): Int
    abstract fun getMinValue(): Int
    abstract fun getMaxValue(): Int
    abstract fun getType(): IntProviderType<*>
}

class IntProviderType<P : IntProvider> private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        /**
         * Minecraft types CONSTANT over ConstantInt, not IntProvider.
         */
        val CONSTANT = IntProviderType<IntProvider>("constant")
    }
}
