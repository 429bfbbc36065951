/*
 * Carries two byte values, h and m, for the server time. Serializing registers it as type id 28.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class SetServerTimePacket extends Message
{
    public byte h;
    public byte m;
    
    public SetServerTimePacket()
    {
        
    }
    
    public SetServerTimePacket(byte h, byte m)
    {
        this.h = h;
        this.m = m;
    }
    
}
