// Stand-in for DataFixerUpper's MapCodec: only the unit codec, decoding any object to its one value.
package com.mojang.serialization;

import com.google.gson.JsonObject;

public abstract class MapCodec<A> {
    public abstract A decode(JsonObject json);

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public A decode(JsonObject json) {
                return value;
            }
        };
    }
}
