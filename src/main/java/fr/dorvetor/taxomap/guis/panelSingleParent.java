/*
 * Builds a Swing window where the user picks an OWL ontology file and an output folder, then runs
 * GraphToTree.convertGraphToTree to write a converted copy into that folder under a singleParent_
 * prefix. The two chooser buttons fill two text fields through the static ChooseFile and
 * ChooseFolder helpers. Those fields are the only state the run handler reads, so whatever text
 * they hold at that moment is used as is. The help dialog describes the conversion as keeping only
 * the first listed parent of each concept. main creates the frame on the event dispatch thread,
 * and closing it exits the JVM.
 */
package fr.dorvetor.taxomap.guis;

import fr.dorvetor.taxomap.tools.v3.singleParent.GraphToTree;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;

/**
 * Every handler runs on the event dispatch thread, so the conversion started from the run button
 * holds the window until it returns.
 */
public class panelSingleParent extends javax.swing.JFrame {

    /** Creates new form panelSingleParent */
    public panelSingleParent() {
        // initComponents creates every component field, so those fields stay null until it has run
        // and it must come before the frame is shown.
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // All widgets are created first so that the listeners and both layouts below can refer to
        // them.
        panelBlockSize = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtOPFolderName = new javax.swing.JTextField();
        btnOwlFileChooser = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        txtOntoFileName = new javax.swing.JTextField();
        btnFolderChooser = new javax.swing.JButton();
        btnApplyTool = new javax.swing.JButton();
        btnHelp = new javax.swing.JButton();

        // Closing this window ends the whole JVM, not only the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        // The titled panel holds every control; the outer layout further down only places this
        // panel in the content pane.
        panelBlockSize.setBorder(javax.swing.BorderFactory.createTitledBorder("Remove Multiple Parents"));
        panelBlockSize.setFont(panelBlockSize.getFont());

        jLabel3.setText("Output Folder :");

        // Clicks on either text field reach handlers with empty bodies, so the fields are filled
        // only by typing or by the chooser buttons.
        txtOPFolderName.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtOPFolderNameMouseClicked(evt);
            }
        });

        // The icon is looked up as folder-explorer.png relative to this class's package on the
        // classpath; the folder button loads the same image.
        btnOwlFileChooser.setIcon(new javax.swing.ImageIcon(getClass().getResource("folder-explorer.png"))); // NOI18N
        btnOwlFileChooser.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnOwlFileChooserMouseClicked(evt);
            }
        });
        // Only the action handler does work here, so the file dialog opens on a mouse click and
        // also on keyboard activation of the button.
        btnOwlFileChooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOwlFileChooserActionPerformed(evt);
            }
        });

        jLabel4.setText("Ontology File (.owl) :");

        txtOntoFileName.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtOntoFileNameMouseClicked(evt);
            }
        });

        btnFolderChooser.setIcon(new javax.swing.ImageIcon(getClass().getResource("folder-explorer.png"))); // NOI18N
        // The folder chooser is wired only to mouseClicked, so it answers mouse clicks but not
        // keyboard activation, unlike the file button.
        btnFolderChooser.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnFolderChooserMouseClicked(evt);
            }
        });

        btnApplyTool.setText("Lunch Tool !");
        btnApplyTool.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnApplyToolMouseClicked(evt);
            }
        });
        // The run button's work sits in its action handler; its mouse handler is empty.
        btnApplyTool.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnApplyToolActionPerformed(evt);
            }
        });

        btnHelp.setText("HELP");
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        // GroupLayout needs every component placed in both a horizontal and a vertical group,
        // otherwise laying out the panel throws.
        javax.swing.GroupLayout panelBlockSizeLayout = new javax.swing.GroupLayout(panelBlockSize);
        panelBlockSize.setLayout(panelBlockSizeLayout);
        // Horizontally there are three columns: labels first; then the text fields and the
        // run/help row at 259 pixels; then the chooser buttons. The run button is 122 wide and a
        // stretchable gap pushes HELP to the right edge.
        panelBlockSizeLayout.setHorizontalGroup(
            panelBlockSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelBlockSizeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelBlockSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panelBlockSizeLayout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelBlockSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(txtOntoFileName, javax.swing.GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                            .addComponent(txtOPFolderName, javax.swing.GroupLayout.PREFERRED_SIZE, 259, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(panelBlockSizeLayout.createSequentialGroup()
                                .addComponent(btnApplyTool, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(btnHelp))))
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelBlockSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnFolderChooser)
                    .addComponent(btnFolderChooser, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOwlFileChooser)
                    .addComponent(btnOwlFileChooser, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Vertically the ontology row, a 29-pixel gap and the output row sit beside the two
        // chooser buttons 32 pixels apart; 26 pixels below comes the 44-pixel-high run button
        // level with HELP.
        panelBlockSizeLayout.setVerticalGroup(
            panelBlockSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelBlockSizeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelBlockSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(panelBlockSizeLayout.createSequentialGroup()
                        .addGroup(panelBlockSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtOntoFileName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(29, 29, 29)
                        .addGroup(panelBlockSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtOPFolderName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(panelBlockSizeLayout.createSequentialGroup()
                        .addComponent(btnOwlFileChooser, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(32, 32, 32)
                        .addComponent(btnFolderChooser, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(26, 26, 26)
                .addGroup(panelBlockSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(btnApplyTool, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnHelp))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the two labels, two text fields and two chooser buttons one shared height, which
        // keeps each chooser button in line with its field.
        panelBlockSizeLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {btnFolderChooser, btnOwlFileChooser, jLabel3, jLabel4, txtOPFolderName, txtOntoFileName});

        // The content pane holds only the titled panel at its preferred size, with preferred
        // trailing gaps of 18 pixels horizontally and 20 vertically.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelBlockSize, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(18, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelBlockSize, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(20, Short.MAX_VALUE))
        );

        // pack sizes the frame to the preferred layout sizes; the constructor never calls
        // setVisible, so callers such as main must do it.
        pack();
    }// </editor-fold>

    private void txtOPFolderNameMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void btnOwlFileChooserMouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * Cancelling the dialog returns an empty string, which clears any previously chosen path from
     * the field.
     */
    private void btnOwlFileChooserActionPerformed(java.awt.event.ActionEvent evt) {
        String fileName = ChooseFile();
        txtOntoFileName.setText(fileName);
    }

    private void txtOntoFileNameMouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * Puts the chosen directory path in the output field; a cancelled dialog empties it.
     */
    private void btnFolderChooserMouseClicked(java.awt.event.MouseEvent evt) {
        String folderName = ChooseFolder();
        txtOPFolderName.setText(folderName);
    }

    private void btnApplyToolMouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * Both fields are read at click time, and text typed by hand is treated the same way as a
     * chooser result.
     */
    private void btnApplyToolActionPerformed(java.awt.event.ActionEvent evt) {
        String ontologyFile = txtOntoFileName.getText();
        String outputFolder = txtOPFolderName.getText();

        // Only emptiness is checked; whitespace-only text or a path that does not exist passes
        // here, and any failure shows up from the conversion call.
        if (ontologyFile.isEmpty() || outputFolder.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please provide the inputs first!");
        } else {
            try {
                File f = new File(ontologyFile);
                // The output keeps the input's file name and adds a prefix: /data/onto.owl with
                // folder /out gives /out/singleParent_onto.owl where the separator is a slash.
                String fileToSave = outputFolder + File.separator + "singleParent_" + f.getName();
                GraphToTree gtt = new GraphToTree();
                // Runs the conversion synchronously; the success dialog appears only after it
                // returns without throwing.
                gtt.convertGraphToTree(ontologyFile, fileToSave);
                JOptionPane.showMessageDialog(this, "Check the outputs in:\n" + fileToSave);
            } catch (Exception e) {
                // Any exception from building the path or converting is caught and shown through
                // its toString, and the window stays open.
                JOptionPane.showMessageDialog(this, "Error:" + e.toString());
            }
        }
    }

    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {
        String intro = "This tool helps to keep a single parent for each concept of a \n"
                + "given owl ontology. If more than one parents exist, only the first\n"
                + "parent will be kept and rest will be removed. ( order of parents  is\n"
                + "important and is based on entry in the owl file). In fact, the process\n"
                + "is a way of converting a graph to a tree.";

        JOptionPane.showMessageDialog(this, intro);
    }

    /**
     * Opens a modal chooser that accepts only directories and returns the selected path, or an
     * empty string when the user cancels or the dialog reports an error.
     */
    private static String ChooseFolder() {
        JFileChooser fc = new JFileChooser();
        // A new JList that is never shown serves as the dialog parent instead of this frame, which
        // lets the helper be static.
        JList list = new JList();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        if (fc.showOpenDialog(list) == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            return file.getPath();
        }
        return "";
    }

    /**
     * Follows the same flow as ChooseFolder but accepts only files; no .owl filter is set, so any
     * file can be picked.
     */
    private static String ChooseFile() {
        JFileChooser fc = new JFileChooser();
        JList list = new JList();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        if (fc.showOpenDialog(list) == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            return file.getPath();
        }
        return "";
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // invokeLater builds and shows the frame on the event dispatch thread, as Swing expects
        // for component creation.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new  panelSingleParent().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify
    private javax.swing.JButton btnApplyTool;
    private javax.swing.JButton btnFolderChooser;
    private javax.swing.JButton btnHelp;
    private javax.swing.JButton btnOwlFileChooser;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel panelBlockSize;
    /**
     * The two text fields are the only values passed from the chooser handlers to the run handler.
     */
    private javax.swing.JTextField txtOPFolderName;
    private javax.swing.JTextField txtOntoFileName;
    // End of variables declaration
}
