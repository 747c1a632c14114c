/*
 * Holds the concepts collected at one depth, keyed by URI, and answers lookups and size extremes
 * over them. BlockSizeNew fills one instance per level through putAConcept, then reads entries
 * back by URI to get their block sizes and small flags.
 */
package fr.dorvetor.taxomap.tools.v3.SizeSummary;

import fr.dorvetor.taxomap.tools.v3.TheConcept;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

class Levels {

    private int Level;
    /**
     * URI to concept; the first concept stored under a URI is the one kept.
     */
    private Map<String, TheConcept> CollectedConceptTable;
    private int MaxSize;
    private TheConcept MaxConcept;
    private int MinSize;
    private TheConcept MinConcept;

    public Levels(int Level) {
        this.Level = Level;
        this.CollectedConceptTable = new HashMap<String, TheConcept>();
    }

    //Returns the concept with the largest block size
    public TheConcept getMaxSizeConcept() {
        Set keySet = CollectedConceptTable.keySet();
        Iterator it = keySet.iterator();
        TheConcept tc;
        // Strict comparison keeps the first maximum met in HashMap iteration order; for an empty
        // level, the concept found by an earlier call, or null, is returned.
        int size = -99999;
        while (it.hasNext()) {
            String uriKey = (String) it.next();
            tc = CollectedConceptTable.get(uriKey);
            if (size < tc.getBlockSize()) {
                size = tc.getBlockSize();
                this.MaxConcept = tc;
            }
        }
        this.MaxSize = size;
        return MaxConcept;

    }

    //Returns the concept with the smallest block size
    public TheConcept getMinSizeConcept() {
        Set keySet = CollectedConceptTable.keySet();
        Iterator it = keySet.iterator();
        TheConcept tc;
        // Same scan as getMaxSizeConcept with the comparison reversed; ties keep the first minimum
        // met.
        int size = 9999999;
        while (it.hasNext()) {
            String uriKey = (String) it.next();
            tc = CollectedConceptTable.get(uriKey);
            if (size > tc.getBlockSize()) {
                size = tc.getBlockSize();
                this.MinConcept = tc;
            }
        }
        this.MinSize = size;
        return MinConcept;

    }

    public int getTotalConcepts() {
        return CollectedConceptTable.size();

    }

    public int getCollectedConceptCount() {
        return CollectedConceptTable.size();

    }

    public void putAConcept(TheConcept tc) {
        // A later concept with the same URI is ignored, so the first path to reach a concept
        // decides its stored small flag.
        if (CollectedConceptTable.get(tc.getUri()) == null) {
            CollectedConceptTable.put(tc.getUri(), tc);


        }
    }

    public TheConcept getConcept(String uri) {
        return CollectedConceptTable.get(uri);

    }

    public void printLevelSummary() {
        System.out.println("--------------------------");
        System.out.println("Level : " + this.Level);
        System.out.println("Total Concepts : " + this.getCollectedConceptCount());
        // Each of these lines rescans the table, so the maximum and the minimum are each computed
        // twice.
        System.out.println("Maximum Size ConceptURI : " + this.getMaxSizeConcept().getUri());
        System.out.println("Maximum Size : " + this.getMaxSizeConcept().getBlockSize());
        System.out.println("Minimum Size ConceptURI : " + this.getMinSizeConcept().getUri());
        System.out.println("Minimum Size : " + this.getMinSizeConcept().getBlockSize());


    }

    public void printConcepts() {
        printLevelSummary();
        Set keySet = CollectedConceptTable.keySet();
        Iterator it = keySet.iterator();
        TheConcept tc;
        while (it.hasNext()) {
            String uriKey = (String) it.next();
            tc = CollectedConceptTable.get(uriKey);
            System.out.println("Level=" + tc.getLevel() + ",URI=" + tc.getConcept().getUri() + ",Size=" + tc.getBlockSize());
        }

    }

    public Map<String, TheConcept> getConcepts() {
        // Returns the live table, so callers see later insertions, and any change they make
        // affects this level.
        return CollectedConceptTable;

    }

    public void getChildrenOfTheConcept(TheConcept tc) {
        Vector<TheConcept> v = new Vector<TheConcept>();
    }
}
