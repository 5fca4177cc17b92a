// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import java.util.*;

import net.minecraft.network.*;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>();
    public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL = new StreamCodec<>();

    /**
     * maxLength is ignored; the game's codec rejects longer strings.
     */
    public static StreamCodec<RegistryFriendlyByteBuf, String> stringUtf8(int maxLength) { return new StreamCodec<>(); }
    public static <B, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) { return codec -> new StreamCodec<>(); }
}
