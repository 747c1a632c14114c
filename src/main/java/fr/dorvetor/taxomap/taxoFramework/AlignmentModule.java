/*
 * Builds a Swing window that gathers everything an alignment run needs and then starts the run.
 * The left list holds the available techniques in a fixed order. The right list holds the chosen
 * ones in the order the user sets, and listIndices mirrors it entry for entry with each choice's
 * position in the left list. Threshold fields start from values in TaxoMap.properties and accept
 * only digits and dots; file choosers fill in the source, target and output paths. Pressing Start
 * copies the fields into public static strings and calls AlignProcess.ontologyAlignment with the
 * paths, the language and listIndices. Closing the window ends the JVM.
 */
package fr.dorvetor.taxomap.taxoFramework;

import fr.dorvetor.taxomap.terminoAlign.OWL2DB.AlignProcess;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * AlignmentModule : The Window represents the alignment module configuration (i.e: heuristics, thresholds, ontologies,...).
 *
 */

public class AlignmentModule {

    /**
     * Built and filled by the constructor but never packed or shown here; whoever calls getFrame
     * must size it and make it visible.
     */
    private JFrame frame;

    // List of Heuristics
    private JList listh1, listh2;
    /**
     * listHeuristic1 is the fixed catalogue of technique names; listHeuristic2 is the user's
     * chosen subset, in run order, and must stay the same length as listIndices.
     */
    private DefaultListModel listHeuristic1, listHeuristic2;
    /**
     * Each button is wired to one inner listener class below; together they are the only code that
     * edits listHeuristic2 and listIndices, and each edits both.
     */
    private JButton addHeuristic, addAllHeuristic, removeHeuristic, removeAllHeuristic, heuristicUp, heuristicDown;

    // List of thresholds
    private JTextField field1, field2, field21, field22, field3, field4, field41, field5, field6;

    // Ontologies
    private JTextField file1, file2, folder;
    /**
     * All three browse buttons share CurrentDirectory, so each chooser opens where the previous
     * one was left.
     */
    private JButton openSource, openTarget, outputFolder;
    /**
     * Filled from lg; its action listener keeps lang in step with the selection.
     */
    private JComboBox bxlg;
    private JButton alignmentProcess;

    /**
     * Gives callers the frame so they can pack, show or place it; the constructor only adds
     * content.
     */
    public JFrame getFrame() {
        return frame;
    }

    /**
     * Parallel to listHeuristic2: entry k is the position in listHeuristic1 of the k-th chosen
     * name, for example [2, 0] for IsClose_Inclusion then Equivalence. This live list is what the
     * alignment receives, so its order is the run order.
     */
    ArrayList<Integer> listIndices = null;

    /**
     * Replaced in the constructor by the map parsed from the properties file; later reads use the
     * parsed map.
     */
    private static HashMap prop = new HashMap();
    /**
     * Starts as null, so the first chooser opens in JFileChooser's default directory; after that
     * it holds the directory of the last approved choice.
     */
    private File CurrentDirectory = null;

    /**
     * Set from the path fields only when Start is pressed.
     */
    private static String sourceFile, targetFile, outFolder;
    /**
     * Language codes offered in the combo box; the first one becomes lang as soon as it is added
     * (see the constructor).
     */
    private static String[] lg = {"en", "fr", "nl"};
    /**
     * Only written by LangAction, so it holds whatever the combo box last reported.
     */
    private static String lang;
    /**
     * These public static threshold strings are visible to any class. They are loaded from the
     * properties file when the window is built, and each Start press overwrites them with the text
     * field contents.
     */
    public static String equivthreshold;
    public static String HiddenthresholdMax;
    public static String HiddenthresholdSim;
    public static String isClosethresholdMax;
    public static String isAthreshold;
    public static String isAthresholdMax;
    public static String structhreshold;
    public static String Cotopythreshold;
    public static String TwoWordsthreshold;
    public static String isCloseMaxSimthreshold;
    // Constructor

