/*
 * Holds one candidate match for a concept: the candidate Concept, its similarity score and the
 * labels it shares. Record ranks these candidates and ResultSummaryNew prints them.
 */
package fr.dorvetor.taxomap.sc.taxonomy.alignment;

import fr.dorvetor.taxomap.taxonomy.Concept;

import java.util.ArrayList;

class CandidateConcept
{
	/**
	 * Package-visible so that Record can read the candidate's labels directly when it checks
	 * children.
	 */
	Concept Concept;

	private double SimValue;

	private ArrayList<String> CommonConceptLabels;

	public CandidateConcept(Concept Concept, double value, ArrayList<String> commonConceptLabels)
	{
            this.Concept = Concept;
            this.SimValue = value;
            this.CommonConceptLabels = commonConceptLabels;
	}

	public String getConceptID()
	{
            return Concept.getId();
	}

	public String getConceptLabel()
	{
            return Concept.PrintLabels();
	}

	public double getSimilarityValue()
	{
            return this.SimValue;
	}

	public ArrayList<String> getCommonConceptLabels()
	{
            return this.CommonConceptLabels;
	}
}
