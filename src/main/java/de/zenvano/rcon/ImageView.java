/*
 * Shows a BufferedImage in a dialog, stretched to fill a label. The constructor calls
 * initComponents, which creates the label and packs the dialog so the label gets its 640 by 640
 * preferred size. Only after that does it scale the image to the label's width and height. The
 * image is scaled once, when the dialog is built.
 */
package de.zenvano.rcon;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class ImageView extends javax.swing.JDialog {

    /**
     * Creates new dialog
     * @param parent - parent frame
     * @param buff - image to show
     */
    public ImageView(java.awt.Frame parent, String title, boolean modal, BufferedImage buff) {
        super(parent, title, modal);
        initComponents();
        this.setLocationRelativeTo(parent);
        
        // This must come after pack: before layout, getWidth and getHeight return 0, and
        // getScaledInstance rejects a zero width or height. Aspect ratio is not kept, so a
        // 1280x640 image is drawn squashed to 640x640.
        image.setIcon(new ImageIcon(buff.getScaledInstance(image.getWidth(), image.getHeight(), java.awt.Image.SCALE_SMOOTH)));
        image.repaint();
    }

    /**
     * Initialize components
     */
    private void initComponents() {

        image = new javax.swing.JLabel();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(image, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(image, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE));

        pack();
    }

    public javax.swing.JLabel image;
}
