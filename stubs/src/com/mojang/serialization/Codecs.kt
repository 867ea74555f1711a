// Stand-in for Mojang's codec library (com.mojang.serialization), not the real one: codecs that decode plain JSON.
package com.mojang.serialization

import com.mojang.serialization.codecs.RecordCodecBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

fun interface Codec<A> {
    fun decode(json: JsonElement): A

    fun fieldOf(name: String): MapCodec<A> = MapCodec { json ->
        decode(json[name] ?: throw IllegalArgumentException("No key $name in $json"))
    }
}

/** Decodes a value from the fields of a JSON object. */
fun interface MapCodec<A> {
    fun decode(json: JsonObject): A

    fun <O> forGetter(getter: (O) -> A) = RecordCodecBuilder(this, getter)
}
