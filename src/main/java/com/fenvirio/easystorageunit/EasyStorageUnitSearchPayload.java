/*
 * Carries one part of a search request from the screen to the server: the raw query, a slice of
 * localized item registry ids, the wanted scroll row, a request id cycling through 1..30000, the
 * part index and a last-part flag. The screen sends every part of one request under the same id,
 * flagging only the final one.
 */
package com.fenvirio.easystorageunit;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record EasyStorageUnitSearchPayload(
	int containerId,
	String query,
	List<Integer> localizedMatches,
	int scrollRow,
	int request,
	int part,
	boolean lastPart
) implements CustomPacketPayload {
	/**
	 * Ids per part; the list codec uses the same limit, so slicing by it keeps each part
	 * encodable.
	 */
	public static final int MATCHES_PER_PART = 1024;
	public static final CustomPacketPayload.Type<EasyStorageUnitSearchPayload> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(EasyStorageUnit.MODID, "easy_storage_unit_search"));
	/**
	 * The query is capped at 64 characters, the search box's maximum length.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, EasyStorageUnitSearchPayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, EasyStorageUnitSearchPayload::containerId,
        ByteBufCodecs.stringUtf8(64), EasyStorageUnitSearchPayload::query,
        ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list(MATCHES_PER_PART)), EasyStorageUnitSearchPayload::localizedMatches,
        ByteBufCodecs.VAR_INT, EasyStorageUnitSearchPayload::scrollRow,
        ByteBufCodecs.VAR_INT, EasyStorageUnitSearchPayload::request,
        ByteBufCodecs.VAR_INT, EasyStorageUnitSearchPayload::part,
        ByteBufCodecs.BOOL, EasyStorageUnitSearchPayload::lastPart,
        EasyStorageUnitSearchPayload::new
    );

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

}
