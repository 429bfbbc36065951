/*
 * Carries one message text to yell. Serializing registers it as type id 6.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class YellPacket extends Message
{
    public String message;
    
    public YellPacket()
    {
        
    }
    
    public YellPacket(String message)
    {
        this.message = message;
    }
    
}
