/*
 * Checks Wire's VarInt and string codec, and that SkylineProfile.read refuses bad frames.
 */
package dev.torlerio;

import io.netty.buffer.*;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WireTest {
  @Test
  void varIntsAreSevenBitGroupsOfAtMostFiveBytesAndStringsAreLimited() {
    ByteBuf buf = Unpooled.buffer();
    // Each pair is a value and its encoded size; -1 has all 32 bits set, so it needs five 7-bit
    // groups, and reading it back empties the buffer for the next pair.
    for (int[] c : new int[][] {{0, 1}, {127, 1}, {128, 2}, {25565, 3}, {-1, 5}}) {
      Wire.writeVarInt(buf, c[0]);
      assertEquals(c[1], buf.readableBytes());
      assertEquals(c[0], Wire.readVarInt(buf));
    }
    // Six bytes with the continuation bit set exceed the five-byte limit.
    assertThrows(IllegalArgumentException.class, () -> Wire.readVarInt(Unpooled.wrappedBuffer(new byte[] {-1, -1, -1, -1, -1, 1})));
    Wire.writeString(buf, "minecraft:snowy_slopes ❄");
    assertEquals("minecraft:snowy_slopes ❄", Wire.readString(buf, 32767));
    Wire.writeString(buf, "abcdef");
    assertThrows(IllegalArgumentException.class, () -> Wire.readString(buf, 5));
  }

  @Test
  void badProfileFramesAreRefused() {
    for (int[] bad : new int[][] {{0, 3, 0}, {1024, 65, 0}, {1, 1, 257}}) {
      ByteBuf frame = Unpooled.buffer();
      for (int v : new int[] {0, 0, bad[0], bad[1]}) Wire.writeVarInt(frame, v);
      frame.writeZero(bad[0] * bad[1] == 1 ? 5 : 0);
      Wire.writeVarInt(frame, bad[2]);
      assertThrows(IllegalArgumentException.class, () -> SkylineProfile.read(frame));
    }
  }
}
