package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

/**
 * Registered as message id 34. Its only field is the placeholder byte.
 */
public class ShutdownPacket extends Message{

    /**
     * Fixed placeholder byte; the packet carries no other data.
     */
    public byte controlByte = 1;
    
}
