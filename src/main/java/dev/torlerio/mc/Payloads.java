/*
 * Wraps the skyline request and profile in custom network payloads so the game's networking can
 * carry them. Each record pairs a payload type, named by a channel constant from Torlerio, with a
 * stream codec that hands encoding to the wrapped object's write method and decoding to its static
 * read method.
 */
package dev.torlerio.mc;

import dev.torlerio.SkylineProfile;
import dev.torlerio.SkylineRequest;
import dev.torlerio.Torlerio;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** The custom payloads of the skyline protocol. */
public final class Payloads {
    private Payloads() {}

    /** Carries a {@link SkylineRequest}. */
    public record Request(SkylineRequest request) implements CustomPacketPayload {
        public static final Type<Request> TYPE = new Type<>(Identifier.parse(Torlerio.REQUEST_CHANNEL));
        /**
         * Encoding and decoding must stay mirror images: write and read on SkylineRequest define
         * the byte layout, so changing one side alone breaks every packet on this channel.
         */
        public static final StreamCodec<FriendlyByteBuf, Request> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> payload.request.write(buffer),
                buffer -> new Request(SkylineRequest.read(buffer))
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Carries a {@link SkylineProfile}. */
    public record Profile(SkylineProfile profile) implements CustomPacketPayload {
        public static final Type<Profile> TYPE = new Type<>(Identifier.parse(Torlerio.PROFILE_CHANNEL));
        public static final StreamCodec<FriendlyByteBuf, Profile> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> payload.profile.write(buffer),
                buffer -> new Profile(SkylineProfile.read(buffer))
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
