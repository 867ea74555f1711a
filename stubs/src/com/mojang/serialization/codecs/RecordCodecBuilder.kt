// Stand-in for Mojang's RecordCodecBuilder, not the real one: builds a record from decoded fields.
package com.mojang.serialization.codecs

import com.mojang.serialization.MapCodec

class RecordCodecBuilder<O, F>(val codec: MapCodec<F>, val getter: (O) -> F) {
    class Instance<O> {
        fun <F1, F2> group(first: RecordCodecBuilder<O, F1>, second: RecordCodecBuilder<O, F2>) = P2(first, second)
    }

    /**
     * Decodes only, two fields at most; the codec library's builder also encodes through each
     * getter.
     */
    class P2<O, F1, F2>(private val first: RecordCodecBuilder<O, F1>, private val second: RecordCodecBuilder<O, F2>) {
        fun apply(instance: Instance<O>, constructor: (F1, F2) -> O): MapCodec<O> =
            MapCodec { json -> constructor(first.codec.decode(json), second.codec.decode(json)) }
    }

    companion object {
        @JvmStatic
        fun <O> mapCodec(builder: (Instance<O>) -> MapCodec<O>): MapCodec<O> = builder(Instance())
    }
}
