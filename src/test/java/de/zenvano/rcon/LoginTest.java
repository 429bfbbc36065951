/*
 * Tests the ways the client starts and logs in: through the login dialog, from command-line
 * arguments, by automatic login from stored values, and with a wrong password or no server at all.
 * Every test shares rcon.properties in the working directory, and noAutoLogin rewrites it before
 * each test so that no test begins with a stored login. A login counts as done once the server
 * prints the event subscription "EventPacket listenForEvents=true". An exit counts as done once
 * the exits list grows past the size read before the action, so exits left by earlier tests do not
 * matter.
 */
package de.zenvano.rcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * Start and login, each way against the stand-in server.
 */
public class LoginTest extends GuiTest {

    /**
     * A relative path, so it resolves against the JVM's working directory; every helper and test
     * here reads and writes this same file.
     */
    static final Path FILE = Path.of("rcon.properties");

    /** writes rcon.properties and has it read anew */
    static void properties(String content) throws IOException {
        // new FileWriter on a File truncates it, so the file holds only the given content
        // afterwards and nothing from earlier tests.
        try(FileWriter writer = new FileWriter(FILE.toFile())) {
            writer.write(content);
        }
        Rcon.Properties.properties = null;
    }

    /**
     * Loads the file straight from disk on each call, so assertions see what was actually saved.
     */
    static java.util.Properties stored() throws IOException {
        java.util.Properties properties = new java.util.Properties();
        try(FileInputStream in = new FileInputStream(FILE.toFile())) {
            properties.load(in);
        }
        return properties;
    }

