/*
 * Runs a full TaxoMap alignment from the command line. Both ontologies are loaded into the
 * database, their labels lemmatized, a similarity matrix computed, and a chain of mapping
 * generators run over it. The source is parsed as number 1 and the target as number 2. Their URIs
 * are then read back from the Ontology table by type and passed to lemmatization, the Alignement
 * object and the generators, all sharing one connection and the loaded properties. recDonnees is a
 * separate helper that fills tab from a semicolon-separated file.
 */
package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Equivalence;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.ISAFromStructureTargetTaxo;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.ISAafterEquivalence;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.ISAfromLabelInclusion;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.ISAfromRelativeSimilarity;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.IsClose;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.TwoWordsBasedAlignment;
import fr.dorvetor.taxomap.terminoAlign.NLP.LemmatizationProcess;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Alignement;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.H1;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.H2;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.HeuristicsProcess;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class TestAllOrigin {
    //language parameter of TaxoMap, "en/fr"
    public static String lg = "en";
    /**
     * Settings from the properties file; main reads the thresholds and TaxoMap.out from it and
     * hands it to lemmatization and alignment.
     */
    public static HashMap prop = new HashMap();
    /**
     * Holds the 1620 values filled by recDonnees, two per line.
     */
    public static String[] tab = new String[1620]; 
   
    
        /**
         * Reads the first two ';'-separated fields of each of 810 lines into tab in order, so line
         * k fills tab[2k] and tab[2k+1]; the file needs at least 810 lines with two fields each.
         * IOExceptions are printed, not thrown.
         */
        public static void recDonnees(String fil) throws IOException{
            try{
              // ouvrir le fichier
              File fichier = new File(fil);
              // lire les fichiers
              FileReader lecteurDeFichier = new FileReader (fichier);
              BufferedReader buff = new BufferedReader(lecteurDeFichier);
            
              // boucle pour lire le fichier ligne par ligne, deux valeurs par ligne
              int count = 0;
              while (count<1620)
                {
                  String ligne = buff.readLine();

                  StringTokenizer coupeur = new StringTokenizer(ligne,";");
                tab[count]=coupeur.nextToken();
                count++;
                tab[count]=coupeur.nextToken();
                count++;

                }
                buff.close();
                System.out.println ( "Votre fichier a bien \u00e9t\u00e9 pris en compte" );
            
            }catch (IOException err){
                System.out.println("Erreur : " + err);
            }
        }
    
    
    
	/**
	 * @param args : the first two parameters are source ontology path and target ontology path
	 */
	public static void main(String[] args) throws Exception {

		long begin= System.currentTimeMillis();
		String OntoSource = "";
		String OntoCible = "";
		String parse = "";
		// One argument sets only the language and leaves both ontology paths empty. Two give
		// source and target. Three add the language. Four add the properties file path, with the
		// language third.
		if (args.length==1){
			lg = args[0];
		}
		else if (args.length == 2){
			OntoSource = args[0];
			OntoCible = args[1];
		}
		else if (args.length == 3){
			OntoSource = args[0];
			OntoCible = args[1];
			lg = args[2];
		}
                else if (args.length == 4){
			OntoSource = args[0];
			OntoCible = args[1];
			parse  = args[3];
			lg = args[2];
		}
		// Without a fourth argument, TaxoMap.properties in the working directory is used.
		if (parse.length()==0){
			parse = ".//TaxoMap.properties";
		}
		System.out.println("aligning  from "+OntoSource+"  to "+OntoCible);
		//read the configuration file TaxoMap.properties
		prop = Util.parseProperties(new File(parse));
		Connection c = CreateTaxoMapDB.Init();
  		//parse the source ontology into the database before alignment
		LiteParser4OWL2 parse2owl1 = new LiteParser4OWL2("file:"+OntoSource,c,"source",1, lg);
		parse2owl1.init();
		parse2owl1.parseOntology();
		parse2owl1.addLabelToDesc();
		parse2owl1.initTaxoMapDB();
		
		//parse the target ontology into the database
		LiteParser4OWL2 parse2owl2 = new LiteParser4OWL2("file:"+OntoCible,c,"target",2, lg);		
		parse2owl2.init();
		parse2owl2.parseOntology();
		parse2owl2.addLabelToDesc();
		parse2owl2.initTaxoMapDB();
		
                
		// Tests the static path left by the last parser constructed; alignment runs only when it
		// is set.
		if (LiteParser4OWL2.file == null)
		{
			System.out.println("skipped   "+OntoCible);
		}
		else
		{

			

			String URITarget = "";
			String URISource = "";
			try 
			{	//try to load the sqlite-JDBC driver using the current class loader
				Class.forName("org.sqlite.JDBC");
			} 
			catch(ClassNotFoundException e)
			{
				e.printStackTrace(System.out);
			}
			try 
			{
				Statement s = c.createStatement();
				try
				{
					// Each ontology URI is recovered by its stored type, as the parser derived it,
					// rather than from the file path.
					String reqL = "select URI, type from Ontology;";
                            
		    			ResultSet  uris= s.executeQuery(reqL);
		    			while(uris.next())
		    			{
		      				if (uris.getString("type").equals("target"))
                            URITarget = uris.getString("URI");
		      				if (uris.getString("type").equals("source"))
                            URISource = uris.getString("URI");
		    			}	
					s.close();
		  		
				} catch(Exception e) { throw e; }
			}
			catch( SQLException e )
			{
				e.printStackTrace(System.out);
				throw e;
			}
			//Generate the lemmatization table in order to disambiguate some words having different POS (Part Of Speech)
                        // Ex: like (v. prep.) = the word "like" can be a verb or a preposition
			//and reduce the space by removing the determiners, etc.
			ArrayList<String> v = new ArrayList<String>();
			v.add(URISource);
			v.add(URITarget);
			// Labels of both ontologies go to a file for tagging; French output gets an extra
			// afterTreeTagger pass before saving, while other languages are saved directly, all
			// with the same $$ argument.
			File f1 = LemmatizationProcess.preProcess(c,v);
			LemmatizationProcess.setLanguage(lg);
			LemmatizationProcess.setProperties(prop);
			File f2 = LemmatizationProcess.launchTreeTagger(f1);
			if(lg.equals("fr")){
				File f3 = LemmatizationProcess.afterTreeTagger(f2, "$$");
				LemmatizationProcess.saveLemmatization(f3, "$$", c);
			}else{
				LemmatizationProcess.saveLemmatization(f2, "$$", c);
			}
			// Each key must be present in the properties, since its value is turned into text with
			// toString before being parsed as a double where used.
			Object equivthreshold        = prop.get("Equiv.threshold");
			Object HiddenthresholdMax    = prop.get("HiddenInc.thresholdMax");
			Object HiddenthresholdSim    = prop.get("HiddenInc.thresholdSim");
			Object isAthresholdMaxBef    = prop.get("isCloseBefore.thresholdMax");
			Object isClosethresholdMax   = prop.get("isClose.thresholdMax");
			Object isAthreshold          = prop.get("isA.threshold");
			Object isAthresholdMax       = prop.get("isA.thresholdMax");
			Object structhreshold        = prop.get("Struct.threshold");
			Object Cotopythreshold       = prop.get("SemanticCotopy.threshold");
			Object TwoWordsthreshold     = prop.get("TwoWords.threshold");
			Object out           		 = prop.get("TaxoMap.out");
                        
                        

			// Generators write their files under output in the working directory.
			String outputFolder  = ".//output";

			// begin calculate similarities
                        
			
                        
		    try 
			{	
		    	Statement s = c.createStatement();
				 // Selects TaxoMapDB and empties Mapping so that rows from an earlier run are not
				 // mixed in; failures inside the inner block are ignored, and the URIs from the
				 // first query then stay in place.
				 s.execute("USE TaxoMapDB ;");
				try
				{
		 		s.execute("DELETE from Mapping;");
					String reqL = "select URI, type from Ontology;";
					ResultSet  uris= s.executeQuery(reqL);

		    			while(uris.next())
		    			{
		      				if (uris.getString("type").equals("target"))
		      					URITarget = uris.getString("URI");
		      				if (uris.getString("type").equals("source"))
		      					URISource = uris.getString("URI");
		    			}
		  		
				} catch(Exception e) { }
			}
			catch( SQLException e )
			{
				e.printStackTrace(System.out);
			}
			
			LemmatizationProcess.setLanguage(lg);
			LemmatizationProcess.setProperties(prop);
			
			//computeNgramFreq
			Alignement al = new Alignement("Align",URISource, URITarget,3,c,prop);
			al.computeNgramFreq();
			//computeSimilarityMat
			
			Class[] listh = new Class[2];

			//add heuristics
			listh[0] = H1.class;
			listh[1] = H2.class;

			HeuristicsProcess hp = HeuristicsProcess.getInstance(listh);
		
			
			// SimMatrice is computed once and read by every generator below; al.onto1 and al.onto2
			// are the source and target sides.
			double [][] SimMatrice = al.computeSimilarityMat(hp);
			
			// The output file and both ontology URIs are set on the mapping Util before any
			// generator writes, and Util.close after the last generator ends that output.
			fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util.setOutputFile(out.toString());
			fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util.setSourceOntologyFile(URISource);
			fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util.setTargetOntologyFile(URITarget);

			
			//detect Equivalence
			Equivalence Equiv = new Equivalence(al.onto1, al.onto2, Double.parseDouble(equivthreshold.toString()),SimMatrice, outputFolder );
			Equiv.generateEquiv(c);
				
				
			TwoWordsBasedAlignment twoWords = new TwoWordsBasedAlignment(al.onto1, al.onto2, Double.parseDouble(TwoWordsthreshold.toString()), SimMatrice,outputFolder );
			twoWords.lunchMapping(true, true,c);
				
				
			ISAfromLabelInclusion incl = new ISAfromLabelInclusion(al.onto1, al.onto2, SimMatrice, outputFolder);
			incl.generateISA(c);		
			incl.generateISGeneral(c);

			ISAfromRelativeSimilarity simRel = new ISAfromRelativeSimilarity(al.onto1, al.onto2, Double.parseDouble(isAthreshold.toString()), SimMatrice, outputFolder);
			//mapping from label, POS
			simRel.generateISClose_NotStrictInclusion(c);
			//mapping from label, POS
			simRel.generateISClose(c,Double.parseDouble(isClosethresholdMax.toString()));
			//mapping from based on label, POS
			simRel.generateISA (c, Double.parseDouble(isAthresholdMax.toString()));
				
			ISAafterEquivalence afterEquiv = new ISAafterEquivalence(al.onto1, al.onto2, SimMatrice, outputFolder);
			afterEquiv.generateISA(c);
				
				
				

            System.out.println("[+]Computation of alignment of concepts using Semantic Cotopy is started");
             //Parameter of SC
            double threshold =  Double.parseDouble(Cotopythreshold.toString());
            System.out.println("The threshold is:"+threshold);
            System.out.println("Source Concepts:"+al.onto1.getNumberofConcepts());
            System.out.println("Target Concepts:"+al.onto2.getNumberofConcepts());
			
         // Applying Semantic Cotopy Technique:ConceptsIn=Source;ConceptsOut=Target;||ontDIR=Ontotarget;ontINV=Ontosource
           
			IsClose ic = new IsClose(al.onto1, al.onto2, threshold,SimMatrice,outputFolder,"SortieSC_SCD.txt");
            // The semantic cotopy step gets the connection before applySCTechnic runs and writes
            // SortieSC_SCD.txt under output.
            ic.getSemanticCotopy().setConnection(c);
            ic.applySCTechnic(false,true);
			System.out.println("[-]Computation of alignment of concepts using Semantic Cotopy is completed");
			



			ISAFromStructureTargetTaxo simStruct = new ISAFromStructureTargetTaxo(al.onto1, al.onto2, SimMatrice, outputFolder);
				
			simStruct.generateHiddenInclusion(c,Double.parseDouble(HiddenthresholdSim.toString()), Double.parseDouble(HiddenthresholdMax.toString()));
			simStruct.generateISA(c,Double.parseDouble(structhreshold.toString()));
				

			simStruct.generateNotMapped(c);

			fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util.close();
			// Both ontologies are cleared and the connection closed after the last generator.
			al.onto1.clear();
			al.onto2.clear();
			c.close();
		}
		
		long end= System.currentTimeMillis();
		// Elapsed milliseconds divided by 1000 gives seconds, e.g. 2500 ms prints 2.5.
		float time=(float)(end-begin)/1000;
		System.out.println("Temps execution:"+time);
	
	}

}
