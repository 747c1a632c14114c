package fr.dorvetor.taxomap.sc.taxonomy.alignment;

import fr.dorvetor.taxomap.taxonomy.Concept;
import fr.dorvetor.taxomap.taxonomy.Label;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Vector;

/**
 * Represents a single concept along with its candidate concepts.
 */
public class Record {
	/** Single concept of which candidate concepts exists.**/
	private Concept Concept;
	/**
	 * Only the value 2 turns on the ranking in getBestConcept. Any other value returns the first
	 * candidate that was added.
	 */
	private int recordSource = 2;
	/** The list of candidate concepts for a given concept.**/
	private ArrayList<CandidateConcept> CandidateConcepts;
	
	/**
	 * Constructs an object of Record Class
	 * @param cncpt
	 * @param recordSource
	 */
	public Record(Concept cncpt, int recordSource)
	{
            this.Concept = cncpt;
            this.CandidateConcepts = new ArrayList<CandidateConcept>();
            this.recordSource = recordSource;
	}

        /**
         * Get the id of the concept
         * @return the concept id
         */
	public String getConceptID()
	{
            return Concept.getId();
	}
	/**
         * Get the labels of the concept
         * @return the printed labels
         */
	public String getConceptLabel()
	{
           return Concept.PrintLabels();
        }
	
        /**
         * Add a candidate concept
         * @param candConcept
         * @param value
         * @param commonConcepts 
         */
	public void addCandidateConcept(Concept candConcept, double value, ArrayList<String> commonConcepts)
	{
            CandidateConcept c = new CandidateConcept(candConcept, value, commonConcepts);
            this.CandidateConcepts.add(c);
	}

        /**
         * Get elite candidate concept among others candidate concepts
         * @return candidate concept
         */
	public CandidateConcept getBestConcept()
	{
            ArrayList<CandidateConcept> AllCandidateConcepts = this.getCandidateConcepts();
            // Requires at least one candidate, because get(0) throws IndexOutOfBoundsException on
            // an empty list.
            CandidateConcept bestConceptForAlignment = AllCandidateConcepts.get(0);

            // Rank candidates by similarity, then by number of common labels,
            // and skip those matching a child of the concept
            if (this.recordSource == 2) {

                // Orders by higher similarity first, with ties going to the longer common-label
                // list. For example, (0.8, 2 labels) comes before (0.8, 1), which comes before
                // (0.5, 5). The capacity of 10 is only a starting size.
                PriorityQueue<CandidateConcept> candidates = new PriorityQueue<CandidateConcept>(10, new Comparator<CandidateConcept>() {

                    @Override
                    public int compare(CandidateConcept o1, CandidateConcept o2) {

                        int comparison = Double.compare(o2.getSimilarityValue(), o1.getSimilarityValue());
                        if (comparison == 0) {
                            comparison = Integer.compare(o2.getCommonConceptLabels().size(), o1.getCommonConceptLabels().size());
                        }
                        return comparison;
                    }
                });

                for (int j = 0; j < AllCandidateConcepts.size(); j++) {
                    candidates.offer(AllCandidateConcepts.get(j));
                }

                
                bestConceptForAlignment = candidates.poll();
                
                // If the top candidate shares a label with a child, the next one that does not is
                // taken. If every candidate does, the top-ranked one is returned.
                if(isA(this.Concept, bestConceptForAlignment.Concept )) {
                    CandidateConcept bestConceptTemp;
                    do {
                        if(candidates.size() <= 0) {
                            return bestConceptForAlignment;
                        }
                        bestConceptTemp = candidates.poll();
                    }while (isA(this.Concept, bestConceptTemp.Concept) ); 
                        bestConceptForAlignment = bestConceptTemp;
                }
                
            }
            
            return bestConceptForAlignment;
	}

        /**
         * Check if a candidate concept shares a label with a child of the concept
         * @param theConcept
         * @param candidateConcept
         * @return true if a label matches, else false
         */
	boolean isA(Concept theConcept, Concept candidateConcept)
	{           
            Vector<Concept> descendentsList = new Vector<Concept>(); 
            ArrayList<Label> labels2 = candidateConcept.getLabels();
            descendentsList.addAll(theConcept.getChildren()); // Get children of the concept

            while (descendentsList.size() > 0) {

                Concept c = descendentsList.remove(0); // get and remove the next node to visit
                if(c == null) {
                    continue;
                }
                // Compare labels ignoring case
                ArrayList<Label> labels1 = c.getLabels();
                for(int j = 0; j < labels2.size(); j++) {
                    String lbl2 = labels2.get(j).getLabel();
                    for(int i = 0; i < labels1.size(); i++) {
                        String lbl1 = labels1.get(i).getLabel();
                        if(lbl1.equalsIgnoreCase(lbl2)) {
                        return true;    
                        }
                    }
                }
                
            }
            
            return false;
        }
        
        /**
         * Get the list of candidate concepts
         * @return the list of candidate concepts
         */
        public ArrayList<CandidateConcept> getCandidateConcepts()
	{
            return this.CandidateConcepts;
	}

        /**
         * Check if the concept has at least one candidate concept
         * @return true, if it has else false.
         */
	public boolean hasACandidateConcept()
	{
            // getBestConcept needs this to be true before it is called.
            return this.CandidateConcepts.size() > 0;
	}
}
