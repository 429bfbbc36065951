package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

/**
 * Registered as id 84. Like ShutdownPacket, it holds only a placeholder byte.
 */
public class ShutdownEvent  extends Message {

    /**
     * Fixed placeholder byte; the event carries no other data.
     */
    public byte controlByte = 1;

}
