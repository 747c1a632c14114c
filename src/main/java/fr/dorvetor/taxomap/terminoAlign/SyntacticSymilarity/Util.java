package fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity;

import fr.dorvetor.taxomap.taxonomy.Concept;
import fr.dorvetor.taxomap.taxonomy.Word;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;

/**
 * Shared helpers of the lexical similarity and the mapping techniques.
 */
public class Util {

	/**
	 * The key/value pairs of a properties file; an unreadable file gives an empty map.
	 */
	public static HashMap parseProperties(File f) {
		HashMap result = new HashMap();
		Properties p = new Properties();
		try {
			InputStream in = new FileInputStream(f);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		result.putAll(p);
		return result;
	}

	/**
	 * The words of a whose text stands in b, in a's order.
	 */
	public static ArrayList<Word> intersection(ArrayList<Word> a, ArrayList<Word> b) {
		ArrayList<Word> res = new ArrayList<Word>();
		for (Word w : a) {
			for (Word w2 : b) {
				if (w.equal(w2)) {
					res.add(w);
					break;
				}
			}
		}
		return res;
	}

	/**
	 * The n-grams in both sets (one NGram object per text is shared by both ontologies).
	 */
	public static HashSet<NGram> intersection(HashSet<NGram> a, HashSet<NGram> b) {
		HashSet<NGram> res = new HashSet<NGram>(a);
		res.retainAll(b);
		return res;
	}

	/**
	 * a and b in common; restA receives a \ b and restB receives b \ a.
	 */
	public static HashSet<NGram> intersection(HashSet<NGram> a, HashSet<NGram> b,
			HashSet<NGram> restA, HashSet<NGram> restB) {
		HashSet<NGram> res = intersection(a, b);
		restA.addAll(a);
		restA.removeAll(res);
		restB.addAll(b);
		restB.removeAll(res);
		return res;
	}

	/**
	 * Mode 1: the words of l1 then of l2 that have a counterpart in the other list. Mode 2: every
	 * counterpart pair flattened as [w1, w2, ...], w1 from l1 and w2 from l2. Two words are
	 * counterparts when they have the same text, or when more than half of the n-grams of size
	 * window of the longer one are n-grams of the other.
	 */
	public static ArrayList<Word> intersection2(ArrayList<Word> l1, ArrayList<Word> l2, int mode, int window) {
		ArrayList<Word> res = new ArrayList<Word>();
		for (Word w1 : l1) {
			for (Word w2 : l2) {
				if (counterparts(w1, w2, window)) {
					res.add(w1);
					if (mode != 1) res.add(w2);
					else break;
				}
			}
		}
		if (mode == 1) {
			for (Word w2 : l2) {
				for (Word w1 : l1) {
					if (counterparts(w1, w2, window)) {
						res.add(w2);
						break;
					}
				}
			}
		}
		return res;
	}

	static boolean counterparts(Word w1, Word w2, int window) {
		if (w1.equal(w2)) return true;
		HashSet<NGram> n1 = w1.getNGramList(window);
		HashSet<NGram> n2 = w2.getNGramList(window);
		if (n1 == null || n2 == null) return false;
		return 2 * intersection(n1, n2).size() > Math.max(n1.size(), n2.size());
	}

	/**
	 * True when pos comes after one of the positions (of the label's prepositions).
	 */
	public static boolean sup(ArrayList<Long> positions, long pos) {
		for (Long p : positions) {
			if (p != null && pos > p) return true;
		}
		return false;
	}

	/**
	 * True when a word of label 2 found in label 1 stands in label 1 after a preposition (or the
	 * word "d"), by word positions: "bank of the river" holds "river", but after "of".
	 */
	public static boolean isAfterPrep(ArrayList<Word> all1, ArrayList<Word> all2) {
		ArrayList<Long> preps = new ArrayList<Long>();
		for (Word w : all1) {
			if (w.isPrep() || w.getWord().equals("d")) preps.add(w.getPosition());
		}
		for (Word w : all1) {
			if (!preps.contains(w.getPosition()) && sup(preps, w.getPosition()) && all2.contains(w)) return true;
		}
		return false;
	}

	/**
	 * The concept that occurs most often in the list when it occurs more than once; otherwise a
	 * concept with a null id.
	 */
	public static Concept commun(ArrayList<Concept> conceptsAndParents) {
		Concept best = new Concept(null, null);
		int bestCount = 1;
		for (Concept c : conceptsAndParents) {
			int count = 0;
			for (Concept c2 : conceptsAndParents) {
				if (c2 == c) count++;
			}
			if (count > bestCount) {
				best = c;
				bestCount = count;
			}
		}
		return best;
	}
}
