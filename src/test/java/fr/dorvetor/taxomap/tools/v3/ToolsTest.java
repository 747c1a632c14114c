/*
 * Tests the analysis tools on the sample ontologies and alignment files, comparing each tool's
 * output with exact expected text. The tools are the single-parent converter, the readable mapping
 * printer, the goodness counter and the block size analyser. hierarchy() turns an OWL file into a
 * sorted map of class, label and direct parents, so the converter's output can be compared class
 * by class with its input. The goodness test first runs an h8-only alignment, and GoodBad then
 * reads the result against the block folders.
 */
package fr.dorvetor.taxomap.tools.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import fr.dorvetor.taxomap.taxoFramework.AlignmentModule;
import fr.dorvetor.taxomap.terminoAlign.OWL2DB.AlignProcess;
import fr.dorvetor.taxomap.tools.v3.SizeSummary.BlockSizeNew;
import fr.dorvetor.taxomap.tools.v3.goodbad.GoodBad;
import fr.dorvetor.taxomap.tools.v3.mappings.ElaborateResultTool;
import fr.dorvetor.taxomap.tools.v3.singleParent.GraphToTree;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The analysis tools of the tools window. */
public class ToolsTest {
	static final String ONTO = "src/test/resources/onto/";

	/**
	 * A fresh folder per test; JUnit removes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Each class with its label and its direct superclasses (named ones by local name). */
	static Map<String, String> hierarchy(String file) {
		OntModel m = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		m.read("file:" + file);
		Map<String, String> res = new TreeMap<String, String>();
		for (Iterator<OntClass> i = m.listNamedClasses(); i.hasNext();) {
			OntClass c = i.next();
			ArrayList<String> parents = new ArrayList<String>();
			// Anonymous superclasses such as restrictions have no local name, so they are all
			// listed as "restriction".
			for (Iterator<OntClass> j = c.listSuperClasses(true); j.hasNext();) {
				OntClass s = j.next();
				parents.add(s.isAnon() ? "restriction" : s.getLocalName());
			}
			java.util.Collections.sort(parents);
			res.put(c.getLocalName(), c.getLabel(null) + " " + parents);
		}
		return res;
	}

	@Test
	public void singleParentKeepsTheFirstNamedParentOfEachClass() throws Exception {
		String out = tmp.getRoot() + File.separator + "singleParent_multi.owl";
		new GraphToTree().convertGraphToTree(ONTO + "multi.owl", out);
		Map<String, String> tree = hierarchy(out);
		assertEquals("building [Artefact]", tree.get("Building"));
		// Mill keeps its restriction next to Building. Only the named parents are reduced to one.
		assertEquals("water mill [Building, restriction]", tree.get("Mill"));
		assertEquals("canal [River]", tree.get("Canal"));
		assertEquals("chapel [Church]", tree.get("Chapel"));
		// No class is added or lost by the conversion.
		assertEquals(hierarchy(ONTO + "multi.owl").keySet(), tree.keySet());
	}

	@Test
	public void mappingInformationGivesBothLabelsOfEachMappingSorted() throws Exception {
		String out = tmp.getRoot() + File.separator + "output.txt";
		// The ontologies are given as file: URLs, the alignment as a plain path.
		String message = new ElaborateResultTool().elaborate("file:" + ONTO + "source_en.owl",
				"file:" + ONTO + "target_en.owl", ONTO + "TaxoMap_en.rdf", out);
		assertEquals("Output is available in : " + out, message);
		String sep = "-------------------------------------------------------------\n";
		// The entries come sorted by source label: "bank of the river", then "national road", then
		// "road".
		assertEquals("Printing the mappings in more readable form\n"
				+ sep + "bank of the river<===>river\nhttp://example.org/source#RiverBank<===>http://example.org/target#River\n"
				+ sep + "national road<===>road\nhttp://example.org/source#NationalRoad<===>http://example.org/target#Road\n"
				+ sep + "road<===>road\nhttp://example.org/source#Road<===>http://example.org/target#Road\n",
				new String(Files.readAllBytes(new File(out).toPath()), "UTF-8"));
	}

	@Test
	public void goodnessCountsTheH8PairsWhoseBlocksArePaired() throws Exception {
		// A static field, so the 0.4 also holds for any test that runs later in the same JVM.
		AlignmentModule.structhreshold = "0.4";
		new AlignProcess().ontologyAlignment(ONTO + "source_en.owl", ONTO + "target_en.owl", tmp.getRoot().getPath(),
				"en", new ArrayList<Integer>(Arrays.asList(7)));
		String out = tmp.getRoot() + File.separator + "Goodness.txt";
		GoodBad g = new GoodBad(ONTO + "source_en.owl", ONTO + "target_en.owl", "src/test/resources/blocks/source",
				"src/test/resources/blocks/target", out);
		g.go();
		String goodness = new String(Files.readAllBytes(new File(out).toPath()), "UTF-8");
		assertTrue(goodness.contains("church building (http://example.org/source#ChurchBuilding) in block1.owl isA "
				+ "religious building (http://example.org/target#ReligiousBuilding) in block1.owl : good"));
		assertTrue(goodness.contains("railway bridge (http://example.org/source#RailwayBridge) in block2.owl isA "
				+ "transport network (http://example.org/target#Network) in block3.owl : bad"));
		// One good pair and one bad pair give 100 * 1 / (1 + 1) = 50.0 %.
		assertTrue(goodness.endsWith("Good pairs (x): 1\nBad pairs (y): 1\nGoodness = 100 * x / (x + y) = 50.0 %\n"));
	}

	@Test
	public void blockAnalyzerGivesBlockSizesPerLevelAndConceptsWithSeveralParents() throws Exception {
		String summary = tmp.getRoot() + File.separator + "summary.txt";
		String parents = tmp.getRoot() + File.separator + "parents.txt";
		// -in names the ontology, -op1 the per-root size summary, -op2 the file of concepts with
		// several parents.
		BlockSizeNew.main(new String[] { "-in", ONTO + "multi.owl", "-op1", summary, "-op2", parents });
		String s = new String(Files.readAllBytes(new File(summary).toPath()), "UTF-8");
		assertTrue(s.contains("Root: http://example.org/multi#Artefact\nLabel: artefact\n"
				+ "------------------------------------\nLevel:0\nSize:5\n"));
		assertTrue(s.contains("Root: http://example.org/multi#Church\nLabel: church\n"
				+ "------------------------------------\nLevel:2\nSize:1\n"));
		String p = new String(Files.readAllBytes(new File(parents).toPath()), "UTF-8");
		assertTrue(p.contains("<Mill, 3>") && p.contains("<Building, 2>") && p.contains("<Canal, 2>"));
		// Exactly three NumberOfParents entries (Mill with 3 parents, Building and Canal with 2
		// each), so classes with a single parent are not listed.
		assertEquals(3, p.split("NumberOfParents").length - 1);
	}
}
