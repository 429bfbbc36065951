/*
 * Builds a tabbed Swing window that administers a connected server through the given Rcon
 * connection. Each button or input dialog turns the user's input into one packet and passes it to
 * rcon.sendMessage. Switching tabs requests fresh lists, and the public gui methods take the
 * replies and refill the list, table and label models. Two pieces of state link a reply to a later
 * action: playerStatus from player info becomes the default of the Set status dialog, and
 * imageNames from image info names the window that createFinalImage opens. Image bytes wait in
 * pendingImages until createFinalImage decodes them.
 */
package de.zenvano.rcon;

import de.zenvano.rcon.packets.AddAdminPacket;
import de.zenvano.rcon.packets.BanPlayerPacket;
import de.zenvano.rcon.packets.ChatPacket;
import de.zenvano.rcon.packets.CleanUpServerPacket;
import de.zenvano.rcon.packets.DeleteImagePacket;
import de.zenvano.rcon.packets.KickPlayerPacket;
import de.zenvano.rcon.packets.PrivateChatPacket;
import de.zenvano.rcon.packets.PrivateYellPacket;
import de.zenvano.rcon.packets.RemoveAdminPacket;
import de.zenvano.rcon.packets.RequestAdminlistPacket;
import de.zenvano.rcon.packets.RequestBanlistPacket;
import de.zenvano.rcon.packets.RequestImageInfoPacket;
import de.zenvano.rcon.packets.RequestImagelistPacket;
import de.zenvano.rcon.packets.RequestPlayerInfoPacket;
import de.zenvano.rcon.packets.RequestServerInfoPacket;
import de.zenvano.rcon.packets.SaveWorldPacket;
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

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Main window: chat, players, admins, bans, server settings and images of the connected server
 */
public class ServerGUI extends JFrame {

    /**
     * Used as the author name both for public chat lines and for private messages.
     */
    private static final String SENDER = "RCON"; // sender name of chat lines from this window
    /**
     * Indexed by cbCleanUp's selected index, so its order must match the combo box entries Items,
     * Corpses, Trees, Cache one to one.
     */
    private static final byte[] CLEANUP_TYPES = {CleanUpServerPacket.TYPE_ITEMS, CleanUpServerPacket.TYPE_CORPSES,
        CleanUpServerPacket.TYPE_TREES, CleanUpServerPacket.TYPE_CACHE};

    /**
     * The only route to the server; every action and refresh in this window goes out through its
     * sendMessage.
     */
    private final Rcon rcon;
    private final DefaultListModel<String> playerModel = new DefaultListModel<>();
    private final DefaultListModel<String> adminModel = new DefaultListModel<>();
    private final DefaultListModel<Integer> imageModel = new DefaultListModel<>();
    /**
     * Column order is the order each ban entry's array must follow, and bUnban reads the name from
     * column 0.
     */
    private final DefaultTableModel banModel = new DefaultTableModel(
            new String[] {"Name", "Banned by", "Date", "Duration", "Reason"}, 0) {
        // Returns false for every cell, so the table only displays bans and cannot be edited.
        @Override
        public boolean isCellEditable(int row, int column) { return false; }
    };
    /**
     * Image id to name, filled by guiUpdateImageInfo and read when a downloaded image is shown; an
     * id with no info yet maps to null.
     */
    private final HashMap<Integer, String> imageNames = new HashMap<>();
    /**
     * Image id to the bytes received so far; entries are put by createPendingImageData and removed
     * by createFinalImage.
     */
    private final ConcurrentHashMap<Integer, byte[]> pendingImages = new ConcurrentHashMap<>(); // image downloads
    /**
     * Space-separated defaults for the Set status dialog, in the order askNumbers expects; used
     * until the first player info arrives.
     */
    private String playerStatus = "100 100 100 0"; // health hunger thirst brokenbones of the shown player

