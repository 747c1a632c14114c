/*
 * Drives the Refinement tab and the rule engine against a database freshly filled by an English
 * alignment. The first test clicks through the tab's lists, combo boxes and buttons to build
 * rules, then checks the rules file after each Validate, Reset and Remove. The other tests call
 * Predicates.ontologyRefinement directly and compare row counts in the Mapping table and the files
 * written under TEMP/Refinement. Widgets are found by walking the component tree by button text or
 * list content, so renaming a button or list item in the module breaks these lookups.
 */
package fr.dorvetor.taxomap.taxoFramework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.dorvetor.taxomap.taxoPredicates.Predicates;
import fr.dorvetor.taxomap.terminoAlign.OWL2DB.AlignProcess;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Before;
import org.junit.Test;

/** Writing rules in the Refinement tab and executing one after an English alignment. */
public class RefinementTest {
	/**
	 * The rules file the Refinement tab saves to and reads back from.
	 */
	static final File RULES = new File("TEMP/rules.xml");
	Container tab;
	RefinementModule module;

	/**
	 * Tests delete and add Mapping rows, so each one relies on this alignment rebuilding the
	 * database before it runs.
	 */
	@Before
	public void alignment() throws Exception {
		new AlignmentModule();
		new AlignProcess().ontologyAlignment("src/test/resources/onto/source_en.owl",
				"src/test/resources/onto/target_en.owl", "output", "en", new ArrayList<Integer>(Arrays.asList(0, 1, 3)));
	}

	/**
	 * Depth-first and preorder: a container comes before its children, which fixes the order combo
	 * uses.
	 */
	static ArrayList<Component> all(Container c) {
		ArrayList<Component> res = new ArrayList<Component>();
		for (Component child : c.getComponents()) {
			res.add(child);
			if (child instanceof Container) res.addAll(all((Container) child));
		}
		return res;
	}

