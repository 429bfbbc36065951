/*
 * Has the same id-and-name shape as PlayerConnectEvent but is used for a disconnect. Serializing
 * registers it under type id 81.
 */
package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

public class PlayerDisconnectEvent extends Message
{
    public int id;
    public String name;
    
    public PlayerDisconnectEvent()
    {
        
    }
    
    public PlayerDisconnectEvent(int id, String name)
    {
        this.id = id;
        this.name = name;
    }
}
