/*
 * Maps each still unmatched O1 concept to one O2 concept when a label inclusion agrees with the
 * similarity matrix. For each unmatched O1 concept, both methods scan every O2 concept and every
 * label pair. They collect the O2 indices whose labels pass an inclusion test and track the O2
 * index with the highest matSim value in that row. A mapping is made only when that best index was
 * collected. generateISA records "isA" and generateISGeneral records "isClose", with the inclusion
 * tested in opposite directions. Each mapped O1 concept is flagged matched, so whichever method
 * runs first claims it and the other skips it.
 */
package fr.dorvetor.taxomap.terminoAlign.MappingGeneration;

import fr.dorvetor.taxomap.taxonomy.Ontology;
import fr.dorvetor.taxomap.taxonomy.Word;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Generates isA and isClose mappings from the inclusion of label words.
 *
 */

public class ISAfromLabelInclusion {
	
	Ontology O1; 
	Ontology O2; 
	double [][] matSim;
	String outputFolder;
	
	
	/**
	 * Constructor
	 * @param onto1 : ontology one
	 * @param onto2 : ontology two
	 * @param mat : similarity matrix
	 * @param outFolder : output folder
	 */
public ISAfromLabelInclusion(Ontology onto1, Ontology onto2, double [][] mat, String outFolder){
	
	O1 = onto1; 
	O2= onto2; 
	matSim = mat;
	outputFolder = outFolder;
}
	
	/**
	 * 
	 * @throws IOException 
	 */
	public void generateISA (Connection c) throws SQLException, IOException{
		// Number of mappings made, written as the total at the end of the log.
		int indicateur = 0;
		// Best similarity in the current row; starting at 0, a row with no positive value leaves
		// indiceMax at -1, which never appears among the candidates.
		double Max = 0;
		int indiceMax= -1;
		// O2 indices that passed the inclusion test for the current O1 concept; an index repeats
		// when several label pairs pass.
		ArrayList<Integer> VectIndice= new ArrayList<Integer>();
		
		//Creating folder
		File folder = new File(outputFolder+"/log");
		if(!folder.exists())
			folder.mkdir();
		
		File sortie = new File (folder+"/SortieisA(Inclusion).txt");
		DataOutputStream fichier = new DataOutputStream(new FileOutputStream(sortie));
		
		PreparedStatement prep= c.prepareStatement("insert into Mapping values (?, ?, ?, ?, ?, ?);");
        
		for (int i = 0; i < O1.getNumberofConcepts(); i++){
			 if (!O1.getListofConcepts().get(i).isMatched()){
				
			 for (int j =0; j< O2.getNumberofConcepts(); j++){
			
				 for (int k =0; k < O1.getListofConcepts().get(i).getLabels().size(); k++){
					 for (int t =0; t < O2.getListofConcepts().get(j).getLabels().size(); t++){
						
						 // Pour eviter le cas ou un des label est vide
						if (!O1.getListofConcepts().get(i).getLabels().isEmpty() && !O2.getListofConcepts().get(j).getLabels().isEmpty()){
						
							ArrayList <Word> inter = fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(O1.getListofConcepts().get(i).getLabels().get(k).getWords(), O2.getListofConcepts().get(j).getLabels().get(t).getWords());
							
							// Passes when the shared words equal the O2 label's full word list and
							// isAfterPrep on the full word lists is false.
							if (inter.equals(O2.getListofConcepts().get(j).getLabels().get(t).getWords()) && (!fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.isAfterPrep(O1.getListofConcepts().get(i).getLabels().get(k).getAllWords(), O2.getListofConcepts().get(j).getLabels().get(t).getAllWords()))){
							 
								VectIndice.add(j);			 
							}
						 }
						
						 // Updated inside the label loops, so only O2 concepts with a label
						 // compete; strict > keeps the first index on ties.
						 if (matSim[i][j]> Max){
							 Max = matSim[i][j];
							 indiceMax  = j;
						 }
				      }
				}
			 }
			 if (VectIndice.size() > 0){
				 // Example: with similarities 0.3, 0.7, 0.5 and candidates {0, 2}, the best index
				 // 1 is not a candidate, so nothing is mapped.
				 if (VectIndice.contains(indiceMax)){
				 fichier.writeBytes(O1.getListofConcepts().get(i).PrintLabels() +"  isA  " + O2.getListofConcepts().get(indiceMax).PrintLabels() +" Sim: "+ matSim[i][indiceMax] +"\n");
				 O1.getListofConcepts().get(i).setMatch(true);
				 indicateur = indicateur + 1;
				 
				     // Columns: O1 id, O2 id, constant 2, confidence 0.8, type "isA", tag "h2".
				     prep.setString(1,O1.getListofConcepts().get(i).getId().toString());
					 prep.setString(2,O2.getListofConcepts().get(indiceMax).getId().toString());
					 prep.setInt(3,2);
					 prep.setDouble(4,0.8);
					 prep.setString(5,"isA");
					 prep.setString(6,"h2");
					 prep.addBatch();
					 
					 Util.writeCell(O1.getListofConcepts().get(i).getId().toString(), O2.getListofConcepts().get(indiceMax).getId().toString(), 0.8, "=");
					 }
				 }
			 }
			 // Reset for every O1 concept, skipped ones included, so no candidate or maximum
			 // carries into the next row.
			 indiceMax =-1;			 
			 VectIndice.clear();
			 Max = 0;
	}
		 // Re-enabling auto-commit after the batch commits the inserts under JDBC rules.
		 c.setAutoCommit(false);
		 prep.executeBatch();
	     c.setAutoCommit(true);
			
		fichier.writeBytes("************************************ \n nbre isA (inclusion)  : "+ indicateur+"\n");	
		
		fichier.close();
		prep.close();
		}
	
