/*
 * Receives decoded messages from the network client and turns them into GUI updates and state
 * changes on the shared Rcon object. messageReceived checks the exact runtime class against two
 * chains: first server-pushed events, then responses to requests. Most branches hand their work to
 * the Swing event thread through EventQueue.invokeLater, capturing final copies of the data. The
 * login response gates the session: on success it subscribes to events and asks for the player
 * list, and on failure it exits. Player and admin lists arrive as packed byte arrays decoded here,
 * image data arrives in chunks assembled into a per-image buffer held by the GUI, and a lost
 * connection ends the program.
 */
package de.zenvano.rcon.listener;

import de.zenvano.network.core.AbstractClient;
import de.zenvano.network.core.codec.Message;
import de.zenvano.network.core.message.listener.ClientStateListener;
import de.zenvano.network.core.message.listener.MessageListener;
import de.zenvano.rcon.Rcon;
import de.zenvano.rcon.packets.EventPacket;
import de.zenvano.rcon.packets.LoginResponsePacket;
import de.zenvano.rcon.packets.RequestPlayerlistPacket;
import de.zenvano.rcon.packets.ReturnAdminlistPacket;
import de.zenvano.rcon.packets.ReturnBanlistPacket;
import de.zenvano.rcon.packets.ReturnImageInfoPacket;
import de.zenvano.rcon.packets.ReturnImagelistPacket;
import de.zenvano.rcon.packets.ReturnPlayerInfoPacket;
import de.zenvano.rcon.packets.ReturnPlayerlistPacket;
import de.zenvano.rcon.packets.ReturnServerInfoPacket;
import de.zenvano.rcon.packets.SaveWorldResponsePacket;
import de.zenvano.rcon.packets.SendImagePacket;
import de.zenvano.rcon.packets.events.AddAdminEvent;
import de.zenvano.rcon.packets.events.BanPlayerEvent;
import de.zenvano.rcon.packets.events.ChatEvent;
import de.zenvano.rcon.packets.events.PlayerConnectEvent;
import de.zenvano.rcon.packets.events.PlayerDisconnectEvent;
import de.zenvano.rcon.packets.events.RemoveAdminEvent;
import de.zenvano.rcon.packets.events.ShutdownEvent;
import de.zenvano.rcon.packets.events.TimeUpdateEvent;
import de.zenvano.rcon.packets.events.UnbanPlayerEvent;

import java.awt.EventQueue;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Handler of incoming network messages
 */
public class RconListener implements MessageListener<AbstractClient>, ClientStateListener {
	/**
	 * Shared application object whose gui, playerList map, authenticated flag and sendMessage this
	 * listener reads and writes; it is set once in the constructor.
	 */
	private Rcon main;

	public RconListener(Rcon main){
		this.main = main;
	}

