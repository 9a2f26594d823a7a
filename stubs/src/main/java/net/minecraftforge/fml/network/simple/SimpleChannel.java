// Stand-in for the host (Forge 1.16 names): a message channel. Each message is encoded to bytes, decoded
// on the other side, and handled there at the start of that side's next tick: the first player's client
// prints and runs the client's handlers, the server runs the server's. Messages to other players are printed.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.network.NetworkDirection;

public class SimpleChannel {
    /** A registered message kind. */
    public record Kind(int id, Class<?> type, BiConsumer<Object, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, Object> decoder,
                          BiConsumer<Object, Supplier<net.minecraftforge.network.NetworkEvent.Context>> handler) {}

    public final net.minecraft.resources.ResourceLocation name;
    protected final Map<Class<?>, Kind> byType = new HashMap<>();
    protected final Map<Integer, Kind> byId = new HashMap<>();

    public SimpleChannel(net.minecraft.resources.ResourceLocation name) { this.name = name; }

    public Map<Integer, Kind> kinds() { return byId; }

    @SuppressWarnings("unchecked")
    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        add(new Kind(id, type, (m, b) -> encoder.accept((M) m, b), decoder::apply,
                (m, c) -> handler.accept((M) m, (Supplier<NetworkEvent.Context>) (Supplier<?>) c)));
    }

    protected void add(Kind kind) {
        if (byId.containsKey(kind.id())) throw new IllegalStateException("Duplicate message id " + kind.id() + " on " + name);
        byType.put(kind.type(), kind);
        byId.put(kind.id(), kind);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer p : target.players) {
            host.Game game = host.Game.get();
            // Only the player from game.player() gets the message handled; the stub only prints
            // messages for any other player, where Forge would deliver them to that player's
            // client.
            if (p != game.player()) {
                host.Out.to(p, "packet: " + message.getClass().getSimpleName());
                continue;
            }
            Object decoded = pass(message);
            // Forge runs handlers registered this way on the network thread. This stub queues the
            // handler on the client's executor instead.
            game.client.execute(() -> {
                host.Out.line("packet: " + decoded.getClass().getSimpleName());
                handle(decoded, NetworkDirection.PLAY_TO_CLIENT, null);
            });
        }
    }

    public <M> void sendToServer(M message) {
        host.Game game = host.Game.get();
        Object decoded = pass(message);
        ServerPlayer sender = game.player();
        game.server.execute(() -> handle(decoded, NetworkDirection.PLAY_TO_SERVER, sender));
    }

    /** The message as the other side reads it: encoded with its id, then decoded from the bytes. */
    protected Object pass(Object message) {
        Kind kind = byType.get(message.getClass());
        if (kind == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeVarInt(kind.id());
        kind.encoder().accept(message, buf);
        Kind read = byId.get(buf.readVarInt());
        Object decoded = read.decoder().apply(buf);
        if (buf.unwrap().isReadable()) throw new IllegalStateException("Message " + read.type().getSimpleName() + " left bytes unread");
        return decoded;
    }

    protected void handle(Object message, NetworkDirection direction, ServerPlayer sender) {
        net.minecraftforge.network.NetworkEvent.Context context = new net.minecraftforge.network.NetworkEvent.Context(direction, sender);
        byType.get(message.getClass()).handler().accept(message, () -> context);
    }
}
