/*
 * Drives the main window, ServerGUI, through its named components against a test Server. One
 * connection is made in login before all tests, with Alice already joined, and every test shares
 * the static server and gui. Helpers read and set components by field name, select list entries
 * and switch tabs; tests then check either the packet line the server prints or what the window
 * shows once the server has replied. Because the connection is shared, each test that changes a
 * player uses a name of its own (Carl, Dora, Eve, Finn, Gina), and shutdown uses a second server
 * so the shared one stays up.
 */
package de.zenvano.rcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.zenvano.rcon.packets.BanPlayerPacket;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the main window does, each through the window against the stand-in server.
 */
public class ServerGUITest extends GuiTest {

    static Server server;
    static ServerGUI gui;

    @BeforeClass
    public static void login() throws Exception {
        server = new Server("pw");
        // Alice joins before the client connects, so she can only appear in the list through the
        // list the client gets at login.
        server.server.console("join Alice");
        gui = connect(server);
    }

    static ServerGUI connect(Server server) {
        Rcon rcon = new Rcon("localhost", server.port, "pw", false);
        // connect returns only once Rcon has set its gui and the window is showing.
        waitFor("main window", () -> rcon.gui != null && rcon.gui.isShowing());
        return rcon.gui;
    }

    /**
     * Works for any JTextComponent, so it serves both text areas and text fields.
     */
    static String text(String component) {
        return ((JTextComponent)field(gui, component)).getText();
    }

    static void setText(String component, String text) {
        edt(() -> ((JTextComponent)field(gui, component)).setText(text));
    }

    /**
     * Copies the model into a new list, so a condition compares a snapshot, for example with
     * equals(emptyList()) in the image test.
     */
    static List<Object> items(String list) {
        JList<?> jlist = field(gui, list);
        List<Object> items = new ArrayList<>();
        for(int i = 0; i < jlist.getModel().getSize(); i++) items.add(jlist.getModel().getElementAt(i));
        return items;
    }

    static void select(String list, Object value) {
        edt(() -> ((JList<?>)field(gui, list)).setSelectedValue(value, true));
    }

    /**
     * Joins the player, waits until the name is listed, selects it, then waits until the info area
     * names that player, so later clicks act on that player.
     */
    static void selectPlayer(String name) {
        server.server.console("join " + name);
        waitFor("player " + name, () -> items("lPlayers").contains(name));
        select("lPlayers", name);
        waitFor("info of " + name, () -> text("taPlayerInfo").contains("Name: " + name));
    }

    /** selects the tab, so that it asks for its data */
    static void tab(String title) {
        JTabbedPane tabs = field(gui, "tabs");
        edt(() -> {
            // A JTabbedPane reports a change only when the selected index really changes;
            // selecting tab 0 first makes reselecting the current tab count as a change, which is
            // how the server test asks for its data a second time.
            tabs.setSelectedIndex(0);
            tabs.setSelectedIndex(tabs.indexOfTab(title));
        });
    }

    static String label(String name) {
        return ((javax.swing.JLabel)field(gui, name)).getText();
    }

    @Test
    public void chatShowsEventsAndSendsLinesAndYells() {
        // The console line makes the server send a chat event, which the window shows as "Alice:
        // hello".
        server.server.console("chat Alice hello");
        waitFor("chat event", () -> text("taChat").contains("Alice: hello"));
        setText("tChat", "hi all");
        click(gui, "bSend");
        // Own lines go out with sender RCON and are also shown locally as "RCON: hi all".
        server.waitPrinted("ChatPacket sender=RCON message=hi all");
        waitFor("own line", () -> text("taChat").contains("RCON: hi all"));
        setText("tChat", "listen");
        click(gui, "bYell");
        server.waitPrinted("YellPacket message=listen");
    }

    @Test
    public void playerListIsFilledAtLoginAndFollowsJoinAndLeave() {
        waitFor("Alice from the player list", () -> items("lPlayers").contains("Alice"));
        server.server.console("join Bert");
        waitFor("Bert joins", () -> items("lPlayers").contains("Bert"));
        server.server.console("leave Bert");
        waitFor("Bert leaves", () -> !items("lPlayers").contains("Bert"));
    }

