/*
 * Carries a new player limit as a single int. Serializing registers it under type id 26.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class SetServerMaxPlayersPacket extends Message
{
    public int maxplayers;
    
    public SetServerMaxPlayersPacket()
    {
        
    }
    
    public SetServerMaxPlayersPacket(int maxplayers)
    {
        this.maxplayers = maxplayers;
    }
    
}
