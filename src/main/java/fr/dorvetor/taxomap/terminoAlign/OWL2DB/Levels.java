/*
 * Collects the TheConcept entries of one level, keyed by URI, and finds the entries with the
 * largest and smallest block size. putAConcept keeps the first concept stored under each URI. The
 * max and min getters rescan the whole table on every call and record the result and its size in
 * fields.
 */
package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

class Levels {
	
	/**
	 * The variable level
	 */
	private int Level;

	/**
	 * Collected Concept Table
	 */

	private Map<String, TheConcept> CollectedConceptTable;

	/**
	 * Max size variable
	 */
	private int MaxSize;

	/**
	 * Max size concept variable
	 */
	private TheConcept MaxConcept;

	/**
	 * Min size variable
	 */
	private int MinSize;

	/**
	 * Min size concept variable
	 */
	private TheConcept MinConcept;
	
	public Levels(int Level) {
		this.Level = Level;
		this.CollectedConceptTable = new HashMap<String, TheConcept>();
	}
	
	public TheConcept getMaxSizeConcept() {

		Set keySet = CollectedConceptTable.keySet();
		Iterator it = keySet.iterator();

		// Any block size above this sentinel wins. On an empty table, MaxSize stays -99999 and the
		// previous MaxConcept, null if never set, is returned. With strict < the first of equal
		// sizes is kept, and HashMap order decides which one that is.
		int size = -99999;

		while (it.hasNext()) {
			String uriKey = (String) it.next();
			TheConcept tc = CollectedConceptTable.get(uriKey);

			if (size < tc.getBlockSize()) {
				size = tc.getBlockSize();
				MaxConcept = tc;
			}
		}

		MaxSize = size;
		return MaxConcept;
	}

	public TheConcept getMinSizeConcept() {

		Set keySet = CollectedConceptTable.keySet();
		Iterator it = keySet.iterator();

		// This is the mirror case of the max scan. Sizes below 9999999 win, and an empty table
		// returns the previous MinConcept, or null.
		int size = 9999999;

		while (it.hasNext()) {
			String uriKey = (String) it.next();
			TheConcept tc = CollectedConceptTable.get(uriKey);

			if (size > tc.getBlockSize()) {
				size = tc.getBlockSize();
				MinConcept = tc;
			}
		}

		MinSize = size;
		return MinConcept;
	}
	
	/**
	 * Returns the same count as getCollectedConceptCount.
	 */
	public int getTotalConcepts() {
		return CollectedConceptTable.size();
	}

	public int getCollectedConceptCount() {
		return CollectedConceptTable.size();
	}

	/**
	 * A second concept with a URI already present is ignored; the first one stored stays.
	 */
	public void putAConcept(TheConcept tc) {
		if (CollectedConceptTable.get(tc.getUri()) == null)
			CollectedConceptTable.put(tc.getUri(), tc);
	}
	
	public TheConcept getConcept(String uri) {
		return CollectedConceptTable.get(uri);
	}
	
	/**
	 * Summary
	 */
	public void printLevelSummary() {
		System.out.println("--------------------------");
		System.out.println("Level : " + Level);
		System.out.println("Total Concepts : " + this.getCollectedConceptCount());
		// Each line rescans the table. On a level that has never held a concept, these getters
		// return null.
		System.out.println("Maximum Size ConceptURI : " + this.getMaxSizeConcept().getUri());
		System.out.println("Maximum Size : " + this.getMaxSizeConcept().getBlockSize());
		System.out.println("Minimum Size ConceptURI : " + this.getMinSizeConcept().getUri());
		System.out.println("Minimum Size : " + this.getMinSizeConcept().getBlockSize());
	}
	
	/**
	 * Print concept
	 */
	public void printConcepts() {
		this.printLevelSummary();
		Set keySet = CollectedConceptTable.keySet();
		Iterator it = keySet.iterator();
		while (it.hasNext()) {

			String uriKey = (String) it.next();
			TheConcept tc = CollectedConceptTable.get(uriKey);

			// Prints the URI of the wrapped Concept, not the map key.
			System.out.println("Level=" + tc.getLevel() + ",URI="
					+ tc.getConcept().getUri() + ",Size=" + tc.getBlockSize());
		}
	}

	/**
	 * Returns the live map, so entries put through it bypass putAConcept's first-wins rule.
	 */
	public Map<String, TheConcept> getConcepts() {
		return this.CollectedConceptTable;
	}

	public void getChildrenOfTheConcept(TheConcept tc) {

		new Vector();

	}

}