    /**
     * Creates new form ServerGUI
     * @param rcon - connection to the server
     * @param integrated - true if server is integrated: closing the window then only hides it
     */
    public ServerGUI(Rcon rcon, boolean integrated) {
        // The models are field initialisers and already exist here, so initComponents can hand
        // them to the lists and the table.
        this.rcon = rcon;
        initComponents();
        // A standalone window ends the program when closed.
        setDefaultCloseOperation(integrated ? javax.swing.WindowConstants.HIDE_ON_CLOSE : javax.swing.WindowConstants.EXIT_ON_CLOSE);
    }

    /**
     * Creates every component, places it at fixed coordinates and wires its listener to the
     * matching handler method.
     */
    private void initComponents() {

        tabs = new javax.swing.JTabbedPane();
        pChat = new javax.swing.JPanel();
        spChat = new javax.swing.JScrollPane();
        taChat = new javax.swing.JTextArea();
        tChat = new javax.swing.JTextField();
        bSend = new javax.swing.JButton();
        bYell = new javax.swing.JButton();
        pPlayers = new javax.swing.JPanel();
        spPlayers = new javax.swing.JScrollPane();
        lPlayers = new javax.swing.JList<>(playerModel);
        spPlayerInfo = new javax.swing.JScrollPane();
        taPlayerInfo = new javax.swing.JTextArea();
        bMessage = new javax.swing.JButton();
        bPrivateYell = new javax.swing.JButton();
        bKick = new javax.swing.JButton();
        bBan = new javax.swing.JButton();
        bSlap = new javax.swing.JButton();
        bTeleport = new javax.swing.JButton();
        bStatus = new javax.swing.JButton();
        bAddAdmin = new javax.swing.JButton();
        bRemoveAdmin = new javax.swing.JButton();
        pAdmins = new javax.swing.JPanel();
        spAdmins = new javax.swing.JScrollPane();
        lAdmins = new javax.swing.JList<>(adminModel);
        pBans = new javax.swing.JPanel();
        spBans = new javax.swing.JScrollPane();
        tbBans = new javax.swing.JTable(banModel);
        bUnban = new javax.swing.JButton();
        pServer = new javax.swing.JPanel();
        lMaxPlayers = new javax.swing.JLabel();
        tMaxPlayers = new javax.swing.JTextField();
        bSetMaxPlayers = new javax.swing.JButton();
        lPassword = new javax.swing.JLabel();
        tPassword = new javax.swing.JTextField();
        bSetPassword = new javax.swing.JButton();
        lTime = new javax.swing.JLabel();
        bSetTime = new javax.swing.JButton();
        bSetDate = new javax.swing.JButton();
        // Entry order must stay in step with CLEANUP_TYPES.
        cbCleanUp = new javax.swing.JComboBox<>(new String[] {"Items", "Corpses", "Trees", "Cache"});
        bCleanUp = new javax.swing.JButton();
        bSave = new javax.swing.JButton();
        bShutdown = new javax.swing.JButton();
        pImages = new javax.swing.JPanel();
        spImages = new javax.swing.JScrollPane();
        lImages = new javax.swing.JList<>(imageModel);
        lImageInfo = new javax.swing.JLabel();
        bShowImage = new javax.swing.JButton();
        bDeleteImage = new javax.swing.JButton();

        setTitle("Remote Console");
        setResizable(false);
        // AbsoluteConstraints give x, y, width and height, and a width or height of -1 keeps the
        // component's preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Fires on every tab switch, so data on a tab is re-requested each time it is opened.
        tabs.addChangeListener(evt -> tabsStateChanged(evt));

        // Chat
        pChat.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        taChat.setEditable(false);
        spChat.setViewportView(taChat);
        pChat.add(spChat, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 730, 380));

