/*
 * Replacement for the network library de.zenvano.network, which no registry serves:
 * a small working version on netty, holding only what the rcon client uses.
 */
package de.zenvano.network.core.message.listener;

import de.zenvano.network.core.AbstractClient;

/**
 * Callbacks on the state of a client's connection. This replacement fires onClientDisconnect only.
 */
public interface ClientStateListener {
    void onClientConnect(AbstractClient client);
    void onClientDisconnect(AbstractClient client);
    void onClientError(AbstractClient client, Exception exception);
    void onClientChangeState(AbstractClient client, AbstractClient.ClientStates oldState, AbstractClient.ClientStates newState);
    void onClientKick(AbstractClient client, String reason);
    void onClientLosingConnection(AbstractClient client, int paramInt);
    void onClientTimeout(AbstractClient client);
    void onClientReconnected(AbstractClient client);
    void onClientConnectError(AbstractClient client);
}
