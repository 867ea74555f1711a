// Stand-in for NeoForge's biome modifiers, not the real loader.
package net.neoforged.neoforge.common.world

import com.mojang.serialization.MapCodec
import net.minecraft.core.Holder
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.levelgen.GenerationStep
import net.minecraft.world.level.levelgen.placement.PlacedFeature

interface BiomeModifier {
    fun modify(biome: Holder<Biome>, phase: Phase, builder: ModifiableBiomeInfo.BiomeInfo.Builder)

    fun codec(): MapCodec<out BiomeModifier>

    enum class Phase { BEFORE_EVERYTHING, ADD, REMOVE, MODIFY, AFTER_EVERYTHING }
}

class ModifiableBiomeInfo {
    class BiomeInfo {
        class Builder {
            val generationSettings = BiomeGenerationSettingsBuilder()
        }
    }
}

/** Keeps the features added to a biome, per generation step. */
class BiomeGenerationSettingsBuilder {
    /**
     * Keeps only steps given a feature; Minecraft's builder keeps a list per step index.
     */
    val features = linkedMapOf<GenerationStep.Decoration, MutableList<Holder<PlacedFeature>>>()

    fun addFeature(step: GenerationStep.Decoration, feature: Holder<PlacedFeature>) {
        features.getOrPut(step) { mutableListOf() } += feature
    }
}
