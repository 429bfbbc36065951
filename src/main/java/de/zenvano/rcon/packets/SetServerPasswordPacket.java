/*
 * Carries a new server password as one string. Serializing registers it under type id 27.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class SetServerPasswordPacket extends Message
{
    public String password;
    
    public SetServerPasswordPacket()
    {
        
    }
    
    public SetServerPasswordPacket(String password)
    {
        this.password = password;
    }
    
}
