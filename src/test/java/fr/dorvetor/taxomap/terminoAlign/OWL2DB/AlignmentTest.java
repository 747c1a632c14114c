/*
 * End-to-end tests that run the whole matching pipeline on the sample ontologies and read back
 * what it leaves behind. Each test runs one entry point: AlignProcess, TestAllOrigin.main,
 * SemanticCotopy, SemanticCotopyBasedAlignment or the TaxoMapAlign plugin. It then checks the rows
 * left in the shared SQLite file Databases/TaxoMap.db, or the RDF, log and summary files the run
 * wrote. The database path is relative, so the tests must run from the project root. Each
 * assertion reads the database state left by the most recent run.
 */
package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.dorvetor.taxomap.align.TaxoMapAlign;
import fr.dorvetor.taxomap.align.TaxoMapAlignCell;
import fr.dorvetor.taxomap.sc.taxonomy.alignment.SemanticCotopyBasedAlignment;
import fr.dorvetor.taxomap.sc.taxonomy.similarity.SemanticCotopy;
import fr.inrialpes.exmo.align.impl.BasicCell;
import fr.dorvetor.taxomap.taxoFramework.AlignmentModule;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.semanticweb.owl.align.AlignmentException;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Alignment tab, TestAllOrigin, TaxoMapAlign and SemanticCotopy on the sample ontologies. */
public class AlignmentTest {
	/**
	 * Relative to the working directory, like every other path in this class.
	 */
	static final String ONTO = "src/test/resources/onto/";

	/**
	 * Gives each test its own output folder, which JUnit deletes afterwards, so RDF files and logs
	 * from one test never satisfy another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The AlignmentModule instance is built once before any test, only for what its constructor
	 * sets up, and is then thrown away.
	 */
	@BeforeClass
	public static void thresholdsFromTheTab() throws Exception {
		new AlignmentModule();
	}

	/** The Mapping rows as "source relation target heuristic", local names only. */
	static Set<String> mappings() throws Exception {
		Set<String> res = new HashSet<String>();
		Connection c = DriverManager.getConnection("jdbc:sqlite:Databases/TaxoMap.db");
		ResultSet r = c.createStatement().executeQuery("select * from Mapping");
		while (r.next()) {
			res.add(r.getString(1).replaceAll(".*#", "") + " " + r.getString(5) + " "
					+ r.getString(2).replaceAll(".*#", "") + " " + r.getString(6));
		}
		c.close();
		return res;
	}

	/**
	 * The techniques are passed as indexes and the run writes into the temporary folder. The
	 * result is whatever the Mapping table holds once that run ends.
	 */
	Set<String> align(String lang, Integer... techniques) throws Exception {
		new AlignProcess().ontologyAlignment(ONTO + "source_" + lang + ".owl", ONTO + "target_" + lang + ".owl",
				tmp.getRoot().getPath(), lang, new ArrayList<Integer>(Arrays.asList(techniques)));
		return mappings();
	}