    public AlignmentModule() throws Exception {
        // Must exist before any listener runs, since every list listener reads or edits it without
        // a null check of its own.
        listIndices = new ArrayList<Integer>();
        // No size or visibility is set here; that is left to whoever holds the frame.
        frame = new JFrame("Alignment Module");
        //list of all heuristic
        listHeuristic1 = new DefaultListModel();
        // The position of each name in this model is the number sent to the alignment: 0 is
        // Equivalence and 10 is TwoWords. Inserting or reordering entries changes which number
        // each technique gets.
        listHeuristic1.addElement("Equivalence ");
        listHeuristic1.addElement("IsA_Inclusion ");
        listHeuristic1.addElement("IsClose_Inclusion ");

        listHeuristic1.addElement("IsClose_NotRestricted ");
        listHeuristic1.addElement("IsClose_Relative ");
        listHeuristic1.addElement("IsA_Relative ");

        listHeuristic1.addElement("IsA_Hidden ");
        listHeuristic1.addElement("IsA_Sructut ");
        listHeuristic1.addElement("IsA_AfterEquiv ");
        
        
        listHeuristic1.addElement("Semantic_Cotopy ");
        listHeuristic1.addElement("TwoWords ");
        
         
        listh1 = new JList(listHeuristic1);
        // Several techniques can be picked at once; AddHeuristicListener walks every selected
        // index.
        listh1.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Pre-selects the first technique, so pressing add with no click adds Equivalence.
        listh1.setSelectedIndex(0);
        listh1.setVisibleRowCount(4);
        listh1.setFixedCellWidth(180);
        listh1.setFixedCellHeight(35);
        JScrollPane sp1 = new JScrollPane(listh1);
        // Add and Add All HButtons
        addHeuristic = new JButton();
        // getResource resolves the image path relative to this class's package on the classpath.
        addHeuristic.setIcon(new ImageIcon(getClass().getResource("images/arrow-right.png")));
        addHeuristic.setToolTipText("Add technics");
        addHeuristic.setPreferredSize(new Dimension(35, 30));
        addHeuristic.addActionListener(new AddHeuristicListener());

        addAllHeuristic = new JButton();
        addAllHeuristic.setIcon(new ImageIcon(getClass().getResource("images/double-arrow-right.png")));
        addAllHeuristic.setToolTipText("Add all techniques");
        addAllHeuristic.setPreferredSize(new Dimension(35, 30));
        addAllHeuristic.addActionListener(new AddAllHeuristicListener());
        // Remove and Remove All HButtons
        removeHeuristic = new JButton();
        removeHeuristic.setIcon(new ImageIcon(getClass().getResource("images/arrow-left.png")));
        removeHeuristic.setToolTipText("Remove technics");
        removeHeuristic.setPreferredSize(new Dimension(35, 30));
        removeHeuristic.addActionListener(new RemoveHeuristicListener());

        removeAllHeuristic = new JButton();
        removeAllHeuristic.setIcon(new ImageIcon(getClass().getResource("images/double-arrow-left.png")));
        removeAllHeuristic.setToolTipText("Remove all techniques");
        removeAllHeuristic.setPreferredSize(new Dimension(35, 30));
        removeAllHeuristic.addActionListener(new RemoveAllHeuristicListener());
        // List of selected heuristics, in order of use
        listHeuristic2 = new DefaultListModel();
        listh2 = new JList(listHeuristic2);
        // Up, down and remove act only on getSelectedIndex, the first row of the selected
        // interval.
        listh2.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        listh2.setSelectedIndex(0);
        listh2.setVisibleRowCount(4);
        listh2.setFixedCellWidth(180);
        listh2.setFixedCellHeight(40);
        JScrollPane sp2 = new JScrollPane(listh2);
        // Up And Down Button
        heuristicUp = new JButton();
        heuristicUp.setIcon(new ImageIcon(getClass().getResource("images/arrow-up.png")));
        heuristicUp.setToolTipText("Add technics");
        heuristicUp.setMaximumSize(new Dimension(40, 35));
        heuristicUp.addActionListener(new HeuristicUpListener());

        heuristicDown = new JButton();
        heuristicDown.setIcon(new ImageIcon(getClass().getResource("images/arrow-down.png")));
        heuristicDown.setToolTipText("Add technics");
        heuristicDown.setMaximumSize(new Dimension(40, 35));
        heuristicDown.addActionListener(new HeuristicDownListener());

        JPanel panel1 = new JPanel();
        panel1.setLayout(new BoxLayout(panel1, BoxLayout.LINE_AXIS));
        panel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Ontology alignment techniques"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        panel1.add(Box.createHorizontalStrut(120));
        panel1.add(sp1);
        panel1.add(Box.createHorizontalStrut(20));

        JPanel panel111 = new JPanel();
        panel111.setLayout(new BoxLayout(panel111, BoxLayout.LINE_AXIS));
        panel111.add(addHeuristic);
        panel111.add(Box.createHorizontalStrut(10));
        panel111.add(addAllHeuristic);

        JPanel panel112 = new JPanel();
        panel112.setLayout(new BoxLayout(panel112, BoxLayout.LINE_AXIS));
        panel112.add(removeAllHeuristic);
        panel112.add(Box.createHorizontalStrut(10));
        panel112.add(removeHeuristic);

        JPanel panel11 = new JPanel();
        panel11.setLayout(new BoxLayout(panel11, BoxLayout.PAGE_AXIS));

        panel11.add(Box.createVerticalStrut(25));
        panel11.add(panel111);
        panel11.add(panel112);
        panel11.add(Box.createVerticalStrut(25));

        panel1.add(panel11);
        panel1.add(Box.createHorizontalStrut(20));
        panel1.add(sp2);
        panel1.add(Box.createHorizontalStrut(20));
        JPanel panel12 = new JPanel();
        panel12.setLayout(new BoxLayout(panel12, BoxLayout.PAGE_AXIS));
        panel12.add(heuristicUp);
        panel12.add(Box.createVerticalStrut(15));
        panel12.add(heuristicDown);
        panel1.add(panel12);

        // Reads TaxoMap.properties from the working directory. Every get below assumes its key is
        // present: a missing key gives null, and toString then throws, which escapes the
        // constructor.
        prop = Util.parseProperties(new File(".//TaxoMap.properties"));
        // Thresholds configuration
        // field 1 equivalence
        equivthreshold = prop.get("Equiv.threshold").toString();
        isAthreshold = prop.get("isA.threshold").toString();
        isAthresholdMax = prop.get("isA.thresholdMax").toString();
        isClosethresholdMax = prop.get("isClose.thresholdMax").toString();
        
        Cotopythreshold =  prop.get("SemanticCotopy.threshold").toString();
        HiddenthresholdMax = prop.get("HiddenInc.thresholdMax").toString();
        HiddenthresholdSim = prop.get("HiddenInc.thresholdSim").toString();
       
        structhreshold =  prop.get("Struct.threshold").toString();
        TwoWordsthreshold =  prop.get("TwoWords.threshold").toString();
        JLabel label1 = new JLabel("Equivalence");
        field1 = new JTextField();
        field1.setMaximumSize(new Dimension(50, 30));
        field1.setColumns(6);
        field1.setText(equivthreshold);
        // Each threshold field gets its own KeyValid, which drops typed characters that are not
        // digits, dots, backspace or delete.
        field1.addKeyListener(new KeyValid());
        // relative similarity
        JLabel label2 = new JLabel("Sim_Relative");
        field2 = new JTextField();
        field2.setMaximumSize(new Dimension(50, 30));
        field2.setColumns(6);
        field2.setText(isAthreshold);
        field2.addKeyListener(new KeyValid());
        
        JLabel label21 = new JLabel("isA_Relative");
        field21 = new JTextField();
        field21.setMaximumSize(new Dimension(50, 30));
        field21.setColumns(6);
        field21.setText(isAthresholdMax);
        field21.addKeyListener(new KeyValid());
        
        // isClose
        JLabel label22 = new JLabel("isClose_Relative");
        field22 = new JTextField();
        field22.setMaximumSize(new Dimension(50, 30));
        field22.setColumns(6);
        field22.setText(isClosethresholdMax);
        field22.addKeyListener(new KeyValid());
        // semantic cotopy
        JLabel label3 = new JLabel("Semantic_Cotopy");
        field3 = new JTextField();
        field3.setMaximumSize(new Dimension(50, 30));
        field3.setColumns(6);
        field3.setText(Cotopythreshold);
        field3.addKeyListener(new KeyValid());
        // hidden inclusion
        JLabel label4 = new JLabel("HiddenInc_Sim");
        field4 = new JTextField();
        field4.setMaximumSize(new Dimension(50, 30));
        field4.setColumns(6);
        field4.setText(HiddenthresholdSim);
        field4.addKeyListener(new KeyValid());
        
        JLabel label41 = new JLabel("HiddenInc_Max");
        field41 = new JTextField();
        field41.setMaximumSize(new Dimension(50, 30));
        field41.setColumns(6);
        field41.setText(HiddenthresholdMax);
        field41.addKeyListener(new KeyValid());
        
        // structural isA
        JLabel label5 = new JLabel("isAStruct");
        field5 = new JTextField();
        field5.setMaximumSize(new Dimension(50, 30));
        field5.setColumns(6);
        field5.setText(structhreshold);
        field5.addKeyListener(new KeyValid());
        // two words
        JLabel label6 = new JLabel("TwoWords");
        field6 = new JTextField();
        field6.setMaximumSize(new Dimension(50, 30));
        field6.setColumns(6);
        field6.setText(TwoWordsthreshold);
        field6.addKeyListener(new KeyValid());

        // Label column for the first threshold group; panel22 stacks the matching fields in the
        // same order, so the two columns must be changed together to keep each label beside its
        // field.
        JPanel panel21 = new JPanel();
        panel21.setLayout(new BoxLayout(panel21, BoxLayout.PAGE_AXIS));
        panel21.add(label1);
        panel21.add(Box.createRigidArea(new Dimension(0, 10)));
        panel21.add(label2);
        panel21.add(Box.createRigidArea(new Dimension(0, 10)));
        panel21.add(label22);
        panel21.add(Box.createRigidArea(new Dimension(0, 10)));
        panel21.add(label21);

        JPanel panel22 = new JPanel();
        panel22.setLayout(new BoxLayout(panel22, BoxLayout.PAGE_AXIS));
        panel22.add(field1);
        panel22.add(Box.createRigidArea(new Dimension(0, 5)));
        panel22.add(field2);
        panel22.add(Box.createRigidArea(new Dimension(0, 5)));
        panel22.add(field22);
        panel22.add(Box.createRigidArea(new Dimension(0, 5)));
        panel22.add(field21);

        // Second label column, paired row for row with the fields in panel24: HiddenInc_Sim,
        // HiddenInc_Max, isAStruct, Semantic_Cotopy.
        JPanel panel23 = new JPanel();
        panel23.setLayout(new BoxLayout(panel23, BoxLayout.PAGE_AXIS));
        
        panel23.add(label4);
        panel23.add(Box.createRigidArea(new Dimension(0, 10)));
        panel23.add(label41);
        panel23.add(Box.createRigidArea(new Dimension(0, 10)));
        panel23.add(label5);
        
        panel23.add(Box.createRigidArea(new Dimension(0, 10)));
        panel23.add(label3);
        
        JPanel panel24 = new JPanel();
        panel24.setLayout(new BoxLayout(panel24, BoxLayout.PAGE_AXIS));
        panel24.add(field4);
        panel24.add(Box.createRigidArea(new Dimension(0, 5)));
        panel24.add(field41);
        panel24.add(Box.createRigidArea(new Dimension(0, 5)));
        panel24.add(field5);
        panel24.add(Box.createRigidArea(new Dimension(0, 5)));
        panel24.add(field3);
        

        // The lone TwoWords label sits at the top, with glue under it, so it lines up with the
        // first row of the other columns; panel26 does the same for its field.
        JPanel panel25 = new JPanel();
        panel25.setLayout(new BoxLayout(panel25, BoxLayout.PAGE_AXIS));
        panel25.add(Box.createRigidArea(new Dimension(0, 7)));
        panel25.add(label6);
        panel25.add(Box.createVerticalGlue());

        JPanel panel26 = new JPanel();
        panel26.setLayout(new BoxLayout(panel26, BoxLayout.PAGE_AXIS));
        panel26.add(Box.createRigidArea(new Dimension(0, 4)));
        panel26.add(field6);
        panel26.add(Box.createVerticalGlue());

        // Lays out the three label/field column pairs side by side, with wider 50-pixel gaps
        // between groups than the 15-pixel gap between a label and its field.
        JPanel panel2t = new JPanel();
        panel2t.setLayout(new BoxLayout(panel2t, BoxLayout.LINE_AXIS));
        panel2t.add(panel21);
        panel2t.add(Box.createRigidArea(new Dimension(15, 0)));
        panel2t.add(panel22);
        panel2t.add(Box.createRigidArea(new Dimension(50, 0)));
        panel2t.add(panel23);
        panel2t.add(Box.createRigidArea(new Dimension(15, 0)));
        panel2t.add(panel24);
        panel2t.add(Box.createRigidArea(new Dimension(50, 0)));
        panel2t.add(panel25);
        panel2t.add(Box.createRigidArea(new Dimension(15, 0)));
        panel2t.add(panel26);

        // Glue on both sides centres the threshold block horizontally inside the titled border.
        JPanel panel2 = new JPanel();
        panel2.setLayout(new BoxLayout(panel2, BoxLayout.LINE_AXIS));
        panel2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Thresholds"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        panel2.add(Box.createHorizontalGlue());
        panel2.add(panel2t);
        panel2.add(Box.createHorizontalGlue());

        JLabel label63 = new JLabel("Source Ontology");
        file1 = new JTextField(10);
        file1.setMaximumSize(new Dimension(330, 30));
        openSource = new JButton();
        openSource.setMaximumSize(new Dimension(40, 30));
        openSource.setIcon(new ImageIcon(getClass().getResource("images/folder-explorer.png")));
        openSource.addActionListener(new OpenSourceAction());

        JLabel label73 = new JLabel("Target Ontology");
        file2 = new JTextField(10);
        file2.setMaximumSize(new Dimension(330, 30));
        openTarget = new JButton();
        openTarget.setMaximumSize(new Dimension(40, 30));
        openTarget.setIcon(new ImageIcon(getClass().getResource("images/folder-explorer.png")));
        openTarget.addActionListener(new OpenTargetAction());

        JLabel label83 = new JLabel("Output Folder");
        folder = new JTextField(10);
        folder.setMaximumSize(new Dimension(330, 30));
        outputFolder = new JButton();
        outputFolder.setMaximumSize(new Dimension(40, 30));
        outputFolder.setIcon(new ImageIcon(getClass().getResource("images/folder-explorer.png")));
        outputFolder.addActionListener(new OutputFolderAction());
        JLabel label93 = new JLabel("Language");
        // The listener is added before the items. When the first item goes into an empty combo box
        // it becomes selected and an action event fires, so lang is already "en" before the user
        // touches the box.
        bxlg = new JComboBox();
        bxlg.addActionListener(new LangAction());
        bxlg.setMaximumSize(new Dimension(50, 30));
        for (int i = 0; i < lg.length; i++) {
            bxlg.addItem(lg[i]);
        }
        JPanel panel3 = new JPanel();
        panel3.setLayout(new BoxLayout(panel3, BoxLayout.PAGE_AXIS));
        panel3.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Ontologies"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        JPanel panel31 = new JPanel();
        panel31.setLayout(new BoxLayout(panel31, BoxLayout.LINE_AXIS));
        panel31.add(label63);
        panel31.add(Box.createHorizontalStrut(10));
        panel31.add(file1);
        panel31.add(Box.createHorizontalStrut(10));
        panel31.add(openSource);

        JPanel panel32 = new JPanel();
        panel32.setLayout(new BoxLayout(panel32, BoxLayout.LINE_AXIS));
        panel32.add(label73);
        panel32.add(Box.createHorizontalStrut(10));
        panel32.add(file2);
        panel32.add(Box.createHorizontalStrut(10));
        panel32.add(openTarget);
        JPanel panel33 = new JPanel();
        panel33.setLayout(new BoxLayout(panel33, BoxLayout.LINE_AXIS));
        panel33.add(label83);
        panel33.add(Box.createHorizontalStrut(27));
        panel33.add(folder);
        panel33.add(Box.createHorizontalStrut(10));
        panel33.add(outputFolder);

        JPanel panel34 = new JPanel();
        panel34.setLayout(new BoxLayout(panel34, BoxLayout.LINE_AXIS));
        panel34.add(label93);
        panel34.add(Box.createHorizontalStrut(10));
        panel34.add(bxlg);
        // This wide strut pushes the label and combo box to the left edge of the row.
        panel34.add(Box.createHorizontalStrut(460));

        alignmentProcess = new JButton("Start Align");
        alignmentProcess.setMaximumSize(new Dimension(110, 30));
        alignmentProcess.addActionListener(new AlignmentProcess());
        JPanel panel35 = new JPanel();
        panel35.setLayout(new BoxLayout(panel35, BoxLayout.LINE_AXIS));
        panel35.add(alignmentProcess);
        panel35.add(Box.createHorizontalStrut(20));
        panel3.add(panel31);
        panel3.add(Box.createVerticalStrut(5));
        panel3.add(panel32);
        panel3.add(Box.createVerticalStrut(5));
        panel3.add(panel33);
        panel3.add(Box.createVerticalStrut(5));
        panel3.add(panel34);
        panel3.add(Box.createVerticalStrut(10));
        panel3.add(panel35);

        // Closing this window exits the whole application, not just this frame.
        frame.addWindowListener(new AlignmentModuleListener());
        // Sections are stacked top to bottom: ontologies and Start button, then thresholds, then
        // technique selection.
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.add(panel3);
        panel.add(panel2);
        panel.add(panel1);
        frame.getContentPane().add(panel);
    }

