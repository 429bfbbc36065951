/*
 * Event message carrying one player name, as the counterpart of AddAdminEvent. It is registered
 * under type id 86.
 */
package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

public class RemoveAdminEvent extends Message
{
    public String playername;
    
    public RemoveAdminEvent()
    {
        
    }
    
    public RemoveAdminEvent(String playername)
    {
        this.playername = playername;
    }
}
