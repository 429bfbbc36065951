package de.zenvano.rcon;

import de.zenvano.network.client.core.NetworkClient;
import de.zenvano.network.core.AbstractClient;
import de.zenvano.network.core.codec.Message;
import de.zenvano.rcon.listener.RconListener;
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
import de.zenvano.rcon.packets.ServerlogPacket;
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
import de.zenvano.rcon.packets.events.YellEvent;
import de.zenvano.rcon.serializing.Serializing;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Runs the client side of the remote console. Each instance owns one network client, its listener,
 * the GUI and an update scheduler.
 */
public final class Rcon {
    /**
     * Passed on to ServerGUI when it is created.
     */
    public boolean integrated;
    
    /**
     * Starts false.
     */
    public boolean authenticated = false; // Has an client authenticated?
    
    private AbstractClient client; // Client object
    private RconListener listener;
    
    // Players
    public ConcurrentHashMap<Integer, String> playerList = new ConcurrentHashMap<>();
    
    // Threading
    public volatile ServerGUI gui;
    /**
     * A single worker thread runs the periodic GUI update.
     */
    public ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    
    // args from commandprompt
    public static String[] args;

    /**
     * Shared with the nested Properties class for file errors.
     */
    public static final Logger logger = Logger.getLogger(Rcon.class.getName());
    
