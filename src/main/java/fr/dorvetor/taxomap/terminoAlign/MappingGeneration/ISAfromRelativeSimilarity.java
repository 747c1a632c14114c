/*
 * Turns a concept-by-concept similarity matrix between two ontologies into isClose and isA
 * mappings for source concepts that are still unmatched. Each method scans row i of matSim (onto1
 * concept i against every onto2 concept j), finds the best and, where needed, second-best columns,
 * and applies its own test. An accepted mapping is logged to a text file under outputFolder/log,
 * queued as a Mapping table row and passed to Util.writeCell. The isMatched flags on onto1's
 * concepts are shared state: every method skips flagged concepts and flags the ones it maps, so
 * the order of calls decides which method claims a concept.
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

public class ISAfromRelativeSimilarity
{
     Ontology   onto1;
     Ontology   onto2;
    /**
     * Rows are indexed by concept position in onto1 and columns by position in onto2, so the
     * matrix must be at least that large.
     */
    double [][] matSim;
    /**
     * Upper bound on the ratio secondMax/max used by the two relative-similarity methods;
     * generateISClose_NotStrictInclusion does not read it.
     */
    double threshold;
    String  outputFolder;
    
    public ISAfromRelativeSimilarity(Ontology O1,Ontology O2, double val,double mat [][],String outFolder){
    	this.onto1=O1;
    	this.onto2=O2;
    	this.matSim=mat;
    	this.threshold=val;
    	outputFolder=outFolder;
    
    }

	 /**
	  * Maps concept i as isClose to its best match only when that match clearly beats the
	  * runner-up: secondMax/max must be at most threshold and max at least seuilMaxisClose.
	  * Example: max 0.9 and secondMax 0.3 give simRel 0.33, which passes with threshold 0.5 and
	  * seuilMaxisClose 0.8; secondMax 0.6 gives 0.67, which is rejected.
	  */
	 public  void generateISClose(Connection c,double seuilMaxisClose)throws SQLException, IOException{
	    	 int indicateur = 0;
	       	 // Both start at 0 and are replaced only by strictly greater cells, so a cell at or
	       	 // below 0 is never picked and the matching index stays -1.
	       	 double max=0;
	       	 double secondMax=0;
	       	
	       	 int indiceMax=-1;
	       	 int indiceMax2=-1;
	    		//j'ai crée un repertoire ou je met les sorties de mon programme!
	       	 File folder=new File(outputFolder+"/log");
	       	 if (!folder.exists()) folder.mkdir();
			File sortie=new File(folder+"/SortieisClose(simRel).txt");
		  	// FileOutputStream truncates the log, so each call replaces the previous run's output.
		  	DataOutputStream fichier=new DataOutputStream(new FileOutputStream(sortie));
		
		  	 PreparedStatement prep = c.prepareStatement( "insert into Mapping values (?, ?, ?, ?, ?, ?);") ;
		  	 for(int i=0;i<onto1.getNumberofConcepts();i++){
		  	 if (onto1.getListofConcepts().get(i).isMatched()== false)
		  	{
		  	for(int j=0;j<onto2.getNumberofConcepts();j++)
		  		if(matSim[i][j]>max)
		  			{max=matSim[i][j];
		  			indiceMax=j;
		  			}
		  	// This pass skips only the max's column, so an equal value in another column becomes
		  	// secondMax and gives simRel 1.0.
		  	for(int j=0;j<onto2.getNumberofConcepts();j++)
		  		if((matSim[i][j]>secondMax)&&(j!=indiceMax))
		  			{secondMax=matSim[i][j];
		  			indiceMax2=j;
		  			}
		  	
		  	// With no positive cell, this is 0/0, which is NaN and fails the comparison below;
		  	// with exactly one positive cell, simRel is 0 but indiceMax2 stays -1, so the concept
		  	// is still rejected.
		  	double simRel=(secondMax/max);
		  	if  ((simRel<=this.threshold)&&(indiceMax!=-1)&&(indiceMax2!=-1)&&(max>=seuilMaxisClose))
			{
				String tmp=(onto1.getListofConcepts().get(i).PrintLabels())+ " isClose (simRel)  "
							+(onto2.getListofConcepts().get(indiceMax).PrintLabels())+ " \n : similarité avec MC1 "+ (onto2.getListofConcepts().get(indiceMax).PrintLabels())+" = " +(float)max+" \n : similarité avec MC2 "+
							(onto2.getListofConcepts().get(indiceMax2).PrintLabels())+" = " +(float)secondMax+" SimRel ="+(float)simRel+"\n";		
				fichier.writeBytes(tmp);				
				//j'ai marqué le concept comme "matched"
				onto1.getListofConcepts().get(i).setMatch(true);
				indicateur++;
				// The queued row holds source id, target id, 2, 0.1, "isClose" and "h5", in the
				// table's column order.
				prep.setString(1, onto1.getListofConcepts().get(i).getId().toString());
				prep.setString(2, onto2.getListofConcepts().get(indiceMax).getId().toString());
				prep.setInt(3, 2);
				prep.setDouble(4, 0.1);
				prep.setString(5, "isClose");
				prep.setString(6, "h5");
				prep.addBatch();
				Util.writeCell( onto1.getListofConcepts().get(i).getId().toString(), onto2.getListofConcepts().get(indiceMax).getId().toString(),1.0, "=");
			}
		  }
		  	// These variables live outside the loop, so they are reset for every row; otherwise a
		  	// later row would be compared against an earlier row's maximum and indices.
		  	indiceMax=-1;
		  	indiceMax2=-1;
			max=0;
		  	secondMax=0;
		  	 }
		  	 // All queued inserts run in one batch; switching auto-commit back on commits the
		  	 // pending transaction under JDBC rules.
		  	 c.setAutoCommit(false);
		  	 prep.executeBatch();
		  	 c.setAutoCommit(true);
		  	
		  
			// The log ends with the number of mappings made in this call.
			fichier.writeBytes("************************************ \n nbre isClose (SimRel)  : "+indicateur+"\n");
			fichier.close();
			prep.close();
		
			
		}
	 
	 /**
	  * Applies the same best-versus-runner-up test as generateISClose, using seuilMax, but maps
	  * concept i as isA to the first parent of its best match. The row values are 2, 0.5, "isA"
	  * and "h6".
	  */
	 public void generateISA(Connection c,double seuilMax)throws SQLException, IOException{
	    	 int indicateur = 0;
	       	 double max=0;
	       	 double secondMax=0;
	       	 
	       	 int indiceMax=-1;
	       	 int indiceMax2=-1;
	       	 File folder=new File(outputFolder+"/log");
	     		if (!folder.exists()) folder.mkdir();
		  	
			File sortie=new File(folder+"/SortieisA(simRel).txt");
		  	DataOutputStream fichier=new DataOutputStream(new FileOutputStream(sortie));
		  	 PreparedStatement prep = c.prepareStatement( "insert into Mapping values (?, ?, ?, ?, ?, ?);") ;
		     for(int i=0;i<onto1.getNumberofConcepts();i++){
		  	 if (onto1.getListofConcepts().get(i).isMatched()== false)
		  	 {
		  	 
		  	for(int j=0;j<onto2.getNumberofConcepts();j++)
		  		if(matSim[i][j]>max)
		  			{max=matSim[i][j];
		  			indiceMax=j;
		  			}
		  	for(int j=0;j<onto2.getNumberofConcepts();j++)
		  		if((matSim[i][j]>secondMax)&&(j!=indiceMax))
		  			{secondMax=matSim[i][j];
		  			indiceMax2=j;
		  			}
		  	double simRel=(secondMax/max);
		  	// The parent-list size check guards the get(0) calls used to build the log line, the
		  	// row and the writeCell call.
		  	if ((simRel<=this.threshold)&&(indiceMax!=-1)&&(indiceMax2!=-1)&&(max>=seuilMax)&&(onto1.getListofConcepts().get(i).isMatched()== false)&&(onto2.getListofConcepts().get(indiceMax).getParent().size()!=0))
			{
				String tmp=(onto1.getListofConcepts().get(i).PrintLabels())+ " isA  "+
							(onto2.getListofConcepts().get(indiceMax).getParent().get(0).PrintLabels())+ " \n : similarité avec MC1 "+ (onto2.getListofConcepts().get(indiceMax).PrintLabels())+" = " +(float)max+" \n : similarité avec MC2 "+
							(onto2.getListofConcepts().get(indiceMax2).PrintLabels())+" = " +(float)secondMax+" SimRel ="+(float)simRel+"\n";		
				fichier.writeBytes(tmp);	
				//j'ai marqué le concept comme "matched"
				onto1.getListofConcepts().get(i).setMatch(true);
				indicateur++;
				prep.setString(1, onto1.getListofConcepts().get(i).getId().toString());
				prep.setString(2, onto2.getListofConcepts().get(indiceMax).getParent().get(0).getId().toString());
				prep.setInt(3, 2);
				prep.setDouble(4, 0.5);
				prep.setString(5, "isA");
				prep.setString(6, "h6");
				prep.addBatch();
				Util.writeCell(onto1.getListofConcepts().get(i).getId().toString(), onto2.getListofConcepts().get(indiceMax).getParent().get(0).getId().toString(),0.5, "=" );
			}
		  	}
		  	indiceMax=-1;
		  	indiceMax2=-1;
			max=0;
		  	secondMax=0;
		  	 
		  	}
		  	c.setAutoCommit(false);
		  	 prep.executeBatch();
		  	 c.setAutoCommit(true);
			fichier.writeBytes("************************************ \n nbre isA (SimRel)  : "+indicateur+"\n");
			fichier.close();
			prep.close();
			
	 }
	 
	 
	 
	 /**
	  * Applies no ratio and no minimum on max. Concept i is mapped isClose to its best match when,
	  * for some pair of their labels, the common words equal the whole word list of either label
	  * and Util.isAfterPrep holds on the labels' full word lists in either order. The second-best
	  * column appears only in the log.
	  */
	 public void generateISClose_NotStrictInclusion(Connection c)throws SQLException, IOException{
	    	 int indicateur2 = 0;
	       	 double max=0;
	       	 double secondMax=0;
	       	 
	       	 int indiceMax=-1;
	       	 int indiceMax2=-1;
	       	 
		//j'ai crée un repertoire ou je met les sorties de mon programme!
		
	       	 File folder=new File(outputFolder+"/log");
	       	 if (!folder.exists()) folder.mkdir();
			
			File sortie=new File(folder+"/SortieisClose(BeforeSimRel).txt");
		  	DataOutputStream fichier=new DataOutputStream(new FileOutputStream(sortie));

		  	 PreparedStatement prep = c.prepareStatement( "insert into Mapping values (?, ?, ?, ?, ?, ?);") ;
		  	 for(int i=0;i<onto1.getNumberofConcepts();i++){
		  	 if (onto1.getListofConcepts().get(i).isMatched()== false)
		  	{
		  		     
		  	for(int j=0;j<onto2.getNumberofConcepts();j++)
		  		if(matSim[i][j]>max)
		  			{max=matSim[i][j];
		  			indiceMax=j;
		  			}
		  	for(int k=0;k<onto2.getNumberofConcepts();k++)
		  		if((matSim[i][k]>secondMax)&&(k!=indiceMax))
		  			{secondMax=matSim[i][k];
		  			indiceMax2=k;
		  			}
		  	boolean isclose=false;
		  	ArrayList<Word> inter= new ArrayList<Word>();
		  	if (indiceMax!=-1)
		  	{
		  	   // Every label of concept i is tried against every label of the best match; isclose
		  	   // stays true once any pair passes.
		  	   for(int k=0;k<onto1.getListofConcepts().get(i).getLabels().size();k++)
		  	  	for(int t=0;t<onto2.getListofConcepts().get(indiceMax).getLabels().size();t++)
		  	  	{ inter= fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(onto1.getListofConcepts().get(i).getLabels().get(k).getWords(),onto2.getListofConcepts().get(indiceMax).getLabels().get(t).getWords());
		  	  		// ArrayList.equals compares elements in order, so the test holds only when
		  	  		// intersection returns the words in the same order as that label's list.
		  	  		if ((((inter.equals(onto2.getListofConcepts().get(indiceMax).getLabels().get(t).getWords())||inter.equals(onto1.getListofConcepts().get(i).getLabels().get(k).getWords()))))
		  	  				&&(onto1.getListofConcepts().get(i).isMatched()== false)&&
		  	  				(fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.isAfterPrep(onto1.getListofConcepts().get(i).getLabels().get(k).getAllWords(),onto2.getListofConcepts().get(indiceMax).getLabels().get(t).getAllWords())||
		  	  						fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.isAfterPrep(onto2.getListofConcepts().get(indiceMax).getLabels().get(t).getAllWords(),onto1.getListofConcepts().get(i).getLabels().get(k).getAllWords())))
		  	  		isclose=true;
		  	  		
		  	  	}
		  	if (isclose==true)
		  	{	
		  		String tmp=onto1.getListofConcepts().get(i).PrintLabels()+" isClose (before SimRel) "+(onto2.getListofConcepts().get(indiceMax).PrintLabels());
		  		fichier.writeBytes(tmp);
		  		tmp=" \n : similarité avec MC1 "+(onto2.getListofConcepts().get(indiceMax).getLabels().get(0).getLabel())+" = " +(float)max;
		  		fichier.writeBytes(tmp);
		  		// indiceMax2 stays -1 when the row has no other positive cell, and "-" is logged
		  		// in place of a label.
		  		tmp=" \n : similarité avec MC2 "+(indiceMax2==-1 ? "-" : onto2.getListofConcepts().get(indiceMax2).getLabels().get(0).getLabel())+" = " +(float)secondMax;
		  		fichier.writeBytes(tmp+"\n");
		  		
		  		//j'ai marqué le concept comme "matched"
		  		onto1.getListofConcepts().get(i).setMatch(true);
		  		indicateur2++;
		  		// The row holds source id, target id, 2, 1.0, "isClose" and "h4".
		  		prep.setString(1, onto1.getListofConcepts().get(i).getId().toString());
		  		prep.setString(2, onto2.getListofConcepts().get(indiceMax).getId().toString());
		  		prep.setInt(3, 2);
		  		prep.setDouble(4, 1.0);
		  		prep.setString(5, "isClose");
		  		prep.setString(6, "h4");
		  		prep.addBatch();			
				Util.writeCell(onto1.getListofConcepts().get(i).getId().toString(), onto2.getListofConcepts().get(indiceMax).getId().toString(), 1.0, "=");
		  		inter.clear();
		  		}
		  	}
		  	}
		  	// Per-row reset, for the same reason as in the other two methods.
		  	indiceMax=-1;
		  	indiceMax2=-1;
			max=0;
		  	secondMax=0;
		  	   }
		  	 c.setAutoCommit(false);
		  	 prep.executeBatch();
		  	 c.setAutoCommit(true);
			fichier.writeBytes("************************************ \n nbre isClose (before SimRel)  : "+indicateur2+"\n");
			fichier.close();
			prep.close();
			
	 }
	
}
