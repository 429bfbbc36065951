/*
 * Replacement for the network library de.zenvano.network, which no registry serves:
 * a small working version on netty, holding only what the rcon client uses.
 */
package de.zenvano.network.core.message.listener;

import de.zenvano.network.core.codec.Message;

/**
 * Gets the received messages of the classes it was added for.
 */
public interface MessageListener<T> {
    void messageReceived(T client, Message message);
}
