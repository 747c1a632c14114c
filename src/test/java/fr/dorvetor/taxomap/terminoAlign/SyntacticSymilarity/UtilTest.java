/*
 * Unit tests for the Util helpers on hand-built tagged words. They cover word and n-gram
 * intersection, the preposition check that marks a word as a complement, counterpart search and
 * commun. Word lists are built by words() with positions starting at 1. N-gram sets share one map,
 * so equal text gives the same NGram object.
 */
package fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.dorvetor.taxomap.taxonomy.Concept;
import fr.dorvetor.taxomap.taxonomy.Word;
import fr.dorvetor.taxomap.terminoAlign.NLP.LemmatizationProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class UtilTest {

	/**
	 * Sets LemmatizationProcess's static language and properties once for the whole class, from
	 * TaxoMap.properties in the working directory.
	 */
	@BeforeClass
	public static void english() {
		LemmatizationProcess.setLanguage("en");
		LemmatizationProcess.setProperties(Util.parseProperties(new File("TaxoMap.properties")));
	}

	/** "w1/TAG w2/TAG ..." as the words of one label. */
	static ArrayList<Word> words(String tagged) {
		ArrayList<Word> res = new ArrayList<Word>();
		long pos = 1;
		for (String t : tagged.split(" ")) {
			String[] p = t.split("/");
			res.add(new Word(p[0], p[1], pos++));
		}
		return res;
	}

	@Test
	public void inclusionKeepsTheWordsOfTheFirstLabelInItsOrder() {
		ArrayList<Word> a = words("national/JJ road/NN");
		ArrayList<Word> inter = Util.intersection(a, words("road/NN national/JJ"));
		assertEquals(2, inter.size());
		// The result keeps the first list's own objects, in that list's order, not the second's.
		assertSame(a.get(0), inter.get(0));
		assertEquals(1, Util.intersection(a, words("road/NN")).size());
		assertTrue(Util.intersection(a, words("railway/NN")).isEmpty());
	}

	@Test
	public void aWordFoundAfterAPrepositionIsAComplement() {
		assertTrue(Util.isAfterPrep(words("bank/NN of/IN the/DT river/NN"), words("river/NN")));
		assertFalse(Util.isAfterPrep(words("bank/NN of/IN the/DT river/NN"), words("bank/NN")));
		assertFalse(Util.isAfterPrep(words("national/JJ road/NN"), words("road/NN")));
		// No word here is tagged IN, yet "eau" after "d" still counts as after a preposition.
		assertTrue(Util.isAfterPrep(words("chemin/NOM d/NOM eau/NOM"), words("eau/NOM")));
		ArrayList<Long> preps = new ArrayList<Long>(Arrays.asList(3L));
		// With a preposition at position 3, position 4 gives true and 2 gives false. An empty list
		// gives false.
		assertTrue(Util.sup(preps, 4));
		assertFalse(Util.sup(preps, 2));
		assertFalse(Util.sup(new ArrayList<Long>(), 2));
	}

	@Test
	public void ngramIntersectionSharesObjectsAndFillsTheRests() {
		HashMap<String, NGram> all = new HashMap<String, NGram>();
		// Trigrams: "road" gives roa and oad, "roads" adds ads. Passing the same map to both calls
		// makes the shared trigrams the same objects.
		HashSet<NGram> road = new Word("road", "NN", 1L).computeNgramFreq(all, 3);
		HashSet<NGram> roads = new Word("roads", "NN", 1L).computeNgramFreq(all, 3);
		HashSet<NGram> restA = new HashSet<NGram>();
		HashSet<NGram> restB = new HashSet<NGram>();
		HashSet<NGram> inter = Util.intersection(road, roads, restA, restB);
		assertEquals(2, inter.size());
		assertTrue(inter.contains(all.get("roa")) && inter.contains(all.get("oad")));
		assertTrue(restA.isEmpty());
		assertEquals(new HashSet<NGram>(Arrays.asList(all.get("ads"))), restB);
		assertEquals(inter, Util.intersection(road, roads));
	}

	@Test
	public void counterpartsShareTheirTextOrMostOfTheirNgrams() {
		HashMap<String, NGram> all = new HashMap<String, NGram>();
		ArrayList<Word> l1 = words("road/NN bank/NN");
		ArrayList<Word> l2 = words("railway/NN roads/NN");
		for (Word w : l1) w.computeNgramFreq(all, 3);
		for (Word w : l2) w.computeNgramFreq(all, 3);
		// "road" and "roads" share 2 of road's 2 trigrams, so they pair under both 1 and 2 as
		// third argument. The result is a flat list of each pair's words.
		assertEquals(Arrays.asList(l1.get(0), l2.get(1)), Util.intersection2(l1, l2, 1, 3));
		assertEquals(Arrays.asList(l1.get(0), l2.get(1)), Util.intersection2(l1, l2, 2, 3));
		ArrayList<Word> l3 = words("bank/NN");
		// Identical text pairs "bank" with "bank".
		assertEquals(Arrays.asList(l1.get(1), l3.get(0)), Util.intersection2(l1, l3, 2, 3));
	}

	@Test
	public void communIsTheConceptMostOftenAmongCandidatesAndParents() {
		Concept road = new Concept("road", "o2");
		Concept national = new Concept("national", "o2");
		Concept rail = new Concept("rail", "o2");
		assertSame(road, Util.commun(new ArrayList<Concept>(Arrays.asList(national, road, rail, road))));
		// When no concept repeats, the result is not null but a Concept whose id is null.
		assertNull(Util.commun(new ArrayList<Concept>(Arrays.asList(national, road))).getId());
	}
}
