// Stand-in for Mojang's JsonOps (DataFixerUpper): names JSON as the format of a Codec.
package com.mojang.serialization;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() { }
}
