/*
 * Holds one server log text in log, which stays null after the no-argument constructor.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class ServerlogPacket extends Message
{
    public String log;
    
    public ServerlogPacket()
    {
        
    }
    
    public ServerlogPacket(String log)
    {
        this.log = log;
    }
    
}
