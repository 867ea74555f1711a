// Stand-in for Minecraft's placed features, not the real game.
package net.minecraft.world.level.levelgen.placement

import com.mojang.serialization.Codec
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonPrimitive
import net.minecraft.core.Holder
import net.minecraft.core.HolderSet
import net.minecraft.resources.ResourceLocation

class PlacedFeature {
    companion object {
        /** One id or a list of ids, each a reference to a placed feature. */
        val LIST_CODEC = Codec { json ->
            HolderSet((json as? JsonArray ?: listOf(json)).map { Holder.Reference<PlacedFeature>(ResourceLocation.parse(it.jsonPrimitive.content)) })
        }
    }
}
