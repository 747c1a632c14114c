/*
 * Turns a similarity matrix between the concepts of a source and a target ontology into is-a
 * mappings, batch-inserted into a Mapping table and echoed to text logs under outputFolder/log.
 * For each source concept not yet matched, every method first picks the three target columns with
 * the highest positive similarity, then collects target concepts whose label word list equals its
 * intersection with a source label, and merges both into a candidate list. generateHiddenInclusion
 * maps the concept to its best-scoring inclusion, generateISA maps it to a concept computed by
 * commun from the candidates and their parents, and generateNotMapped only logs candidates. The
 * first two set the source concept's matched flag, so a later call skips what an earlier one
 * mapped, and generateNotMapped lists whatever is left.
 */
package fr.dorvetor.taxomap.terminoAlign.MappingGeneration;

import fr.dorvetor.taxomap.taxonomy.Concept;
import fr.dorvetor.taxomap.taxonomy.Label;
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

public class ISAFromStructureTargetTaxo {
	Ontology onto1;
	Ontology onto2;
	/**
	 * Rows follow onto1's concept list and columns follow onto2's, so the matrix must be at least
	 * onto1's concept count by onto2's.
	 */
	double[][] matSim;
	/**
	 * Parent of the log directory; mkdir below creates only the last level, so this folder must
	 * already exist or opening the log file throws.
	 */
	String outputFolder;

	/**
	 *
	 * @param o1 premiere Ontology
	 * @param o2 deuxieme Ontology
	 * @param mat matrice de similarité entre les concepts des deux ontologies
	 * @param outFolder le dossier de sauvegarde
	 */
	public ISAFromStructureTargetTaxo(Ontology o1, Ontology o2, double[][] mat, String outFolder) {
		this.onto1 = o1;
		this.onto2 = o2;
		this.matSim = mat;
		this.outputFolder=outFolder;
	}
	
