// Stand-in for Forge's PacketDistributor: picks the connection a message is sent through.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> p.get().f_8906_.f_9742_);
    private final Function<Supplier<T>, Connection> target;

    private PacketDistributor(Function<Supplier<T>, Connection> target) {
        this.target = target;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(target.apply(input));
    }

    public record PacketTarget(Connection connection) {}
}