    // Adds the selected heuristics that are not yet in the used list
    private class AddHeuristicListener implements ActionListener {

        /**
         * For each selected catalogue index, this scans listIndices and appends the name and index
         * only if that index is not already chosen, keeping both lists parallel. Example: with
         * listIndices [2, 0] and rows 0 and 5 selected, row 0 is skipped and row 5 is added,
         * giving [2, 0, 5].
         */
        public void actionPerformed(ActionEvent e) {
            int[] indices = listh1.getSelectedIndices();
            for (int i = 0; i < indices.length; i++) {
                boolean exist = false;
                // listIndices is created in the constructor, so this test always passes once the
                // window exists.
                if (listIndices != null) {
                    for (int j = 0; j < listIndices.size(); j++) {
                        if (indices[i] == listIndices.get(j)) {
                            exist = true;
                        }
                    }
                }
                if (!exist) {
                    listHeuristic2.addElement(listHeuristic1.get(indices[i]));
                    listh2.setModel(listHeuristic2);
                    listIndices.add(indices[i]);
                }
            }
        }
    }

    private class AddAllHeuristicListener implements ActionListener {

        /**
         * Replaces any custom order with the full catalogue in its original order, so listIndices
         * becomes [0, 1, ..., 10] whatever was chosen before.
         */
        public void actionPerformed(ActionEvent e) {
            listHeuristic2.removeAllElements();
            listIndices.clear();
            for (int i = 0; i < listHeuristic1.size(); i++) {
                listHeuristic2.addElement(listHeuristic1.get(i));
                listIndices.add(i);
            }
        }
    }