	/**
	 * Générer les relations de la forme (IS-A(inclusion cachée)) **
	 * @param c la connexion de la base de données où on va insérer le résultat
	 * @param seuilSim le seuil de similarité minimal pour qu'une inclusion soit retenue
	 * @param seuil le seuil de similarité minimal pour retenir le concept le plus similaire
	 * @throws SQLException
	 * @throws IOException
	 */
	public void generateHiddenInclusion(Connection c, double seuilSim , double seuil) throws SQLException, IOException {
		// Running top-three scores start at 0 and comparisons are strict, so only positive
		// similarities are ever picked; they are reset after each source concept at the bottom of
		// the loop.
		double max = 0;
		double secondMax = 0;
		double thirdMax = 0;
		
		// -1 means no target found; indiceMaxInc holds the target with the highest similarity
		// among inclusions that reached seuilSim.
		int indiceMax =-1, indiceMax2 = -1, indiceMax3 = -1, indiceMaxInc=-1;
		ArrayList<Integer> MCInclus = new ArrayList();
		ArrayList<Concept> MC = new ArrayList();
		ArrayList<Double> MCSim = new ArrayList();
		double MaxInclus=0;
		ArrayList<Double> MCSimInclus = new ArrayList();
		File folder=new File(outputFolder+"/log");
		
		if(!folder.exists()){
			folder.mkdir();
		}
		File sortie = new File(folder+"/SortieisA(hidden).txt");
		// Opened without append, so each run replaces the previous log.
		DataOutputStream fichier = new DataOutputStream(new FileOutputStream(sortie));
		
		String tmp;
		
		PreparedStatement prep = null;
		// One batched row per mapped concept; nothing reaches the table until executeBatch after
		// the loop.
		prep = c.prepareStatement("insert into Mapping values (?, ?, ?, ?, ?, ?);");
		
		ArrayList<Word> inter = new ArrayList<Word>();
		
		//Etablir le mapping final
		int i, j, k,l,indicateur1=0;
			for (i = 0; i < onto1.getNumberofConcepts(); i++) {
				if (!onto1.getListofConcepts().get(i).isMatched()) {
					for (j = 0; j < onto2.getNumberofConcepts(); j++) {
						if (matSim[i][j] > max) {
							max = matSim[i][j];
							indiceMax = j;
							
						}
					}
					// Example: row [0.2, 0.9, 0.5, 0.9] gives indiceMax 1 (the first of equal
					// maxima wins because of >), this loop skips 1 and picks 3, and the next picks
					// 2 with 0.5; a row of zeros leaves all three at -1.
					for (j = 0; j < onto2.getNumberofConcepts(); j++) {
						if (matSim[i][j] > secondMax && j!=indiceMax) {
							secondMax = matSim[i][j];
							indiceMax2 = j;
						}
					}
					
					for (j = 0; j < onto2.getNumberofConcepts(); j++) {
						if (matSim[i][j] > thirdMax && j!=indiceMax && j!=indiceMax2) {
							thirdMax = matSim[i][j];
							indiceMax3 = j;
						}
						// Nested inside the third-best loop so the same pass over j also tests
						// every label pair of source i and target j; a target is added to MCInclus
						// once per matching pair, so it can appear several times.
						for ( k = 0; k < onto1.getListofConcepts().get(i).getLabels().size(); k++) {
							for (int t= 0; t < onto2.getListofConcepts().get(j).getLabels().size(); t++) {
								if (!onto1.getListofConcepts().get(i).getLabels().isEmpty() && !onto2.getListofConcepts().get(j).getLabels().isEmpty()) {
									// Inclusion test: the helper's result must equal the target
									// label's word list (ArrayList.equals compares elements in
									// order) and isAfterPrep must return false for the two full
									// word lists.
									inter = fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(onto1.getListofConcepts().get(i).getLabels().get(k).getWords(), onto2.getListofConcepts().get(j).getLabels().get(t).getWords());
									//S'il y a inter, alors ce sont des INCLUSIONS
									
									if (inter.equals(onto2.getListofConcepts().get(j).getLabels().get(t).getWords()) && !fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.isAfterPrep(onto1.getListofConcepts().get(i).getLabels().get(k).getAllWords(), onto2.getListofConcepts().get(j).getLabels().get(t).getAllWords())
											) {
										
										// Top-three targets are not excluded here; only seuilSim
										// filters, and the strict > keeps the first target
										// reaching the best inclusion score.
										if(matSim[i][j]>=seuilSim){
											MCInclus.add(j);
											MCSimInclus.add(matSim[i][j]);
											if(matSim[i][j] > MaxInclus){
												MaxInclus = matSim[i][j];
												indiceMaxInc=j;
											}
										}
									}
						
								}
							}
						}
					}
					// enlever les doubles de MCInclus
					int ind;
					// Inclusion targets that are also in the top three are skipped because they
					// are appended just below, so the log lists plain inclusions first.
					for (int h = 0; h < MCInclus.size(); h++) {
						ind = MCInclus.get(h);
						if (ind!= indiceMax && ind!= indiceMax2 && ind!= indiceMax3) {
							MC.add(onto2.getListofConcepts().get(ind));
							MCSim.add(matSim[i][ind]);
						}
					}
					
					// Only the best target must reach seuil; the second and third are added
					// whenever they exist.
					if (indiceMax!=-1 && matSim[i][indiceMax]>=seuil) {
						MC.add(onto2.getListofConcepts().get(indiceMax));
						MCSim.add(matSim[i][indiceMax]);
					}
					if (indiceMax2!=-1) {
						MC.add(onto2.getListofConcepts().get(indiceMax2));
						MCSim.add(matSim[i][indiceMax2]);
					}
					if (indiceMax3!=-1) {
						MC.add(onto2.getListofConcepts().get(indiceMax3));
						MCSim.add(matSim[i][indiceMax3]);
					}
					
					// A mapping is emitted only when an inclusion passed seuilSim and the row had
					// a positive maximum; the target is the best inclusion, not the best overall
					// match, with fixed score 0.8 and tag h7.
					if(MCInclus.size()>0 && indiceMax!=-1){
						
						tmp = onto1.getListofConcepts().get(i).PrintLabels() + "  isA (Inclusion Cachée) " + onto2.getListofConcepts().get(indiceMaxInc).PrintLabels();
						prep.setString(1,onto1.getListofConcepts().get(i).getId().toString());
						prep.setString(2,onto2.getListofConcepts().get(indiceMaxInc).getId().toString());
						prep.setInt(3,2);
						prep.setDouble(4,0.8);
						prep.setString(5, "isA");
						prep.setString(6, "h7");
						prep.addBatch();
						Util.writeCell(onto1.getListofConcepts().get(i).getId().toString(), onto2.getListofConcepts().get(indiceMaxInc).getId().toString(), 0.8, "=");
						// writeBytes keeps only the low eight bits of each char, so every
						// character is logged as one byte.
						fichier.writeBytes(tmp + "\n"+ "**********"+ "\n");
						
						for (j = 0; j < MC.size(); j++) {
							l=j+1;
							tmp="\t\tMC "+l+"  :  ";
							fichier.writeBytes(tmp);
							// The log flag checks only each concept's first label, while the
							// mapping test above covered every label pair, so a listed inclusion
							// may appear without the flag.
							inter=fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(onto1.getListofConcepts().get(i).getLabels().get(0).getWords(), MC.get(j).getLabels().get(0).getWords());
							if (inter.equals(MC.get(j).getLabels().get(0).getWords())&& !(fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.isAfterPrep(onto1.getListofConcepts().get(i).getLabels().get(0).getAllWords(), MC.get(j).getLabels().get(0).getAllWords()))) {
								tmp=" (INCLUSION stricte) ";
								fichier.writeBytes(tmp);
							}
						
							tmp=MC.get(j).PrintLabels()+"  Sim : "+MCSim.get(j);
							fichier.writeBytes(tmp+"\n");
						
						}
						// Once flagged, this concept is skipped by generateISA and
						// generateNotMapped.
						onto1.getListofConcepts().get(i).setMatch(true);
						indicateur1++;
						
					}
				
				}
				
			    //Initialiser les variables
				indiceMax=-1; 
				// The reset runs for every i, matched or not, so each row is searched from
				// scratch.
				indiceMax2 = -1;
				indiceMax3 = -1;
				max=0;
				secondMax=0;
				thirdMax=0;
				MC.clear();
				MCInclus.clear();
				MCSim.clear();
				indiceMaxInc=0; 
				MaxInclus=0;
					
			}
		
			// The batch runs with auto-commit off; switching it back on commits the pending
			// inserts under JDBC rules, so all rows of this pass land together.
			c.setAutoCommit(false);
			prep.executeBatch();
			c.setAutoCommit(true);
			
		// The count is the number of concepts mapped in this pass.
		fichier.writeBytes("************************************ \n nbre isA (Inclusion Cachée) : "+indicateur1+ "\n");
		fichier.close();
		prep.close();
	}

