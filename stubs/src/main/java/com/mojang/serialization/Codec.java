// Stand-in for Mojang's Codec: encodes to and decodes from Gson JSON only.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Encodes values to Gson JSON and decodes them back, throwing IllegalArgumentException when the
 * JSON does not fit, whereas Mojang's Codec works through any DynamicOps and reports failures as a
 * DataResult, and its of takes an Encoder and a Decoder rather than two functions.
 */
public interface Codec<A>
{
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Boolean> BOOL = of(JsonPrimitive::new, JsonElement::getAsBoolean);
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);

    JsonElement encode(A value);

    /** Throws IllegalArgumentException when the JSON does not fit. */
    A decode(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>()
        {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                try {
                    return decoder.apply(json);
                } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException | NullPointerException e) {
                    throw new IllegalArgumentException("Cannot decode " + json + ": " + e.getMessage(), e);
                }
            }
        };
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
    }

    default Codec<List<A>> listOf() {
        return of(values -> {
            JsonArray array = new JsonArray();
            values.forEach(value -> array.add(encode(value)));
            return array;
        }, json -> {
            List<A> values = new ArrayList<>();
            json.getAsJsonArray().forEach(element -> values.add(decode(element)));
            return List.copyOf(values);
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>()
        {
            @Override
            public void encode(A value, JsonObject out) {
                out.add(name, Codec.this.encode(value));
            }

            @Override
            public A decode(JsonObject in) {
                if (!in.has(name)) {
                    throw new IllegalArgumentException("Missing field " + name + " in " + in);
                }
                return Codec.this.decode(in.get(name));
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>()
        {
            @Override
            public void encode(Optional<A> value, JsonObject out) {
                value.ifPresent(present -> out.add(name, Codec.this.encode(present)));
            }

            @Override
            public Optional<A> decode(JsonObject in) {
                return in.has(name) ? Optional.of(Codec.this.decode(in.get(name))) : Optional.empty();
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), value -> value.equals(defaultValue) ? Optional.empty() : Optional.of(value));
    }
}