    /**
     * Properties must be loaded and Options initialised before any login values are read. Stored
     * options, command-line arguments and LoginDialog all depend on them.
     */
    public static void main(final String[] args) {
        
        // Set the nimbus lookandfeel
        try {
            // Nimbus is applied only if it is installed; otherwise the default look and feel
            // stays, and any error is printed without stopping start-up.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Load properties
        Properties.loadProperties();
        // Runs after the file is loaded, so parsed values come from disk and defaults are written
        // only for missing or invalid entries.
        Options.init();
        
        Rcon.args = args;
        
        //check args and connect to server
        if (args == null || args.length < 1) {
            // With no arguments, auto login connects straight away with stored values. Otherwise
            // the login window is built on the Swing event thread.
            if(Options.login_auto.value) {
                String ip = Options.login_ip.value;
                // An empty stored address falls back to localhost, the same rule LoginDialog
                // applies.
                if (ip.isEmpty()) {
                    ip = "localhost";
                }
                int port = Options.login_port.value;
                String pw = Options.login_password.value;
                new Rcon(ip, port, pw, false);
            } else {
                java.awt.EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        LoginDialog login = new LoginDialog();
                        login.setVisible(true);
                    }
                });
            }

        } else {
            // One argument sets the host, two add the port, three add the password. Any other
            // count keeps all three defaults, for example four arguments connect to localhost:4253
            // with an empty password. A non-numeric port makes Integer.parseInt throw out of main.
            String ip = "localhost";
            int port = 4253;
            String pw = "";
            if(args.length == 1) ip = args[0];
            else if(args.length == 2) {
                ip = args[0];
                port = Integer.parseInt(args[1]);
            }
            else if(args.length == 3) {
                ip = args[0];
                port = Integer.parseInt(args[1]);
                pw = args[2];
            }
            
            new Rcon(ip, port, pw, false);
        }
    }

    /**
     * Creates a new rcon connection and its (initially hidden) gui
     * @param ip - ip Adresse
     * @param port - port Adresse
     * @param password - rcon password
     * @param integrated - true if server is integrated
     */
    public Rcon(String ip, int port, String password, boolean integrated) {
        this.integrated = integrated;
        try {
            // If the client cannot be created, an error dialog is shown and the program exits with
            // status 0.
            client = new NetworkClient("0.9.2", 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Unable to connect to Rcon Server " + ip + ":" + port + "\n" + e.toString(), "Connection timeout", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        
        // The same listener receives connection state changes and every packet and event class
        // registered below.
        listener = new RconListener(this);
        client.addStateListener(listener);
        
        // Register packet serializers
        Serializing.registerPacketSerializerRegistrations();

        // All message registrations are made before connect is called, so they are in place when
        // the first message can arrive.
        client.addMessageListener(listener, AddAdminPacket.class);
        client.addMessageListener(listener, BanPlayerPacket.class);
        client.addMessageListener(listener, ChatPacket.class);
        client.addMessageListener(listener, CleanUpServerPacket.class);
        client.addMessageListener(listener, DeleteImagePacket.class);
        client.addMessageListener(listener, EventPacket.class);
        client.addMessageListener(listener, KickPlayerPacket.class);
        client.addMessageListener(listener, LoginPacket.class);
        client.addMessageListener(listener, LoginResponsePacket.class);
        client.addMessageListener(listener, PrivateChatPacket.class);
        client.addMessageListener(listener, PrivateYellPacket.class);
        client.addMessageListener(listener, RemoveAdminPacket.class);
        client.addMessageListener(listener, RequestAdminlistPacket.class);
        client.addMessageListener(listener, RequestBanlistPacket.class);
        client.addMessageListener(listener, RequestImageInfoPacket.class);
        client.addMessageListener(listener, RequestImagelistPacket.class);
        client.addMessageListener(listener, RequestPlayerInfoPacket.class);
        client.addMessageListener(listener, RequestPlayerlistPacket.class);
        client.addMessageListener(listener, RequestServerInfoPacket.class);
        client.addMessageListener(listener, ReturnAdminlistPacket.class);
        client.addMessageListener(listener, ReturnBanlistPacket.class);
        client.addMessageListener(listener, ReturnImageInfoPacket.class);
        client.addMessageListener(listener, ReturnImagelistPacket.class);
        client.addMessageListener(listener, ReturnPlayerInfoPacket.class);
        client.addMessageListener(listener, ReturnPlayerlistPacket.class);
        client.addMessageListener(listener, ReturnServerInfoPacket.class);
        client.addMessageListener(listener, SaveWorldPacket.class);
        client.addMessageListener(listener, SaveWorldResponsePacket.class); 
        client.addMessageListener(listener, SendImagePacket.class);
        client.addMessageListener(listener, ServerlogPacket.class);
        client.addMessageListener(listener, SetPlayerStatusPacket.class);
        client.addMessageListener(listener, SetServerDatePacket.class);
        client.addMessageListener(listener, SetServerMaxPlayersPacket.class);
        client.addMessageListener(listener, SetServerPasswordPacket.class);
        client.addMessageListener(listener, SetServerTimePacket.class);
        client.addMessageListener(listener, ShutdownPacket.class);
        client.addMessageListener(listener, SlapPlayerPacket.class);
        client.addMessageListener(listener, TeleportPlayerPacket.class);
        client.addMessageListener(listener, UnbanPlayerPacket.class);
        client.addMessageListener(listener, YellPacket.class);
        
        // Register all events        
        client.addMessageListener(listener, AddAdminEvent.class);
        // Event classes are registered with the same listener as the request and response packets.
        client.addMessageListener(listener, BanPlayerEvent.class);
        client.addMessageListener(listener, ChatEvent.class);
        client.addMessageListener(listener, KickPlayerEvent.class);
        client.addMessageListener(listener, PlayerConnectEvent.class); 
        client.addMessageListener(listener, PlayerDisconnectEvent.class);
        client.addMessageListener(listener, PlayerKillEvent.class);
        client.addMessageListener(listener, RemoveAdminEvent.class);
        client.addMessageListener(listener, ShutdownEvent.class);
        client.addMessageListener(listener, TeleportPlayerEvent.class);
        client.addMessageListener(listener, TimeUpdateEvent.class);
        client.addMessageListener(listener, UnbanPlayerEvent.class);
        client.addMessageListener(listener, YellEvent.class);
        
        // Connect to the server
        if (!client.connect(ip, port)) {
            // A failed connect ends the program after the dialog closes, so the code below always
            // runs with a connected client.
            JOptionPane.showMessageDialog(null, "Unable to connect to Rcon Server " + ip + ":" + port, "Connection timeout", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        
        // The GUI is built on the event thread, as Swing requires. The login packet is sent in the
        // same task, after gui is assigned.
        EventQueue.invokeLater(() -> {
            gui = new ServerGUI(Rcon.this, integrated);        
            gui.setLocationRelativeTo(null);
            // The window is created hidden; nothing in this constructor makes it visible.
            gui.setVisible(false);
            
            // Authenticate
            sendMessage(new LoginPacket(password));
        });
        
        // Updating the GUI
        Thread updateThread = new Thread("UpdateThread") {
            // Scheduled as a Runnable; the Thread itself is never started.
            @Override
            public void run() {
                // The null check covers the first ticks, before the event-thread task has assigned
                // gui. Catching everything matters because scheduleAtFixedRate stops all later
                // runs once a run throws.
                try {
                    if(gui != null) gui.guiUpdate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Run the update every second
        updateThread.setDaemon(true);
        // First update after one second, then once every second.
        executor.scheduleAtFixedRate(updateThread, 1000, 1000, TimeUnit.MILLISECONDS);
    }
        
    /**
     * Send a Message (or Packet)
     *
     * @param message
     */
    public void sendMessage(Message message) {
        // Does nothing when no client exists.
        if (client != null) {
            client.sendMessage(message);
        }
    }

    /**
     * check if rcon.properties already exists
     * @param path of property file
     * @return true if exists
     */
    public static boolean fileExists(String path){
        // Resolves the path against the working directory, the same base that the relative name
        // rcon.properties uses in the stream constructors below.
        File file = new File(System.getProperty("user.dir") + "/" + path);
        return file.exists();
    }

    /**
     * create rcon.properties if not exists
     * @param path of property file
     * @return true if created
     */
    public static boolean createFile(String path){

        try{
            File file = new File(System.getProperty("user.dir") + "/" + path);
            // createNewFile returns false, rather than failing, when the file already exists.
            return file.createNewFile();
        } catch(IOException e){
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Lazily created store for rcon.properties. Every accessor loads the file first when the store
     * is still null, so callers need no set-up step.
     */
    public static class Properties {
        
        protected static java.util.Properties properties; // hold global properties

        /**
         * create a new global properties object
         */
        public static void newProperties() {
            // An empty file is created when none exists, so the FileInputStream in loadProperties
            // can open it on a first start.
            properties = new java.util.Properties();
            if(Rcon.fileExists("rcon.properties") == false){
                Rcon.createFile("rcon.properties");
            }
        }

        /**
         * loads all properties from file
         */
        public static void loadProperties() {
            try {
                // Loading into an existing store merges file entries over the values already held.
                if(properties == null) newProperties();
                try (FileInputStream in = new FileInputStream("rcon.properties")) {
                    properties.load(in);
                }
            } catch (IOException e) {
                // On an I/O error the store stays as it was, possibly empty, and callers then see
                // missing keys.
                Rcon.logger.log(Level.SEVERE, "Error loading propertyfile");
            }
        }

        /**
         * saves all properties to rcon.properties
         */
        public static void saveProperties() {
            try {
                // A null store is loaded first, so saving does not replace the file with an empty
                // property list.
                if(properties == null) loadProperties();
                try (FileOutputStream out = new FileOutputStream("rcon.properties")) {
                    // A null comment means store writes only its timestamp line before the
                    // entries.
                    properties.store(out, null);
                }
            } catch (IOException e) {
                Rcon.logger.log(Level.SEVERE, "Error writing to propertyfile"); 
            }
        }

        /**
         * set property
         * @param key in rcon.properties
         * @param value in rcon.properties
         */
        public static String setProperty(String key, String value) {
            // Changes are held in memory until saveProperties writes the file.
            if(properties == null) loadProperties();
            properties.setProperty(key, value);
            return value;
        }

        /**
         * get property value out of property file
         * @param key from property file
         * @return value of property key
         */
        public static String getProperty(String key) {
            if(properties == null) loadProperties();
            // Returns null for a missing key; Options.init relies on this to detect entries it
            // must fill with defaults.
            return properties.getProperty(key);
        }

        /**
         * check, if a property exists
         * @param key of property
         * @return true, if property exists
         */
        public static boolean hasProperty(String key) {
            if(properties == null) loadProperties();
            // An entry with an empty string as value still counts as present.
            return properties.getProperty(key) != null;
        }
    }
}