    /**
     * Générer les relations de la forme (IS-A)
     * @param c la connexion de la base de données où on va insérer le résultat
     * @param seuil le seuil de similarité minimal des concepts candidats
     * @throws SQLException
     * @throws IOException
     */
	public void generateISA(Connection c, double seuil) throws SQLException, IOException {		
		// indicateur2 counts concepts mapped by this pass.
		int i, j, k,l,t,h, indicateur2=0;
		double max = 0;
		double secondMax = 0;
		double thirdMax = 0;
		int indiceMax=-1, indiceMax2 = -1, indiceMax3 = -1;
		ArrayList<Integer> MCInclus = new ArrayList();
		ArrayList<Concept> MC = new ArrayList();
		ArrayList<Double> MCSim = new ArrayList();
		ArrayList<Concept> MCFather = new ArrayList();
		ArrayList<Double> MCSimInclus = new ArrayList();
		
		File folder=new File(outputFolder+"/log");
		
		if(!folder.exists()){
			folder.mkdir();
		}
		
		File sortie = new File(folder+"/SortieisA(Struct).txt");
		DataOutputStream fichier = new DataOutputStream(new FileOutputStream(sortie));
		
		PreparedStatement prep = null;
		
		String tmp;
		
		prep = c.prepareStatement("insert into Mapping values (?, ?, ?, ?, ?, ?);");
		//Etablir le mapping
			
			for (i = 0; i < onto1.getNumberofConcepts(); i++) {
				if (!onto1.getListofConcepts().get(i).isMatched()) {
				for (j = 0; j < onto2.getNumberofConcepts(); j++) {
					if (matSim[i][j] > max) {
						max = matSim[i][j];
						indiceMax = j;		
					}
				}
				for (j = 0; j < onto2.getNumberofConcepts(); j++) {
					if (matSim[i][j] > secondMax  && j!=indiceMax) {
						secondMax = matSim[i][j];
						indiceMax2 = j;
					}
				}
				for (j = 0; j < onto2.getNumberofConcepts(); j++) {
					if (matSim[i][j] > thirdMax && j!=indiceMax && j!=indiceMax2) {
						thirdMax = matSim[i][j];
						indiceMax3 = j;
					}
				}
				// Here inclusion candidates must differ from the top three and reach seuil (>=),
				// and this search runs apart from the top-three loops.
				for (j = 0; j < onto2.getNumberofConcepts(); j++) {
					for ( k = 0; k < onto1.getListofConcepts().get(i).getLabels().size(); k++) {
						for ( t= 0; t < onto2.getListofConcepts().get(j).getLabels().size(); t++) {

							if (!onto1.getListofConcepts().get(i).getLabels().isEmpty() && !onto2.getListofConcepts().get(j).getLabels().isEmpty()) {
								ArrayList<Word> inter = fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(onto1.getListofConcepts().get(i).getLabels().get(k).getWords(), onto2.getListofConcepts().get(j).getLabels().get(t).getWords());
								//S'il y a inter, alors ce sont des INCLUSIONS
								
								if (inter.equals(onto2.getListofConcepts().get(j).getLabels().get(t).getWords()) 
										&& !fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.isAfterPrep(onto1.getListofConcepts().get(i).getLabels().get(k).getAllWords(), onto2.getListofConcepts().get(j).getLabels().get(t).getAllWords()) && j!=indiceMax && j!=indiceMax2&& j!=indiceMax3 && matSim[i][j]>=seuil
										) {
									MCInclus.add(j);
									MCSimInclus.add(matSim[i][j]);
								}
				
							}
						}
					}
				}
				
				//Remplir la liste de MC (plus grande similarité) avec les résultats d'inclusion (inclusions stricte) 
				int ind;
				// Each candidate with a parent list contributes that list plus itself to MCFather,
				// so commun receives candidates together with their parents.
				for (h = 0; h < MCInclus.size(); h++) {
					ind = MCInclus.get(h);
					
					if ((ind!= indiceMax) && (ind!= indiceMax2) && (ind!= indiceMax3)) {
						MC.add(onto2.getListofConcepts().get(ind));
						MCSim.add(matSim[i][ind]);
						if (onto2.getListofConcepts().get(ind).getParent()!=null) {
							MCFather.addAll(onto2.getListofConcepts().get(ind).getParent());
							MCFather.add(onto2.getListofConcepts().get(ind));
						}
					}

				}
				
				// The top three must exceed seuil strictly, while inclusions needed only >=; a
				// top-three target scoring exactly seuil was excluded from inclusions too, so it
				// is dropped.
				if(indiceMax!=-1 && matSim[i][indiceMax]>seuil){
					MC.add(onto2.getListofConcepts().get(indiceMax));
					MCSim.add(matSim[i][indiceMax]);
					
					if (onto2.getListofConcepts().get(indiceMax).getParent()!=null) {
						MCFather.addAll(onto2.getListofConcepts().get(indiceMax).getParent());
						MCFather.add(onto2.getListofConcepts().get(indiceMax));
					}
					
				}
				
				if(indiceMax2!=-1 && matSim[i][indiceMax2]>seuil){
					MC.add(onto2.getListofConcepts().get(indiceMax2));
					MCSim.add(matSim[i][indiceMax2]);

					if (onto2.getListofConcepts().get(indiceMax2).getParent()!=null) {
						MCFather.addAll(onto2.getListofConcepts().get(indiceMax2).getParent());
						MCFather.add(onto2.getListofConcepts().get(indiceMax2));
					}
				}
				
				if (indiceMax3!=-1 && matSim[i][indiceMax3]>seuil){
					MC.add(onto2.getListofConcepts().get(indiceMax3));
					MCSim.add(matSim[i][indiceMax3]);
					if (onto2.getListofConcepts().get(indiceMax3).getParent()!=null) {
						MCFather.addAll(onto2.getListofConcepts().get(indiceMax3).getParent());
						MCFather.add(onto2.getListofConcepts().get(indiceMax3));
					}
				}
					
				
				// Placeholder with a null id; if no candidate had parents it stays, and the
				// null-id check below blocks the mapping.
				Concept com=new Concept(null, null);
			
				//S'il existe des concepts candidats ayant des parents,
				//le Concept com est le concept commun calculé à partir de ces concepts et de leurs parents
				if (MCFather.size()>0) {
					com=fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.commun(MCFather);
				}
				
				//Générer les résultats
				if (MC.size()>0 && com.getId()!=null && !onto1.getListofConcepts().get(i).isMatched() ) {

					prep.setString(1,onto1.getListofConcepts().get(i).getId().toString());
					prep.setString(2,com.getId().toString());
					prep.setInt(3,2);
					prep.setDouble(4,0.5);
					prep.setString(5, "isA");
					prep.setString(6, "h8");
					prep.addBatch();
					Util.writeCell(onto1.getListofConcepts().get(i).getId().toString(), com.getId().toString(), 0.5, "=");
					tmp = onto1.getListofConcepts().get(i).PrintLabels() + "  isA(Struct)  " + com.PrintLabels();
					fichier.writeBytes(tmp + "\n"+"***********"+"\n");
					
					for (j = 0; j < MC.size(); j++) {
						l=j+1;
						tmp=" MC "+l+" : ";
						fichier.writeBytes(tmp);
						ArrayList<Word> inter = fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(onto1.getListofConcepts().get(i).getLabels().get(0).getWords(), MC.get(j).getLabels().get(0).getWords());
						// This flag ignores isAfterPrep and uses first labels only, so it can mark
						// targets the candidate search treated differently.
						if (inter.equals(MC.get(j).getLabels().get(0).getWords())) {
							tmp=" (INCLUSION) ";
							fichier.writeBytes(tmp);
							
						}
						// Rounds to four decimals: 0.123456 * 10000 = 1234.56, rounded to 1235,
						// divided back to 0.1235.
						tmp=MC.get(j).PrintLabels()+"  Sim : "+Math.round(MCSim.get(j)*10000)/10000.0;
						fichier.writeBytes(tmp);
						tmp="  Père : ";
						fichier.writeBytes(tmp);
						// Parents are joined with ", " and the newline follows the last one, so a
						// candidate with an empty parent list leaves the next MC on the same log
						// line.
						for (int kl=0; kl<MC.get(j).getParent().size(); kl++) {
							if (kl==MC.get(j).getParent().size()-1) {
								tmp=MC.get(j).getParent().get(kl).PrintLabels()+"\n";
							}
							else{
								tmp=MC.get(j).getParent().get(kl).PrintLabels()+", ";
							}

							fichier.writeBytes(tmp);
						}
						
					}
					fichier.writeBytes("\n\n");
					onto1.getListofConcepts().get(i).setMatch(true);
					indicateur2++;
				}
			}
				
			    //Initialiser les variables
				indiceMax=-1; 
				indiceMax2 = -1;
				indiceMax3 = -1;
				max=0;
				secondMax=0;
				thirdMax=0;
				// Fresh lists each iteration, so no candidate carries over to the next source
				// concept.
				MC = new ArrayList();
				MCInclus = new ArrayList();
				MCSim = new ArrayList();
				MCFather = new ArrayList();
					
			}
		
			c.setAutoCommit(false);
			prep.executeBatch();
			c.setAutoCommit(true);
			
		fichier.writeBytes("************************************ \n nbre isA (struct)  : "+indicateur2);
		fichier.close();
		prep.close();
	}
	
