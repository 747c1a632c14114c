/*
 * Collects per-concept similarity results and writes them out as a plain-text report. Rows are
 * added through addRecord and the average is set separately. generateResultSummary then writes a
 * header, the source and target paths when set, the average, and a numbered block for each
 * qualifying record.
 */
package fr.dorvetor.taxomap.sc.taxonomy.similarity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;

public class ResultSummary {
	String sourceOntology;
	String targetOntology;
	private ArrayList<Record> Records;
	private double averageSimilarity;
	private Connection conn;
	/**
	 * One result row: the concept, its best-matching concept with the similarity value, and the
	 * list of common labels.
	 */
	class Record{
		private String conceptLabel;
		private String conceptID;
		private double value;
		private String closestConceptID;
		private String closestConceptLabel;
		/**
		 * Starts as an empty list so that size() works even if setCommonConceptLabel is never
		 * called; the setter stores the given list by reference.
		 */
		private ArrayList<String> commonConceptLabels = new ArrayList<String>();
		public Record(){
			
		}
		public void setConceptID(String conceptID){
			this.conceptID =conceptID;
		}
		public String getConceptID(){
			return conceptID ;
		}
		public void setConceptLabel(String conceptLabel){
			this.conceptLabel =conceptLabel;
		}
		public String getConceptLabel(){
			return conceptLabel ;
		}
		public void setValue(double value){
			this.value =value;
		}
		public double getValue(){
			return value ;
		}
		public void setClosestConceptID(String closestConceptID){
			this.closestConceptID =closestConceptID;
		}
		public String getClosestConceptID(){
			return closestConceptID ;
		}
		public void setClosestConceptLabel(String closestConceptLabel){
			this.closestConceptLabel =closestConceptLabel;
		}
		public String getClosestConceptLabel(){
			return closestConceptLabel ;
		}
		public void setCommonConceptLabel(ArrayList<String> commonConceptLabels){
			this.commonConceptLabels =commonConceptLabels;
		}
		public ArrayList<String> getCommonConceptLabel(){
			return commonConceptLabels ;
		}
	}
	public ResultSummary(){
		Records = new ArrayList<Record>();
	}
	/**
	 * The paths are only echoed in the report header; the no-argument constructor leaves them
	 * null, which drops those header lines.
	 */
	public ResultSummary(String sourcePath, String targetPath){
		this.sourceOntology =sourcePath;
		this.targetOntology =targetPath;
		Records = new ArrayList<Record>();
	}
	public void setConnection(Connection c){
		this.conn = c;
	}
//	 Setters and getters
	public void setAverageValue(double averageSimilarity){
		this.averageSimilarity=averageSimilarity;
	}
	public double getAverageValue(){
		return averageSimilarity ;
	}
	
	
	void addRecord(String conceptLabel, String conceptID, double value, String closestConceptLabel, String closestConceptID, ArrayList<String> commonConceptLabels ){
		Record r = new Record();
		r.setConceptLabel(conceptLabel);
		r.setConceptID(conceptID);
		r.setValue(value);
		r.setClosestConceptLabel(closestConceptLabel);
		r.setClosestConceptID(closestConceptID);
		r.setCommonConceptLabel(commonConceptLabels);
		
		
		Records.add(r);
	}
	/**
	 * writeBytes keeps only the low eight bits of each character, so labels outside Latin-1 are
	 * altered in the file; I/O errors are printed rather than rethrown.
	 */
	public void generateResultSummary(String fileName,boolean includeConceptWithZeroSimilarity){
		
		File sortie= new File(fileName);
		
		DataOutputStream dosFGCfiles;
		try{
			
			dosFGCfiles = new DataOutputStream(new FileOutputStream(sortie));
			
			
			
			dosFGCfiles.writeBytes("---------------SUMMARY of Semantic Cotopy----------------\n");
			if (sourceOntology != null) dosFGCfiles.writeBytes("\nSource Ontology:" + sourceOntology + "\n");
			if (targetOntology != null) dosFGCfiles.writeBytes("Target Ontology:" + targetOntology + "\n");
			
			
			dosFGCfiles.writeBytes("\nAverage Similarity:"+getAverageValue()+"\n");
			int count=1;

			for (int i=0;i< Records.size();i++){
				Record r= Records.get(i);
				
				// Records with fewer than four common-label entries are skipped, and count only
				// advances for written blocks, so the numbering stays consecutive.
				if (r.commonConceptLabels.size() >= 4){
					ArrayList<String> commonLabels = r.getCommonConceptLabel();
				
					dosFGCfiles.writeBytes("========================"+count++ +"======================\n");
				
					// The common list is read as pairs: the count shown is half its size and only
					// even positions are printed, e.g. six entries show Common(3) followed by
					// entries 0, 2 and 4.
					String toWrite= "Concept: "+r.getConceptLabel()+"\n"+
							   "Closest Concept: "+r.getClosestConceptLabel()+", Value:"+r.getValue()+", "
							  +"Common("+ r.getCommonConceptLabel().size()/2 +"):";
					
					dosFGCfiles.writeBytes(toWrite);
					
					for (int k=0; k < commonLabels.size(); k=k+2){
						dosFGCfiles.writeBytes(commonLabels.get(k)+",");
					}
					dosFGCfiles.writeBytes("\n");
				}
			}
			dosFGCfiles.close();
			
							
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();

		}
		
		
	}
	
}
