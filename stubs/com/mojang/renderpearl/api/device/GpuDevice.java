// Stand-in for renderpearl's GpuDevice (com.mojang.renderpearl.api.device): makes buffers and encoders.
package com.mojang.renderpearl.api.device;

import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.commands.CommandEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.Supplier;

public class GpuDevice {
    private final CommandEncoder encoder = new CommandEncoder();

    /** Copies the remaining bytes of data into a new buffer. */
    public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) {
        var copy = ByteBuffer.allocate(data.remaining()).order(ByteOrder.LITTLE_ENDIAN).put(data.duplicate()).flip();
        return new GpuBuffer(label.get(), usage, copy);
    }

    public CommandEncoder createCommandEncoder() {
        return encoder;
    }
}
