/*
 * Event message naming the killer and the target of a kill. Serializing registers it under type id
 * 91.
 */
package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

public class PlayerKillEvent extends Message
{
    public String killername;
    public String targetname;
    
    public PlayerKillEvent()
    {
        
    }
    
    public PlayerKillEvent(String killername, String targetname)
    {
        this.killername = killername;
        this.targetname = targetname;
    }
}
