/*
 * Writes and reads Minecraft's VarInt and string wire forms on a Netty ByteBuf. Strings are
 * checked both by byte length and by decoded character count.
 */
package dev.torlerio;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** Minecraft's wire forms: VarInt (7-bit groups, low first, at most 5 bytes) and VarInt-length UTF-8 strings. */
final class Wire {
  private Wire() {}

  static void writeVarInt(ByteBuf buf, int value) {
    // The unsigned shift makes negative values end after five bytes. For example, 300 is written
    // as 0xAC then 0x02.
    while ((value & ~0x7F) != 0) {
      buf.writeByte(value & 0x7F | 0x80);
      value >>>= 7;
    }
    buf.writeByte(value);
  }

  static int readVarInt(ByteBuf buf) {
    int value = 0;
    for (int i = 0; i < 5; i++) {
      byte b = buf.readByte();
      // In a fifth byte, bits beyond 32 are shifted out and dropped.
      value |= (b & 0x7F) << (7 * i);
      if ((b & 0x80) == 0) return value;
    }
    throw new IllegalArgumentException("VarInt longer than 5 bytes");
  }

  static void writeString(ByteBuf buf, String s) {
    byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
    writeVarInt(buf, bytes.length);
    buf.writeBytes(bytes);
  }

  static String readString(ByteBuf buf, int max) {
    int length = readVarInt(buf);
    // max counts characters, and each char takes at most 3 UTF-8 bytes, so max 16 allows up to 48
    // bytes.
    if (length < 0 || length > max * 3) throw new IllegalArgumentException("Bad string length " + length);
    if (length > buf.readableBytes()) throw new IllegalArgumentException("String runs past the frame");
    // Decoding by index does not move the reader, so the bytes are skipped afterwards.
    String s = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
    buf.skipBytes(length);
    // The byte limit alone allows too many one-byte characters, so the decoded length is checked
    // too.
    if (s.length() > max) throw new IllegalArgumentException("String longer than " + max);
    return s;
  }
}
