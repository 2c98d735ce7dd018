// Stand-in for Mojang's MapCodec: reads and writes the fields of one JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/**
 * Writes fields into and reads them from one Gson JsonObject, throwing on failure, where Mojang's
 * MapCodec goes through DynamicOps, MapLike and DataResult.
 */
public interface MapCodec<A>
{
    void encode(A value, JsonObject out);

    A decode(JsonObject in);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default <B> MapCodec<B> xmap(Function<A, B> to, Function<B, A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>()
        {
            @Override
            public void encode(B value, JsonObject out) {
                self.encode(from.apply(value), out);
            }

            @Override
            public B decode(JsonObject in) {
                return to.apply(self.decode(in));
            }
        };
    }

    default Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject out = new JsonObject();
            encode(value, out);
            return out;
        }, (JsonElement json) -> decode(json.getAsJsonObject()));
    }
}