	@Test
	public void allTechniquesOfTheTabAlignTheEnglishOntologies() throws Exception {
		// Runs every index from 0 to 10. RiverBank must come out as isClose by h4, and never as
		// isA by h2.
		Set<String> m = align("en", 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
		assertTrue(m.contains("Road isEquiv Road h1"));
		assertTrue(m.contains("NationalRoad isA Road h2"));
		assertTrue(m.contains("RiverBank isClose River h4"));
		assertFalse(m.contains("RiverBank isA River h2"));
		// ISO-8859-1 maps every byte to a character, so decoding cannot fail whatever the file's
		// encoding, and the ASCII tags stay searchable.
		String rdf = new String(Files.readAllBytes(new File(tmp.getRoot(), "TaxoMap.rdf").toPath()), "ISO-8859-1");
		// Splitting on "<Cell>" gives one piece more than there are tags, for example
		// "a<Cell>b<Cell>c" gives 3 pieces and so 2 cells. The count is exact only because the
		// file ends in "</rdf:RDF>"; otherwise split would drop a trailing empty piece.
		assertEquals(m.size(), rdf.split("<Cell>").length - 1);
		assertTrue(rdf.endsWith("</rdf:RDF>"));
		assertTrue(new File(tmp.getRoot(), "log/SortieisA(Inclusion).txt").exists());
	}

	@Test
	public void eachTechniqueFindsWhatItIsMadeFor() throws Exception {
		// Each call runs a single technique. Going by these asserts, index k yields heuristic
		// h(k+1) for indexes 2 to 7.
		assertTrue(align("en", 2).contains("Tower isClose WaterTower h3"));
		assertTrue(align("en", 4).contains("Railway isClose Railway h5"));
		assertTrue(align("en", 5).contains("PineForest isA Wood h6"));
		assertTrue(align("en", 6).contains("RailwayBridge isA Bridge h7"));
		assertTrue(align("en", 7).contains("ChurchBuilding isA ReligiousBuilding h8"));
		assertTrue(align("en", 0, 8).contains("Chapel isA Church AfterEquiv"));
		assertTrue(align("en", 9).contains("Infrastructure isClose Network SemCotopy"));
		// This compares the whole set, and earlier calls in this test already filled the table. It
		// therefore also proves that each run replaces the Mapping rows instead of adding to them.
		assertEquals(new HashSet<String>(Arrays.asList("OldWaterTower isA WaterTower TwoWordsCommon")), align("en", 10));
	}

	@Test
	public void frenchAndDutchLabelsGoThroughTheirTaggers() throws Exception {
		Set<String> fr = align("fr", 0, 1, 2, 3);
		assertTrue(fr.contains("RouteDepartementale isA Route h2"));
		assertTrue(fr.contains("Rive isClose Riviere h4"));
		Set<String> nl = align("nl", 0, 1, 2, 3);
		assertTrue(nl.contains("NationaleWeg isA Weg h2"));
		assertTrue(nl.contains("Oever isClose Rivier h4"));
	}

	@Test
	public void commandLineAlignerWritesTheFileNamedInTheSettings() throws Exception {
		// The old file is deleted first, so the read below proves this run wrote the file. A
		// missing file makes delete return false, and that result is ignored.
		File out = new File("output/TaxoMap.rdf");
		out.delete();
		// The arguments are the source file, the target file and the language code.
		TestAllOrigin.main(new String[] { ONTO + "source_en.owl", ONTO + "target_en.owl", "en" });
		Set<String> m = mappings();
		assertTrue(m.contains("NationalRoad isA Road h2"));
		String rdf = new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
		assertEquals(m.size(), rdf.split("<Cell>").length - 1);
		assertTrue(new File("output/log/NotMapped.txt").exists());
	}

	@Test
	public void semanticCotopyComparesTheTwoHierarchies() {
		SemanticCotopy sc = new SemanticCotopy(ONTO + "source_fr.owl", ONTO + "target_fr.owl", "fr");
		sc.enableSCA(true);
		sc.enableSCD(true);
		sc.computeSemanticCotopy();
		double similarity = sc.calculateAvgSimilarity();
		assertTrue(similarity > 0 && similarity <= 1);
	}

	/**
	 * LIKE '%target_fr' matches ontoId values that end with target_fr.
	 */
	static int targetConcepts() throws Exception {
		Connection c = DriverManager.getConnection("jdbc:sqlite:Databases/TaxoMap.db");
		ResultSet r = c.createStatement().executeQuery("select count(*) from Concept where ontoId like '%target_fr'");
		int n = r.getInt(1);
		c.close();
		return n;
	}

	@Test
	public void semanticCotopyOfATargetConceptIsTakenInTheTargetOntology() throws Exception {
		SemanticCotopy sc = new SemanticCotopy(ONTO + "source_fr.owl", ONTO + "target_fr.owl", "fr");
		sc.computeSemanticCotopy();
		sc.calculateTo1To2(null, false, targetConcepts() - 1);

		// Built from the files, as the similarity test above, it keeps its results too.
		SemanticCotopyBasedAlignment sca = new SemanticCotopyBasedAlignment(ONTO + "source_fr.owl", ONTO + "target_fr.owl", "fr");
		sca.computeSemanticCotopy();
		sca.calculateTo1To2(null, false, targetConcepts() - 1);
		// generateResults is called on an object built from the files, and its summary must begin
		// with the SUMMARY banner.
		File summary = tmp.newFile();
		sca.generateResults(summary.getPath());
		assertTrue(new String(Files.readAllBytes(summary.toPath()), "ISO-8859-1").startsWith("---------------SUMMARY"));
	}

	@Test
	public void alignmentApiPluginHoldsOneCellPerMappingRow() throws Exception {
		// Deleted first, so the exists check further down proves that the French align call
		// produced this tagger output.
		new File("TEMP/SortieTreeTagger2.txt").delete();
		TaxoMapAlign matcher = new TaxoMapAlign();
		matcher.init(new File(ONTO + "source_fr.owl").toURI(), new File(ONTO + "target_fr.owl").toURI());
		Properties params = new Properties();
		// The language goes in the "lg" parameter; no earlier alignment is passed to align.
		params.setProperty("lg", "fr");
		matcher.align(null, params);
		Set<String> cells = new HashSet<String>();
		for (BasicCell c : matcher) {
			// Each cell is wrapped as a TaxoMapAlignCell to read its objects as URIs. getFragment
			// keeps the text after '#', which matches the local names from mappings().
			TaxoMapAlignCell cell = new TaxoMapAlignCell(c.getId(), c.getObject1(), c.getObject2(), c.getRelation(), c.getStrength());
			cells.add(cell.getObject1AsURI().getFragment() + " " + cell.getObject2AsURI().getFragment());
		}
		Set<String> rows = new HashSet<String>();
		// Keeps fields 0 and 2, the source and target names. The comparison ignores relation and
		// heuristic, so plugin cells and rows are matched by pair only.
		for (String m : mappings()) rows.add(m.split(" ")[0] + " " + m.split(" ")[2]);
		assertEquals(rows, cells);
		assertTrue(cells.contains("RouteDepartementale Route"));
		assertTrue(new File("TEMP/SortieTreeTagger2.txt").exists());

		// With missing.owl as source, align must throw an AlignmentException. The empty catch is
		// the passing path, and fail runs only if nothing was thrown.
		TaxoMapAlign missing = new TaxoMapAlign();
		missing.init(new File(ONTO + "missing.owl").toURI(), new File(ONTO + "target_fr.owl").toURI());
		try {
			missing.align(null, params);
			fail("a failed matching is an AlignmentException");
		} catch (AlignmentException e) {
		}
	}
}
