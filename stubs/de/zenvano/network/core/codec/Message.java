/*
 * Replacement for the network library de.zenvano.network, which no registry serves:
 * a small working version on netty, holding only what the rcon client uses.
 */
package de.zenvano.network.core.codec;

/**
 * Base class of every packet and event. Its public fields, neither static nor transient, are what
 * goes over the wire (see Serializer).
 */
public abstract class Message {
}
