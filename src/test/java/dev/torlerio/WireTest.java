package dev.torlerio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;

import org.junit.jupiter.api.Test;

class WireTest {
    @Test
    void varIntsAreSevenBitGroupsOfAtMostFiveBytes() {
        for (int[] c : new int[][] {{0, 1}, {127, 1}, {128, 2}, {25565, 3}, {Integer.MAX_VALUE, 5}, {-1, 5}}) {
            ByteBuf buf = Unpooled.buffer();
            Wire.writeVarInt(buf, c[0]);
            assertEquals(c[1], buf.readableBytes());
            assertEquals(c[0], Wire.readVarInt(buf));
        }
        assertEquals(25565, Wire.readVarInt(Unpooled.wrappedBuffer(new byte[] {(byte) 0xdd, (byte) 0xc7, 0x01})));
        ByteBuf sixBytes = Unpooled.wrappedBuffer(new byte[] {-128, -128, -128, -128, -128, 1});
        assertThrows(IllegalArgumentException.class, () -> Wire.readVarInt(sixBytes));
    }

    @Test
    void stringsAreLengthPrefixedUtf8AndLimited() {
        ByteBuf buf = Unpooled.buffer();
        Wire.writeString(buf, "minecraft:snowy_slopes ❄");
        assertEquals("minecraft:snowy_slopes ❄", Wire.readString(buf, 32767));
        Wire.writeString(buf, "abcdef");
        assertThrows(IllegalArgumentException.class, () -> Wire.readString(buf, 5));
    }

    @Test
    void profilesCrossTheWireAndBadFramesAreRefused() {
        var profile = new SkylineProfile(-5, 70000, 2, 2, new short[] {1, 2, 300, -4}, new short[] {100, 200, 300, 400},
                new byte[] {0, 1, 0, 1}, List.of("minecraft:plains", "minecraft:desert"), true);
        ByteBuf buf = Unpooled.buffer();
        profile.write(buf);
        var back = SkylineProfile.read(buf);
        assertEquals(List.of(-5, 70000, 2, 2), List.of(back.centerX(), back.centerZ(), back.directions(), back.layers()));
        assertArrayEquals(profile.heights(), back.heights());
        assertArrayEquals(profile.distances(), back.distances());
        assertArrayEquals(profile.biomes(), back.biomes());
        assertEquals(profile.palette(), back.palette());
        assertEquals(0, buf.readableBytes());

        assertThrows(IllegalArgumentException.class, () -> SkylineProfile.read(frame(0, 3, 0)));
        assertThrows(IllegalArgumentException.class, () -> SkylineProfile.read(frame(1024, 65, 0)));
        assertThrows(IllegalArgumentException.class, () -> SkylineProfile.read(frame(1, 1, 257)));
    }

    /** A profile frame with that size and palette count, zero-filled. */
    private static ByteBuf frame(int directions, int layers, int paletteSize) {
        ByteBuf buf = Unpooled.buffer();
        for (int v : new int[] {0, 0, directions, layers}) Wire.writeVarInt(buf, v);
        if (directions * layers > 0 && directions * layers <= 65536) buf.writeZero(directions * layers * 5);
        Wire.writeVarInt(buf, paletteSize);
        return buf;
    }

    @Test
    void bandsAreGeometricAndSpanAtLeast200BlocksALayer() {
        assertArrayEquals(new double[] {100, 200, 400, 800}, SkylineRequest.bands(100, 800, 3), 1e-9);
        double[] stretched = SkylineRequest.bands(1000, 1200, 2);
        assertEquals(1400, stretched[2], 1e-9);
    }
}
