package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

/**
 * Carries no data beyond the placeholder byte and is registered as message id 32.
 */
public class SaveWorldPacket extends Message {

    /**
     * Fixed placeholder byte; the packet carries no other data.
     */
    public byte controlByte = 1;
    
}