    static LoginDialog loginDialog() {
        // A one-element array, because the lambda given to waitFor can only capture effectively
        // final locals; the lambda puts its result here.
        LoginDialog[] found = new LoginDialog[1];
        waitFor("login dialog", () -> {
            // Keeps the last showing LoginDialog in getWindows order; the condition holds as soon
            // as one has been found.
            for(Window w : Window.getWindows())
                if(w instanceof LoginDialog && w.isShowing()) found[0] = (LoginDialog)w;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Sets all four inputs in one edt call; remember ticks cbRemember.
     */
    static void type(LoginDialog dialog, String ip, String port, String password, boolean remember) {
        edt(() -> {
            ((JTextField)field(dialog, "tIP")).setText(ip);
            ((JTextField)field(dialog, "tPort")).setText(port);
            ((JTextField)field(dialog, "tPw")).setText(password);
            ((JCheckBox)field(dialog, "cbRemember")).setSelected(remember);
        });
    }

    /**
     * Runs before each test; login_auto=false makes Rcon.main without arguments show the dialog
     * instead of connecting at once.
     */
    @Before
    public void noAutoLogin() throws IOException {
        properties("login_auto=false\nlogin_remember=false\n");
    }

    @Test
    public void loginDialogChecksPortDefaultsIpAndCancelExits() throws Exception {
        Server server = new Server("pw");
        Rcon.main(new String[0]);
        LoginDialog dialog = loginDialog();
        // An empty IP together with a port that is not a number; the dialog is still showing
        // afterwards, so the login was refused.
        type(dialog, "", "no port", "pw", false);
        edt(((javax.swing.JButton)field(dialog, "bLogin"))::doClick);
        assertTrue(dialog.isShowing());
        // The IP is still empty, yet the login below reaches the local server, so an empty IP does
        // not block a connection.
        type(dialog, "", String.valueOf(server.port), "pw", false);
        click(dialog, "bLogin");
        server.waitPrinted("EventPacket listenForEvents=true");
        int before = exits.size();
        // Opens a second dialog only to check that Cancel leads to an exit.
        edt(() -> new LoginDialog().setVisible(true));
        click(loginDialog(), "bCancel");
        waitFor("exit", () -> exits.size() > before);
    }

    @Test
    public void commandLineConnectsAtOnce() throws Exception {
        Server server = new Server("pw");
        // IP, port and password as arguments connect without any dialog.
        Rcon.main(new String[] {"localhost", String.valueOf(server.port), "pw"});
        server.waitPrinted("EventPacket listenForEvents=true");
    }

    @Test
    public void autoLoginUsesStoredLogin() throws Exception {
        Server server = new Server("pw");
        // Stored auto-login values let main connect with no arguments.
        properties("login_auto=true\nlogin_ip=localhost\nlogin_port=" + server.port + "\nlogin_password=pw\n");
        Rcon.main(new String[0]);
        server.waitPrinted("EventPacket listenForEvents=true");
    }

    @Test
    public void rememberedLoginIsStoredAndFilledInAndForgottenWhenUnticked() throws Exception {
        Server server = new Server("pw");
        // Options.init runs before each new dialog, so the dialog reflects the file as it stands
        // at that point.
        Options.init();
        edt(() -> new LoginDialog().setVisible(true));
        LoginDialog dialog = loginDialog();
        type(dialog, "localhost", String.valueOf(server.port), "pw", true);
        click(dialog, "bLogin");
        server.waitPrinted("EventPacket listenForEvents=true");
        // With remember ticked, the port and password the user typed are written to the file.
        assertEquals(String.valueOf(server.port), stored().getProperty("login_port"));
        assertEquals("pw", stored().getProperty("login_password"));
        // Writes the file back with its own content only so that properties() runs, and the second
        // dialog then gets what was saved.
        properties(Files.readString(FILE));
        Options.init();
        edt(() -> new LoginDialog().setVisible(true));
        LoginDialog next = loginDialog();
        assertEquals("localhost", ((JTextField)field(next, "tIP")).getText());
        assertEquals(String.valueOf(server.port), ((JTextField)field(next, "tPort")).getText());
        // Unticking remember before logging in clears the stored password and sets the port back
        // to the default 4253, the same default checked in the next test.
        edt(() -> ((JCheckBox)field(next, "cbRemember")).setSelected(false));
        edt(((javax.swing.JButton)field(next, "bLogin"))::doClick);
        assertEquals("", stored().getProperty("login_password"));
        assertEquals("4253", stored().getProperty("login_port"));
    }

    @Test
    public void propertiesCreatedWithDefaultsAndInvalidValuesReset() throws Exception {
        // Files.delete throws if the file is missing; noAutoLogin has just written it, so it
        // exists.
        Files.delete(FILE);
        Rcon.Properties.properties = null;
        Options.init();
        java.util.Properties created = stored();
        // The new file holds exactly six keys, among them port 4253, image size 16000 and auto
        // false.
        assertEquals(6, created.size());
        assertEquals("4253", created.getProperty("login_port"));
        assertEquals("16000", created.getProperty("settings_imagesize"));
        assertEquals("false", created.getProperty("login_auto"));
        // "abc" is not a number and "yes" is not a boolean, so both are reset to their defaults;
        // login_ip is absent and is filled in as 127.0.0.1.
        properties("login_port=abc\nlogin_auto=yes\n");
        Options.init();
        assertEquals("4253", stored().getProperty("login_port"));
        assertEquals("false", stored().getProperty("login_auto"));
        assertEquals("127.0.0.1", stored().getProperty("login_ip"));
    }

    @Test
    public void wrongPasswordFailsAndExits() throws Exception {
        Server server = new Server("right");
        int before = exits.size();
        // Uses the constructor directly, so no dialog or properties are involved.
        new Rcon("localhost", server.port, "wrong", false);
        assertTrue(String.valueOf(answer("Login failed", null)).contains("Wrong password"));
        waitFor("exit", () -> exits.size() > before);
    }

    @Test
    public void noServerIsUnableToConnect() {
        int before = exits.size();
        // The constructor runs on its own thread, so the test thread can answer the "Connection
        // timeout" dialog without first waiting for the constructor to return.
        new Thread(() -> new Rcon("localhost", freePort(), "", false)).start();
        assertTrue(String.valueOf(answer("Connection timeout", null)).startsWith("Unable to connect"));
        waitFor("exit", () -> exits.size() > before);
    }
}
