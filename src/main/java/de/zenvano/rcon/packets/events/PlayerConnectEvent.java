/*
 * Event message with a player's int id and name. Serializing registers it under type id 80.
 */
package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

public class PlayerConnectEvent extends Message
{
    public int id;
    public String name;
    
    public PlayerConnectEvent()
    {
        
    }
    
    public PlayerConnectEvent(int id, String name)
    {
        this.id = id;
        this.name = name;
    }
}
