/*
 * Turns each equivalence already stored in the Mapping table into isA mappings for the unmatched
 * children of its source concept. generateISA reads every isEquiv row and finds the O1 and O2
 * concepts whose ids match that row. It then maps each child of the O1 concept that is not yet
 * flagged matched to the O2 concept. Each new mapping is logged to a text file, queued as a batch
 * insert into Mapping, and passed to Util.writeCell. Its child is then flagged matched, so a child
 * already claimed by an earlier equivalence or step is skipped.
 */
package fr.dorvetor.taxomap.terminoAlign.MappingGeneration;

import fr.dorvetor.taxomap.taxonomy.Concept;
import fr.dorvetor.taxomap.taxonomy.Ontology;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Derives isA mappings from the children of concepts already mapped by equivalence.
 *
 */

public class ISAafterEquivalence {
	
	Ontology O1; 
	Ontology O2;
	double [][] matSim;
	String outputFolder;
	
	
public ISAafterEquivalence(Ontology onto1, Ontology onto2, double [][] mat, String outFolder){
	O1 = onto1; 
	O2= onto2;
	matSim = mat;
	outputFolder = outFolder;
}
	
	/**
	 * 
	 * Print to a txt file and store in the Mapping table the mapping IS_A 
	 * @param c
	 * @throws SQLException 
	 */
	public void generateISA (Connection c) throws SQLException, IOException{
		// Counts the isA mappings produced; the total is written at the end of the log.
		int indicateur = 0;
		// Set once the parent's header line is written, so each O1 concept gets at most one
		// header; it is reset for every O1 concept.
		boolean prt = false;
		
		//Creating folder
		File folder = new File(outputFolder+"/log");
		if(!folder.exists())
			folder.mkdir();
		
		File sortie = new File (folder+"/SortieisA(AfterEquiv).txt");
		DataOutputStream fichier = new DataOutputStream(new FileOutputStream(sortie));
		
		String req = "select URISource, URITarget from Mapping where Type = \"isEquiv\"";
		
		try {
			Statement s1 = c.createStatement();
			ResultSet listofIsEquiv = s1.executeQuery(req);
			
			// Columns are bound below in order: child id, O2 id, a constant 2, confidence 0.8,
			// type "isA" and the tag "AfterEquiv".
			PreparedStatement prep= c.prepareStatement("insert into Mapping values (?, ?, ?, ?, ?, ?);");
			
			while (listofIsEquiv.next()){
				String id1 = listofIsEquiv.getString("URISource");
				String id2 = listofIsEquiv.getString("URITarget");
				
				for (int i = 0; i <O1.getNumberofConcepts(); i++){
					prt = false;
					Concept concept1 = O1.getListofConcepts().get(i);
					String uri1 = O1.getListofConcepts().get(i).getId();
					for (int j=0; j<O2.getNumberofConcepts(); j++){
						
						Concept concept2 = O2.getListofConcepts().get(j);
						String uri2 = O2.getListofConcepts().get(j).getId();
						
						// Only the O2 concept whose id equals the row's target is used, so the
						// children go to the parent's equivalent.
						if (uri1.equals(id1) && uri2.equals(id2)){
							for (int k =0; k<concept1.getChildren().size(); k++){
								Concept child = concept1.getChildren().get(k);
								if (!child.isMatched()){
								    if (!prt){
								    	fichier.writeBytes("\nConcept P\u00e8re : "+ concept1.PrintLabels()+"\n***************\n");
								   
								    	prt = true;
								    }
								    
								    fichier.writeBytes(child.PrintLabels() +"  isA  " + concept2.PrintLabels()+"\n");
								    child.setMatch(true);
								    ++indicateur;
								    
								    prep.setString(1, child.getId().toString());
									prep.setString(2, concept2.getId().toString());
									prep.setInt(3, 2);
									prep.setDouble(4,0.8);
									prep.setString(5, "isA");
									prep.setString(6,"AfterEquiv");
									prep.addBatch();
									
									Util.writeCell(child.getId().toString(), concept2.getId().toString(), 0.8, "=");
								}
							}
							// Stops scanning O2 once the pair is found; the outer loop still goes
							// on over the remaining O1 concepts.
							break;	
						}		
					}		
				}
			}
		   
			 // The batch runs with auto-commit off, and turning auto-commit back on commits it
			 // under JDBC rules.
			 c.setAutoCommit(false);
			 prep.executeBatch();
		     c.setAutoCommit(true);
			 fichier.writeBytes("\n************************************\n nbre isA (AfterEquiv)  : "+ indicateur+"\n");	
			 fichier.close();
			 prep.close();
			 s1.close();
		
		} catch (SQLException e) {
			// SQL and I/O failures are printed to standard output rather than thrown to the
			// caller.
			e.printStackTrace(System.out);
		} catch (IOException e) {
			e.printStackTrace(System.out);
		}
	}
}