	/**
	 * Same scan as generateISA, but the mapping is recorded as isClose with confidence 1 and tag
	 * "h3".
	 */
	public void generateISGeneral(Connection c) throws SQLException, IOException{
		int indicateur = 0;
		double Max = 0;
		int indiceMax= -1;
		ArrayList<Integer> VectIndice= new ArrayList<Integer>();
		
		//Creating folder
		File folder = new File(outputFolder+"/log");
		if(!folder.exists())
			folder.mkdir();
		
		File sortie = new File (folder+"/SortieisGeneral.txt");
		DataOutputStream fichier = new DataOutputStream(new FileOutputStream(sortie));
		PreparedStatement prep= c.prepareStatement("insert into Mapping values (?, ?, ?, ?, ?, ?);");
        
		for (int i = 0; i < O1.getNumberofConcepts(); i++){
			 if (!O1.getListofConcepts().get(i).isMatched()){
				
			 for (int j =0; j< O2.getNumberofConcepts(); j++){
			
				 for (int k =0; k < O1.getListofConcepts().get(i).getLabels().size(); k++){
					 for (int t =0; t < O2.getListofConcepts().get(j).getLabels().size(); t++){
						
						 // Pour eviter le cas ou un des label est vide
						if (!O1.getListofConcepts().get(i).getLabels().isEmpty() && !O2.getListofConcepts().get(j).getLabels().isEmpty()){
						
							ArrayList <Word> inter = fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(O1.getListofConcepts().get(i).getLabels().get(k).getWords(), O2.getListofConcepts().get(j).getLabels().get(t).getWords());
							
							// Here the shared words must equal the O1 label's full word list, and
							// isAfterPrep gets the O2 words first.
							if (inter.equals(O1.getListofConcepts().get(i).getLabels().get(k).getWords()) && (!fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.isAfterPrep(O2.getListofConcepts().get(j).getLabels().get(t).getAllWords(), O1.getListofConcepts().get(i).getLabels().get(k).getAllWords()))){
							 
								VectIndice.add(j);			 
							}
						 }
						
						 if (matSim[i][j]> Max){
							 Max = matSim[i][j];
							 indiceMax  = j;
						 }
				      }
				}
			 }
			 if (VectIndice.size() > 0){
				 if (VectIndice.contains(indiceMax)){
					 
				 fichier.writeBytes(O1.getListofConcepts().get(i).PrintLabels() +"  isClose (Inverse IsA)  " + O2.getListofConcepts().get(indiceMax).PrintLabels() +" Sim: "+ matSim[i][indiceMax] +"\n");
				 O1.getListofConcepts().get(i).setMatch(true);
				 indicateur = indicateur + 1;
				 
				  prep.setString(1,O1.getListofConcepts().get(i).getId().toString());
					 prep.setString(2,O2.getListofConcepts().get(indiceMax).getId().toString());
					 prep.setInt(3,2);
					 prep.setDouble(4,1);
					 prep.setString(5,"isClose");
					 prep.setString(6,"h3");
					 prep.addBatch();
					 
					 Util.writeCell(O1.getListofConcepts().get(i).getId().toString(), O2.getListofConcepts().get(indiceMax).getId().toString(), 1, "=");
					 }
				 }
			 }
			 indiceMax =-1;	
			 VectIndice.clear();
			 Max = 0;
	}
		 c.setAutoCommit(false);
		 prep.executeBatch();
	     c.setAutoCommit(true);
			
		fichier.writeBytes("************************************ \n nbre isClose (Inverse IsA) : "+ indicateur+"\n");	
		
		fichier.close();
		prep.close();
		}
	
}
