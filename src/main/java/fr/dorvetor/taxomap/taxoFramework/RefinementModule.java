/*
 * Provides a Swing window for composing, saving, removing and running refinement rules, each made
 * of one or more conditions, optionally negated, followed by one or more operations. Picking an
 * entry in a predicate or operation list stores its text. The matching Select button appends the
 * head of that entry to clauseRule and sets nbParam from the arity maps. Each Select on the
 * variables panel then appends one variable and decrements nbParam until the call is closed.
 * Validate writes the collected lists into a shared static JDOM document and saves it to the rules
 * file. Remove and Execute address rules by their position, so the on-screen list order must match
 * the order of rule elements in that file.
 */
package fr.dorvetor.taxomap.taxoFramework;

import fr.dorvetor.taxomap.taxoPredicates.Predicates;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class RefinementModule
{
	private JFrame frame; // parent frame 

	private JList listRules; // list of rules saved in a file
    private DefaultListModel listRulesModel; // model of the rules list

    private JComboBox domain; // list of the available domains (different ontologies)
    private JComboBox elements; // list of the elements (classes) of a given domain

    private JButton addElements; // add elements of an existing domain
    private JButton selectElement; // select an element

    private JList listp1; // list of the predicates that hold between two different ontologies
    private DefaultListModel listPredicats1; // model of the first predicates list
     
    private JList listp2; // predicates that hold between classes of the same ontology
    private DefaultListModel listPredicats2; // model of the second predicates list
    
    private JList listpr; // other properties (label inclusion)
    private DefaultListModel listProperties; // model of properties list
    
    private JList listop1; // actions to be done if conditions are satisfied
    private DefaultListModel listOperations1; // actions to be done if conditions are satisfied
    
    private JList listop2; // other references (actions) to be done if conditions are satisfied
    private DefaultListModel listOperations2; // model of the second operations list
    
    private JButton selectPredicate; // select a predicate
    private JButton selectOperation; // select an operation
    
    private JCheckBox notButton; // allows to select the not predicate
    
    private JTextField ruleField; // field showing the rule expression 
    private JButton validRule; // add a rule to the rules list
    private JButton resetRule; // reset the refinement rule
    private JButton removeRulesButton; // remove an existing rule
    private JButton executeRulesButton; // execute an existing rule
    
    /**
     * SQLite connection opened by the constructor when the database file exists, otherwise left
     * null; it is passed to the refinement call and closed when the window closes.
     */
    Connection c;
    /**
     * Count of ontology rows, used to fill the domain combo with "1" up to this value; it stays 0
     * if the database file is missing, leaving only "constants".
     */
    int nbdomain;
    
    HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>(); // contains domains (constants ontologies);
    ArrayList<String> elementslist = new ArrayList<String> (); // list of elements in a given domain
    ArrayList<String> rules = new ArrayList<String> (); // list of refinement rules built using the interface
    HashMap<String, Integer> predicatesMap = new HashMap<String, Integer> (); // predicates that can be used
    HashMap<String, Integer> operationsMap = new HashMap<String, Integer> (); // operations that can be used
    
    boolean notSelected = false; // true if not button is selected, else false
    boolean conditions = false; // return true if some predicates have been chosen (conditions part!)
    /**
     * True while the arguments being picked belong to a predicate, so SelectElementsListener files
     * each variable under conditionsVar.
     */
    boolean predicateSelect = false;
    /**
     * True while the arguments being picked belong to an operation, so each variable goes to
     * operationsVar.
     */
    boolean operationSelect = false;
    /**
     * Decides whether the next predicate head gets a separator in front of it; reset to true after
     * each validate or reset.
     */
    boolean firstPredicate = true; 
    /**
     * The first operation is joined with the character code 8658 separator, later ones with the
     * 923 separator.
     */
    boolean firstOperation = true;
    boolean operations = false; // return true if some operations have been chosen (mapping operations)
    
	/**
	 * Key into map for the chosen domain, either a number as text or "constants"; set by
	 * DomainAction.
	 */
	String indexDomain;
	/**
	 * Variable name currently selected in the elements combo; null when the combo is empty.
	 */
	String indexElement;
	/**
	 * Rule text being built; ruleField shows it after every step, and it is cleared by validate
	 * and reset.
	 */
	String clauseRule = "";
	/**
	 * Full list entry text last selected, e.g. "isA(X, Y)"; it keeps that value after the
	 * selection is cleared.
	 */
	String predicate, operation;
	/**
	 * -1 until some predicate list has had a selection, after which it never returns to -1.
	 */
	int indexPredicate = -1;
	int indexOperation = -1;
	/**
	 * Number of arguments still to be picked for the last selected predicate or operation;
	 * Validate refuses while it is above 0.
	 */
	int nbParam = 0;
	HashMap<String, String> variables_domain = new HashMap<String, String>(); // variables with domain label domain
	HashMap<String, Boolean> predicatesNot = new HashMap<String, Boolean>(); // predicates with a not (boolean) as value
	ArrayList<String> listConditions = new ArrayList<String>(); // predicates list (not all parameters)
	ArrayList<String> listOperations = new ArrayList<String>(); // operations list (not all parameters)
	ArrayList<String> conditionsVar = new ArrayList<String>(); // variables in conditions
	ArrayList<String> operationsVar = new ArrayList<String>(); // variables in operations
	/**
	 * Shared by every instance; readXmlFile replaces it from the file before each change, and the
	 * validate path creates it fresh when no file exists.
	 */
	static Document document;
	/**
	 * Root "rules" element of the shared document, to which addXmlElement appends and from which
	 * rules are read by position.
	 */
	static Element racine;
	File ruleFile = new File(".//TEMP/rules.xml"); // XML file in which the rules are saved
	/**
	 * Must name the same file as ruleFile: existence is checked on ruleFile, while reads and
	 * writes use this path.
	 */
	String ruleFilePath = ".//TEMP/rules.xml";
	
	/**
	 * Returns the live domain-to-variables map itself, so callers see and can change the lists
	 * that AddElementsListener stores.
	 */
	public HashMap<String, ArrayList<String>> DomainElements()
    {
    	return map;
    }
	
	public JFrame getFrame() {
		return frame;
	}
	
	/**
	 * Builds the whole editor; it can throw because existing rules are parsed from the rules file,
	 * so a malformed file stops construction.
	 */
	public RefinementModule() throws Exception
	{
		frame = new JFrame("Rules Editor");
		// connect to the database
		 
		 try
		 {
	          // A missing driver is only printed; getConnection then fails with an SQLException,
	          // which the next block catches, leaving c null.
	          Class.forName( "org.sqlite.JDBC" );
	      }
	      catch( ClassNotFoundException e1 )
	      {
	          e1.printStackTrace( System.out );
	      }
		 try
		 {
			 // Path is relative to the working directory; when the file is absent no connection is
			 // made and nbdomain keeps its default 0.
			 File db = new File(".//Databases/TaxoMap.db");
			 if(db.exists())
			 {
				 c = DriverManager.getConnection("jdbc:sqlite:.//Databases/TaxoMap.db");
				 Statement s = c.createStatement();
				 String ins = "SELECT COUNT(*) AS nbOnto FROM Ontology";
				 ResultSet nbOnto = s.executeQuery(ins);
				 nbdomain = nbOnto.getInt("nbOnto");
				 nbOnto.close();
			 }
		 }
		 catch(SQLException  e)
         {
           e.printStackTrace();
       }
		 
		 // build the refinement rules frame
		 // Labels to identify the sections
        // Adding the components to the top pane
	      JLabel label1 = new JLabel("Domain :");
	      label1.setAlignmentX(Component.LEFT_ALIGNMENT);
	      JLabel label2 = new JLabel("Variables :");
	      label2.setAlignmentX(Component.LEFT_ALIGNMENT);
	      
	      elements = new JComboBox();
	      // The listener is attached before any item is added, so the selection made by the first
	      // added item updates indexElement.
	      elements.addActionListener(new ElementAction());
	      elements.setMaximumSize(new Dimension(120, 38));
	      elements.setAlignmentX(Component.LEFT_ALIGNMENT);
	      elementslist = map.get("1");
	      
	      if(elementslist != null)
          {
           elements.removeAllItems();
           for(int i=0; i<elementslist.size(); i++)
           {
        	   elements.addItem(elementslist.get(i));
           }
           elements.validate();
          }
       
       	  domain = new JComboBox();
       	  domain.setAlignmentX(Component.LEFT_ALIGNMENT);
       	  domain.setMaximumSize(new Dimension(80, 38));
          // Attached before the items below are added, so the first item, which becomes the
          // selected one, runs DomainAction and sets indexDomain without a user click.
          domain.addActionListener(new DomainAction());
          
          for(int i = 1; i <=nbdomain;i++)
          {
       	      domain.addItem(String.valueOf(i));
          }
       	  
       	  // "constants" is always the last entry; SelectElementsListener tags variables picked
       	  // under it with that domain.
       	  domain.addItem("constants");
		  
       	  addElements = new JButton("Add variables"); 
          addElements.addActionListener(new AddElementsListener());
       	  selectElement = new JButton("Select"); 
          selectElement.addActionListener(new SelectElementsListener());
          
          JPanel panel10 = new JPanel(); 
          panel10.setLayout(new BoxLayout(panel10, BoxLayout.PAGE_AXIS));
          panel10.add(label1);
          panel10.add(domain);
          
          JPanel panel11 = new JPanel(); 
          panel11.setLayout(new BoxLayout(panel11, BoxLayout.PAGE_AXIS));
          panel11.add(label2);
          panel11.add(elements);
          
          JPanel panel12 = new JPanel(); 
          panel12.setLayout(new BoxLayout(panel12, BoxLayout.LINE_AXIS));
          panel12.add(panel10);  
          panel12.add(Box.createHorizontalStrut( 30 ) );
          panel12.add(panel11);  
          
          JPanel panel13 = new JPanel(); 
          panel13.setLayout(new BoxLayout(panel13, BoxLayout.LINE_AXIS));
          panel13.add(addElements);   
          
          panel13.add(Box.createHorizontalStrut( 25 ) );
          panel13.add(selectElement);      
          
          JPanel panel1 = new JPanel();
          panel1.setLayout(new BoxLayout(panel1, BoxLayout.PAGE_AXIS));
          panel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Variables"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
          
          panel1.add(panel12);   
          panel1.add(Box.createVerticalStrut( 25 ) );
          panel1.add(panel13);
          panel1.add(Box.createVerticalStrut(110));
          
          JPanel panel15 = new JPanel();
          panel15.setBorder(BorderFactory.createEmptyBorder(0, 0, 160, 0));
          panel1.add(panel15);
          
          JPanel predicatesPanel1 = new JPanel(new GridLayout(0,1));
          predicatesPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Inter-Ontologies Relations"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
          
          
          listPredicats1 = new DefaultListModel();
          listPredicats1.addElement("isA(X, Y)");
          // Arity per predicate name; the key must equal the list text before "(" because
          // SelectPredicateListener and addXmlElement look it up that way, and the count must
          // match the arguments shown.
          predicatesMap.put("isA", 2);
          listPredicats1.addElement("isClose(X, Y)");
          predicatesMap.put("isClose", 2);
          listPredicats1.addElement("isEquivalent(X, Y)");
          predicatesMap.put("isEquivalent", 2);
          listPredicats1.addElement("isAStrictInclusion(X, Y)");
          predicatesMap.put("isAStrictInclusion", 2);
          listPredicats1.addElement("isCloseStrictInclusion(X, Y)");
          predicatesMap.put("isCloseStrictInclusion", 2);
          listPredicats1.addElement("isAStructural(X, Y)");
          predicatesMap.put("isAStructural", 2);
          listPredicats1.addElement("isCloseSematicCotopy(X, Y)");
          predicatesMap.put("isCloseSematicCotopy", 2);
         
          //Create the list and put it in a scroll pane
          listp1 = new JList(listPredicats1);
          listp1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          listp1.setVisibleRowCount(3);
          listp1.addListSelectionListener(new listp1Listener());
          JScrollPane sp1 = new JScrollPane(listp1);
          
          predicatesPanel1.add(sp1);
          
          JPanel predicatesPanel2 = new JPanel(new GridLayout(0,1));
          predicatesPanel2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Intra-Ontologies Relations"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
          
          
          listPredicats2 = new DefaultListModel();
          listPredicats2.addElement("isSubClassOf(X, Y)");
          predicatesMap.put("isSubClassOf", 2);
          listPredicats2.addElement("isParentOf(X, Y)");
          predicatesMap.put("isParentOf", 2);
          listPredicats2.addElement("isSharedParent(P, Z, X)");
          // Arity 3 means three variable picks are needed; addXmlElement consumes three entries of
          // conditionsVar for it.
          predicatesMap.put("isSharedParent", 3);
          listPredicats2.addElement("maxDepth(X, n)");
          predicatesMap.put("maxDepth", 2);
          
          //Create the list and put it in a scroll pane
          listp2 = new JList(listPredicats2);
          listp2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          listp2.setVisibleRowCount(2);
          listp2.addListSelectionListener(new listp2Listener());
          JScrollPane sp2 = new JScrollPane(listp2);
          
          predicatesPanel2.add(sp2);
          
          JPanel propertiesPanel = new JPanel(new GridLayout(0,1));
          propertiesPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Properties"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        
          listProperties = new DefaultListModel();
          listProperties.addElement("strictInclusionLabel(X, Y)");
          predicatesMap.put("strictInclusionLabel", 2);
          listProperties.addElement("inclusionInLabel(X, c, Z)");
          predicatesMap.put("inclusionInLabel", 3);
          //Create the list and put it in a scroll pane
          listpr = new JList(listProperties);
          listpr.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          listpr.setVisibleRowCount(2);
          listpr.addListSelectionListener(new listprListener());
          
          JScrollPane sp3 = new JScrollPane(listpr);
          propertiesPanel.add(sp3);
                
          JPanel fonctionsPanel1 = new JPanel(new GridLayout(0,1));
          fonctionsPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Mapping Operations"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
          
          listOperations1 = new DefaultListModel();
          listOperations1.addElement("Add_Mapping(X, Y, R, C)");
          // Operation arities are kept separately from predicate arities; Add_Mapping needs four
          // variable picks, so its entry spans four slots of operationsVar.
          operationsMap.put("Add_Mapping", 4);
          listOperations1.addElement("Delete_Mapping(X, Y)");
          operationsMap.put("Delete_Mapping", 2);
          
          //Create the list and put it in a scroll pane
          listop1 = new JList(listOperations1);
          listop1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          listop1.setVisibleRowCount(2);
          listop1.addListSelectionListener(new listop1Listener());
          JScrollPane sp4 = new JScrollPane(listop1);
         
          fonctionsPanel1.add(sp4);
          
          JPanel fonctionsPanel2 = new JPanel(new GridLayout(0,1));
          fonctionsPanel2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Other Operations"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
          
          listOperations2 = new DefaultListModel();
          listOperations2.addElement("Add_Relation(X, Y, R)");
          operationsMap.put("Add_Relation", 3);
          
          //Create the list and put it in a scroll pane
          listop2 = new JList(listOperations2);
          listop2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          listop2.setVisibleRowCount(1);
          listop2.addListSelectionListener(new listop2Listener());
          JScrollPane sp5 = new JScrollPane(listop2);
          
          fonctionsPanel2.add(sp5);
          
          selectPredicate = new JButton("Select");
          selectPredicate.setLayout(new BoxLayout(selectPredicate, BoxLayout.LINE_AXIS));
          selectPredicate.addActionListener(new SelectPredicateListener());
          
          // The checkbox label and the negated rule text use the same character code, 172.
          notButton = new JCheckBox("Not(" + (char) 172 + ")");
          notButton.addItemListener(new NotListener());
          notButton.setMnemonic(KeyEvent.VK_C); 
          notButton.setSelected(false);
          
          JPanel bselect1 = new JPanel();
          bselect1.add(notButton);
          bselect1.add(selectPredicate);
          
          JPanel bselect2 = new JPanel();
          selectOperation = new JButton("Select");
          selectOperation.setLayout(new BoxLayout(selectOperation, BoxLayout.LINE_AXIS));
          selectOperation.addActionListener(new SelectOperationListener());
          bselect2.add(selectOperation);
                   
          JPanel panel2 = new JPanel();
          panel2.setLayout(new BoxLayout(panel2, BoxLayout.PAGE_AXIS));
          panel2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Predicates"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
          panel2.add(predicatesPanel1);
          panel2.add(Box.createVerticalStrut( 10 ) );
          panel2.add(predicatesPanel2);
          panel2.add(Box.createVerticalStrut( 10 ) );
          panel2.add(propertiesPanel);
          panel2.add(bselect1);
          
          JPanel panel20 = new JPanel();
          panel20.setLayout(new BoxLayout(panel20, BoxLayout.PAGE_AXIS));
          panel20.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Operations"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
          panel20.add(fonctionsPanel1);
          panel20.add(fonctionsPanel2);
          panel20.add(bselect2);
    
          // Three equal columns, left to right: predicates, operations, variables.
          JPanel panel21 = new JPanel(new GridLayout(1, 3));
          panel21.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
          panel21.add(panel2);
          panel21.add(panel20);
          panel21.add(panel1);
      
    	  validRule = new JButton("Validate");
          validRule.setEnabled(false);
          // Each of the three ValidateClauseListener instances created here keeps its own state;
          // all of them share the same button and the rule field.
          validRule.addActionListener(new ValidateClauseListener(validRule));
          
          resetRule = new JButton("Reset");
          resetRule.setEnabled(false);
          resetRule.addActionListener(new ResetListener());
          
          // Field showing the rule being built
          ruleField = new JTextField(10);
          ruleField.setMaximumSize(new Dimension(600, 41));
          ruleField.setActionCommand("Rule"); 
          ruleField.addActionListener(new ValidateClauseListener(validRule));
          // Enables Validate and Reset as soon as the code writes text into the field, and
          // disables them when the field becomes empty.
          ruleField.getDocument().addDocumentListener(new ValidateClauseListener(validRule));
          // Not editable, so the text only changes through the setText calls in the listeners.
          ruleField.setEditable(false);
       
          JPanel panel3 = new JPanel();
          panel3.setLayout(new BoxLayout(panel3, BoxLayout.LINE_AXIS));
          panel3.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Rule"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
          panel3.add(Box.createHorizontalStrut( 10 ) );
          panel3.add(ruleField);
          panel3.add(Box.createHorizontalStrut( 10 ) );
          panel3.add(validRule);
          panel3.add(Box.createHorizontalStrut( 10 ) );
          panel3.add(resetRule);
          
          // create the list part!
          listRulesModel = new DefaultListModel();
        
          // Rules already saved are shown in file order, which is the order Remove and Execute
          // rely on; trim drops the space that extractAllRules leaves at the end.
          if(ruleFile.exists())
          {
        	  ArrayList<String> existRules = extractAllRules();
              for(int r = 0; r < existRules.size(); r++)
                  listRulesModel.addElement(existRules.get(r).trim());
          }
        
          listRules = new JList(listRulesModel);
          listRules.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          // Runs before ListAction is attached, so it does not touch the buttons; on an empty
          // model the call selects nothing.
          listRules.setSelectedIndex(0);
          listRules.addListSelectionListener(new ListAction());
          listRules.setVisibleRowCount(4);
          JScrollPane listScrollPane = new JScrollPane(listRules);
        
          removeRulesButton = new JButton("Remove");
          removeRulesButton.setActionCommand("Remove");
          removeRulesButton.addActionListener(new RemoveListener());
        
          executeRulesButton = new JButton("Execute");
          executeRulesButton.setActionCommand("Execute");
          executeRulesButton.addActionListener(new ExecuteListener());
        
          // Buttons start disabled when no saved rule exists, because ListAction has not yet run
          // for the initial selection.
          if (listRulesModel.getSize() == 0) 
          {
        	  removeRulesButton.setEnabled(false);
        	  executeRulesButton.setEnabled(false);
          }
        
          JPanel panel40 = new JPanel(); 
          panel40.setLayout(new BoxLayout(panel40, BoxLayout.LINE_AXIS));
          panel40.add(executeRulesButton);
          panel40.add( Box.createHorizontalStrut( 10 ) );
          panel40.add(removeRulesButton);
        
          JPanel panel4 = new JPanel();
          panel4.setLayout(new BoxLayout(panel4, BoxLayout.PAGE_AXIS));
          panel4.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Refinement Rules"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
       
          panel4.add(listScrollPane);
          panel4.add( Box.createVerticalStrut( 10 ) );
          panel4.add(panel40);
        
          // Closing the window ends the whole program, see RulesListener.
          frame.addWindowListener(new RulesListener());
        
          // Stack the three parts vertically
          JPanel panel = new JPanel();
          panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
          panel.add(panel21);
          panel.add(panel3);
          panel.add(panel4);
   
          frame.getContentPane().add(panel);	 
	}
	
	// handles events for the first list
    private class listp1Listener implements ListSelectionListener 
    {           
    	/**
    	 * Clearing the other two lists fires their listeners in turn; a listener whose list is
    	 * empty leaves the selection of the others alone.
    	 */
    	public void valueChanged(ListSelectionEvent e) {
             listp1.validate();
             if(listp1.isSelectionEmpty()) return;
             listp2.clearSelection();
             listpr.clearSelection();
             
             // indexPredicate only acts as a "something is selected" flag in
             // SelectPredicateListener. The text that is used comes from predicate, which keeps
             // its last value when the selection is cleared.
             indexPredicate = listp1.getSelectedIndex();
             if(indexPredicate != -1)
           	  predicate = (String)listPredicats1.get(indexPredicate);
        }
   }
    
    // handles events for the second list
    private class listp2Listener implements ListSelectionListener 
    {           
    	/**
    	 * Same pattern as listp1Listener: takes the predicate text from the second list and clears
    	 * the other two predicate lists.
    	 */
    	public void valueChanged(ListSelectionEvent e) {
             listp2.validate();
             if(listp2.isSelectionEmpty()) return;
             listp1.clearSelection();
             listpr.clearSelection();
             
             indexPredicate = listp2.getSelectedIndex();
             if(indexPredicate != -1)
              predicate = (String)listPredicats2.get(indexPredicate); 
        }
   }

    // handles events for the third list
    private class listprListener implements ListSelectionListener 
    {           
    	/**
    	 * Same pattern for the properties list; predicates from all three lists share
    	 * indexPredicate and predicate.
    	 */
    	public void valueChanged(ListSelectionEvent e) {
             listpr.validate();
             if(listpr.isSelectionEmpty()) return;
             listp1.clearSelection();
             listp2.clearSelection();
 
             indexPredicate = listpr.getSelectedIndex();
             if(indexPredicate != -1)
              predicate = (String)listProperties.get(indexPredicate);
        }
   }
    
    // handles events for the first operations list
    private class listop1Listener implements ListSelectionListener 
    {           
    	/**
    	 * Keeps the two operation lists mutually exclusive; operation holds the text later split
    	 * by SelectOperationListener.
    	 */
    	public void valueChanged(ListSelectionEvent e) {
             if(listop1.isSelectionEmpty()) return;
             listop2.clearSelection();
             indexOperation = listop1.getSelectedIndex(); 
             if(indexOperation != -1)
              operation = (String)listOperations1.get(indexOperation);
        }
   }
    
    // handles events for the second operations list
    private class listop2Listener implements ListSelectionListener 
    {           
    	/**
    	 * Mirror of listop1Listener for the second operation list.
    	 */
    	public void valueChanged(ListSelectionEvent e) {
             if(listop2.isSelectionEmpty()) return;
             listop1.clearSelection();
             indexOperation = listop2.getSelectedIndex(); 
             if(indexOperation != -1)
              operation = (String)listOperations2.get(indexOperation);
        }
   }
    
    private class DomainAction implements ActionListener 
    {
        /**
         * Refills the variables combo with the variables stored for the chosen domain, or empties
         * it when none are stored yet.
         */
        public void actionPerformed(ActionEvent e) 
        {
               JComboBox cb = (JComboBox)e.getSource();
               indexDomain = (String)cb.getSelectedItem(); 
               elementslist = map.get(indexDomain);
               if(elementslist != null)
               {
            	   elements.removeAllItems();
            	   for(int i=0; i<elementslist.size(); i++)
            		   elements.addItem(elementslist.get(i));
               }
               else 
               {
            	   elements.removeAllItems();
            	   elements.validate();
               }
        }
    }
    
    private class ElementAction implements ActionListener 
    {
        /**
         * Records the chosen variable name; SelectElementsListener reads it.
         */
        public void actionPerformed(ActionEvent e) 
        {
               JComboBox cb = (JComboBox)e.getSource();
               indexElement = (String)cb.getSelectedItem(); 
        }
    }
    
    private class AddElementsListener implements ActionListener 
    {
        /**
         * Hands the current variable list of the chosen domain to a Domains dialog. The list read
         * back after setVisible replaces the one stored under indexDomain, and the combo is
         * refilled from it.
         */
        public void actionPerformed(ActionEvent e) 
        {
    	  elementslist =  map.get(indexDomain);
          Domains dm = new Domains(frame,elementslist,true);
          dm.setVisible(true);
          elementslist = dm.ElementList();
          map.put(indexDomain, elementslist);
          
          elements.removeAllItems();
          if(elementslist != null)
          {
              for(int i=0; i<elementslist.size(); i++)
            	  elements.addItem(elementslist.get(i));
          }
          elements.validate();
        }
    }
    
    private class SelectElementsListener implements ActionListener 
    {
        public void actionPerformed(ActionEvent e) 
        {
        	// Ignored unless a domain and a variable are chosen and a predicate or operation is
        	// still waiting for arguments.
        	if(indexDomain != null && indexElement != null && nbParam > 0 && (predicateSelect || operationSelect)){
        	   
        	   // The domain recorded for a variable name is the one of its latest pick, since put
        	   // replaces any earlier entry.
        	   if(!indexDomain.equals("constants"))
                  variables_domain.put(indexElement,indexDomain); 
        	   else
        		   variables_domain.put(indexElement, "constants");
        	   
        	    // Variables are stored in one flat list per side in pick order; addXmlElement
        	    // later splits that list back into calls using the arities.
        	    if(predicateSelect)   
        	    	conditionsVar.add(indexElement);
        	    if(operationSelect)
        	 	    operationsVar.add(indexElement);
        	   // Each click fills one argument. For isSharedParent (arity 3), picking P, Z, X
        	   // gives "isSharedParent(P, Z, X" after the first two and "isSharedParent(P, Z, X)"
        	   // after the last.
        	   if(nbParam > 1)
      		 {
        		  clauseRule += indexElement + ", " ;
        		  ruleField.setText(clauseRule);
        		  nbParam = nbParam - 1;
      		 }
      		   else
      		   {
      			 clauseRule += indexElement + ")";
      			 ruleField.setText(clauseRule);
      			 nbParam = nbParam - 1;
      		   }
      		   // Once the call is closed, the Select buttons and the Not box become usable again,
      		   // so the next predicate or operation can be chosen.
      		   if(nbParam == 0)
      		   {
      			predicateSelect = false;
      			operationSelect = false;
      			selectPredicate.setEnabled(true);
      			notButton.setEnabled(true);
      			notButton.setSelected(false);
      			selectOperation.setEnabled(true);
      		   }
         }
        }
    }
    
    private class NotListener implements ItemListener {
    	public void itemStateChanged(ItemEvent e) {
    		// Only the state at the moment Select is pressed matters; SelectPredicateListener
    		// copies it into predicatesNot.
    		if (e.getStateChange() == ItemEvent.SELECTED)
    			  notSelected = true;
    		else if (e.getStateChange() == ItemEvent.DESELECTED)
    			notSelected = false;
    	}
    }
    
    private class SelectPredicateListener implements ActionListener 
    {
        public void actionPerformed(ActionEvent e) 
        {
        	 // Predicates are only accepted before the first operation, so every rule keeps the
        	 // shape conditions then operations.
        	 if(indexPredicate != -1 && operations == false)
        	 {
        		 predicateSelect = true;
        		 conditions = true;
        		 // While arguments are pending, both Select buttons and Not are disabled, so
        		 // predicateSelect and operationSelect are never set together.
        		 selectPredicate.setEnabled(false);
        		 notButton.setEnabled(false);
        		 selectOperation.setEnabled(false);
        		 
        		 // Takes the name before "(", e.g. "isA(X, Y)" gives "isA", which is the key for
        		 // predicatesMap and for the not flag.
        		 String new_pr = predicate.substring(0, predicate.indexOf("(")).trim();
        		 listConditions.add(new_pr);
        		 
        		 // predicatesNot is keyed by name, so two uses of the same predicate in one rule
        		 // share the flag set last.
        		 if(notSelected == false)
        		   predicatesNot.put(new_pr, false);
        		 else  
        			 predicatesNot.put(new_pr, true);
        		 
        		 nbParam = predicatesMap.get(new_pr);

        		 // Keeps the opening parenthesis this time ("isA("), so the picked variables can
        		 // be appended directly.
        		 new_pr = predicate.substring(0, predicate.indexOf("(")+1).trim();
        		 if(firstPredicate)
            	 {
        			 if(notSelected == false)
        				 clauseRule += "" + new_pr;
        			 else
        				 clauseRule += (char) 172 + new_pr;
        			 
            		 ruleField.setText(clauseRule);
            		 firstPredicate = false;
            	 }
 
            	 else
            	 {
            		 // Later predicates are joined with the character code 923 separator, which
            		 // extractAllRules also uses when it rebuilds rule text from the file.
            		 if(notSelected == false)
            		   clauseRule += " " + (char) 923 + " " + new_pr;
            		 else
            			 clauseRule += " " + (char) 923 + " " + (char) 172 + " " + new_pr;
            		 ruleField.setText(clauseRule);
            	 }
          }
        }
    }
    
    private class SelectOperationListener implements ActionListener 
    {
        public void actionPerformed(ActionEvent e) 
        {
        	 // An operation is accepted only after at least one predicate has been selected.
        	 if(indexOperation != -1 && conditions)
        	 {
        		 operationSelect = true;
        		 operations = true;
        		 selectPredicate.setEnabled(false);
        		 notButton.setEnabled(false);
        		 selectOperation.setEnabled(false);
        		 ruleField.setText(clauseRule.substring(0,clauseRule.indexOf("(")).trim());
        		 // As with predicates, the name alone is stored in listOperations and looked up in
        		 // operationsMap for the number of picks.
        		 String new_op = operation.substring(0, operation.indexOf("(")).trim();
        		 listOperations.add(new_op);
        		 nbParam = operationsMap.get(new_op);
        		 
            	 new_op = operation.substring(0, operation.indexOf("(")+1).trim();
            	 
            	 // For example, after "isA(X, Y)", selecting Add_Mapping appends " <8658>
            	 // Add_Mapping(" to clauseRule, then four variable picks complete it.
            	 if(firstOperation)
            	 {
            		 clauseRule +=  " " + (char) 8658 + " " + new_op;
            		 ruleField.setText(clauseRule);
            		 firstOperation = false;
            	 }
            	 else
            	 {
            		 clauseRule += " " + (char) 923 + " " + new_op;
            		 ruleField.setText(clauseRule);
            	 }
          }
        }
    }
    
  //This listener is shared by the text field and the validate button.
	class ValidateClauseListener implements ActionListener, DocumentListener 
	{
	    /**
	     * Starts false and is only set back to false, so enableButton enables the buttons on every
	     * insert.
	     */
	    private boolean alreadyEnabled = false;
	    private JButton button;
	
	    public ValidateClauseListener(JButton button) 
	    {
	        this.button = button;
	    }
	
	//Required by ActionListener.
	    public void actionPerformed(ActionEvent e) 
	    {
	        // The button and the text field share this check. A rule is saved only if it is
	        // non-empty, not already listed as exactly this text, has at least one condition
	        // and one operation, and no argument is still awaited.
	        String label = ruleField.getText();
	    
	        //Empty, duplicate or incomplete rule...
	        if (label.equals("") || alreadyInList(label) || conditions == false || operations == false || nbParam > 0 ) 
	        {
	           Toolkit.getDefaultToolkit().beep();
	           ruleField.requestFocusInWindow();
	           ruleField.selectAll();
	           return;
	        }
	    
	        // The list entry is added before the file is written. A failed write is printed and
	        // the entry taken back, so list and file positions stay the same.
	        listRulesModel.addElement(label);
	    
	        //Update the rule file
            try
            {
                // With an existing file, the document is reloaded first so the new rule is
                // appended after the saved ones; otherwise a fresh "rules" root is created.
                if(ruleFile.exists())
                {
                	readXmlFile(ruleFilePath);
          			addXmlElement();
          			saveXmlFile(ruleFilePath);
          		}
                else
                {
                	// creation de l'element racine
                	RefinementModule.racine = new Element("rules");
                    // creation du document a partir de la racine
                	RefinementModule.document = new Document(RefinementModule.racine);
              		addXmlElement();
              		saveXmlFile(ruleFilePath);
                }
            }
            catch(Exception ex)
            {
            	ex.printStackTrace();
            	listRulesModel.removeElement(label);
            }
      
            // The lists are cleared only after addXmlElement has read them, and also when the
            // write failed, so a rejected rule has to be built again.
            variables_domain.clear();
            listConditions.clear();
            predicatesNot.clear();
            listOperations.clear();
    		conditionsVar.clear();
            operationsVar.clear();
      	    
            //Reset the ruleField.
            ruleField.requestFocusInWindow();
            ruleField.setText("");
            // Selecting the new last entry runs ListAction, which also enables Remove and Execute.
            listRules.setSelectedIndex(listRulesModel.getSize()-1);
            listRules.ensureIndexIsVisible(listRulesModel.getSize()-1);
            clauseRule = "";
        
            resetRule.setEnabled(false);
            removeRulesButton.setEnabled(true);
            executeRulesButton.setEnabled(true);
            conditions = false;
            operations = false;
            predicateSelect = false;
	        operationSelect = false;
            firstPredicate = true;
	        firstOperation = true;
	    }
	
	    //This method checks for uniqueness.
	    protected boolean alreadyInList(String label) 
	    {
	    	return listRulesModel.contains(label);
	    }
	
	    //Required by DocumentListener.
	    public void insertUpdate(DocumentEvent e) 
	    {
	    	// setText on the field fires insert events here, which is how Validate and Reset
	    	// become enabled as the rule grows.
	    	enableButton();
	    }

	    //Required by DocumentListener.
	    public void removeUpdate(DocumentEvent e) 
	    {
	    	// setText first removes the old text, so this fires before every insert; the buttons
	    	// only stay disabled if the field ends up empty.
	    	handleEmptyTextField(e);
	    }

	    //Required by DocumentListener.
	    public void changedUpdate(DocumentEvent e) 
	    {
	       if (!handleEmptyTextField(e)) 
	       {
	           enableButton();
	       }
	    }

	    private void enableButton() 
	    {
	       if (!alreadyEnabled) 
	       {
	    	   button.setEnabled(true);
	    	   resetRule.setEnabled(true);
            }
	    }

	    /**
	     * Returns true and disables Validate and Reset when the field holds no text, e.g. after a
	     * rule is validated or reset.
	     */
	    private boolean handleEmptyTextField(DocumentEvent e) 
	    {
	         if (e.getDocument().getLength() <= 0) 
	         {
	        	button.setEnabled(false);
	        	resetRule.setEnabled(false);
	            alreadyEnabled = false;
	            return true;
	         }
	         
	        return false;
	    }
	 }
  
  private class ResetListener implements ActionListener 
  {

	public void actionPerformed(ActionEvent e) 
	{
		// Clears the displayed rule, the lists it was being built in and the selection flags.
		variables_domain.clear();
		listConditions.clear();
		predicatesNot.clear();
		listOperations.clear();
		conditionsVar.clear();
		operationsVar.clear();
		clauseRule = "";
		ruleField.setText(clauseRule);
		selectPredicate.setEnabled(true);
		notButton.setEnabled(true);
 		notButton.setSelected(false);
 		selectOperation.setEnabled(true);
 		
		conditions = false;
	    operations = false;
	    predicateSelect = false;
	    operationSelect = false;
		firstPredicate = true;
		firstOperation = true;
	}
  }
	  
   //Listens to the list
   private class ListAction implements ListSelectionListener
	{
	   public void valueChanged(ListSelectionEvent e) 
	   {
	        // Waits for the final event of a selection change so the buttons are updated once.
	        if (e.getValueIsAdjusting() == false) 
	        {
	           if (listRules.getSelectedIndex() == -1) 
	           {
	           //No selection, disable the remove and execute buttons.
	        	   removeRulesButton.setEnabled(false);
	        	   executeRulesButton.setEnabled(false);
	            }
	            else 
	            {
	               //Selection, enable the remove and execute buttons.
	            	removeRulesButton.setEnabled(true);
	            	executeRulesButton.setEnabled(true);
	            }
	        }
	    }
	}
    
    //Listener for the Remove button
    private class RemoveListener implements ActionListener 
    {
    	public void actionPerformed(ActionEvent e) 
    	{
    		// The list position is also the position of the rule element in the file, so the same
    		// index removes both.
    		int index = listRules.getSelectedIndex();
    		try
            {
                // If the file is missing, only the list entry is removed.
                if(ruleFile.exists())
                {
                	// read the file
                	readXmlFile(ruleFilePath);
                	// delete the element
                	supprXmlElement(index);
                	// updates the file
                	saveXmlFile(ruleFilePath);
                	
                }
    			// remove the rule from DefaultListModel
    			listRulesModel.remove(index);

    			// When the last rule is removed the file is deleted, so the next Validate starts a
    			// new document.
    			int size = listRulesModel.getSize();
    			if (size == 0) { //No rules left, disable the buttons.
    				executeRulesButton.setEnabled(false);
    	        	removeRulesButton.setEnabled(false);
    	        	if(ruleFile.exists())
  			      	ruleFile.delete();
    			} 
    			else 
    			{ 
    				//Select an index.
    				if (index == listRulesModel.getSize()) 
    				{
    					//removed item in last position
    					index--;
    				}
    				listRules.setSelectedIndex(index);
    				listRules.ensureIndexIsVisible(index);
    			}
            } 
            catch (Exception ex) 
            {
               ex.printStackTrace();
            }
        }
    }
    
    private class ExecuteListener implements ActionListener 
    {
    	public void actionPerformed(ActionEvent e) {
    		// These lists are shared with the editor; they are cleared and then refilled from the
    		// file for the selected rule.
    		variables_domain.clear();
            listConditions.clear();
            predicatesNot.clear();
            listOperations.clear();
    		conditionsVar.clear();
            operationsVar.clear();
            
    		int index = listRules.getSelectedIndex();
            // This method can be called only if there's a valid selection so we do not need to check it.
            try 
            {
               // A failure here is only printed, and the refinement below still runs with whatever
               // the lists hold.
               extractParameters(index);
            } 
            catch (Exception ex) 
            {
               ex.printStackTrace();
            }
            Predicates refin = new Predicates();
            try{
            // Passes the rule's names, flat variable lists, variable domains and not flags; c is
            // null when the database file was missing.
            refin.ontologyRefinement(c, listConditions, 
					conditionsVar, listOperations, operationsVar, variables_domain, predicatesNot);
            // condition and runtime are read from the Predicates object after the call; condition
            // false means the rule's conditions did not hold.
            if(refin.condition)
          	  JOptionPane.showMessageDialog(frame, "Refinement done successfully (Runtime = " + refin.runtime +" second(s))", "Information", JOptionPane.INFORMATION_MESSAGE);
            else
          	  JOptionPane.showMessageDialog(frame, "some/all conditions of the rule are not met", "Warning", JOptionPane.WARNING_MESSAGE);
            }
            catch(Exception err){
          	  
          	  // Any exception from the refinement is shown as its message in an error dialog
          	  // rather than printed.
          	  JOptionPane.showMessageDialog(frame, err.getMessage() , "Error", JOptionPane.ERROR_MESSAGE);
            }
  	    
    	}
    }
    
    private class RulesListener extends WindowAdapter 
    {
       public void windowClosing(WindowEvent event) 
       {
    	   try
    	   {
    		   // no connection is opened when the database file is missing
    		   if(c != null)
    			   c.close();
    	   }catch(SQLException ex)
    	   {
    		   System.out.println(ex);
    	   }
    	   // Exits the JVM even when closing the connection failed.
    	   System.exit(0);
       }
    }
    
    
    /* Refinement rules processing*/
	
    
    // read the contents of the XML rule file
	private void readXmlFile(String fichier) throws Exception
	   {
	      // Replaces the static document and root with the file's current content, so later edits
	      // start from what is on disk.
	      SAXBuilder sxb = new SAXBuilder();
	      // do not resolve external entities or DTDs
	      sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
	      sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	      sxb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	      document = sxb.build(new File(fichier));
	      racine = document.getRootElement();
	   }
	   
	// add a new rule to the XML file
	private void addXmlElement()
	{
	   // The generated structure is rule / conditions / predicate with name, variables / variable
	   // (label, domain) and not, then operations / predicate with name and variables but no not
	   // element.
	   Element conditions = new Element("conditions");
	   int count = 0;
	   for(int i=0; i<this.listConditions.size(); i++)
	   {
			Element name = new Element("name");
			name.setText(this.listConditions.get(i));
			Element variables = new Element("variables");
			// Arity decides how many consecutive entries of conditionsVar belong to this
			// predicate. For [isA, isSharedParent] with conditionsVar [X, Y, P, Z, X], isA takes
			// X, Y and isSharedParent takes P, Z, X, starting at count 2.
			int nbVar = this.predicatesMap.get(this.listConditions.get(i));
			for(int k=0; k < nbVar; k++)
			{
				Element label = new Element("label");
				label.setText(this.conditionsVar.get(k+count));
				Element dom = new Element("domain");
				// String.valueOf gives the text "null" if the variable has no recorded domain.
				dom.setText(String.valueOf(this.variables_domain.get(this.conditionsVar.get(k+count))));
				Element var = new Element("variable");
				var.addContent(label); 
				var.addContent(dom);
				variables.addContent(var);
			}
			Element not = new Element("not"); 
			// Writes "true" or "false"; extractAllRules and extractParameters parse it back with
			// Boolean.parseBoolean.
			not.setText(String.valueOf(this.predicatesNot.get(this.listConditions.get(i)))); 
			
			Element pr = new Element("predicate");
			pr.addContent(name); pr.addContent(variables); pr.addContent(not);
			
			conditions.addContent(pr);
			count += nbVar;
	   }
	   
	   Element operations = new Element("operations");
	   // count restarts at 0 because operations read from their own flat list, operationsVar.
	   count = 0;
	   for(int i=0; i<this.listOperations.size(); i++)
	   {
			Element name = new Element("name");
			name.setText(this.listOperations.get(i));
			Element variables = new Element("variables");
			int nbVar = this.operationsMap.get(this.listOperations.get(i));
			for(int k=0; k < nbVar; k++)
			{
				Element label = new Element("label");
				label.setText(this.operationsVar.get(k+count));
				Element dom = new Element("domain");
				dom.setText(String.valueOf(this.variables_domain.get(this.operationsVar.get(k+count))));
				Element var = new Element("variable");
				var.addContent(label); 
				var.addContent(dom);
				variables.addContent(var);
			}
			
			Element pr = new Element("predicate");
			pr.addContent(name); pr.addContent(variables); 
			
			operations.addContent(pr);
			count += nbVar;
	   }
	   
	   Element rule = new Element("rule");
	   rule.addContent(conditions); rule.addContent(operations);
	   // ajout de l'element dans la racine
	   RefinementModule.racine.addContent(rule);
	  }
	
	// delete a rule from the XML file
	private void supprXmlElement(Integer index)
	  {
		// Walks the rule children in order and detaches the one at position index; an index past
		// the end removes nothing.
		List listRule = racine.getChildren("rule");
	    int ct =0;
	    Iterator i = listRule.iterator();
	   while(i.hasNext())
	   {
		  Element current = (Element)i.next();
	      if( ct == index)
	      {
	    	  // Children are cleared before the rule element itself is detached from the root.
	    	  current.removeContent();//remove childrens
	          current.getParent().removeContent(current);//remove current
	          break;
	      }
	      ct++;
	   }
	  }
	   
	// save changes made in the XML file
	private void saveXmlFile(String fichier) throws Exception
		  {
		      // Writes the whole shared document over the file in pretty-printed form.
		      XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat()); 
		      FileOutputStream out = new FileOutputStream(fichier);
		      sortie.output(document, out);
		      out.close();
		  }
	   
	// return all rules saved in a given XML file
	@SuppressWarnings("unchecked")
	private ArrayList<String> extractAllRules() throws Exception
	  {
		// Rebuilds the display text of each saved rule; the result differs from the editor's text
		// in spacing, since arguments are joined with "," and not with ", ".
		ArrayList<String> rules = new ArrayList<String>();
		String ruleText = "";
		readXmlFile(ruleFilePath);
		List listRule = racine.getChildren("rule");
		Iterator i = listRule.iterator();
		while(i.hasNext())
		{
		    ruleText = "";
		    Element rule = (Element)i.next();
		    Element condition = rule.getChild("conditions");
		    List listPredicate1 = condition.getChildren("predicate");
		    Iterator k = listPredicate1.iterator();
		    while(k.hasNext())
		    {
			   Element predicate = (Element)k.next();
			   if(!Boolean.parseBoolean(predicate.getChild("not").getText()))
			      ruleText = ruleText + predicate.getChild("name").getText() + "(";
			   else
				  ruleText = ruleText + (char) 172 + predicate.getChild("name").getText() + "(";
			   List listVar = predicate.getChild("variables").getChildren("variable");
			   Iterator l = listVar.iterator();
			   while(l.hasNext())
			   {
				    Element variable = (Element)l.next();
				    ruleText = ruleText + variable.getChild("label").getText() + ",";
				}
			    // Drops the trailing comma, closes the call and appends " <923> ". For isA with X,
			    // Y this gives "isA(X,Y) <923> ".
			    ruleText = ruleText.substring(0, ruleText.length()-1) + ")" + " " + (char) 923 + " ";   
			}
		    
			// Cutting two characters removes the last separator and its following space, leaving
			// "isA(X,Y) ", and the code 8658 character is then appended before the operations.
			ruleText = ruleText.substring(0, ruleText.length()-2) + (char) 8658 + " ";
			Element operations = rule.getChild("operations");
		    List listPredicate2 = operations.getChildren("predicate");
		    Iterator m = listPredicate2.iterator();
		    while(m.hasNext())
		    {
		    	Element predicate = (Element)m.next();
		    	ruleText = ruleText + predicate.getChild("name").getText() + "(";	   
		    	List listVar = predicate.getChild("variables").getChildren("variable");
		    	Iterator n = listVar.iterator();
			    while(n.hasNext())
			    {
			    	Element variable = (Element)n.next();
			    	ruleText = ruleText + variable.getChild("label").getText() + ",";
			    }
			    ruleText = ruleText.substring(0, ruleText.length()-1) + ")"+ " " + (char) 923 + " ";   
		    }
		    // Removes the final separator and space. A trailing space stays after ")", and the
		    // constructor trims it.
		    ruleText = ruleText.substring(0, ruleText.length()-2);
		    rules.add(ruleText);
		}
		return rules;
	}
	   
	// return the parameters saved in the XML rule file for a given rule
	@SuppressWarnings("unchecked")
	private void extractParameters(Integer index) throws Exception
	  {
		   // Reloads the file and fills listConditions, predicatesNot, conditionsVar,
		   // operationsVar and variables_domain for the rule at position index; an index past the
		   // end leaves them empty.
		   readXmlFile(ruleFilePath);
		   List listRule = racine.getChildren("rule");
		   int ct =0;
		   Iterator i = listRule.iterator();
		   while(i.hasNext())
		   {
			  Element rule = (Element)i.next();
		      if( ct == index)
		      {
		    	  Element condition = rule.getChild("conditions");
		    	  List listPredicate1 = condition.getChildren("predicate");
		    	  Iterator k = listPredicate1.iterator();
		    	  while(k.hasNext())
		    	  {
		    		   Element predicate = (Element)k.next();
		    		   this.listConditions.add(predicate.getChild("name").getText());
		    		   // Not flags are keyed by predicate name, as in the editor, so a repeated
		    		   // name keeps the last flag read.
		    		   this.predicatesNot.put(predicate.getChild("name").getText(),Boolean.parseBoolean(predicate.getChild("not").getText()));
		    		   List listVar = predicate.getChild("variables").getChildren("variable");
				       Iterator l = listVar.iterator();
				       while(l.hasNext())
				       {
				    	   Element variable = (Element)l.next();
				    	   String label = variable.getChild("label").getText();
				    	   String domain = variable.getChild("domain").getText();
				    	   this.conditionsVar.add(label); 
				    	   // The first domain read for a label is kept; later occurrences of the
				    	   // same label do not replace it.
				    	   if(!this.variables_domain.containsKey(label))
				    	   {
				    		   this.variables_domain.put(label,domain);
				    	   }
				       }
		    	   }
		    	   Element operations = rule.getChild("operations");
		    	   List listPredicate2 = operations.getChildren("predicate");
		    	   Iterator m = listPredicate2.iterator();
		    	   while(m.hasNext())
		    	   {
		    		   Element predicate = (Element)m.next();
		    		   this.listOperations.add(predicate.getChild("name").getText());
		    		   List listVar = predicate.getChild("variables").getChildren("variable");
		    		   Iterator n = listVar.iterator();
		    		   while(n.hasNext())
		    		   {
		    			   Element variable = (Element)n.next();
		    			   String label = variable.getChild("label").getText();
		    			   String domain = variable.getChild("domain").getText();
		    			   this.operationsVar.add(label);
		    			   if(!this.variables_domain.containsKey(label))
		    			   {
		    				   this.variables_domain.put(label,domain);
		    			   }
		    		   }
		    	   }
		    	   // Stops after the requested rule, since only one rule's parameters are wanted.
		    	   break;
		       }
		       ct++;
		     }
	  }
	  

}
