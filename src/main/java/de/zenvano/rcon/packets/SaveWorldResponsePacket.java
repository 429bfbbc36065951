/*
 * Carries the result of a world save as a success flag and an error text. Serializing registers it
 * under type id 33.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class SaveWorldResponsePacket extends Message
{
    public boolean success;
    /**
     * Starts as an empty string, so a packet made with the no-argument constructor has a non-null
     * error.
     */
    public String error = "";
    
    public SaveWorldResponsePacket()
    {
    }

    public SaveWorldResponsePacket(boolean success, String error)
    {
        this.success = success;
        this.error = error;
    }
    
}
