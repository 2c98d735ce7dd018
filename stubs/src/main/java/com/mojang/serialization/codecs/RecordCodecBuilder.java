// Stand-in for Mojang's RecordCodecBuilder: a record's fields, each with its getter, and its constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Pairs one field's MapCodec with its getter. The built codec encodes by calling each getter in
 * group order. It decodes the fields in that same order and passes them to the constructor as one
 * array, stopping at the first field that throws. Mojang's version is built on applicative
 * functors and reports errors through a DataResult instead.
 */
public final class RecordCodecBuilder<O, F>
{
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }

    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

    /**
     * Groups only two, three or four fields, whereas the library's Instance.group has overloads
     * for one to sixteen.
     */
    public static final class Instance<O>
    {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(List.of(a, b));
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(List.of(a, b, c));
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(List.of(a, b, c, d));
        }
    }

    /** The grouped fields; apply takes the constructor of matching arity. */
    public static class P<O>
    {
        final List<RecordCodecBuilder<O, ?>> fields;

        P(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        MapCodec<O> build(Function<Object[], O> constructor) {
            return new MapCodec<>()
            {
                @Override
                @SuppressWarnings("unchecked")
                public void encode(O value, JsonObject out) {
                    for (RecordCodecBuilder<O, ?> field : fields) {
                        ((RecordCodecBuilder<O, Object>) field).codec.encode(field.getter.apply(value), out);
                    }
                }

                @Override
                public O decode(JsonObject in) {
                    return constructor.apply(fields.stream().map(field -> field.codec.decode(in)).toArray());
                }
            };
        }
    }

    public static final class P2<O, A, B> extends P<O>
    {
        P2(List<RecordCodecBuilder<O, ?>> fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
            return build(values -> constructor.apply((A) values[0], (B) values[1]));
        }
    }

    public static final class P3<O, A, B, C> extends P<O>
    {
        P3(List<RecordCodecBuilder<O, ?>> fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return build(values -> constructor.apply((A) values[0], (B) values[1], (C) values[2]));
        }
    }

    public static final class P4<O, A, B, C, D> extends P<O>
    {
        P4(List<RecordCodecBuilder<O, ?>> fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> constructor) {
            return build(values -> constructor.apply((A) values[0], (B) values[1], (C) values[2], (D) values[3]));
        }
    }
}