    @Test
    public void selectedPlayerShowsInfo() {
        selectPlayer("Alice");
        // A newly joined player's info shows health 100.
        assertTrue(text("taPlayerInfo").contains("Health: 100"));
    }

    @Test
    public void privateMessageAndYell() {
        selectPlayer("Alice");
        click(gui, "bMessage");
        // Each button asks for one input; the answer text ends up as the packet's message.
        answer("Input", "psst");
        server.waitPrinted("PrivateChatPacket target=Alice sender=RCON message=psst");
        click(gui, "bPrivateYell");
        answer("Input", "hey");
        server.waitPrinted("PrivateYellPacket target=Alice message=hey");
    }

    @Test
    public void kickRemovesPlayer() {
        selectPlayer("Carl");
        click(gui, "bKick");
        answer("Input", "spam");
        // Waits first for the player to leave the list, then checks the packet that was printed.
        waitFor("Carl kicked", () -> !items("lPlayers").contains("Carl"));
        server.waitPrinted("KickPlayerPacket playername=Carl reason=spam");
    }

    @Test
    public void banRemovesPlayerAndFillsBanList() {
        selectPlayer("Dora");
        click(gui, "bBan");
        // Ban asks twice: first for "7", which appears in column 3 of the ban table, then for the
        // reason, which appears in column 4.
        answer("Input", "7");
        answer("Input", "cheating");
        waitFor("Dora banned", () -> !items("lPlayers").contains("Dora"));
        waitFor("ban entry", () -> banRow("Dora") >= 0);
        JTable bans = field(gui, "tbBans");
        assertEquals("7", bans.getValueAt(banRow("Dora"), 3));
        assertEquals("cheating", bans.getValueAt(banRow("Dora"), 4));
    }

    /**
     * Looks for the name in column 0; -1 means no row, which serves as the check for both a ban
     * and an unban.
     */
    static int banRow(String name) {
        JTable bans = field(gui, "tbBans");
        for(int row = 0; row < bans.getRowCount(); row++)
            if(name.equals(bans.getValueAt(row, 0))) return row;
        return -1;
    }

    @Test
    public void banListTabAndUnban() {
        ((Rcon)field(gui, "rcon")).sendMessage(new BanPlayerPacket("Eve", 1, "grief"));
        server.waitPrinted("BanPlayerPacket playername=Eve");
        // Empties the table first, so the wait below can only pass once the Bans tab has fetched
        // the list again.
        edt(() -> gui.guiUpdateBanList(new ArrayList<>()));
        tab("Bans");
        waitFor("ban list", () -> banRow("Eve") >= 0);
        JTable bans = field(gui, "tbBans");
        // Five columns: name in column 0, the two ban inputs in columns 3 and 4.
        assertEquals(5, bans.getColumnCount());
        edt(() -> bans.setRowSelectionInterval(banRow("Eve"), banRow("Eve")));
        click(gui, "bUnban");
        waitFor("unbanned", () -> banRow("Eve") < 0);
    }

    @Test
    public void makeAndRemoveAdmin() {
        selectPlayer("Gina");
        click(gui, "bAddAdmin");
        waitFor("admin added", () -> items("lAdmins").contains("Gina"));
        // The same emptying as for bans, so the admin list must come back from the Admins tab.
        edt(() -> gui.guiUpdateAdminList(new ArrayList<>()));
        tab("Admins");
        waitFor("admin list", () -> items("lAdmins").contains("Gina"));
        waitFor("admin in info", () -> text("taPlayerInfo").contains("Admin: true"));
        click(gui, "bRemoveAdmin");
        waitFor("admin removed", () -> !items("lAdmins").contains("Gina"));
    }

