/*
 * A small Swing window that collects an OWL ontology path and an output folder, then runs the
 * block analysis on them and reports where the two result files were written. The two browse
 * buttons fill the text fields through one shared folder or file chooser. The launch button reads
 * those fields, builds both output paths from the ontology's file name and calls BlockSizeNew in a
 * fixed order. The help button only shows a text dialog. All the work runs inside the button
 * handler on the Swing event thread, so the window stays unresponsive until the analysis ends or
 * fails.
 */
package fr.dorvetor.taxomap.guis;

import fr.dorvetor.taxomap.tools.v3.SizeSummary.BlockSizeNew;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;

/**
 * Frame that takes an OWL ontology path and an output folder, then runs BlockSizeNew on it as its
 * main does (criteria 1, level 3): the block sizes per level go to a summary file and the concepts
 * with several parents to a second file, both in the output folder.
 */
public class panelBlockSize extends javax.swing.JFrame {

    /** Creates new form panelBlockSize */
    public panelBlockSize() {
        // Builds every component and the layout before the constructor returns, so the frame can
        // be shown right away.
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // The field shares its name with the class; it is the titled inner panel that holds every
        // control.
        panelBlockSize = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtOPFolderName = new javax.swing.JTextField();
        btnOwlFileChooser = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        txtOntoFileName = new javax.swing.JTextField();
        btnFolderChooser = new javax.swing.JButton();
        btnApplyTool = new javax.swing.JButton();
        btnHelp = new javax.swing.JButton();

        // Closing this window ends the whole JVM, not just the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        panelBlockSize.setBorder(javax.swing.BorderFactory.createTitledBorder("Block Analyzer"));

        jLabel4.setText("Ontology File (.owl) :");
        jLabel3.setText("Output Folder :");

        // The icon is loaded as a resource next to this class, so folder-explorer.png must sit in
        // the same package on the classpath.
        btnOwlFileChooser.setIcon(new javax.swing.ImageIcon(getClass().getResource("folder-explorer.png"))); // NOI18N
        btnOwlFileChooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A cancelled dialog returns "", which clears the field and makes the launch
                // button refuse to run.
                txtOntoFileName.setText(choose(JFileChooser.FILES_ONLY));
            }
        });

        btnFolderChooser.setIcon(new javax.swing.ImageIcon(getClass().getResource("folder-explorer.png"))); // NOI18N
        btnFolderChooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtOPFolderName.setText(choose(JFileChooser.DIRECTORIES_ONLY));
            }
        });

        btnApplyTool.setText("Lunch Tool !");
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

        // GroupLayout with automatic gaps: no spacing is hand-set except the explicit gaps below.
        javax.swing.GroupLayout panelBlockSizeLayout = new javax.swing.GroupLayout(panelBlockSize);
        panelBlockSize.setLayout(panelBlockSizeLayout);
        panelBlockSizeLayout.setAutoCreateGaps(true);
        panelBlockSizeLayout.setAutoCreateContainerGaps(true);
        // Three columns: the labels, then the two fields and the button row, then the two browse
        // buttons; each field keeps a fixed preferred width of 259 pixels.
        panelBlockSizeLayout.setHorizontalGroup(panelBlockSizeLayout.createSequentialGroup()
            .addGroup(panelBlockSizeLayout.createParallelGroup().addComponent(jLabel4).addComponent(jLabel3))
            .addGroup(panelBlockSizeLayout.createParallelGroup()
                .addComponent(txtOntoFileName, javax.swing.GroupLayout.PREFERRED_SIZE, 259, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(txtOPFolderName, javax.swing.GroupLayout.PREFERRED_SIZE, 259, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(panelBlockSizeLayout.createSequentialGroup().addComponent(btnApplyTool).addGap(80).addComponent(btnHelp)))
            .addGroup(panelBlockSizeLayout.createParallelGroup().addComponent(btnOwlFileChooser).addComponent(btnFolderChooser)));
        // Three rows, each centred on its own axis and 20 pixels apart; the launch button is held
        // to a height of 44 pixels.
        panelBlockSizeLayout.setVerticalGroup(panelBlockSizeLayout.createSequentialGroup()
            .addGroup(panelBlockSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(jLabel4).addComponent(txtOntoFileName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnOwlFileChooser))
            .addGap(20)
            .addGroup(panelBlockSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(jLabel3).addComponent(txtOPFolderName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnFolderChooser))
            .addGap(20)
            .addGroup(panelBlockSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(btnApplyTool, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnHelp)));

        getContentPane().add(panelBlockSize);
        // Sizes the frame to the layout's preferred size; no explicit window size is set.
        pack();
    }// </editor-fold>

    /**
     * Runs BlockSizeNew as its main does, with the file URI of the ontology, criteria 1 and level 3.
     */
    private void btnApplyToolActionPerformed(java.awt.event.ActionEvent evt) {
        String ontologyFile = txtOntoFileName.getText();
        String outputFolder = txtOPFolderName.getText();

        // Only an empty string is refused; a path made of spaces passes on and fails later inside
        // the try block.
        if (ontologyFile.isEmpty() || outputFolder.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please provide the inputs first!");
        } else {
            try {
                File f = new File(ontologyFile);
                // Both names derive from the ontology's full file name, extension included:
                // "/data/onto.owl" with folder "/out" gives "/out/blockSize_onto.owl.txt" and
                // "/out/multipleParents_onto.owl.txt".
                String summary = outputFolder + File.separator + "blockSize_" + f.getName() + ".txt";
                String parents = outputFolder + File.separator + "multipleParents_" + f.getName() + ".txt";
                // The summary file is bound at construction; the second file's path is given only
                // to the last call, after the summary has been closed.
                BlockSizeNew b = new BlockSizeNew(summary, 1);
                b.getConcernedConceptsWithLevel(f.toURI().toString(), 3);
                b.printRootInformation();
                b.closeFile();
                b.printConceptsWithMultipleInheritance(parents);
                JOptionPane.showMessageDialog(this, "Check the outputs in:\n" + summary + "\n" + parents);
            } catch (Exception e) {
                // Any exception from the analysis is caught here and shown as a dialog, so the
                // window stays open for another try.
                JOptionPane.showMessageDialog(this, "Error:" + e.toString());
            }
        }
    }

    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {
        // The 1% rejection rule and the level 3 limit described here must match the criteria and
        // level passed in the launch handler.
        String intro = "This tool analyzes the blocks of a given owl ontology. Starting from its\n"
                + "roots, down to level 3, it computes for each concept the size of its block\n"
                + "(the number of concepts below it) and writes, level by level, the smallest,\n"
                + "the largest and the accepted sub-blocks of each concept (blocks smaller than\n"
                + "1% of their parent's size are rejected) to the summary file. A second file\n"
                + "lists the concepts having more than one parent.";

        JOptionPane.showMessageDialog(this, intro);
    }

    /**
     * Returns the chosen file or folder path, or "" when the dialog is cancelled or closed.
     */
    private static String choose(int mode) {
        // A new chooser per call, so it does not remember the last folder browsed.
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(mode);
        // Any result other than approve, cancel or a closed dialog alike, falls through to the
        // empty string.
        if (fc.showOpenDialog(new JList()) == JFileChooser.APPROVE_OPTION) {
            return fc.getSelectedFile().getPath();
        }
        return "";
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The frame is built and shown on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new panelBlockSize().setVisible(true);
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
    private javax.swing.JTextField txtOPFolderName;
    private javax.swing.JTextField txtOntoFileName;
    // End of variables declaration
}
