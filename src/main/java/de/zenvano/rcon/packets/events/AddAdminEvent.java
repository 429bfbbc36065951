/*
 * Event message that carries one player name. Serializing registers it under type id 85, next to
 * RemoveAdminEvent at 86.
 */
package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

public class AddAdminEvent extends Message
{
    public String playername;
    
    public AddAdminEvent()
    {
        
    }
    
    public AddAdminEvent(String playername)
    {
        this.playername = playername;
    }
}
