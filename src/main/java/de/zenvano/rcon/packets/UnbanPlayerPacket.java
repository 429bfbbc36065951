/*
 * Carries the name of the player to unban. Serializing registers it under type id 21.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class UnbanPlayerPacket extends Message
{
    public String playername;
    
    public UnbanPlayerPacket()
    {
        
    }
    
    public UnbanPlayerPacket(String playername)
    {
        this.playername = playername;
    }
    
}
