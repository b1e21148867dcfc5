// Stand-in for Forge's SimpleChannel: each message is encoded, then decoded and handled on the
// receiving side's next tick.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * Messages wait in in-memory queues until deliver runs for the receiving side, where Forge would
 * send them over the network. The id given to messageBuilder is stored but never used, and
 * messages are found by class, where Forge writes the id into each packet to tell messages apart.
 */
public final class SimpleChannel {
    public static final List<SimpleChannel> ALL = new ArrayList<>();
    private static final List<Runnable> TO_SERVER = new ArrayList<>();
    private static final List<Runnable> TO_CLIENT = new ArrayList<>();
    public final Identifier name;
    public final int version;
    public final Map<Class<?>, MessageBuilder<?>> messages = new LinkedHashMap<>();
    private boolean built;

    SimpleChannel(Identifier name, int version) {
        this.name = name;
        this.version = version;
        ALL.add(this);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(type, id);
    }

    public void build() {
        built = true;
    }

    @SuppressWarnings("unchecked")
    public <M> void send(M message, PacketDistributor.PacketTarget target) {
        MessageBuilder<M> registered = (MessageBuilder<M>) messages.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Message " + message.getClass().getSimpleName() + " is not part of channel " + name);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registered.encoder.accept(message, buffer);
        buffer.flip();
        // The sender is always this client's server player, where Forge takes it from the
        // connection the message came in on.
        CustomPayloadEvent.Context context = new CustomPayloadEvent.Context(target.toServer() ? Minecraft.getInstance().serverPlayer : null);
        (target.toServer() ? TO_SERVER : TO_CLIENT).add(() -> registered.consumer.accept(registered.decoder.apply(buffer), context));
    }

    /** Hands every message waiting for this side to its consumer. */
    public static void deliver(boolean toServer) {
        List<Runnable> queue = toServer ? TO_SERVER : TO_CLIENT;
        List<Runnable> waiting = new ArrayList<>(queue);
        queue.clear();
        waiting.forEach(Runnable::run);
    }

    public static void clear() {
        TO_SERVER.clear();
        TO_CLIENT.clear();
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        public final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, CustomPayloadEvent.Context> consumer;

        private MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        /** Messages added after the channel is built are not part of it. */
        public void add() {
            if (!built) {
                messages.put(type, this);
            }
        }
    }
}
