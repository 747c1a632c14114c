/*
 * A dialog for editing a list of strings. It shows the entries in a single-selection list, adds
 * entries typed in a text field (several at once, separated by semicolons) and removes the
 * selected entry. Each add and remove updates both the Swing list model and elementsList at the
 * same index, so the two keep the same length and order. Validate hides and disposes the dialog
 * and keeps the edits, while closing the window puts back a copy of the contents taken at
 * construction. Callers read the result through ElementList() once the dialog is gone.
 */
package fr.dorvetor.taxomap.taxoFramework;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public class Domains extends JDialog {
	private JList list;
	private DefaultListModel listModel;

	private JButton removeButton;
	private JTextField elementLabel;

	/**
	 * Starts empty so the dialog also works when the constructor gets null; in that case there is
	 * no backup, and closing the window clears this list.
	 */
	private ArrayList<String> elementsList = new ArrayList<String>();
	private ArrayList<String> elementsListOrg;

	/**
	 * Returns the live list, not a copy. After Validate it holds the edits; after the window is
	 * closed it is a fresh copy of the backup, or empty if none was given.
	 */
	public ArrayList<String> ElementList() {
		return this.elementsList;
	}

	public Domains(JFrame parent, ArrayList<String> elementsList, boolean modal) {
		super(parent, modal);
		if (elementsList != null) {
			// Add and Remove then edit the caller's list itself in place, and the clone below is
			// the only copy of the starting contents.
			this.elementsList = elementsList;
			elementsListOrg = (ArrayList<String>) elementsList.clone(); // backup
		}
		setTitle("Domain Editor");
		addWindowListener(new DialogListener());
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel,BoxLayout.PAGE_AXIS));


		//Create a List model and populate it with the given elements
		listModel = new DefaultListModel();

		for (int i=0;i<this.elementsList.size();i++){
			listModel.addElement(this.elementsList.get(i));
		}

		//Create the list and put it in a scroll pane.
		list = new JList(listModel);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// On an empty model this selects nothing, so Remove starts enabled with no selection and
		// its handler returns early.
		list.setSelectedIndex(0);
		list.addListSelectionListener(new ListAction());
		list.setVisibleRowCount(8);
		JScrollPane listScrollPane = new JScrollPane(list);

		JLabel addLabel = new JLabel("Add one or more elements (Ex: A;B;C) : ");

		JButton addButton = new JButton("  Add  ");
		AddListener addListener = new AddListener(addButton);
		addButton.setActionCommand("Add");
		addButton.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		addButton.addActionListener(addListener);
		// Add stays disabled until the text field has content; AddListener switches it as the
		// document changes.
		addButton.setEnabled(false);

		removeButton = new JButton("Remove");
		removeButton.setActionCommand("Remove");
		removeButton.addActionListener(new RemoveListener());
		removeButton.setMaximumSize(new Dimension(100,41));

		JButton validateButton = new JButton("Validate");
		validateButton.setActionCommand("Validate");
		validateButton.addActionListener(new ValidateListener());
		validateButton.setMaximumSize(new Dimension(100,41));

		elementLabel = new JTextField(10);
		elementLabel.setMaximumSize(new Dimension(650,41));
		// The same listener serves the button and Enter in the field, so Enter still adds while
		// the button is disabled; on empty text, "".split(";") gives one empty part, which beeps.
		elementLabel.addActionListener(addListener);
		elementLabel.getDocument().addDocumentListener(addListener);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane,BoxLayout.LINE_AXIS));
		
		JPanel buttonPane11 = new JPanel();
		buttonPane11.setLayout(new BoxLayout(buttonPane11,BoxLayout.PAGE_AXIS));
		buttonPane11.add(removeButton);
		buttonPane11.add(Box.createVerticalStrut(10));
		buttonPane11.add(validateButton);		

		buttonPane.add(buttonPane11);
		buttonPane.add(Box.createHorizontalStrut(5));
		buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
		buttonPane.add(Box.createHorizontalStrut(5));

		JPanel buttonPane1 = new JPanel();
		buttonPane1.setLayout(new BoxLayout(buttonPane1,BoxLayout.PAGE_AXIS));
		buttonPane1.add(addLabel);
		buttonPane1.add(elementLabel);

		JPanel buttonPane2 = new JPanel();
		buttonPane2.setLayout(new BoxLayout(buttonPane2,BoxLayout.PAGE_AXIS));
		buttonPane2.add(Box.createVerticalStrut(29));
		buttonPane2.add(addButton);

		buttonPane.add(buttonPane1);
		buttonPane.add(Box.createHorizontalStrut(5));
		buttonPane.add(buttonPane2);

		buttonPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JPanel scrollpanel = new JPanel();
		scrollpanel.setLayout(new BoxLayout(scrollpanel,BoxLayout.LINE_AXIS));
		scrollpanel.add(listScrollPane);
		scrollpanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Elements"),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));		

		panel.add(scrollpanel);
		panel.add(buttonPane);

		getContentPane().add(panel);
		pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the dialog on the screen; pack() must run first so that getSize() returns the
		// real size.
		setLocation((screen.width-getSize().width)/2, (screen.height-getSize().height)/2);
		setResizable(false);
	}

	class RemoveListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int index = list.getSelectedIndex();
			if (index < 0) { // nothing selected
				return;
			}
			listModel.remove(index);
			elementsList.remove(index);
			int size = listModel.getSize();
			if (size == 0) { //Nobody's left, disable Remove button
				removeButton.setEnabled(false);
			}
			else { // Select an index.
				// If the last row was removed, index now equals the size, so it steps back one:
				// removing index 2 of 3 leaves size 2 and selects index 1.
				if (index == listModel.getSize()) {
					index--;
				}
				list.setSelectedIndex(index);
				list.ensureIndexIsVisible(index);
			}
		}
	}
	class ValidateListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();
		}
	}
	class AddListener implements ActionListener, DocumentListener {
		private boolean alreadyEnabled = false;
		private JButton button;

		public AddListener(JButton button) {
			this.button = button;
		}

		public void actionPerformed(ActionEvent e) {
			// split drops trailing empty parts, so "A;B;" adds A and B, but "A;;B" adds A and then
			// stops at the empty middle part.
			String[] labels = elementLabel.getText().split(";");
			for (int i=0;i<labels.length;i++) {
				// All whitespace is removed, including inside a name: " New York " becomes
				// "NewYork".
				String label = labels[i].replaceAll("\\s","");
				if (label.equals("") || alreadyInList(label)) {
					Toolkit.getDefaultToolkit().beep();
					elementLabel.requestFocusInWindow();
					elementLabel.selectAll();
					// Entries added before the rejected part stay in the list; the text is kept
					// and selected for correction.
					return;
				}
				else {
					listModel.addElement(label);
					elementsList.add(label);
				}
			}
			elementLabel.requestFocusInWindow();
			elementLabel.setText("");
			list.setSelectedIndex(listModel.getSize()-1);
			list.ensureIndexIsVisible(listModel.getSize()-1);
		}
		//Tests whether the label is already in the list, ignoring case.
		protected boolean alreadyInList(String label) {
			boolean exist=false;
			for (int i=0;i<listModel.getSize();i++) {
				String labeltemp = listModel.get(i).toString();
				if (labeltemp.equalsIgnoreCase(label)) {
					exist = true;
					break;
				}
			}
			return exist;
		}
		//Required by DocumentListener.
		public void insertUpdate(DocumentEvent e) {
			enableButton();
		}

		//Required by DocumentListener.
		public void removeUpdate(DocumentEvent e) {
			handleEmptyTextField(e);
		}

		public void changedUpdate(DocumentEvent e) {
			if (!handleEmptyTextField(e)) {
				enableButton();
			}
		}

		private void enableButton() {
			if (!alreadyEnabled) {
				button.setEnabled(true);
			}
		}

		/**
		 * Returns true, after disabling Add, when the document is now empty; otherwise it changes
		 * nothing.
		 */
		private boolean handleEmptyTextField(DocumentEvent e) {
			if (e.getDocument().getLength() <= 0) {
				button.setEnabled(false);
				alreadyEnabled = false;
				return true;
			}
			return false;
		}
	}
	private class ListAction implements ListSelectionListener  {
		public void valueChanged(ListSelectionEvent e) {
			// Acts only on the final event of a selection change and ignores intermediate
			// adjusting ones.
			if (e.getValueIsAdjusting() == false) {
				if (list.getSelectedIndex() == -1) {
					//No selection, disable remove button.
					removeButton.setEnabled(false);

				} else {
					//Selection, enable the remove button.
					removeButton.setEnabled(true);
				}
			}
		}
	}

	private class DialogListener extends WindowAdapter {
		public void windowClosing(WindowEvent event)  {
			// restore the original elements
			if (elementsListOrg != null) {
				// This replaces the field, not the list object, so a list passed in by the caller
				// keeps the edits made before closing, while ElementList() returns the restored
				// copy.
				elementsList = (ArrayList<String>) elementsListOrg.clone();
			} else { elementsList.clear(); }

			setVisible(false);
			dispose();
		}
	}
}