	/** The button with this text whose panel also holds a button with the sibling text. */
	AbstractButton button(String text, String sibling) {
		for (Component b : all(tab)) {
			if (b instanceof AbstractButton && text.equals(((AbstractButton) b).getText())) {
				// b's own panel contains b, so a null sibling returns the first button with the
				// text.
				for (Component s : all(b.getParent()))
					if (sibling == null || s instanceof AbstractButton && sibling.equals(((AbstractButton) s).getText()))
						return (AbstractButton) b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	JList listHolding(String item) {
		for (Component c : all(tab)) {
			if (c instanceof JList) {
				ListModel m = ((JList) c).getModel();
				for (int i = 0; i < m.getSize(); i++)
					if (m.getElementAt(i).equals(item)) return (JList) c;
			}
		}
		throw new AssertionError("no list holding " + item);
	}

	/**
	 * Index 0 is the domain combo and 1 the variable combo, by their order in the tree walk.
	 */
	JComboBox combo(int index) {
		ArrayList<JComboBox> res = new ArrayList<JComboBox>();
		for (Component c : all(tab)) if (c instanceof JComboBox) res.add((JComboBox) c);
		return res.get(index);
	}

	/** Selects as a click does. */
	void click(String item) {
		// Selecting the value fires the list's selection listeners as a click would, without
		// scrolling.
		listHolding(item).setSelectedValue(item, false);
	}

	void predicate(String item, boolean not) {
		click(item);
		if (not) button("Not(" + (char) 172 + ")", null).doClick();
		button("Select", "Not(" + (char) 172 + ")").doClick();
	}

	void operation(String item) {
		click(item);
		// Four parents up from the operations list is the panel whose Select button adds the
		// chosen operation, kept apart from the predicate Select.
		for (Component b : all(listHolding("Add_Relation(X, Y, R)").getParent().getParent().getParent().getParent()))
			if (b instanceof AbstractButton && "Select".equals(((AbstractButton) b).getText())) ((AbstractButton) b).doClick();
	}

	/**
	 * Arguments come in pairs of domain then variable; an odd count throws on the missing
	 * variable.
	 */
	void variables(String... domainAndVariable) {
		for (int i = 0; i < domainAndVariable.length; i += 2) {
			combo(0).setSelectedItem(domainAndVariable[i]);
			combo(1).setSelectedItem(domainAndVariable[i + 1]);
			button("Select", "Add variables").doClick();
		}
	}

	String rules() throws Exception {
		return new String(Files.readAllBytes(RULES.toPath()), "UTF-8");
	}

	@Test
	public void rulesAreWrittenSavedRemovedAndListedAgain() throws Exception {
		// Starts from no saved rules, so the counts below cover only rules built here.
		RULES.delete();
		module = new RefinementModule();
		tab = module.getFrame().getContentPane();
		assertEquals(3, combo(0).getItemCount());
		assertEquals("constants", combo(0).getItemAt(2));
		// Domain entries are filled before any variable is chosen, so the variable combo can offer
		// X, Y and partOf.
		module.DomainElements().put("1", new ArrayList<String>(Arrays.asList("X")));
		module.DomainElements().put("2", new ArrayList<String>(Arrays.asList("Y")));
		module.DomainElements().put("constants", new ArrayList<String>(Arrays.asList("partOf")));

		predicate("isA(X, Y)", false);
		variables("1", "X", "2", "Y");
		operation("Delete_Mapping(X, Y)");
		variables("1", "X", "2", "Y");
		button("Validate", "Reset").doClick();
		assertTrue(rules().contains("<name>isA</name>"));

		predicate("isClose(X, Y)", true);
		variables("1", "X", "2", "Y");
		operation("Add_Relation(X, Y, R)");
		variables("1", "X", "2", "Y", "constants", "partOf");
		button("Validate", "Reset").doClick();
		assertTrue(rules().contains("<not>true</not>"));
		assertTrue(rules().contains("<label>partOf</label>"));

		// Reset mid-rule: the next rule holds only its own predicates.
		predicate("isA(X, Y)", false);
		variables("1", "X");
		button("Reset", "Validate").doClick();
		predicate("isEquivalent(X, Y)", false);
		variables("1", "X", "2", "Y");
		operation("Delete_Mapping(X, Y)");
		variables("1", "X", "2", "Y");
		button("Validate", "Reset").doClick();
		// Splitting on "<rule>" gives one more part than rules: three saved, isA, isClose and
		// isEquivalent.
		assertEquals(3, rules().split("<rule>").length - 1);
		// Two parts mean isA occurs once, so the predicate chosen before Reset did not leak into
		// the isEquivalent rule.
		assertEquals(2, rules().split("<name>isA</name>").length);

		// Without an operation, Validate saves nothing.
		predicate("isA(X, Y)", false);
		variables("1", "X", "2", "Y");
		button("Validate", "Reset").doClick();
		assertEquals(3, rules().split("<rule>").length - 1);
		button("Reset", "Validate").doClick();

		// Nor while an argument of the operation is still awaited: the rule waits for it.
		predicate("isClose(X, Y)", false);
		variables("1", "X", "2", "Y");
		operation("Delete_Mapping(X, Y)");
		variables("1", "X");
		button("Validate", "Reset").doClick();
		assertEquals(3, rules().split("<rule>").length - 1);
		variables("2", "Y");
		button("Validate", "Reset").doClick();
		// Once Y is given, the same rule is saved, making four.
		assertEquals(4, rules().split("<rule>").length - 1);

		JList saved = listHolding("isA(X, Y) " + (char) 8658 + " Delete_Mapping(X, Y)");
		assertEquals(4, saved.getModel().getSize());
		saved.setSelectedIndex(0);
		// Removing index 0, the only isA rule, drops its entry from the file.
		button("Remove", "Execute").doClick();
		assertFalse(rules().contains("<name>isA</name>"));

		// A new module rereads the file, so the list shows what was saved: three rules.
		tab = new RefinementModule().getFrame().getContentPane();
		JList again = listHolding("isEquivalent(X,Y) " + (char) 8658 + " Delete_Mapping(X,Y)");
		assertEquals(3, again.getModel().getSize());
	}

	static ArrayList<String> list(String... items) {
		return new ArrayList<String>(Arrays.asList(items));
	}

	/**
	 * The where text is pasted into the query as is; "1" counts every row.
	 */
	int count(String where) throws Exception {
		Connection c = DriverManager.getConnection("jdbc:sqlite:Databases/TaxoMap.db");
		ResultSet r = c.createStatement().executeQuery("select count(*) from Mapping where " + where);
		int n = r.getInt(1);
		c.close();
		return n;
	}

	Predicates execute(String predicate, boolean not, String operation) throws Exception {
		// The short form negates the single predicate when not is true; X and Y are the arguments
		// of both the predicate and the operation.
		return execute(list(predicate), list("X", "Y"), not ? predicate : null, operation, list("X", "Y"));
	}

	/** Executes a rule whose variable X ranges over the source, Y and Z over the target. */
	Predicates execute(ArrayList<String> predicates, ArrayList<String> predicateArguments, String negated,
			String operation, ArrayList<String> operationArguments) throws Exception {
		HashMap<String, String> domains = new HashMap<String, String>();
		domains.put("X", "1");
		domains.put("Y", "2");
		domains.put("Z", "2");
		HashMap<String, Boolean> nots = new HashMap<String, Boolean>();
		// Only the predicate equal to negated is marked as negated; a null negated marks none.
		for (String predicate : predicates) nots.put(predicate, predicate.equals(negated));
		Predicates p = new Predicates();
		Connection c = DriverManager.getConnection("jdbc:sqlite:.//Databases/TaxoMap.db");
		try {
			p.ontologyRefinement(c, predicates, predicateArguments, list(operation), operationArguments, domains, nots);
		} finally {
			c.close();
		}
		return p;
	}

	@Test
	public void executingARuleAppliesItsOperationsWhenItsConditionsHold() throws Exception {
		// Deleted so the assertions read the RDF written by this run only.
		new File("TEMP/Refinement/TaxoMapRefin.rdf").delete();
		assertTrue(count("type = 'isA'") > 0);
		int others = count("type <> 'isA'");
		assertTrue(execute("isA", false, "Delete_Mapping").condition);
		assertEquals(0, count("type = 'isA'"));
		// Deleting the isA mappings leaves every other row untouched.
		assertEquals(others, count("1"));
		String rdf = new String(Files.readAllBytes(new File("TEMP/Refinement/TaxoMapRefin.rdf").toPath()), "ISO-8859-1");
		// The refined alignment holds one Cell per Mapping row left.
		assertEquals(others, rdf.split("<Cell>").length - 1);
		assertTrue(new File("TEMP/Refinement/log/X0.txt").exists());

		// A condition that does not hold changes no rows.
		assertFalse(execute("isAStructural", false, "Delete_Mapping").condition);
		assertEquals(others, count("1"));

		assertTrue(execute("isEquivalent", true, "Delete_Mapping").condition);
		// After deleting every pair that is not equivalent, all rows left are those of heuristic
		// h1.
		assertEquals(count("heuristic = 'h1'"), count("1"));
	}

	@Test
	public void depthAndMappingConditionsBindTheirVariable() throws Exception {
		// maxDepth 0 holds for no source concept, so nothing is deleted.
		assertFalse(execute(list("maxDepth"), list("X", "0"), null, "Delete_Mapping", list("X", "Y")).condition);
		assertTrue(count("type = 'isA'") > 0);
		// With depth 9 and isA together, the condition holds and every isA mapping goes.
		assertTrue(execute(list("maxDepth", "isA"), list("X", "9", "X", "Y"), null, "Delete_Mapping", list("X", "Y")).condition);
		assertEquals(0, count("type = 'isA'"));
	}

	@Test
	public void labelConditionsCutAndCompareTheLabels() throws Exception {
		// "church building" ends with "building": what is left of it is empty.
		assertTrue(execute(list("extractFromLabel"), list("X", "building", "Y", "R"), null, "Delete_Mapping", list("X", "Y")).condition);

		// "bank of the river" less "river" leaves "bank of", the label of no target concept.
		new File("TEMP/Refinement/Add_Relation.txt").delete();
		// labelOfConcept is negated, so the rule fires when the cut label R names no target
		// concept; Add_Relation writes one line per source concept.
		assertTrue(execute(list("extractFromLabel", "labelOfConcept"), list("X", "the", "Y", "R", "R", "Z"), "labelOfConcept",
				"Add_Relation", list("X", "Z", "R")).condition);
		String relations = new String(Files.readAllBytes(new File("TEMP/Refinement/Add_Relation.txt").toPath()), "UTF-8");
		assertTrue(relations.startsWith("RiverBank ==> "));

		// A second label of Railway, "road of the valley", holds "road" before "of".
		Connection c = DriverManager.getConnection("jdbc:sqlite:Databases/TaxoMap.db");
		// A second Label row with id 9999 for Railway, whose four words below are given positions
		// 1 to 4.
		c.createStatement().executeUpdate("insert into Label values (9999, 'road of the valley', 'road of the valley', "
				+ "'http://example.org/source#Railway', 'en')");
		String[] words = { "road", "of", "the", "valley" };
		for (int i = 0; i < words.length; i++)
			c.createStatement().executeUpdate("insert into Word values ('" + words[i] + "', " + (i + 1) + ", 'NN', 1, 9999, '" + words[i] + "')");
		c.close();
		new File("TEMP/Refinement/Add_Relation.txt").delete();
		assertTrue(execute(list("inclusionInLabel"), list("X", "of", "Y"), null, "Add_Relation", list("X", "Y", "R")).condition);
		relations = new String(Files.readAllBytes(new File("TEMP/Refinement/Add_Relation.txt").toPath()), "UTF-8");
		// Only Railway's new label holds a word before "of", giving exactly one relation line.
		assertEquals("Railway ==> Road\n", relations);
	}

	@Test
	public void aMappingThatCannotBeAddedIsAnError() throws Exception {
		// Adding rows that the alignment already wrote must fail with SQLException; reaching the
		// empty catch is the pass path.
		try {
			execute(list("isEquivalent"), list("X", "Y"), null, "Add_Mapping", list("X", "Y", "isA", "0.5"));
			fail("the Mapping rows exist already");
		} catch (SQLException e) {
		}
	}
}
