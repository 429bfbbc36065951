/*
 * Replacement for the network library de.zenvano.network, which no registry serves:
 * a small working version on netty, holding only what the rcon client uses.
 */
package de.zenvano.network.core;

import de.zenvano.network.core.codec.Message;
import de.zenvano.network.core.message.listener.ClientStateListener;
import de.zenvano.network.core.message.listener.MessageListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A client connection: keeps the listeners and hands received messages and state changes to them.
 */
public abstract class AbstractClient {

    /**
     * States of a connection; no state change is reported by this replacement.
     */
    public enum ClientStates {
    }

    private final List<ClientStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final Map<Class<? extends Message>, List<MessageListener<AbstractClient>>> messageListeners = new ConcurrentHashMap<>();

    public void addStateListener(ClientStateListener listener) {
        stateListeners.add(listener);
    }

    /**
     * @param listener gets every received message of this class
     * @param clazz class of the messages
     */
    public void addMessageListener(MessageListener<AbstractClient> listener, Class<? extends Message> clazz) {
        messageListeners.computeIfAbsent(clazz, c -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /**
     * @return false if nothing answers at that address
     */
    public abstract boolean connect(String ip, int port);

    public abstract void sendMessage(Message message);

    protected void fireMessageReceived(Message message) {
        for (MessageListener<AbstractClient> listener : messageListeners.getOrDefault(message.getClass(), List.of()))
            listener.messageReceived(this, message);
    }

    protected void fireDisconnect() {
        for (ClientStateListener listener : stateListeners)
            listener.onClientDisconnect(this);
    }
}