    private class RemoveHeuristicListener implements ActionListener {

        /**
         * Removes the selected row from both parallel lists. Because getSelectedIndex returns an
         * int, the remove call takes the element at that position, not the equal Integer value.
         */
        public void actionPerformed(ActionEvent e) {
            if (listh2.getSelectedIndex() != -1) {
                // listIndices goes first. Removing from the model can move the list's selection,
                // so doing that first would make the second getSelectedIndex read point at a
                // different row.
                listIndices.remove(listh2.getSelectedIndex());
                listHeuristic2.removeElementAt(listh2.getSelectedIndex());

            }
        }
    }

    private class RemoveAllHeuristicListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            listIndices.clear();
            listHeuristic2.removeAllElements();
        }
    }

    private class HeuristicUpListener implements ActionListener {

        /**
         * ind is the row above the selection. It is -1 when the top row is selected and -2 when
         * nothing is selected, and both cases do nothing. Otherwise rows ind and ind+1 are swapped
         * in both lists and the selection follows the moved entry. Example: selected row 3 gives
         * ind 2, rows 2 and 3 swap, and row 2 becomes selected.
         */
        public void actionPerformed(ActionEvent e) {
            Object l;
            int val, ind = listh2.getSelectedIndex() - 1;
            if (ind != -1 && ind != -2) {
                val = listIndices.get(ind);
                listIndices.set(ind, listIndices.get(ind + 1));
                listIndices.set(ind + 1, val);
                l = listHeuristic2.get(ind);
                listHeuristic2.set(ind, listHeuristic2.get(ind + 1));
                listHeuristic2.set(ind + 1, l);
                // Re-selecting the moved row lets repeated clicks keep moving the same technique
                // up.
                listh2.setSelectedIndex(ind);
            }
        }
    }

    private class HeuristicDownListener implements ActionListener {

        /**
         * ind is the row below the selection. It is 0 when nothing is selected (-1 + 1) and equals
         * the size when the last row is selected; both do nothing. Example: with four chosen and
         * row 1 selected, ind is 2, rows 1 and 2 swap, and row 2 becomes selected; with row 3
         * selected, ind is 4 and nothing moves.
         */
        public void actionPerformed(ActionEvent e) {
            int val, ind = listh2.getSelectedIndex() + 1;
            Object l;
            if (ind < listIndices.size() && ind != 0) {
                val = listIndices.get(ind);
                listIndices.set(ind, listIndices.get(ind - 1));
                listIndices.set(ind - 1, val);
                l = listHeuristic2.get(ind);
                listHeuristic2.set(ind, listHeuristic2.get(ind - 1));
                listHeuristic2.set(ind - 1, l);
                listh2.setSelectedIndex(ind);
            }
        }
    }

    private class OpenSourceAction implements ActionListener {

        /**
         * Opens a chooser limited to .owl and .rdf files, with the accept-all filter removed. On
         * approval it writes the absolute path into the source field and remembers the directory
         * for the next chooser. Cancelling leaves both unchanged.
         */
        public void actionPerformed(ActionEvent ae) {
            JFileChooser fc = new JFileChooser(CurrentDirectory);
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            FileNameExtensionFilter owlFilter = new FileNameExtensionFilter("Ontology File", "owl", "rdf");
            fc.addChoosableFileFilter(owlFilter);
            fc.setAcceptAllFileFilterUsed(false);
            int retval = fc.showOpenDialog(frame);
            if (retval == JFileChooser.APPROVE_OPTION) {
                file1.setText(fc.getSelectedFile().getAbsolutePath());
                CurrentDirectory = fc.getCurrentDirectory();
            }

        }
    }

    private class OpenTargetAction implements ActionListener {

        /**
         * Same steps as the source chooser, writing into the target field instead.
         */
        public void actionPerformed(ActionEvent ae) {
            JFileChooser fc = new JFileChooser(CurrentDirectory);
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            FileNameExtensionFilter owlFilter = new FileNameExtensionFilter("Ontology File", "owl", "rdf");
            fc.addChoosableFileFilter(owlFilter);
            fc.setAcceptAllFileFilterUsed(false);
            int retval = fc.showOpenDialog(frame);
            if (retval == JFileChooser.APPROVE_OPTION) {
                file2.setText(fc.getSelectedFile().getAbsolutePath());
                CurrentDirectory = fc.getCurrentDirectory();
            }

        }
    }

    private class OutputFolderAction implements ActionListener {

        /**
         * Allows only directories and applies no extension filter; approval fills the output field
         * and updates the shared starting directory.
         */
        public void actionPerformed(ActionEvent ae) {
            JFileChooser fc = new JFileChooser(CurrentDirectory);
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int retval = fc.showOpenDialog(frame);
            if (retval == JFileChooser.APPROVE_OPTION) {
                folder.setText(fc.getSelectedFile().getAbsolutePath());
                CurrentDirectory = fc.getCurrentDirectory();
            }
        }
    }

    private class LangAction implements ActionListener {

        /**
         * Runs on user selection and also when the first item is added during construction, so
         * lang follows the box from the start.
         */
        public void actionPerformed(ActionEvent e) {
            //Get the source of the event.
            JComboBox cb = (JComboBox) e.getSource();
            lang = cb.getSelectedItem().toString();
        }
    }

    private class AlignmentProcess implements ActionListener {

        /**
         * Runs on the event dispatch thread and calls the alignment synchronously, so the window
         * does not respond until ontologyAlignment returns. The field text, empty strings
         * included, is copied into the static strings right before the call.
         */
        public void actionPerformed(ActionEvent ae) {
            sourceFile = file1.getText();
            targetFile = file2.getText();
            outFolder = folder.getText();
            equivthreshold = field1.getText();
            isAthreshold = field2.getText();
            isClosethresholdMax= field22.getText();
            isAthresholdMax = field21.getText();
            HiddenthresholdMax = field41.getText();
            HiddenthresholdSim= field4.getText();
            structhreshold = field5.getText();
            Cotopythreshold = field3.getText();
            TwoWordsthreshold = field6.getText();
         
            AlignProcess AlignmentP = new AlignProcess();
            try {
                // Passes listIndices itself, so the run sees the techniques in the order shown in
                // the right-hand list.
                AlignmentP.ontologyAlignment(sourceFile, targetFile, outFolder, lang, listIndices);
                // runtime is read from the AlignProcess instance only after ontologyAlignment
                // returns normally.
                JOptionPane.showMessageDialog(frame, "Alignment done successfully (Runtime = " + AlignmentP.runtime + " second(s))", "Information", JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception e) {
                // Any exception from the run is reported through its message in an error dialog,
                // and the window stays open for another attempt.
                JOptionPane.showMessageDialog(frame, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    private class KeyValid implements KeyListener {

        /**
         * Acts on keyTyped, so it sees the character that is about to be inserted. Digits, '.',
         * and the backspace and delete characters pass through. Anything else beeps and is
         * consumed so the field never receives it: typing "0.7" is accepted, and typing "a" is
         * dropped.
         */
        public void keyTyped(KeyEvent e) {
            char c = e.getKeyChar();

            if (!(Character.isDigit(c) || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE) || (c == '.'))) {
                frame.getToolkit().beep();
                e.consume();
            }
        }

        /**
         * Released and pressed events need no handling, since filtering is done on the typed
         * character.
         */
        public void keyReleased(KeyEvent e) {
        }

        public void keyPressed(KeyEvent e) {
        }
    }

    private class AlignmentModuleListener extends WindowAdapter {

        /**
         * System.exit stops the JVM, so any other open window of the program closes too.
         */
        public void windowClosing(WindowEvent event) {
            System.exit(0);
        }
    }
}
