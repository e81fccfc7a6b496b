// Stand-in for Forge's SimpleChannel: each message is encoded to bytes and decoded again, in process, then handed to the other side's consumer.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class SimpleChannel {
    private final Identifier name;
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

    SimpleChannel(Identifier name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(this, type, id, direction); }

    public boolean isRemotePresent(Connection connection) { return connection.remoteChannels.contains(name); }

    @SuppressWarnings("unchecked")
    public <M> void send(M message, PacketDistributor.PacketTarget target) {
        MessageBuilder<M> sent = (MessageBuilder<M>) byType.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeVarInt(sent.id);
        sent.encoder.accept(message, buf);
        target.connection().packets++;
        MessageBuilder<Object> received = (MessageBuilder<Object>) byId.get(buf.readVarInt());
        if (received.direction != target.direction()) throw new IllegalStateException("Message " + received.id + " can't go " + target.direction());
        // Runs the consumer on the caller's thread, while Forge's consumerMainThread queues it for
        // the main thread.
        received.consumer.accept(received.decoder.apply(buf), new Context(received.direction == NetworkDirection.PLAY_TO_SERVER ? target.connection().player : null));
    }

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Context> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            channel.byType.put(type, this);
            channel.byId.put(id, this);
        }
    }

    // Stand-in for Forge's CustomPayloadEvent.Context: who sent a message to the server.
    public static final class Context {
        private final ServerPlayer sender;

        Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }
    }
}
