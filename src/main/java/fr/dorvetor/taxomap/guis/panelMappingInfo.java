/*
 * Collects four paths in a Swing window (source ontology, target ontology, mapping file and output
 * folder), runs ElaborateResultTool on them and shows the returned message or the error in a
 * dialog. The constructor builds every component through initComponents. Each browse button's
 * action handler fills its text field with a path picked through ChooseFile or ChooseFolder. The
 * four text fields are the only state passed from the browse handlers to the launch handler, which
 * reads them at click time, so paths typed by hand work just as well. main creates and shows the
 * window on the event dispatch thread.
 */
package fr.dorvetor.taxomap.guis;

import fr.dorvetor.taxomap.tools.v3.mappings.ElaborateResultTool;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * A single top-level frame whose content pane holds one titled panel; the nine private handler
 * methods below are reached only through the anonymous listeners registered in initComponents.
 */
public class panelMappingInfo extends JFrame {

    /**
     * Builds and lays out the window but does not show it; the caller must call setVisible(true),
     * as main does.
     */
    public panelMappingInfo() {
        initComponents();
    }

    private void initComponents() {

        // Every component is created first because the listener wiring and both GroupLayout
        // definitions below refer to these fields; a field used before its assignment here would
        // still be null when the layout adds it.
        panelBlockSize = new JPanel();
        jLabel3 = new JLabel();
        txtTargetOntology = new JTextField();
        btnSourceOntoFileChooser = new JButton();
        jLabel4 = new JLabel();
        txtSourceOntology = new JTextField();
        btnTargetOntoFileChooser = new JButton();
        btnApplyTool = new JButton();
        btnHelp = new JButton();
        txtOutputFolder = new JTextField();
        btnMappingFileChooser = new JButton();
        jLabel5 = new JLabel();
        txtMappingFile = new JTextField();
        btnOutputFolderChooser = new JButton();
        jLabel6 = new JLabel();

        // Closing this window ends the whole JVM rather than just hiding the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        panelBlockSize.setBorder(javax.swing.BorderFactory.createTitledBorder("Generate Mapping Info"));
        panelBlockSize.setFont(panelBlockSize.getFont());

        jLabel3.setText("Target Ontology (.owl) :");

        // The mouse listeners on the text fields and buttons forward to handlers with empty
        // bodies, so clicking a field does nothing beyond normal focus and caret handling.
        txtTargetOntology.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtTargetOntologyMouseClicked(evt);
            }
        });

        // The icon image is looked up with Class.getResource, so it must sit beside this class in
        // the same package on the classpath; all four browse buttons load the same image.
        btnSourceOntoFileChooser.setIcon(new ImageIcon(getClass().getResource("folder-explorer.png"))); // NOI18N
        btnSourceOntoFileChooser.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnSourceOntoFileChooserMouseClicked(evt);
            }
        });
        // The work of each browse button is done in its action listener, which fires on a mouse
        // click as well as on keyboard activation, while its mouse listener stays empty.
        btnSourceOntoFileChooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSourceOntoFileChooserActionPerformed(evt);
            }
        });

        jLabel4.setText("Source Ontology (.owl) :");

        txtSourceOntology.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtSourceOntologyMouseClicked(evt);
            }
        });

        btnTargetOntoFileChooser.setIcon(new ImageIcon(getClass().getResource("folder-explorer.png"))); // NOI18N
        btnTargetOntoFileChooser.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnTargetOntoFileChooserMouseClicked(evt);
            }
        });
        btnTargetOntoFileChooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTargetOntoFileChooserActionPerformed(evt);
            }
        });

        btnApplyTool.setText("Lunch Tool !");
        btnApplyTool.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnApplyToolMouseClicked(evt);
            }
        });
        // Starting the tool is bound to the action event, so pressing the button with the keyboard
        // launches it too.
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

        txtOutputFolder.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtOutputFolderMouseClicked(evt);
            }
        });

        btnMappingFileChooser.setIcon(new ImageIcon(getClass().getResource("folder-explorer.png"))); // NOI18N
        btnMappingFileChooser.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnMappingFileChooserMouseClicked(evt);
            }
        });
        btnMappingFileChooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMappingFileChooserActionPerformed(evt);
            }
        });

        jLabel5.setText("Mapping File (.rdf) :");

        txtMappingFile.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtMappingFileMouseClicked(evt);
            }
        });

        btnOutputFolderChooser.setIcon(new ImageIcon(getClass().getResource("folder-explorer.png"))); // NOI18N
        btnOutputFolderChooser.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnOutputFolderChooserMouseClicked(evt);
            }
        });
        btnOutputFolderChooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOutputFolderChooserActionPerformed(evt);
            }
        });

        jLabel6.setText("Output Folder :");

        // Horizontally each row is a label followed by its text field, with a shared column of
        // browse buttons to the right; the launch button sits in a separate row pushed right by a
        // fixed 169-pixel gap, with a trailing gap that can grow.
        javax.swing.GroupLayout panelBlockSizeLayout = new javax.swing.GroupLayout(panelBlockSize);
        panelBlockSize.setLayout(panelBlockSizeLayout);
        panelBlockSizeLayout.setHorizontalGroup(
            panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelBlockSizeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, panelBlockSizeLayout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtSourceOntology, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.LEADING, panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(GroupLayout.Alignment.LEADING, panelBlockSizeLayout.createSequentialGroup()
                            .addComponent(jLabel6)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txtOutputFolder, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE))
                        .addGroup(GroupLayout.Alignment.LEADING, panelBlockSizeLayout.createSequentialGroup()
                            .addGroup(panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel3)
                                .addComponent(jLabel5))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(txtTargetOntology, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtMappingFile, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE)))
                        .addComponent(btnHelp)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnOutputFolderChooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnMappingFileChooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnTargetOntoFileChooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnSourceOntoFileChooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(panelBlockSizeLayout.createSequentialGroup()
                .addGap(169, 169, 169)
                .addComponent(btnApplyTool, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(268, Short.MAX_VALUE))
        );

        // Linking makes the four text fields equally wide, using the largest preferred width among
        // them, so their differing preferred widths (298, 253, 265, 259) collapse to a single
        // value.
        panelBlockSizeLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {txtMappingFile, txtOutputFolder, txtSourceOntology, txtTargetOntology});

        // The four browse buttons are likewise forced to one common width so the button column
        // lines up.
        panelBlockSizeLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnMappingFileChooser, btnOutputFolderChooser, btnSourceOntoFileChooser, btnTargetOntoFileChooser});

        // Vertically each label and text field share a baseline row, with the browse buttons
        // stacked in a parallel column at matching fixed heights and gaps (27 or 28 high, 13
        // between) so that each button lines up with its row.
        panelBlockSizeLayout.setVerticalGroup(
            panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelBlockSizeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(txtSourceOntology, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addGroup(panelBlockSizeLayout.createSequentialGroup()
                        .addComponent(btnSourceOntoFileChooser, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)))
                .addGroup(panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, panelBlockSizeLayout.createSequentialGroup()
                        .addGroup(panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtTargetOntology, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addGap(13, 13, 13)
                        .addGroup(panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtMappingFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(btnOutputFolderChooser, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addGroup(panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(txtOutputFolder, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                        .addGap(38, 38, 38)
                        .addGroup(panelBlockSizeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(btnApplyTool, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnHelp)))
                    .addGroup(GroupLayout.Alignment.LEADING, panelBlockSizeLayout.createSequentialGroup()
                        .addComponent(btnTargetOntoFileChooser, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addGap(13, 13, 13)
                        .addComponent(btnMappingFileChooser, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .addGap(50, 50, 50))
        );

        // Gives all four browse buttons the same height, the largest among their preferred
        // heights.
        panelBlockSizeLayout.linkSize(SwingConstants.VERTICAL, new Component[] {btnMappingFileChooser, btnOutputFolderChooser, btnSourceOntoFileChooser, btnTargetOntoFileChooser});

        // Labels and text fields share one height, again the largest preferred among them, so the
        // 20-pixel label preference grows to at least the 28 given to txtOutputFolder.
        panelBlockSizeLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, jLabel4, jLabel5, txtMappingFile, txtOutputFolder, txtSourceOntology, txtTargetOntology});

        // The content pane holds only the titled panel at its preferred width and a fixed height
        // of 293; trailing container gaps absorb any extra space when the frame is enlarged.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelBlockSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelBlockSize, GroupLayout.PREFERRED_SIZE, 293, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes computed by the two layouts; this must come after
        // both layouts are set.
        pack();
    }

    private void btnSourceOntoFileChooserMouseClicked(MouseEvent evt) {

    }

    /**
     * ChooseFile returns an empty string on cancel, so cancelling the dialog clears any path
     * already in the source field.
     */
    private void btnSourceOntoFileChooserActionPerformed(ActionEvent evt) {

        String fileName = ChooseFile();
        txtSourceOntology.setText(fileName);
    }

    private void txtSourceOntologyMouseClicked(MouseEvent evt) {

    }

    private void btnTargetOntoFileChooserMouseClicked(MouseEvent evt) {

    }

    private void btnApplyToolMouseClicked(MouseEvent evt) {

    }

    /**
     * Reads the four fields, rejects the run if any is empty, derives the output file path, then
     * calls the tool synchronously and reports its result; because this runs on the event dispatch
     * thread, the window stays unresponsive until elaborate returns.
     */
    private void btnApplyToolActionPerformed(ActionEvent evt) {

        //get file paths
        String sourceOntology = "file:" + txtSourceOntology.getText();
        // Only the two ontology paths get the file: prefix, so /data/a.owl becomes
        // file:/data/a.owl, while the mapping and output paths are passed as plain file system
        // paths.
        String targetOntology = "file:" + txtTargetOntology.getText();
        String mappingFile = txtMappingFile.getText();
        String outputFile = txtOutputFolder.getText();

        // The emptiness test uses the raw field text because the prefixed strings are never empty;
        // text made only of spaces is not empty and passes this check.
        if (txtSourceOntology.getText().isEmpty() || txtTargetOntology.getText().isEmpty() || mappingFile.isEmpty() || outputFile.isEmpty()) {
            JOptionPane.showMessageDialog(panelMappingInfo.this, "Please provide the inputs first!");
            return;
        }

        // the result is written to output.txt inside the chosen folder
        if (outputFile.endsWith(File.separator)) {
            // A folder entered with a trailing separator gets only the file name appended, for
            // example /tmp/out/ becomes /tmp/out/output.txt on a system whose separator is a
            // slash.
            outputFile = outputFile + "output.txt";
        } else {
            // Without a trailing separator one is inserted first, so /tmp/out also becomes
            // /tmp/out/output.txt and both spellings of the folder give the same file.
            outputFile = outputFile + File.separator + "output.txt";
        }

        // run the tool and show its result or the error
        try {
            // A new tool instance is made for each click, so no state carries over between runs of
            // the tool.
            ElaborateResultTool elb = new ElaborateResultTool();
            String message = elb.elaborate(sourceOntology, targetOntology, mappingFile, outputFile);
            JOptionPane.showMessageDialog(panelMappingInfo.this, message);
        } catch (Exception e) {
            // Any Exception from the tool is caught and shown through its toString, which gives
            // the exception class name followed by its message; after a failure the window stays
            // open and the inputs stay filled.
            JOptionPane.showMessageDialog(panelMappingInfo.this, "Error:" + e.toString());
        }

    }

    /**
     * Shows a fixed explanation of what the tool does; it reads no fields and has no other effect.
     */
    private void btnHelpActionPerformed(ActionEvent evt) {
        String intro = "This tool takes two ontology files in owl format and the\n"
                + "mapping between the concepts in the these two files which\n"
                + "is a .rdf file. Originally the mappings contain only the \n"
                + "identifier like : #MA_0000519<==>#NCI_C32450. This mapping is \n"
                + "difficult to understand for human. To make it easier, the tool \n"
                + "takes label information from the original owl files. Results are\n"
                + "sorted in alphabetical order and saved in a new file.";

        JOptionPane.showMessageDialog(panelMappingInfo.this, intro);
    }

    private void txtTargetOntologyMouseClicked(MouseEvent evt) {

    }

    private void txtOutputFolderMouseClicked(MouseEvent evt) {

    }

    private void btnMappingFileChooserMouseClicked(MouseEvent evt) {

    }

    private void txtMappingFileMouseClicked(MouseEvent evt) {

    }

    private void btnOutputFolderChooserMouseClicked(MouseEvent evt) {

    }

    /**
     * ChooseFolder limits selection to directories; the path returned becomes the folder that
     * launch later appends output.txt to.
     */
    private void btnOutputFolderChooserActionPerformed(ActionEvent evt) {

        String oFolder = ChooseFolder();
        txtOutputFolder.setText(oFolder);
    }

    /**
     * Cancelling this dialog also sets the field to an empty string, which then blocks launching
     * until a mapping file is given again.
     */
    private void btnMappingFileChooserActionPerformed(ActionEvent evt) {

        String mappingFile = ChooseFile();
        txtMappingFile.setText(mappingFile);
    }

    /**
     * Works the same way as the source chooser but writes into the target ontology field.
     */
    private void btnTargetOntoFileChooserActionPerformed(ActionEvent evt) {
        String targetOntoFile = ChooseFile();
        txtTargetOntology.setText(targetOntoFile);
    }

    /**
     * Opens a modal open dialog restricted to directories and returns the chosen path, or an empty
     * string when the dialog is cancelled or closed without approval.
     */
    private String ChooseFolder() {

        JFileChooser fc = new JFileChooser();
        // The dialog's parent is a new JList that belongs to no window, not this frame, so the
        // dialog is not tied to the frame.
        JList list = new JList();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // showOpenDialog blocks until the user closes the dialog and returns APPROVE_OPTION only
        // on approval; CANCEL_OPTION and ERROR_OPTION both take the empty-string branch.
        int returnVal = fc.showOpenDialog(list);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            return file.getPath();
        } else {
            return "";
        }

    }

    /**
     * Same flow as ChooseFolder but restricted to regular files; no extension filter is set, so
     * the .owl and .rdf shown in the labels are not enforced here.
     */
    private String ChooseFile() {

        JFileChooser fc = new JFileChooser();
        JList list = new JList();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fc.showOpenDialog(list);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            return file.getPath();
        } else {
            return "";
        }

    }

    /**
     * Creates the frame inside invokeLater so that Swing components are built and shown on the
     * event dispatch thread rather than on the main thread.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new panelMappingInfo().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify                     
    private JButton btnApplyTool;
    /**
     * These component fields are assigned only in initComponents and are never reassigned
     * afterwards.
     */
    private JButton btnHelp;
    private JButton btnMappingFileChooser;
    private JButton btnOutputFolderChooser;
    private JButton btnSourceOntoFileChooser;
    private JButton btnTargetOntoFileChooser;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    /**
     * The titled panel that holds every label, field and button; the content pane contains nothing
     * else.
     */
    private JPanel panelBlockSize;
    private JTextField txtMappingFile;
    private JTextField txtOutputFolder;
    /**
     * The four text fields hold all of the user's input; the browse handlers write them and the
     * launch handler reads them.
     */
    private JTextField txtSourceOntology;
    private JTextField txtTargetOntology;
}
