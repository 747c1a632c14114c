/*
 * Builds the main tools window: a tabbed pane holding the content panes of four separately
 * constructed panels, plus a File menu whose Exit item ends the process. main creates and shows
 * the window on the Swing event thread; closing the window also exits. The fields hold only the
 * menu and tab components, all assigned in initComponents.
 */
package fr.dorvetor.taxomap.guis;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

 /**
* Cette classe est la pour creer la main Form qui a les 4 interfaces graphiques de TaxoMAP
 */
public class ToolsV3GUI extends JFrame {

    /**
     * Creates new form ToolsV3GUI
     */
    public ToolsV3GUI() {
        setTitle("Tools");
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created before it is configured or laid out below.
        tabbedPaneMain = new JTabbedPane();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();

        // Closing the window ends the whole JVM, the same as the Exit menu item.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        // Only each panel's content pane is added as a tab; this code never shows the panel
        // objects themselves. The order of the addTab calls fixes the tab order, Block Analyzer
        // first.
        panelBlockSize pbs = new panelBlockSize();
        tabbedPaneMain.addTab("Block Analyzer", pbs.getContentPane());
        panelSingleParent psp = new panelSingleParent();
        tabbedPaneMain.addTab("Single Parent", psp.getContentPane());


        panelMappingInfo pmi = new panelMappingInfo();
        tabbedPaneMain.addTab("Mapping Information", pmi.getContentPane());



        panelGoodnessAnalyzer gna = new panelGoodnessAnalyzer();
        tabbedPaneMain.addTab("Goodness Analyzer", gna.getContentPane());



        jMenu1.setText("File");

        jMenuItem1.setText("Exit");
        // The anonymous listener only forwards the event to jMenuItem1ActionPerformed.
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        // The tabbed pane fills the frame inside standard container gaps, preferring 515 wide by
        // 283 high and able to grow to Short.MAX_VALUE as the window is resized.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {

        // Exits with status 0 immediately, ending the JVM even if other windows are open.
        System.exit(0);
    }



    /**
     * Starts the tools window; it sets no size of its own, so it is packed around its tabs.
     */
    public static void main(String args[]) {
        // invokeLater builds and shows the frame on the event dispatch thread rather than on the
        // main thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                ToolsV3GUI gui = new ToolsV3GUI();
                gui.pack();
                // The frame is shown only after pack, so it appears at its packed size.
                gui.setVisible(true);
            }
        });
    }

    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JTabbedPane tabbedPaneMain;
}
