/*
 * A login window that collects server address, port and password, then starts the connection. The
 * constructor builds the widgets and, when Options says the login is remembered, fills them from
 * stored options. Pressing Login checks the input and hides the window. It then writes the choice
 * back to Options and saves it to the property file before creating the Rcon connection. Pressing
 * Cancel or closing the window ends the program. Options must already be initialised before this
 * window is built.
 */
package de.zenvano.rcon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class LoginDialog extends JFrame {

    /**
     * Creates new form LoginDialog
     * fills all available textfields with values of rcon.properties if the login is remembered
     */
    public LoginDialog() {
        initComponents();
        
        this.setLocationRelativeTo(null);
        // Focus starts on the address field; it moves to the Login button below when stored values
        // are filled in, so Enter-style flow lands on the button.
        tIP.requestFocusInWindow();
        
        if(Options.login_remember.value) {
            tIP.setText(Options.login_ip.value);
            tPort.setText(String.valueOf(Options.login_port.value));
            tPw.setText(Options.login_password.value);
            cbRemember.setSelected(true);
            bLogin.requestFocusInWindow();
        }
    }
    
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        lIP = new javax.swing.JLabel();
        tIP = new javax.swing.JTextField();
        tPort = new javax.swing.JTextField();
        tPw = new javax.swing.JPasswordField();
        lPw = new javax.swing.JLabel();
        bLogin = new javax.swing.JButton();
        bCancel = new javax.swing.JButton();
        cbRemember = new javax.swing.JCheckBox();

        // This window is the only one at login time, so closing it ends the program instead of
        // leaving a hidden process.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Rising World RCON Tool - Login");
        setResizable(false);
        // Absolute layout places every widget at fixed pixel coordinates, and the panel is set to
        // 410 by 160 pixels.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lIP.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lIP.setText("Server IP:");
        jPanel1.add(lIP, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 130, -1));

        tIP.setText("127.0.0.1");
        jPanel1.add(tIP, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 15, 160, -1));

        tPort.setText("4253");
        jPanel1.add(tPort, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 15, 50, -1));

        jPanel1.add(tPw, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 55, 220, -1));

        lPw.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lPw.setText("RCON Password:");
        jPanel1.add(lPw, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 130, -1));

        bLogin.setText("Login");
        bLogin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bLoginActionPerformed(evt);
            }

        });

        jPanel1.add(bLogin, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 100, 140, -1));

        bCancel.setText("Cancel");
        bCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bCancelActionPerformed(evt);
            }

        });

        jPanel1.add(bCancel, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 100, 140, -1));

        cbRemember.setText("Remember login");
        jPanel1.add(cbRemember, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 130, 140, -1));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 410, 160));
        
        pack();
    }

    /**
     * handles login process, 
     * hides login dialog and creates new rcon connection.
     */
    private void bLoginActionPerformed(java.awt.event.ActionEvent evt) {

        String ip = tIP.getText();
        // An empty address field falls back to localhost rather than passing an empty host to the
        // connection.
        if(ip.equals("")) ip = "localhost";

        String port = tPort.getText();
        if(port.equals("")) port = "4253";

        // Accepts an optional minus sign and 1 to 9 digits, so Integer.parseInt below cannot
        // overflow. For example "4253" and "-1" pass, while "abc" or "1234567890" make the method
        // return silently with the window still visible.
        if (!port.matches("[-]?[\\d]{1,9}")) return;

        String pw = new String(tPw.getPassword());

        // The window is hidden, not disposed, before the connection is created.
        this.setVisible(false);

        // A remembered login stores the entered values and sets the remember flag. Otherwise the
        // stored login is reset to its defaults and the remember flag is set to false. Both
        // branches write the file at once.
        if(cbRemember.isSelected()) {
            Options.login_ip.value = ip;
            Options.login_port.value = Integer.parseInt(port);
            Options.login_password.value = pw;
            Options.login_remember.value = true;
            Options.saveAllOptions();    
        } else {
            Options.login_ip.value = Options.login_ip.defaultvalue;
            Options.login_port.value = Options.login_port.defaultvalue;
            Options.login_password.value = Options.login_password.defaultvalue;
            Options.login_remember.value = false;
            Options.saveAllOptions();    
        }

        // Start Server
        new Rcon(ip, Integer.parseInt(port), pw, false);
    }

    /**
     * closes login dialog
     */
    private void bCancelActionPerformed(java.awt.event.ActionEvent evt) {

        // Dispose closes the window, and System.exit then stops the whole program.
        this.dispose();
        System.exit(0); // stop from running
    }
    
    /**
     * variable declaration
     */
    private javax.swing.JButton bCancel;
    private javax.swing.JButton bLogin;
    private javax.swing.JCheckBox cbRemember;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lIP;
    private javax.swing.JLabel lPw;
    private javax.swing.JTextField tIP;
    private javax.swing.JTextField tPort;
    private javax.swing.JPasswordField tPw;
}
