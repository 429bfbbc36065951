package de.zenvano.rcon;

import static org.junit.Assert.fail;

import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.RconServer;

/**
 * Helpers for tests that run the client against the stand-in server: System.exit is recorded
 * instead of run, and the dialogs the client opens are found and answered.
 */
public abstract class GuiTest {

    static final List<Integer> exits = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void recordExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {}

            @Override
            public void checkPermission(Permission perm, Object context) {}

            @Override
            public void checkExit(int status) {
                for(StackTraceElement e : Thread.currentThread().getStackTrace())
                    if(e.getClassName().equals("java.lang.Runtime") && e.getMethodName().equals("exit")) {
                        exits.add(status);
                        throw new SecurityException("exit " + status);
                    } // else a window asks whether it may exit on close
            }
        });
    }

    @AfterClass
    public static void allowExit() {
        System.setSecurityManager(null);
    }

    /** a stand-in server on a free port that prints to its own log */
    static class Server {
        final int port = freePort();
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        final RconServer server;

        Server(String password) throws InterruptedException {
            server = new RconServer(port, password, new PrintStream(log, true));
        }

        void waitPrinted(String line) {
            waitFor(line, () -> log.toString().contains(line));
        }
    }

    static int freePort() {
        try(ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch(Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while(!condition.getAsBoolean()) {
            if(System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch(InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            Field field = o.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T)field.get(o);
        } catch(ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void edt(Runnable runnable) {
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch(Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** clicks later on the Swing thread, as the click may open a modal dialog */
    static void click(Object window, String button) {
        AbstractButton b = field(window, button);
        SwingUtilities.invokeLater(b::doClick);
    }

    /** waits for the option pane of a showing dialog with that title */
    static JOptionPane pane(String title) {
        JOptionPane[] found = new JOptionPane[1];
        waitFor("dialog " + title, () -> {
            for(Window w : Window.getWindows())
                if(w instanceof JDialog && w.isShowing() && title.equals(((JDialog)w).getTitle()))
                    found[0] = find((Container)w, JOptionPane.class);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * answers the dialog with that title: OK or Yes, with input if not null
     * @return its message
     */
    static Object answer(String title, String input) {
        JOptionPane pane = pane(title);
        Window dialog = SwingUtilities.getWindowAncestor(pane);
        edt(() -> {
            if(input != null) pane.setInputValue(input);
            pane.setValue(JOptionPane.OK_OPTION);
        });
        waitFor("closed " + title, () -> !dialog.isShowing());
        return pane.getMessage();
    }

    static <T> T find(Container container, Class<T> type) {
        for(java.awt.Component c : container.getComponents()) {
            if(type.isInstance(c)) return type.cast(c);
            if(c instanceof Container) {
                T inner = find((Container)c, type);
                if(inner != null) return inner;
            }
        }
        return null;
    }
}
