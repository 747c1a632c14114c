/*
 * Wraps a SemanticCotopyBasedAlignment built from both ontologies, the threshold and a similarity
 * matrix. getAvgSim uses it to score the alignment, and applySCTechnic uses it to flag source
 * concepts and write and store its results. The second constructor can first set to 1.0 each
 * matrix cell for a source/target pair already in the Mapping table, so earlier passes feed the
 * cotopy computation. sc is built once, from the matrix as it stands at construction.
 */
package fr.dorvetor.taxomap.terminoAlign.MappingGeneration;

import fr.dorvetor.taxomap.sc.taxonomy.alignment.SemanticCotopyBasedAlignment;
import fr.dorvetor.taxomap.taxonomy.Concept;
import fr.dorvetor.taxomap.taxonomy.Ontology;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IsClose{
	
	 Ontology onto1;
	  Ontology onto2;
	  double threshold;
	  double[][] matSim;
	  SemanticCotopyBasedAlignment sc;
	  String outputFolder;
	  String outputFileName;
	  
	
	/**
	 * The caller's matrix is handed to sc itself, without a copy.
	 */
	public IsClose( Ontology onto1, Ontology onto2, double threshold, double[][] matSim, String outFolder,String outputFileName ){
		this.onto1 = onto1;
		this.onto2 = onto2;
		this.threshold = threshold;
		this.matSim = matSim;
		sc = new SemanticCotopyBasedAlignment( this.onto1, this.onto2, this.threshold, this.matSim );
		this.outputFolder = outFolder;
		this.outputFileName = outputFileName;
	}


	public IsClose( Ontology onto1, Ontology onto2, double threshold, double[][] matSim, String outFolder,String outputFileName, boolean reuseResult, Connection c ){
		this.onto1 = onto1;
		this.onto2 = onto2;
		this.threshold = threshold;
		// Each row is copied too, so the 1.0 cells written by reuseResults stay out of the
		// caller's matrix.
		this.matSim = matSim.clone();
		for (int r = 0; r < matSim.length; r++) this.matSim[r] = matSim[r].clone();
		if( reuseResult ){
			this.matSim = reuseResults( onto1, onto2, this.matSim, c );
		}
		sc = new SemanticCotopyBasedAlignment( this.onto1, this.onto2, this.threshold, this.matSim );
		this.outputFolder = outFolder;
		this.outputFileName = outputFileName;
	}

	
	/**
	 * Looks up each earlier pair's row and column by id and sets that cell to 1.0 in the given
	 * matrix, which is modified in place and returned.
	 */
	private double[][] reuseResults( Ontology onto1, Ontology onto2, double[][] simMatrix, Connection c ){
		String sourceConcept = null;
		String targetConcept = null;
		Map<String, String> earlierResults = getEarlierResults(c);
		int count=1;
		// Now we have the earlier obtained results, we insert it into simMatrix.
		Set<String> keys= earlierResults.keySet();

		
		for( String srcConcpt: keys ){
			sourceConcept = srcConcpt;
			targetConcept = earlierResults.get(srcConcpt);
			int indexSource = getPosition( onto1, sourceConcept );
			int indexTarget = getPosition( onto2, targetConcept );
			if(simMatrix[indexSource][indexTarget] < 1.0){
				count++;
			}
			simMatrix[indexSource][indexTarget] = 1.0;
		}
		
		return simMatrix;
	}

	/**
	 * Reads every URISource/URITarget row of Mapping. Because the map is keyed by source, a source
	 * with several rows keeps only the target of the last row read. If the query fails, the pairs
	 * collected so far are returned.
	 */
	private Map<String, String> getEarlierResults( Connection  c ){
    	Map<String, String> earlierResults = new HashMap<String, String>();
        try{
            Statement s= c.createStatement();
            try{
            	 String reqL = "select URISource, URITarget from Mapping;";
                 ResultSet uris = s.executeQuery( reqL );
            	 while(uris.next()){
            		 String URISource=uris.getString("URISource");
            		 String URITarget=uris.getString("URITarget");
            		 earlierResults.put(URISource, URITarget );
            	 }
      
            } catch ( Exception e ) {
            }
        }catch ( SQLException e ) {
            e.printStackTrace( System.out );
        }
        
        return earlierResults;
	}
	
	/**
	 * Performs a linear search on trimmed ids and returns the first matching position, or -1 when
	 * none matches.
	 */
	private int getPosition( Ontology onto, String concept ){
		int conceptIndex = -1;
		for( int i = 0; i < onto.getNumberofConcepts(); i++ ){
			Concept c = onto.getListofConcepts().get(i);
			if (c.getId().trim().equals(concept.trim())){
				conceptIndex = i;
				break;
			}
		}
		return conceptIndex;
	}


	public SemanticCotopyBasedAlignment getSemanticCotopy(){
	  	return sc;
	}
	
	/**
	 * Applies the ancestor and descendant switches, recomputes the cotopy and averages
	 * calculateTo1To2 over every onto1 concept, matched or not. Example: three concepts scoring 0,
	 * 2 and 4 give 2.0. With no concepts, 0.0/0 yields NaN.
	 */
	public double getAvgSim(boolean considerAncesters, boolean considerDescendents){
		sc.enableSCA(considerAncesters);
		sc.enableSCD(considerDescendents);
		sc.computeSemanticCotopy();

		double To1To2;
		double val = 0;
		boolean isSourceConcept = true;
		int conceptIndex = 0;
		Concept c;
		int count=0;
		for( int i = 0; i < onto1.getNumberofConcepts(); i++ ){
			c = onto1.getListofConcepts().get(i);
			conceptIndex = i;
			To1To2 = sc.calculateTo1To2( c, isSourceConcept, conceptIndex );
			if( To1To2 > 0.0 ){
				count++;
			}
			val += To1To2;
		}
		return val/onto1.getNumberofConcepts();
	}

	/**
	 * Only unmatched concepts are scored. Those reaching twice MIN_COMMON_CONCEPTS are flagged as
	 * matched, which later isMatched checks rely on. The log folder is created before
	 * generateResults writes to folder/outputFileName, and storeAlignments then runs.
	 */
	public void applySCTechnic(boolean considerAncesters, boolean considerDescendents){
		sc.enableSCA(considerAncesters);
		sc.enableSCD(considerDescendents);
		sc.computeSemanticCotopy();

		boolean isSourceConcept=true;
		int conceptIndex = 0;
		
		int countNotMatched=0;
		int count=0;
		for( int i = 0; i < onto1.getNumberofConcepts(); i++ ){
			if( !onto1.getListofConcepts().get(i).isMatched() ){
				countNotMatched++;
				Concept c = onto1.getListofConcepts().get(i);
				conceptIndex = i;
				double numberofCommonConcepts=sc.calculateTo1To2( c, isSourceConcept, conceptIndex );
				if (numberofCommonConcepts >= 2*SemanticCotopyBasedAlignment.MIN_COMMON_CONCEPTS){
					c.setMatch(true);
					count++;
				}
			}
		}
		
		File folder=new File(outputFolder+"/log");
		if (!folder.exists()) folder.mkdir();
		sc.generateResults( folder+"/"+outputFileName );
		sc.storeAlignments();
	}
	
	public static void main( String[] args ){
	  	
	}
}