        // Pressing Enter in the chat field sends the line, just like the Send button.
        tChat.addActionListener(evt -> bSendActionPerformed(evt));
        pChat.add(tChat, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 400, 530, -1));

        bSend.setText("Send");
        bSend.addActionListener(evt -> bSendActionPerformed(evt));
        pChat.add(bSend, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 400, 90, -1));

        bYell.setText("Yell");
        bYell.addActionListener(evt -> bYellActionPerformed(evt));
        pChat.add(bYell, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 400, 90, -1));

        tabs.addTab("Chat", pChat);

        // Players
        pPlayers.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Single selection makes getSelectedValue the one target of each Players tab action.
        lPlayers.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lPlayers.addListSelectionListener(evt -> lPlayersValueChanged(evt));
        spPlayers.setViewportView(lPlayers);
        pPlayers.add(spPlayers, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 200, 420));

        taPlayerInfo.setEditable(false);
        spPlayerInfo.setViewportView(taPlayerInfo);
        pPlayers.add(spPlayerInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 10, 330, 420));

        bMessage.setText("Private message");
        bMessage.addActionListener(evt -> bMessageActionPerformed(evt));
        pPlayers.add(bMessage, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 10, 180, -1));

        bPrivateYell.setText("Private yell");
        bPrivateYell.addActionListener(evt -> bPrivateYellActionPerformed(evt));
        pPlayers.add(bPrivateYell, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 50, 180, -1));

        bKick.setText("Kick");
        bKick.addActionListener(evt -> bKickActionPerformed(evt));
        pPlayers.add(bKick, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 90, 180, -1));

        bBan.setText("Ban");
        bBan.addActionListener(evt -> bBanActionPerformed(evt));
        pPlayers.add(bBan, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 130, 180, -1));

        bSlap.setText("Slap");
        bSlap.addActionListener(evt -> bSlapActionPerformed(evt));
        pPlayers.add(bSlap, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 170, 180, -1));

        bTeleport.setText("Teleport");
        bTeleport.addActionListener(evt -> bTeleportActionPerformed(evt));
        pPlayers.add(bTeleport, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 210, 180, -1));

        bStatus.setText("Set status");
        bStatus.addActionListener(evt -> bStatusActionPerformed(evt));
        pPlayers.add(bStatus, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 250, 180, -1));

        bAddAdmin.setText("Make admin");
        bAddAdmin.addActionListener(evt -> bAddAdminActionPerformed(evt));
        pPlayers.add(bAddAdmin, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 290, 180, -1));

        bRemoveAdmin.setText("Remove admin");
        bRemoveAdmin.addActionListener(evt -> bRemoveAdminActionPerformed(evt));
        pPlayers.add(bRemoveAdmin, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 330, 180, -1));

        tabs.addTab("Players", pPlayers);

        // Admins
        pAdmins.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        spAdmins.setViewportView(lAdmins);
        pAdmins.add(spAdmins, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 300, 420));

        tabs.addTab("Admins", pAdmins);

        // Bans
        pBans.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // A single row keeps bUnban to one ban at a time.
        tbBans.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        spBans.setViewportView(tbBans);
        pBans.add(spBans, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 730, 380));

        bUnban.setText("Unban");
        bUnban.addActionListener(evt -> bUnbanActionPerformed(evt));
        pBans.add(bUnban, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 400, 140, -1));

        tabs.addTab("Bans", pBans);

        // Server
        pServer.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lMaxPlayers.setText("Max players:");
        pServer.add(lMaxPlayers, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 15, 120, -1));
        pServer.add(tMaxPlayers, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 10, 150, -1));

        bSetMaxPlayers.setText("Set");
        bSetMaxPlayers.addActionListener(evt -> bSetMaxPlayersActionPerformed(evt));
        pServer.add(bSetMaxPlayers, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 10, 100, -1));

        lPassword.setText("Server password:");
        pServer.add(lPassword, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 55, 120, -1));
        pServer.add(tPassword, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 50, 150, -1));

        bSetPassword.setText("Set");
        bSetPassword.addActionListener(evt -> bSetPasswordActionPerformed(evt));
        pServer.add(bSetPassword, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 50, 100, -1));

        lTime.setText("Time: -");
        pServer.add(lTime, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, 390, -1));

        bSetTime.setText("Set time");
        bSetTime.addActionListener(evt -> bSetTimeActionPerformed(evt));
        pServer.add(bSetTime, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 140, -1));

        bSetDate.setText("Set date");
        bSetDate.addActionListener(evt -> bSetDateActionPerformed(evt));
        pServer.add(bSetDate, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 130, 140, -1));

        pServer.add(cbCleanUp, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 140, -1));

        bCleanUp.setText("Clean up");
        bCleanUp.addActionListener(evt -> bCleanUpActionPerformed(evt));
        pServer.add(bCleanUp, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 180, 140, -1));

        bSave.setText("Save world");
        bSave.addActionListener(evt -> bSaveActionPerformed(evt));
        pServer.add(bSave, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, 140, -1));

        bShutdown.setText("Shutdown");
        bShutdown.addActionListener(evt -> bShutdownActionPerformed(evt));
        pServer.add(bShutdown, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 230, 140, -1));

        tabs.addTab("Server", pServer);

        // Images
        pImages.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // One selected image id drives the info label, Show and Delete.
        lImages.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lImages.addListSelectionListener(evt -> lImagesValueChanged(evt));
        spImages.setViewportView(lImages);
        pImages.add(spImages, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 200, 420));
        pImages.add(lImageInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 15, 520, -1));

        bShowImage.setText("Show");
        bShowImage.addActionListener(evt -> bShowImageActionPerformed(evt));
        pImages.add(bShowImage, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 50, 140, -1));

        bDeleteImage.setText("Delete");
        bDeleteImage.addActionListener(evt -> bDeleteImageActionPerformed(evt));
        pImages.add(bDeleteImage, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 50, 140, -1));

        tabs.addTab("Images", pImages);

        getContentPane().add(tabs, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 480));

        // Together with setResizable(false), the frame keeps the size of the 760 by 480 tab area.
        pack();
    }

    /**
     * asks the server for the data of the selected tab
     */
    private void tabsStateChanged(javax.swing.event.ChangeEvent evt) {
        // The Chat and Players tabs send nothing here, so only the other four tabs refresh on
        // opening.
        Component tab = tabs.getSelectedComponent();
        if(tab == pAdmins) rcon.sendMessage(new RequestAdminlistPacket());
        else if(tab == pBans) guiRequestBanList();
        else if(tab == pServer) rcon.sendMessage(new RequestServerInfoPacket());
        else if(tab == pImages) rcon.sendMessage(new RequestImagelistPacket());
    }

    /**
     * Empty text is ignored; the field is cleared only after a line has been sent.
     */
    private void bSendActionPerformed(java.awt.event.ActionEvent evt) {
        if(tChat.getText().isEmpty()) return;
        rcon.sendMessage(new ChatPacket(SENDER, tChat.getText()));
        tChat.setText("");
    }

    /**
     * Same flow as Send, but the packet carries only the text and no sender name.
     */
    private void bYellActionPerformed(java.awt.event.ActionEvent evt) {
        if(tChat.getText().isEmpty()) return;
        rcon.sendMessage(new YellPacket(tChat.getText()));
        tChat.setText("");
    }

    /**
     * Handles a selection change, including the one caused when the list is rebuilt.
     */
    private void lPlayersValueChanged(javax.swing.event.ListSelectionEvent evt) {
        String player = lPlayers.getSelectedValue();
        // No selection clears the info area. Events still adjusting, such as during a drag, are
        // skipped, so only the final selection sends a request.
        if(player == null) taPlayerInfo.setText("");
        else if(!evt.getValueIsAdjusting()) rcon.sendMessage(new RequestPlayerInfoPacket(player));
    }

    /**
     * The dialog opens only when a player is selected. Cancelling gives null and sends nothing,
     * while an empty message is still sent.
     */
    private void bMessageActionPerformed(java.awt.event.ActionEvent evt) {
        String player = lPlayers.getSelectedValue();
        String message = player == null ? null : JOptionPane.showInputDialog(this, "Message to " + player + ":");
        if(message != null) rcon.sendMessage(new PrivateChatPacket(player, SENDER, message));
    }

    /**
     * Same guard chain as the private message: no player or a cancelled dialog sends nothing.
     */
    private void bPrivateYellActionPerformed(java.awt.event.ActionEvent evt) {
        String player = lPlayers.getSelectedValue();
        String message = player == null ? null : JOptionPane.showInputDialog(this, "Yell to " + player + ":");
        if(message != null) rcon.sendMessage(new PrivateYellPacket(player, message));
    }

    /**
     * The reason may be empty; only cancel or no selection stops the kick.
     */
    private void bKickActionPerformed(java.awt.event.ActionEvent evt) {
        String player = lPlayers.getSelectedValue();
        String reason = player == null ? null : JOptionPane.showInputDialog(this, "Kick " + player + ", reason:");
        if(reason != null) rcon.sendMessage(new KickPlayerPacket(player, reason));
    }

    /**
     * Two chained dialogs; each opens only if the step before produced a value.
     */
    private void bBanActionPerformed(java.awt.event.ActionEvent evt) {
        String player = lPlayers.getSelectedValue();
        // The duration is parsed as a float and truncated by the cast: 2.7 becomes 2.
        float[] duration = player == null ? null : askNumbers("Ban " + player + ", duration:", "0", 1);
        String reason = duration == null ? null : JOptionPane.showInputDialog(this, "Ban " + player + ", reason:");
        if(reason != null) rcon.sendMessage(new BanPlayerPacket(player, (int)duration[0], reason));
    }

    /**
     * A damage of 7.9 is sent as 7 after the int cast.
     */
    private void bSlapActionPerformed(java.awt.event.ActionEvent evt) {
        String player = lPlayers.getSelectedValue();
        float[] damage = player == null ? null : askNumbers("Slap " + player + ", damage:", "10", 1);
        if(damage != null) rcon.sendMessage(new SlapPlayerPacket(player, (int)damage[0]));
    }

    /**
     * All three coordinates are kept as floats, so fractional positions pass through unchanged.
     */
    private void bTeleportActionPerformed(java.awt.event.ActionEvent evt) {
        String player = lPlayers.getSelectedValue();
        float[] pos = player == null ? null : askNumbers("Teleport " + player + " to x y z:", "0 0 0", 3);
        if(pos != null) rcon.sendMessage(new TeleportPlayerPacket(player, pos[0], pos[1], pos[2]));
    }

    /**
     * Prefilled with the last received status. The narrowing casts wrap values out of range, so
     * hunger 200 becomes the byte -56. Any nonzero last number, even 0.5, means broken bones.
     */
    private void bStatusActionPerformed(java.awt.event.ActionEvent evt) {
        String player = lPlayers.getSelectedValue();
        float[] v = player == null ? null : askNumbers(player + ": health hunger thirst brokenbones (0/1)", playerStatus, 4);
        if(v != null) rcon.sendMessage(new SetPlayerStatusPacket(player, (short)v[0], (byte)v[1], (byte)v[2], v[3] != 0));
    }

    /**
     * Sends only the name; the admin list is updated when the server later reports the change.
     */
    private void bAddAdminActionPerformed(java.awt.event.ActionEvent evt) {
        String player = lPlayers.getSelectedValue();
        if(player != null) rcon.sendMessage(new AddAdminPacket(player));
    }

    private void bRemoveAdminActionPerformed(java.awt.event.ActionEvent evt) {
        String player = lPlayers.getSelectedValue();
        if(player != null) rcon.sendMessage(new RemoveAdminPacket(player));
    }

    /**
     * A row of -1 means nothing is selected, and then nothing is sent.
     */
    private void bUnbanActionPerformed(java.awt.event.ActionEvent evt) {
        int row = tbBans.getSelectedRow();
        if(row >= 0) rcon.sendMessage(new UnbanPlayerPacket((String)banModel.getValueAt(row, 0)));
    }

    /**
     * One to nine digits always fit into an int, at most 999999999, so parseInt cannot overflow.
     * Signs, blanks and longer input are dropped without any message.
     */
    private void bSetMaxPlayersActionPerformed(java.awt.event.ActionEvent evt) {
        if(tMaxPlayers.getText().matches("[\\d]{1,9}"))
            rcon.sendMessage(new SetServerMaxPlayersPacket(Integer.parseInt(tMaxPlayers.getText())));
    }

    /**
     * Sends the field text as it is, including an empty string.
     */
    private void bSetPasswordActionPerformed(java.awt.event.ActionEvent evt) {
        rcon.sendMessage(new SetServerPasswordPacket(tPassword.getText()));
    }

    /**
     * Hour and minute are cast to byte, so 12.5 is sent as 12.
     */
    private void bSetTimeActionPerformed(java.awt.event.ActionEvent evt) {
        float[] time = askNumbers("Time (hour minute):", "12 0", 2);
        if(time != null) rcon.sendMessage(new SetServerTimePacket((byte)time[0], (byte)time[1]));
    }

    /**
     * Day and month are bytes and the year an int, with default 1 1 1.
     */
    private void bSetDateActionPerformed(java.awt.event.ActionEvent evt) {
        float[] date = askNumbers("Date (day month year):", "1 1 1", 3);
        if(date != null) rcon.sendMessage(new SetServerDatePacket((byte)date[0], (byte)date[1], (int)date[2]));
    }

    /**
     * Maps the combo index to the type byte in CLEANUP_TYPES.
     */
    private void bCleanUpActionPerformed(java.awt.event.ActionEvent evt) {
        rcon.sendMessage(new CleanUpServerPacket(CLEANUP_TYPES[cbCleanUp.getSelectedIndex()]));
    }

    private void bSaveActionPerformed(java.awt.event.ActionEvent evt) {
        rcon.sendMessage(new SaveWorldPacket());
    }

    /**
     * Only Yes sends the packet; No or closing the dialog does nothing.
     */
    private void bShutdownActionPerformed(java.awt.event.ActionEvent evt) {
        if(JOptionPane.showConfirmDialog(this, "Shut the server down?", "Shutdown", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            rcon.sendMessage(new ShutdownPacket());
    }

    /**
     * The label is cleared at once so stale info from the previous image is not shown while the
     * reply is pending.
     */
    private void lImagesValueChanged(javax.swing.event.ListSelectionEvent evt) {
        Integer image = lImages.getSelectedValue();
        lImageInfo.setText("");
        // The false flag is the only difference from the Show button's request.
        if(image != null && !evt.getValueIsAdjusting())
            rcon.sendMessage(new RequestImageInfoPacket(image, false, Options.settings_imagesize.value));
    }

    /**
     * Same request as a selection, but with the flag set to true.
     */
    private void bShowImageActionPerformed(java.awt.event.ActionEvent evt) {
        Integer image = lImages.getSelectedValue();
        if(image != null) rcon.sendMessage(new RequestImageInfoPacket(image, true, Options.settings_imagesize.value));
    }

    /**
     * The list request follows the delete so the refreshed list no longer shows the deleted id.
     */
    private void bDeleteImageActionPerformed(java.awt.event.ActionEvent evt) {
        Integer image = lImages.getSelectedValue();
        if(image == null) return;
        rcon.sendMessage(new DeleteImagePacket(image));
        rcon.sendMessage(new RequestImagelistPacket());
    }

    /**
     * asks for numbers separated by spaces
     * @return null if cancelled or not count numbers
     */
    private float[] askNumbers(String question, String initial, int count) {
        // Input is trimmed and split on runs of whitespace, so "  3   4 " yields 3 and 4. A cancel
        // becomes an empty array, and blank input becomes one empty part that fails parsing.
        // Either way the result is null. A count mismatch also gives null, so "1 2" for three
        // numbers fails, while exponent forms such as 1e2 parse as 100.
        String input = JOptionPane.showInputDialog(this, question, initial);
        String[] parts = input == null ? new String[0] : input.trim().split("\\s+");
        if(parts.length != count) return null;
        float[] numbers = new float[count];
        try {
            for(int i = 0; i < count; i++) numbers[i] = Float.parseFloat(parts[i]);
        } catch(NumberFormatException e) {
            return null;
        }
        return numbers;
    }

    /**
     * Appends each message as its own line; the chat area itself cannot be edited.
     */
    public void guiAddChatMessage(String message) {
        taChat.append(message + "\n");
    }

    /**
     * Rebuilds the list from rcon.playerList's values. The TreeSet sorts them and drops duplicate
     * names. The previous selection is then restored when that name is still present.
     */
    public void guiUpdatePlayerList() {
        String selected = lPlayers.getSelectedValue();
        playerModel.clear();
        for(String name : new TreeSet<>(rcon.playerList.values())) playerModel.addElement(name);
        lPlayers.setSelectedValue(selected, false);
    }

    /**
     * Hour, minute, day and month are zero-padded to two digits, and the year is printed unpadded.
     */
    public void guiUpdateServerTime(byte h, byte m, byte day, byte month, int year) {
        lTime.setText(String.format("Time: %02d:%02d   Date: %02d.%02d.%d", h, m, day, month, year));
    }

    /**
     * Skips a name already listed, so repeated reports do not duplicate entries.
     */
    public void guiAddAdmin(String name) {
        if(!adminModel.contains(name)) adminModel.addElement(name);
    }

    /**
     * Removes the first matching entry; an unknown name leaves the list unchanged.
     */
    public void guiRemoveAdmin(String name) {
        adminModel.removeElement(name);
    }

    /**
     * Shared by the Bans tab switch and by any caller that needs the table refreshed.
     */
    public void guiRequestBanList() {
        rcon.sendMessage(new RequestBanlistPacket());
    }

    /**
     * Replaces all rows. Each array fills a row in the column order Name, Banned by, Date,
     * Duration, Reason.
     */
    public void guiUpdateBanList(ArrayList<String[]> list) {
        banModel.setRowCount(0);
        for(String[] entry : list) banModel.addRow(entry);
    }

    /**
     * Fills the info area and keeps playerStatus in step for the Set status dialog.
     */
    public void guiUpdatePlayerInfo(String name, boolean isAdmin, String position, String chunk, short health, short armor,
            byte hunger, byte thirst, boolean brokenbones, boolean dead) {
        taPlayerInfo.setText("Name: " + name + "\nAdmin: " + isAdmin + "\nPosition: " + position + "\nChunk: " + chunk
                + "\nHealth: " + health + "\nArmor: " + armor + "\nHunger: " + hunger + "\nThirst: " + thirst
                + "\nBroken bones: " + brokenbones + "\nDead: " + dead);
        // Health 80, hunger 50, thirst 30 with broken bones gives "80 50 30 1".
        playerStatus = health + " " + hunger + " " + thirst + " " + (brokenbones ? 1 : 0);
    }

    /**
     * A null password shows as an empty field.
     */
    public void guiUpdateServerInfo(short maxPlayers, String password) {
        tMaxPlayers.setText(String.valueOf(maxPlayers));
        tPassword.setText(password == null ? "" : password);
    }

    /**
     * Replaces the whole list; unlike guiAddAdmin it does not filter duplicates.
     */
    public void guiUpdateAdminList(ArrayList<String> admins) {
        adminModel.clear();
        adminModel.addAll(admins);
    }

    /**
     * Replaces the whole list of ids; selecting one then requests its info.
     */
    public void guiUpdateImageList(ArrayList<Integer> images) {
        imageModel.clear();
        imageModel.addAll(images);
    }

    /**
     * Stores the name first so a later download of this id can be titled with it.
     */
    public void guiUpdateImageInfo(int imageID, String name, int size, String player) {
        imageNames.put(imageID, name);
        lImageInfo.setText(name + "   " + size + " bytes   by " + player);
    }

    /**
     * Returns null when no download for this id is in progress.
     */
    public byte[] getPendingImageData(int imageID) {
        return pendingImages.get(imageID);
    }

    /**
     * Replaces any bytes already stored for the id.
     */
    public void createPendingImageData(int imageID, byte[] data) {
        pendingImages.put(imageID, data);
    }

    /**
     * shows a downloaded image
     */
    public void createFinalImage(int imageID, byte[] data) {
        // The pending entry is removed before decoding, so it is gone even when decoding fails.
        pendingImages.remove(imageID);
        try {
            // ImageIO.read returns null for an unrecognised format, and then no window opens and
            // nothing is logged.
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if(image != null) new ImageView(this, imageNames.get(imageID), false, image).setVisible(true);
        } catch(IOException e) {
            Rcon.logger.log(Level.WARNING, "Cannot read image {0}", imageID);
        }
    }

    /**
     * called every second: refreshes the info of the selected player
     */
    public void guiUpdate() {
        // Skips the request while no player is selected or the connection is not authenticated. It
        // is the same request a selection change sends.
        String player = lPlayers.getSelectedValue();
        if(player != null && rcon.authenticated) rcon.sendMessage(new RequestPlayerInfoPacket(player));
    }

    /**
     * variable declaration
     */
    private javax.swing.JButton bAddAdmin;
    /**
     * Players tab buttons act on lPlayers' selected name and open their input dialogs only when
     * one is selected.
     */
    private javax.swing.JButton bBan;
    private javax.swing.JButton bCleanUp;
    private javax.swing.JButton bDeleteImage;
    private javax.swing.JButton bKick;
    private javax.swing.JButton bMessage;
    private javax.swing.JButton bPrivateYell;
    private javax.swing.JButton bRemoveAdmin;
    private javax.swing.JButton bSave;
    private javax.swing.JButton bSend;
    private javax.swing.JButton bSetDate;
    private javax.swing.JButton bSetMaxPlayers;
    private javax.swing.JButton bSetPassword;
    private javax.swing.JButton bSetTime;
    private javax.swing.JButton bShowImage;
    private javax.swing.JButton bShutdown;
    private javax.swing.JButton bSlap;
    private javax.swing.JButton bStatus;
    private javax.swing.JButton bTeleport;
    private javax.swing.JButton bUnban;
    private javax.swing.JButton bYell;
    /**
     * Entries index CLEANUP_TYPES.
     */
    private javax.swing.JComboBox<String> cbCleanUp;
    private javax.swing.JList<String> lAdmins;
    private javax.swing.JLabel lImageInfo;
    private javax.swing.JList<Integer> lImages;
    private javax.swing.JLabel lMaxPlayers;
    private javax.swing.JLabel lPassword;
    /**
     * Filled only by guiUpdatePlayerList and polled by guiUpdate.
     */
    private javax.swing.JList<String> lPlayers;
    private javax.swing.JLabel lTime;
    private javax.swing.JPanel pAdmins;
    private javax.swing.JPanel pBans;
    private javax.swing.JPanel pChat;
    private javax.swing.JPanel pImages;
    private javax.swing.JPanel pPlayers;
    private javax.swing.JPanel pServer;
    private javax.swing.JScrollPane spAdmins;
    private javax.swing.JScrollPane spBans;
    private javax.swing.JScrollPane spChat;
    private javax.swing.JScrollPane spImages;
    private javax.swing.JScrollPane spPlayerInfo;
    private javax.swing.JScrollPane spPlayers;
    private javax.swing.JTextArea taChat;
    private javax.swing.JTextArea taPlayerInfo;
    private javax.swing.JTextField tChat;
    private javax.swing.JTextField tMaxPlayers;
    private javax.swing.JTextField tPassword;
    private javax.swing.JTabbedPane tabs;
    /**
     * Backed by banModel; rows are replaced as a whole by guiUpdateBanList.
     */
    private javax.swing.JTable tbBans;
}