	/**
     * Écrire, pour chaque concept de l'ontologie source non encore mappé, ses concepts candidats de l'ontologie cible
     * @param c la connexion de la base de données
     * @throws SQLException
     * @throws IOException
     */
	public void generateNotMapped(Connection c) throws SQLException, IOException {
		// indicateur1 counts every unmatched concept written, whether or not it got candidates.
		int i, j, h, l,indicateur1=0;
		double max = 0;
		double secondMax = 0;
		double thirdMax = 0;

		int indiceMax=-1, indiceMax2 = -1, indiceMax3 = -1;
		ArrayList<Integer> MCInclus = new ArrayList();
		ArrayList<Concept> MC = new ArrayList();
		ArrayList<Double> MCSim = new ArrayList();
		ArrayList<Double> MCSimInclus = new ArrayList();
		File folder=new File(outputFolder + "/log");
		
		if(!folder.exists()){
			folder.mkdir();
		}
		
		File sortie = new File(folder+"/NotMapped.txt");
		DataOutputStream fichier = new DataOutputStream(new FileOutputStream(sortie));
		
		String tmp;
		
		
		ArrayList<Word> inter = new ArrayList<Word>();
		
		//Etablir le mapping final
			for (i = 0; i < onto1.getNumberofConcepts(); i++) {
				if (!onto1.getListofConcepts().get(i).isMatched()) {
					for (j = 0; j < onto2.getNumberofConcepts(); j++) {
						if (matSim[i][j] > max) {
							max = matSim[i][j];
							indiceMax = j;
							
						}
					}
					for (j = 0; j < onto2.getNumberofConcepts(); j++) {
						if (matSim[i][j] > secondMax && j!=indiceMax ) {
							secondMax = matSim[i][j];
							indiceMax2 = j;
						}
					}
					for (j = 0; j < onto2.getNumberofConcepts(); j++) {
						if (matSim[i][j] > thirdMax && j!=indiceMax && j!=indiceMax2) {
							thirdMax = matSim[i][j];
							indiceMax3 = j;
						}
						}
				    
					// Only first labels are compared, with no similarity threshold and no
					// isAfterPrep test, and each target is added at most once.
					for (j = 0; j < onto2.getNumberofConcepts(); j++) {
						if (!onto1.getListofConcepts().get(i).getLabels().isEmpty() && !onto2.getListofConcepts().get(j).getLabels().isEmpty()) {
							inter=fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(onto1.getListofConcepts().get(i).getLabels().get(0).getWords(), onto2.getListofConcepts().get(j).getLabels().get(0).getWords());
						    if (inter.equals(onto2.getListofConcepts().get(j).getLabels().get(0).getWords()) && j!=indiceMax && j!=indiceMax2 && j!=indiceMax3) {
						    	MCInclus.add(j);
							    MCSimInclus.add(matSim[i][j]);// La similarité des concepts i et j
						    }
						}
					}
			    	// enlever les doubles de MCInclus
					int ind;
					for ( h = 0; h < MCInclus.size(); h++) {
						ind=MCInclus.get(h);
						if (ind!=indiceMax && ind!=indiceMax2 && ind!=indiceMax3) {
						//les indices des 3 plus grands similarités sont plus "importants" que les autres
							MC.add(onto2.getListofConcepts().get(ind));
							MCSim.add(matSim[i][ind]);
						}
					}
					
						
					
						// Every top-three target found is listed regardless of any threshold,
						// after the inclusions.
						if (indiceMax!=-1) {
							MC.add(onto2.getListofConcepts().get(indiceMax));
							MCSim.add(matSim[i][indiceMax]);
						}
						if (indiceMax2!=-1) {
							MC.add(onto2.getListofConcepts().get(indiceMax2));
							MCSim.add(matSim[i][indiceMax2]);
						}
						if (indiceMax3!=-1) {
							MC.add(onto2.getListofConcepts().get(indiceMax3));
							MCSim.add(matSim[i][indiceMax3]);
						}
					
						// Written for each unmatched concept even when MC is empty; the concept is
						// never flagged, so repeated calls list the same concepts.
						tmp = onto1.getListofConcepts().get(i).PrintLabels();
						fichier.writeBytes(tmp + "\n"+ "***********"+"\n");
					
						for (j = 0; j < MC.size(); j++) {
							l=j+1;
							tmp="\t\tMC "+l+"  :  ";
							fichier.writeBytes(tmp);
							inter=fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(onto1.getListofConcepts().get(i).getLabels().get(0).getWords(), MC.get(j).getLabels().get(0).getWords());
							// Stricte when the containment holds and isAfterPrep is false,
							// relachée when only the containment holds; any other candidate gets
							// no flag.
							if (inter.equals(MC.get(j).getLabels().get(0).getWords())&& !(fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.isAfterPrep(onto1.getListofConcepts().get(i).getLabels().get(0).getAllWords(), MC.get(j).getLabels().get(0).getAllWords()))) {
								tmp=" (INCLUSION stricte) ";
								fichier.writeBytes(tmp);
							}
							else if(inter.equals(MC.get(j).getLabels().get(0).getWords())){
								tmp=" (INCLUSION relachée) ";
								fichier.writeBytes(tmp);	
							}
							tmp=MC.get(j).PrintLabels()+"  Sim : "+MCSim.get(j);
							fichier.writeBytes(tmp+"\n");
						}
							indicateur1++;
							
					}
						
				
				    //Initialiser les variables
					indiceMax=-1; 
					indiceMax2 = -1;
					indiceMax3 = -1;
					max=0;
					secondMax=0;
					thirdMax=0;
					thirdMax=0;
					MC = new ArrayList<Concept>();
					MCInclus = new ArrayList();
					MCSim= new ArrayList();
					MCSimInclus = new ArrayList();
					inter = new ArrayList();
					
				}
		
		// This pass only writes the log; no rows go to the database.
		fichier.writeBytes("************************************ \n nbre NotMapped  : "+indicateur1);
		fichier.close();
	}
	
}
