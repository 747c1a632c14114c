/*
 * Aligns the concepts of two ontologies by comparing the labels found in their semantic cotopies,
 * and collects the chosen pairings in Results. calculateTo1To2 builds a label from a preamble and
 * an index. TO then sends that label to TO1 when multipleMapping already gives it an equivalent,
 * or otherwise to TO2, which scores it against every concept of the other ontology. Both methods
 * score by intersection size over union size, as computed by multipleMapping. generateResults and
 * storeAlignments later pass the collected records on.
 */
package fr.dorvetor.taxomap.sc.taxonomy.alignment;

import fr.dorvetor.taxomap.sc.taxonomy.similarity.SemanticCotopy;
import fr.dorvetor.taxomap.taxonomy.Concept;
import fr.dorvetor.taxomap.taxonomy.Ontology;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This is an alignment algorithm based on Semantic Cotopy(SC) Similarity measure.
 */
public class SemanticCotopyBasedAlignment extends SemanticCotopy {
	ResultSummaryNew Results;
	/**
	 * Minimum number of shared labels a target concept needs in TO2 to become a candidate; it is
	 * static and mutable, so a change affects all later TO2 calls.
	 */
	public static int MIN_COMMON_CONCEPTS =2;
	public SemanticCotopyBasedAlignment(Ontology onto1, Ontology onto2, double threshold, double[][] matSim) {
		super(onto1, onto2, threshold, matSim);
		Results= new ResultSummaryNew();
		
	}
	public SemanticCotopyBasedAlignment(String sourcePath,String targetPath, String language) {
		super(sourcePath, targetPath,language);
		Results= new ResultSummaryNew();
	}
	/**
	 * A source concept is compared against the target ontology; otherwise the roles of the two
	 * ontologies swap.
	 */
	@Override
	public double calculateTo1To2(Concept c, boolean isSourceConcept, int conceptIndex){
	    String L;
		double value=0;
		if (isSourceConcept){
			L= sourcePreamble + conceptIndex;
			value = TO(L,sourceOntology,targetOntology);
		}
		else{
			L= targetPreamble+ conceptIndex;
			value = TO(L,targetOntology,sourceOntology);
		}
		return value;
	}
	/**
	 * Also updates the inherited call and non-zero counters for whichever branch runs.
	 */
	private  double TO(String L,Ontology oS,Ontology oT ){
		/// L2c is retruned label of L from multiple Map.
		 boolean isL2cContainsL= false;
		 double value;
		//if L1 contains L, we call TO1otherwise TO2 should be called
		if (multipleMapping.getEquivLabel(L) != null) isL2cContainsL= true;
		if (isL2cContainsL){
			value = TO1(L,oS,oT);
			countTO1 ++;
			if (value >0) countNonZeroTO1++;
		}else{
			value = TO2(L,oS,oT);
			countTO2 ++;
			if (value >0) countNonZeroTO2++;
		}
		return value;
	}
	/**
	 * The cotopy labels of L in H1 are compared with those of its mapped equivalent in H2; the
	 * ratio goes into the record, but the return value is the count of common labels.
	 */
	private  double TO1(String L,Ontology H1,Ontology H2){
		/// L2c is retruned label of L from multiple Map.
		 ArrayList<Concept> F_L_H1 = new ArrayList<Concept>();
		 ArrayList<Concept> SC_F_L_H1 = new ArrayList<Concept>();
		 Set<String> F_Inv_SC_F_L_H1 = new HashSet<String>();
		 
		 ArrayList<Concept> F_L_H2 = new ArrayList<Concept>();
		 ArrayList<Concept> SC_F_L_H2 = new ArrayList<Concept>();
		 Set<String> F_Inv_SC_F_L_H2 = new HashSet<String>();
		 
		 Set<String> Union, Intersection;
		 
		 String Ltemp=L;
		 //Since here L2c for L is true we call this
		F_L_H1= F(L,H1);
		SC_F_L_H1.addAll(SC(F_L_H1));
		
		// L now holds the equivalent label, while Ltemp keeps the original so that both concepts
		// can be looked up below.
		L= multipleMapping.getEquivLabel(L);
		
		F_L_H2= F(L,H2);
		SC_F_L_H2.addAll(SC(F_L_H2));
		
		F_Inv_SC_F_L_H1	= F_Inv(SC_F_L_H1,H1);
		F_Inv_SC_F_L_H2	= F_Inv(SC_F_L_H2,H2);
		
		multipleMapping.generateUnionIntersection(F_Inv_SC_F_L_H1, F_Inv_SC_F_L_H2);
		Intersection=multipleMapping.getIntersection();
		Union=multipleMapping.getUnion();
		// E.g. H1 labels {a,b,c} and H2 labels {x,y}, with x equivalent to a, give intersection
		// {x} and union {a,b,c,y}, so 1/4 = 0.25.
		double value = (double)Intersection.size()/Union.size();
		
		Concept c1 = this.getConcept(Ltemp);
		Concept c2 = this.getConcept(L);
		
		ArrayList<String> commonConceptLabels = translatetoLabels(Intersection);
		
		Record r = new Record(c1,1);
		r.addCandidateConcept(c2, value, commonConceptLabels);
		Results.addRecord(r);
		
		return commonConceptLabels.size();
	}
	/**
	 * Only H2 concepts sharing at least MIN_COMMON_CONCEPTS labels become candidates; the record
	 * is kept only if one qualified, and the return is the best candidate's common-label count, or
	 * 0 when none qualified.
	 */
	private  double TO2(String L,Ontology H1,Ontology H2){
		// This method is suited for type 2 concepts from H1.
		
			 ArrayList<Concept> F_L_H1 = new ArrayList<Concept>();
			 ArrayList<Concept> SC_F_L_H1 = new ArrayList<Concept>();
			 Set<String> F_Inv_SC_F_L_H1 = new HashSet<String>();
	
			
			 
			// L2c does not exists in L2c, here we have L2c in H1.
			
			F_L_H1= F(L,H1);
			SC_F_L_H1.addAll(SC(F_L_H1));
			F_Inv_SC_F_L_H1= F_Inv(SC_F_L_H1,H1);
			
			//getting all the concepts from H2 
			Vector<Concept> listsC = new Vector<Concept>(H2.getListofConcepts());
			
		
			 
			Iterator<Concept> it = listsC.iterator();
			double value2=0;
		
			Concept cncpt= this.getConcept(L);
			Record r= new Record(cncpt,2);
			while (it.hasNext()){
				
				Concept c= it.next();
				ArrayList<Concept> C = new ArrayList<Concept>(); 
				C.add(c);
				
				ArrayList<Concept> SC_C_H2 = new ArrayList<Concept>();
				Set<String> F_Inv_SC_C_H2 = new HashSet<String>();
				
				
				
				Set<String> Union, Intersection;
				
				
				
				SC_C_H2.addAll(SC(C));
					
				// converting to the labels
				F_Inv_SC_C_H2	= F_Inv(SC_C_H2,H2);

			// Each call overwrites the shared Union and Intersection, so they are read straight
			// after it.
			multipleMapping.generateUnionIntersection(F_Inv_SC_F_L_H1, F_Inv_SC_C_H2);
			Intersection=multipleMapping.getIntersection();
			Union=multipleMapping.getUnion();
			
					value2 = (double)Intersection.size()/Union.size();
					if (Intersection.size() >= MIN_COMMON_CONCEPTS)
						r.addCandidateConcept(c, value2, translatetoLabels(Intersection));			
					
			}
			ArrayList<String> commonConceptLabels = new ArrayList<String>();
			if (r.hasACandidateConcept()){
				Results.addRecord(r);
				commonConceptLabels = r.getBestConcept().getCommonConceptLabels();
			}
			return commonConceptLabels.size();
			
	}
	public void generateResults(String fileName){
		Results.generateResultSummary(fileName);
	}
	public void storeAlignments(){
		Results.storeAlignments();
	}
	@Override
	public void setConnection(Connection c){
		Results.setConnection(c);
	}
	@Override
	public double calculateAvgSimilarity(){
		return super.calculateAvgSimilarity();
	}
}