    @Test
    public void slapTeleportAndStatusShowInNextInfo() {
        selectPlayer("Finn");
        click(gui, "bSlap");
        answer("Input", "15");
        // A slap of 15 from the starting health of 100 leaves 85.
        waitFor("slapped", () -> text("taPlayerInfo").contains("Health: 85"));
        click(gui, "bTeleport");
        answer("Input", "40 70 100");
        // The three numbers typed come back in the info as chunks "1  2  3", separated by two
        // spaces.
        waitFor("teleported", () -> text("taPlayerInfo").contains("Chunk: 1  2  3"));
        click(gui, "bStatus");
        answer("Input", "50 20 30 1");
        // The four inputs become health 50, hunger 20, thirst 30 and broken bones true; armor is
        // not among them and shows 0.
        waitFor("status", () -> text("taPlayerInfo").contains("Health: 50\nArmor: 0\nHunger: 20\nThirst: 30\nBroken bones: true"));
    }

    @Test
    public void serverInfoShownAndSet() {
        tab("Server");
        // The server starts with 16 as its maximum number of players.
        waitFor("server info", () -> text("tMaxPlayers").equals("16"));
        setText("tMaxPlayers", "20");
        click(gui, "bSetMaxPlayers");
        setText("tPassword", "joinme");
        click(gui, "bSetPassword");
        server.waitPrinted("SetServerPasswordPacket password=joinme");
        setText("tMaxPlayers", "x");
        click(gui, "bSetMaxPlayers"); // not a number: nothing is sent
        // Empties the password field before the reload, so "joinme" below can only come from the
        // server's reply; likewise "20" shows that the rejected "x" was never sent.
        setText("tPassword", "");
        tab("Server");
        waitFor("new server info", () -> text("tMaxPlayers").equals("20") && text("tPassword").equals("joinme"));
    }

    @Test
    public void timeAndDateShownAndSet() {
        click(gui, "bSetTime");
        answer("Input", "7 30");
        // "7 30" is shown zero-padded as "07:30".
        waitFor("time", () -> label("lTime").contains("07:30"));
        click(gui, "bSetDate");
        answer("Input", "24 12 2026");
        // The date follows the time in the same label, after three spaces, with dots between day,
        // month and year.
        waitFor("date", () -> label("lTime").contains("07:30   Date: 24.12.2026"));
    }

    @Test
    public void cleanUpSendsSelectedType() {
        edt(() -> ((javax.swing.JComboBox<?>)field(gui, "cbCleanUp")).setSelectedItem("Trees"));
        click(gui, "bCleanUp");
        // Choosing "Trees" goes out as type=2.
        server.waitPrinted("CleanUpServerPacket type=2");
    }

    @Test
    public void saveWorldIsConfirmed() {
        click(gui, "bSave");
        // The confirmation text is checked word for word.
        assertEquals("World has been saved successfully!", answer("Save successful", null));
    }

    @Test
    public void imagesListedShownAndDeleted() throws Exception {
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0xff0000);
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(image, "png", file);
        server.server.console("image Alice " + file);
        // Set directly on the option, so the properties file is not involved; the default is
        // 16000.
        Options.settings_imagesize.value = 100; // several chunks
        tab("Images");
        waitFor("image list", () -> items("lImages").size() == 1);
        select("lImages", items("lImages").get(0));
        // The info line is the file name, the size in bytes and the uploader, each part separated
        // by three spaces.
        waitFor("image info", () -> label("lImageInfo").equals(file.getName() + "   " + file.length() + " bytes   by Alice"));
        click(gui, "bShowImage");
        // An ImageView counts only if its title is the file name, so a window for another image
        // does not satisfy the wait.
        waitFor("image view", () -> {
            for(Window w : Window.getWindows())
                if(w instanceof ImageView && w.isShowing() && file.getName().equals(((ImageView)w).getTitle())) return true;
            return false;
        });
        click(gui, "bDeleteImage");
        waitFor("deleted", () -> items("lImages").equals(Collections.emptyList()));
    }

    @Test
    public void shutdownAfterConfirmationThenConnectionLost() throws Exception {
        // A second server and window, so the shared connection stays up for the other tests.
        Server other = new Server("pw");
        ServerGUI otherGui = connect(other);
        int before = exits.size();
        click(otherGui, "bShutdown");
        // The shutdown is confirmed first, then two messages follow, the last one before the exit.
        answer("Shutdown", null);
        assertEquals("Server will shutdown now!", answer("Server shutdown", null));
        answer("Connection lost", null);
        waitFor("exit", () -> exits.size() > before);
    }
}
