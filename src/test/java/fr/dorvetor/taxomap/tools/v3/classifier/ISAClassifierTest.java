/*
 * Runs a French alignment into the local SQLite file and copies its six tables into the MariaDB
 * database named in dbproperties.properties. It then adds one extra mapping there directly and
 * runs ISAClassifier.main with standard output captured. The captured text must group the isA
 * mappings under their category numbers as "source label--target label". The extra mapping exists
 * only in MariaDB, since it is inserted after the copy.
 */
package fr.dorvetor.taxomap.tools.v3.classifier;

import static org.junit.Assert.assertTrue;

import fr.dorvetor.taxomap.taxoFramework.AlignmentModule;
import fr.dorvetor.taxomap.terminoAlign.OWL2DB.AlignProcess;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/** The isA mappings of a French alignment, copied into MariaDB, classified by category. */
public class ISAClassifierTest {
	/**
	 * Tables are emptied from last to first and filled from first to last, so a table is always
	 * handled before the ones listed after it are filled. The order matters wherever later tables
	 * refer to earlier ones.
	 */
	static final String[] TABLES = { "Ontology", "Concept", "ISARelation", "Label", "Word", "Mapping" };

	/** Copies the tables of ./Databases/TaxoMap.db into the MariaDB database of dbproperties.properties. */
	static void copyToMariaDB() throws Exception {
		// Reads the keys db.url, user.login and user.pws.
		Properties p = new Properties();
		p.load(new FileInputStream("dbproperties.properties"));
		Connection from = DriverManager.getConnection("jdbc:sqlite:Databases/TaxoMap.db");
		Connection to = DriverManager.getConnection(p.getProperty("db.url"), p.getProperty("user.login"), p.getProperty("user.pws"));
		for (int i = TABLES.length - 1; i >= 0; i--) to.createStatement().executeUpdate("DELETE FROM " + TABLES[i]);
		for (String table : TABLES) {
			ResultSet rows = from.createStatement().executeQuery("SELECT * FROM " + table);
			int n = rows.getMetaData().getColumnCount();
			// One mark per column: 5 columns give "?,?,?,?,?". Values are bound by position, so
			// both databases need the same column order.
			StringBuilder marks = new StringBuilder("?");
			for (int k = 1; k < n; k++) marks.append(",?");
			PreparedStatement insert = to.prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")");
			while (rows.next()) {
				for (int k = 1; k <= n; k++) insert.setObject(k, rows.getObject(k));
				insert.executeUpdate();
			}
		}
		from.close();
		to.close();
	}

	@Test
	public void isAMappingsArePrintedByCategory() throws Exception {
		// A static threshold that stays set for the rest of the JVM. The run writes into the fixed
		// folder "output".
		AlignmentModule.equivthreshold = "0.99";
		new AlignProcess().ontologyAlignment("src/test/resources/onto/source_fr.owl", "src/test/resources/onto/target_fr.owl",
				"output", "fr", new ArrayList<Integer>(Arrays.asList(0, 8, 1)));
		copyToMariaDB();
		// A park and ride, whose label holds a '+'.
		Properties p = new Properties();
		p.load(new FileInputStream("dbproperties.properties"));
		Connection db = DriverManager.getConnection(p.getProperty("db.url"), p.getProperty("user.login"), p.getProperty("user.pws"));
		String s = "http://example.org/source_fr#ZoneParkingRelaisCouvert", t = "http://example.org/target_fr#ParkingRelais";
		db.createStatement().executeUpdate("INSERT INTO Concept VALUES ('" + s + "', '', 'http://example.org/source_fr'),"
				+ " ('" + t + "', '', 'http://example.org/target_fr')");
		// Label rows are written as id, label, label again, concept URI and language.
		db.createStatement().executeUpdate("INSERT INTO Label VALUES (1001, 'parking p+r couvert', 'parking p+r couvert', '" + s + "', 'fr'),"
				+ " (1002, 'parking p+r', 'parking p+r', '" + t + "', 'fr')");
		db.createStatement().executeUpdate("INSERT INTO Mapping VALUES ('" + s + "', '" + t + "', 2, 0.5, 'isA', 'h2')");
		db.close();
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures what main prints, decoded as UTF-8 so that "forêt" compares correctly. The
		// finally block restores the real stream even when main throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			ISAClassifier.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		String out = printed.toString("UTF-8");
		assertTrue(out.contains("Source Ontology: http://example.org/source_fr\n"));
		assertTrue(out.contains("Category: 1.1\n1. route nationale--route\n"));
		assertTrue(out.contains("Category: 2.1\n1. zone parking--parking\n"));
		assertTrue(out.contains("Category: 3.1\n1. route rapide--route\n"));
		assertTrue(out.contains("Category: 5.1\n1. forêt de pins--forêt\n2. route départementale--route\n"));
		// The item number and category of this mapping are left open, so only the tail of its line
		// is checked.
		assertTrue(out.contains(". parking p+r couvert--parking p+r\n"));
	}
}