	/**
	 * Dispatches an incoming event or response to the GUI.
	 *
	 * @param client
	 * @param message
	 */
	@Override
	public void messageReceived(AbstractClient client, Message message) {
		// Dispatch compares exact classes with ==, so a subclass of any packet type below matches
		// no branch and is ignored. The response chain further down is a separate if, but each
		// class matches at most one branch across both chains.
		Class<? extends Message> messageclass = message.getClass();

		// events
		if(messageclass == ChatEvent.class) {
			ChatEvent msg = (ChatEvent)message;
			// Null or empty chat text is dropped. A non-empty sender becomes a prefix, so sender
			// Ann and message hi display as Ann: hi.
			if(msg.message != null && !msg.message.isEmpty()){
				String text = msg.message;
				if(msg.sender != null && !msg.sender.isEmpty())
					text = msg.sender + ": " + text;
				// The anonymous Runnable can only capture effectively final locals, and it runs
				// later on the Swing event thread.
				final String finaltext = text;

				EventQueue.invokeLater(new Runnable() {
					public void run() {main.gui.guiAddChatMessage(finaltext);
					}
				});
			}			
		}
		else if(messageclass == PlayerConnectEvent.class) {
			PlayerConnectEvent msg = (PlayerConnectEvent)message;
			System.out.println("PlayerConnectEvent " + msg.id + " " + msg.name);

			// A repeated connect for an id already mapped to the same name returns early, skipping
			// a needless refresh. A different name for a known id overwrites the old one.
			if(main.playerList.containsKey(msg.id) && main.playerList.get(msg.id).equals(msg.name))
				return;
			main.playerList.put(msg.id, msg.name);
			// update playerlist
			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiUpdatePlayerList();
				}
			});
		}
		else if(messageclass == PlayerDisconnectEvent.class) {
			PlayerDisconnectEvent msg = (PlayerDisconnectEvent)message;

			if(!main.playerList.containsKey(msg.id))
				return;

			// Unknown ids were already ignored above. The two-argument remove drops the entry only
			// when the stored name equals msg.name, while the refresh below runs either way.
			main.playerList.remove(msg.id, msg.name);
			// update playerlist
			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiUpdatePlayerList();
				}
			});
		}
		else if(messageclass == TimeUpdateEvent.class) {
			final TimeUpdateEvent msg = (TimeUpdateEvent)message;
			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiUpdateServerTime(msg.h, msg.m, msg.day, msg.month, msg.year);
				}
			});
		}
		else if(messageclass == AddAdminEvent.class) {
			final AddAdminEvent msg = (AddAdminEvent)message;
			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiAddAdmin(msg.playername);
				}
			});
		}
		else if(messageclass == RemoveAdminEvent.class) {
			final RemoveAdminEvent msg = (RemoveAdminEvent)message;
			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiRemoveAdmin(msg.playername);
				}
			});
		}
		else if(messageclass == ShutdownEvent.class) {
			// This modal dialog blocks the calling thread until the user dismisses it.
			JOptionPane.showMessageDialog(
					null, "Server will shutdown now!",
					"Server shutdown", JOptionPane.WARNING_MESSAGE);
		}
		else if(messageclass == BanPlayerEvent.class) {
			// The ban and unban events carry no data used here; the GUI fetches the full ban list
			// again instead.
			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiRequestBanList();
				}
			});
		}
		else if(messageclass == UnbanPlayerEvent.class) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiRequestBanList();
				}
			});
		}


		// responses
		if(messageclass == LoginResponsePacket.class) {
			LoginResponsePacket msg = (LoginResponsePacket)message; 
			// Once a successful login is recorded, later login responses are ignored.
			if(main.authenticated) // already fired
				return;

			// The flag takes the server's result before the main window is made visible.
			main.authenticated = msg.success;
			main.gui.setVisible(true);
			// A failed login shows the server's error text in a dialog and then terminates the
			// program.
			if(!msg.success) {
				JOptionPane.showMessageDialog(
						null, "Unable to login to the server: " + msg.errormsg, "Login failed",
						JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
			else {
				// After a successful login the client subscribes to pushed events and asks for the
				// initial player list, which comes back as the ReturnPlayerlistPacket handled
				// below.
				main.sendMessage(new EventPacket(true));
				main.sendMessage(new RequestPlayerlistPacket());
			}
		}
		else if(messageclass == ReturnPlayerlistPacket.class) {
			ReturnPlayerlistPacket msg = (ReturnPlayerlistPacket)message;
			System.out.println("playerlist");
			// Null or empty payloads are skipped without touching the player map or refreshing the
			// GUI.
			if(msg.bytes == null || msg.bytes.length <= 0)
				return;

			// The layout is an unsigned 2-byte count, then for each player a 4-byte id, a 2-byte
			// char count and that many 2-byte chars. One player with id 7 named Bob takes 2+4+2+6
			// = 14 bytes.
			ByteBuffer bb = ByteBuffer.wrap(msg.bytes);
			// Masking with 0xFFFF reads the count as unsigned, giving 0 to 65535 entries.
			int len = bb.getShort() & 0xFFFF;
			for(int i = 0; i < len; i++) {
				int id = bb.getInt();
				short length = bb.getShort();
				StringBuilder sb = new StringBuilder(length);
				for(int j = 0; j < length; j++)
					sb.append(bb.getChar());

				// Entries are put into the existing map, replacing the name of a known id; this
				// branch removes nothing.
				main.playerList.put(id, sb.toString());
			}
			// update playerlist
			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiUpdatePlayerList();
				}
			});
		}
		else if(messageclass == ReturnBanlistPacket.class) {
			ReturnBanlistPacket msg = (ReturnBanlistPacket)message;

			final ArrayList<String[]> list = new ArrayList<String[]>();
			// toList decodes the packed ban entries into the fresh list, which is then handed to
			// the event thread.
			msg.toList(list);

			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiUpdateBanList(list);
				}
			});
		}
		else if(messageclass == ReturnPlayerInfoPacket.class) {
			final ReturnPlayerInfoPacket msg = (ReturnPlayerInfoPacket)message;
			EventQueue.invokeLater(new Runnable() {
				// Each position float is formatted with two decimals, so 1.5, 64 and -3.25 display
				// as 1.50  64.00  -3.25. Chunk coordinates are joined by two spaces.
				public void run() {main.gui.guiUpdatePlayerInfo(
						msg.playername,
						msg.isAdmin,
						String.format("%.2f  %.2f  %.2f", msg.positionX, msg.positionY, msg.positionZ),
						msg.chunkpositionX + "  " + msg.chunkpositionY + "  " + msg.chunkpositionZ,
						msg.health,
						msg.armor,
						msg.hunger,
						msg.thirst,
						msg.brokenbones,
						msg.dead);
				}
			});			
		}
		else if(messageclass == ReturnServerInfoPacket.class) {
			final ReturnServerInfoPacket msg = (ReturnServerInfoPacket)message;
			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiUpdateServerInfo(msg.maxPlayers, msg.password);
				}
			});
		}
		else if(messageclass == ReturnAdminlistPacket.class) {
			ReturnAdminlistPacket msg = (ReturnAdminlistPacket)message;

			final ArrayList<String> admins = new ArrayList<String>();
			// The payload follows the layout written by the ReturnAdminlistPacket constructor. A
			// null or empty array gives an empty list, which is still sent to the GUI.
			if(msg.admins != null && msg.admins.length > 0) {
				ByteBuffer bb = ByteBuffer.wrap(msg.admins);
				int len = bb.getShort(); // short (2 bytes)
				for(int i = 0; i < len; i++) {
					int sl = bb.get(); // byte (1 byte)
					StringBuilder string = new StringBuilder();
					for(int j = 0; j < sl; j++)
						string.append(bb.getChar()); // char (2 bytes)
					admins.add(string.toString());
				}
			}

			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiUpdateAdminList(admins);
				}
			});
		}
		else if(messageclass == SaveWorldResponsePacket.class) {
			SaveWorldResponsePacket msg = (SaveWorldResponsePacket)message;
			// Only a successful save is reported; an unsuccessful response shows nothing.
			if(msg.success)
				EventQueue.invokeLater(new Runnable() {
					public void run() {JOptionPane.showMessageDialog(
						null, "World has been saved successfully!",
						"Save successful", JOptionPane.INFORMATION_MESSAGE);
					}
				});
		}
		else if(messageclass == ReturnImagelistPacket.class) {
			ReturnImagelistPacket msg = (ReturnImagelistPacket)message;

			final ArrayList<Integer> list = new ArrayList<Integer>();
			// Image ids are unpacked from the payload into the list that is passed to the GUI.
			msg.toList(list);

			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiUpdateImageList(list);
				}
			});
		}
		else if(messageclass == ReturnImageInfoPacket.class) {
			final ReturnImageInfoPacket msg = (ReturnImageInfoPacket)message;
			EventQueue.invokeLater(new Runnable() {
				public void run() {main.gui.guiUpdateImageInfo(msg.imageID, msg.imagename, msg.size, msg.playername);
				}
			});			
		}
		else if(messageclass == SendImagePacket.class) {
			final SendImagePacket upload = (SendImagePacket)message;
			// Chunks with no data, or with a negative total size or offset, are dropped.
			if(upload.image == null || upload.totalsize < 0 || upload.offset < 0)
				return;
			// The GUI holds one assembly buffer per image id. The first chunk allocates it at
			// totalsize bytes, and later chunks write into the same array.
			byte[] bytes = main.gui.getPendingImageData(upload.imageID);
			if(bytes == null) { // create a new byte array
				bytes = new byte[upload.totalsize];
				main.gui.createPendingImageData(upload.imageID, bytes);
			}
			// A chunk that would run past the end of the buffer is dropped. With totalsize 40000
			// and 16000-byte chunks, offsets 0 and 16000 pass, and a final 8000-byte chunk at
			// 32000 passes because 32000 is not above 40000-8000.
			if(upload.offset > bytes.length - upload.image.length)
				return;

			System.out.println(upload.image.length + "  " + bytes.length + "  " + upload.offset + "  ");
			System.arraycopy(upload.image, 0, bytes, upload.offset, upload.image.length);
			// Completion is judged by this chunk reaching the end of the buffer, not by a count of
			// received bytes, so whichever chunk covers the last byte triggers the final image.
			if(upload.offset+upload.image.length >= bytes.length) { // all data has been transferred
				final byte[] imageData = bytes;
				EventQueue.invokeLater(new Runnable() {
					public void run() {main.gui.createFinalImage(upload.imageID, imageData);
					}
				});
				System.out.println("client imagedownload completed");
			}			
		}
	}

	/**
	 * Abstract method from listener.
	 *
	 * @param client
	 */
	@Override
	public void onClientConnect(AbstractClient client) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Program will exit if connection to server lost
	 *
	 * @param client
	 */
	@Override
	public void onClientDisconnect(AbstractClient client) {
		// The dialog blocks until it is dismissed, and then the whole program exits.
		JOptionPane.showMessageDialog(
				null, "Connection lost. Program will exit...",
				"Connection lost", JOptionPane.WARNING_MESSAGE);
		System.exit(0);
	}

	/**
	 * Abstract method from listener.
	 *
	 * @param client
	 * @param exception
	 */
	@Override
	public void onClientError(AbstractClient client, Exception exception) {}

	/**
	 * The remaining callbacks do nothing, so kicks, timeouts and reconnects get no reaction from
	 * this listener.
	 */
	@Override
	public void onClientChangeState(AbstractClient client, AbstractClient.ClientStates oldState, AbstractClient.ClientStates newState) {}
	@Override
	public void onClientKick(AbstractClient client, String reason) {}
	@Override
	public void onClientLosingConnection(AbstractClient client, int paramInt) {}
	@Override
	public void onClientTimeout(AbstractClient client) {}
	@Override
	public void onClientReconnected(AbstractClient client) {}
	@Override
	public void onClientConnectError(AbstractClient client) {}
}
