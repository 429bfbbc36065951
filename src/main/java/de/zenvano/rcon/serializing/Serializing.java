/*
 * Pairs each rcon packet and event class with a fixed short id in the Serializer registry through
 * one static method, registerPacketSerializerRegistrations. Commands and their replies use ids 1
 * to 41, and events use 80 to 91. Only SendImagePacket gets a custom serializer; every other class
 * uses the two-argument form of registerClass. The abstract class has no instances and only groups
 * this setup step.
 */
package de.zenvano.rcon.serializing;

import de.zenvano.network.core.codec.serializing.Serializer;
import de.zenvano.rcon.packets.AddAdminPacket;
import de.zenvano.rcon.packets.BanPlayerPacket;
import de.zenvano.rcon.packets.ChatPacket;
import de.zenvano.rcon.packets.CleanUpServerPacket;
import de.zenvano.rcon.packets.DeleteImagePacket;
import de.zenvano.rcon.packets.EventPacket;
import de.zenvano.rcon.packets.KickPlayerPacket;
import de.zenvano.rcon.packets.LoginPacket;
import de.zenvano.rcon.packets.LoginResponsePacket;
import de.zenvano.rcon.packets.PrivateChatPacket;
import de.zenvano.rcon.packets.PrivateYellPacket;
import de.zenvano.rcon.packets.RemoveAdminPacket;
import de.zenvano.rcon.packets.RequestAdminlistPacket;
import de.zenvano.rcon.packets.RequestBanlistPacket;
import de.zenvano.rcon.packets.RequestImageInfoPacket;
import de.zenvano.rcon.packets.RequestImagelistPacket;
import de.zenvano.rcon.packets.RequestPlayerInfoPacket;
import de.zenvano.rcon.packets.RequestPlayerlistPacket;
import de.zenvano.rcon.packets.RequestServerInfoPacket;
import de.zenvano.rcon.packets.ReturnAdminlistPacket;
import de.zenvano.rcon.packets.ReturnBanlistPacket;
import de.zenvano.rcon.packets.ReturnImageInfoPacket;
import de.zenvano.rcon.packets.ReturnImagelistPacket;
import de.zenvano.rcon.packets.ReturnPlayerInfoPacket;
import de.zenvano.rcon.packets.ReturnPlayerlistPacket;
import de.zenvano.rcon.packets.ReturnServerInfoPacket;
import de.zenvano.rcon.packets.SaveWorldPacket;
import de.zenvano.rcon.packets.SaveWorldResponsePacket;
import de.zenvano.rcon.packets.SendImagePacket;
import de.zenvano.rcon.packets.SetPlayerStatusPacket;
import de.zenvano.rcon.packets.SetServerDatePacket;
import de.zenvano.rcon.packets.SetServerMaxPlayersPacket;
import de.zenvano.rcon.packets.SetServerPasswordPacket;
import de.zenvano.rcon.packets.SetServerTimePacket;
import de.zenvano.rcon.packets.ShutdownPacket;
import de.zenvano.rcon.packets.SlapPlayerPacket;
import de.zenvano.rcon.packets.TeleportPlayerPacket;
import de.zenvano.rcon.packets.UnbanPlayerPacket;
import de.zenvano.rcon.packets.YellPacket;
import de.zenvano.rcon.packets.events.AddAdminEvent;
import de.zenvano.rcon.packets.events.BanPlayerEvent;
import de.zenvano.rcon.packets.events.ChatEvent;
import de.zenvano.rcon.packets.events.KickPlayerEvent;
import de.zenvano.rcon.packets.events.PlayerConnectEvent;
import de.zenvano.rcon.packets.events.PlayerDisconnectEvent;
import de.zenvano.rcon.packets.events.PlayerKillEvent;
import de.zenvano.rcon.packets.events.RemoveAdminEvent;
import de.zenvano.rcon.packets.events.ShutdownEvent;
import de.zenvano.rcon.packets.events.TeleportPlayerEvent;
import de.zenvano.rcon.packets.events.TimeUpdateEvent;
import de.zenvano.rcon.packets.events.UnbanPlayerEvent;

public abstract class Serializing {
    
