/*
 * Maps each unmatched onto1 concept as isClose to its highest-similarity onto2 concept when that
 * similarity reaches seuilMax and some pair of their labels fails to have identical full word
 * lists. There is no runner-up test. Each mapping is logged to
 * outputFolder/log/SortieisClose(MaxSim).txt, queued as a Mapping row sent in one batch after the
 * loop, and passed to Util.writeCell. The source concept is then flagged as matched, so later
 * passes that check isMatched skip it.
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

public class ISCloseMaxSim
{
     Ontology   onto1;
     Ontology   onto2;
    double [][] matSim;
    String  outputFolder;
    
    public ISCloseMaxSim(Ontology O1,Ontology O2,double mat [][],String stringOutputFolder){
    	this.onto1=O1;
    	this.onto2=O2;
    	this.matSim=mat;
    	outputFolder=stringOutputFolder;
    }

	 public  void generateISClose(Connection c,double seuilMax)throws SQLException, IOException{
	    	 int indicateur = 0;
	       	 double max=0;
	       	 
	       	 int indiceMax=-1;
	    		//j'ai crée un repertoire ou je met les sorties de mon programme!
	       	 File folder=new File(outputFolder+"/log");
	       	 if (!folder.exists()) folder.mkdir();
			File sortie=new File(folder+"/SortieisClose(MaxSim).txt");
		  	DataOutputStream fichier=new DataOutputStream(new FileOutputStream(sortie));
		
		  	 PreparedStatement prep = c.prepareStatement( "insert into Mapping values (?, ?, ?, ?, ?, ?);") ;
		  	 for(int i=0;i<onto1.getNumberofConcepts();i++){
		  	 if (onto1.getListofConcepts().get(i).isMatched()== false)
		  	{
		  	// A strict comparison from 0 keeps the first column among ties and leaves indiceMax at
		  	// -1 when no cell is positive.
		  	for(int j=0;j<onto2.getNumberofConcepts();j++)
		  		if(matSim[i][j]>max)
		  			{max=matSim[i][j];
		  			indiceMax=j;
		  			}
		    boolean isclose=false;
		  	ArrayList<Word> inter= new ArrayList<Word>();
		  	if (indiceMax!=-1)
		  	{
		  	   for(int k=0;k<onto1.getListofConcepts().get(i).getLabels().size();k++)
		  	  	for(int t=0;t<onto2.getListofConcepts().get(indiceMax).getLabels().size();t++)
		  	  	{ inter= fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(onto1.getListofConcepts().get(i).getLabels().get(k).getAllWords(),onto2.getListofConcepts().get(indiceMax).getLabels().get(t).getAllWords());
		  	  	// The condition !A || !B is false only when the intersection equals both labels'
		  	  	// full word lists. A pair of labels with exactly the same words in the same order
		  	  	// is therefore the only kind that cannot set isclose.
		  	  	if (((!(inter.equals(onto2.getListofConcepts().get(indiceMax).getLabels().get(t).getAllWords()))||(!inter.equals(onto1.getListofConcepts().get(i).getLabels().get(k).getAllWords())))))
		  	  	{
		  	  		if ((max>=seuilMax)&&(onto1.getListofConcepts().get(i).isMatched()== false))
		  	  				isclose=true;
		  	  	}
		  	  		
		  	  	 }
		  	if (isclose==true)
		  	{				String tmp=(onto1.getListofConcepts().get(i).PrintLabels())+"  isClose(SimMax)  "+(onto2.getListofConcepts().get(indiceMax).PrintLabels())+" Sim: "+ max +"\n";
		  		fichier.writeBytes(tmp);
		  													//j'ai marqué le concept comme "matched"
		  		onto1.getListofConcepts().get(i).setMatch(true);
		  		indicateur++;
		  		// The row holds source id, target id, 2, 1.0, "isClose" and "ISCloseMaxSim".
		  		prep.setString(1, onto1.getListofConcepts().get(i).getId().toString());
		  		prep.setString(2, onto2.getListofConcepts().get(indiceMax).getId().toString());
		  		prep.setInt(3, 2);
		  		prep.setDouble(4, 1.0);
		  		prep.setString(5, "isClose");
		  		prep.setString(6, "ISCloseMaxSim");
		  		prep.addBatch();
				Util.writeCell(onto1.getListofConcepts().get(i).getId().toString(), onto2.getListofConcepts().get(indiceMax).getId().toString(),1.0, "=");
		  		inter.clear();
		  		}
		  	}
		  	}
		  	// The maximum and its index are reset for each source row, because they are declared
		  	// outside the loop.
		  	indiceMax=-1;
			max=0;
		  	 }
		  	 // Switching auto-commit back on after the batch commits the queued inserts.
		  	 c.setAutoCommit(false);
		  	 prep.executeBatch();
		  	 c.setAutoCommit(true);
		  
			fichier.writeBytes("************************************ \n nbre isClose (Max Sim)  : "+indicateur+"\n");
			fichier.close();
			prep.close();
			
			
		}
	 
	
}