    /**
     * Registers all classes from this module to the Serializer class factory.
     */
    public static void registerPacketSerializerRegistrations() {
        
        // Login exchange: the request takes id 1 and its response takes id 2, so the reply follows
        // the request on the next number.
        Serializer.registerClass((short)1,LoginPacket.class);
        Serializer.registerClass((short)2,LoginResponsePacket.class);
        // EventPacket at 3 is separate from the event classes, which start at 80.
        Serializer.registerClass((short)3,EventPacket.class);
        Serializer.registerClass((short)4,ChatPacket.class);
        Serializer.registerClass((short)5,PrivateChatPacket.class);
        Serializer.registerClass((short)6,YellPacket.class);
        Serializer.registerClass((short)7,PrivateYellPacket.class);
        // Request and return pairs use an even id followed by the next odd one: 8 and 9 for
        // players, 10 and 11 for bans, and so on up to 16 and 17 for admins.
        Serializer.registerClass((short)8,RequestPlayerlistPacket.class);
        Serializer.registerClass((short)9,ReturnPlayerlistPacket.class);
        Serializer.registerClass((short)10,RequestBanlistPacket.class);
        Serializer.registerClass((short)11,ReturnBanlistPacket.class);
        Serializer.registerClass((short)12,RequestPlayerInfoPacket.class);
        Serializer.registerClass((short)13,ReturnPlayerInfoPacket.class);
        Serializer.registerClass((short)14,RequestServerInfoPacket.class);
        Serializer.registerClass((short)15,ReturnServerInfoPacket.class);
        Serializer.registerClass((short)16,RequestAdminlistPacket.class);
        Serializer.registerClass((short)17,ReturnAdminlistPacket.class);
        // Ids 18 to 30 cover admin, moderation and server-setting commands, and none of them has a
        // reply class registered here.
        Serializer.registerClass((short)18,AddAdminPacket.class);
        Serializer.registerClass((short)19,RemoveAdminPacket.class);
        Serializer.registerClass((short)20,BanPlayerPacket.class);
        Serializer.registerClass((short)21,UnbanPlayerPacket.class);
        Serializer.registerClass((short)22,KickPlayerPacket.class);
        Serializer.registerClass((short)23,SlapPlayerPacket.class);
        Serializer.registerClass((short)24,TeleportPlayerPacket.class);
        Serializer.registerClass((short)25,SetPlayerStatusPacket.class);
        Serializer.registerClass((short)26,SetServerMaxPlayersPacket.class);
        Serializer.registerClass((short)27,SetServerPasswordPacket.class);
        Serializer.registerClass((short)28,SetServerTimePacket.class);
        Serializer.registerClass((short)29,SetServerDatePacket.class);
        Serializer.registerClass((short)30,CleanUpServerPacket.class);
        // Id 31 is not used. Ids 32 and 33 pair SaveWorldPacket with SaveWorldResponsePacket,
        // whose success flag and error text report the result of the save.
        Serializer.registerClass((short)32,SaveWorldPacket.class);
        Serializer.registerClass((short)33,SaveWorldResponsePacket.class);
        // ShutdownPacket at 34 and ShutdownEvent at 84 each carry only a fixed control byte set to
        // 1. Id 35 is not assigned.
        Serializer.registerClass((short)34,ShutdownPacket.class);
        // Image requests follow the even-odd pairing again: 36 and 37 for the list, and 38 and 39
        // for the info on one image.
        Serializer.registerClass((short)36,RequestImagelistPacket.class);
        Serializer.registerClass((short)37,ReturnImagelistPacket.class);
        Serializer.registerClass((short)38,RequestImageInfoPacket.class);
        Serializer.registerClass((short)39,ReturnImageInfoPacket.class);
        // This is the only registration with a serializer instance. SendImagePacketSerializer
        // reads and writes imageID, chunk length, chunk bytes, offset and total size in that fixed
        // order.
        Serializer.registerClass((short)40,SendImagePacket.class, new SendImagePacketSerializer());
        Serializer.registerClass((short)41,DeleteImagePacket.class);
        // Event ids start at 80 and run without gaps to 91. A new event class needs a number not
        // yet used in this list, because reusing one would pair two classes with the same id.
        Serializer.registerClass((short)80,PlayerConnectEvent.class);
        Serializer.registerClass((short)81,PlayerDisconnectEvent.class);
        Serializer.registerClass((short)82,ChatEvent.class);
        Serializer.registerClass((short)83,TimeUpdateEvent.class);
        Serializer.registerClass((short)84,ShutdownEvent.class);
        Serializer.registerClass((short)85,AddAdminEvent.class);
        Serializer.registerClass((short)86,RemoveAdminEvent.class);
        Serializer.registerClass((short)87,KickPlayerEvent.class);
        Serializer.registerClass((short)88,BanPlayerEvent.class);
        Serializer.registerClass((short)89,UnbanPlayerEvent.class);
        // TeleportPlayerEvent at 90 has the same fields as TeleportPlayerPacket at 24.
        Serializer.registerClass((short)90,TeleportPlayerEvent.class);
        Serializer.registerClass((short)91,PlayerKillEvent.class);
    }
}
