/*
 * Runs a complete alignment of a source and a target OWL ontology. It loads settings from
 * TaxoMap.properties and rebuilds the SQLite database. It then parses both ontologies into that
 * database, lemmatizes their labels with TreeTagger and builds a lexical similarity matrix with
 * the H1 and H2 heuristics. Each requested mapping technique is then applied in list order. Every
 * technique shares the same connection, the Alignement's onto1 and onto2, and that matrix. The
 * static MappingGeneration Util output settings are set before the techniques run and closed after
 * them.
 */
package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

import fr.dorvetor.taxomap.taxoFramework.AlignmentModule;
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

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

public class  AlignProcess {

	/**
	 * Static, so it is shared by all instances; each call to ontologyAlignment replaces it with
	 * freshly parsed properties.
	 */
	public static HashMap prop = new HashMap();
	/**
	 * Elapsed seconds, written only as the last step of ontologyAlignment, so an exception leaves
	 * the previous value in place.
	 */
	public float runtime;
	
	
	/**
	 * Aligns the source ontology with the target ontology using the given
	 * list of techniques
	 */
	public void ontologyAlignment( String OntoSource, String OntoCible, String  OutputFolder, String  langue , ArrayList<Integer>  listTechnics ) throws Exception
	{
		// Taken before the properties load, so runtime covers database setup, parsing,
		// lemmatization and every technique.
		long begin = System.currentTimeMillis();
		// load property properties
		
			prop = Util.parseProperties(new File(".//TaxoMap.properties"));

		// init database

		Connection c = CreateTaxoMapDB.Init();

		// parse ontology1

		LiteParser4OWL2 parse2owl1 = new LiteParser4OWL2("file:" + OntoSource, c, "source", 1,langue);

			// The four calls run in this order for each ontology. Both parsers share connection c.
			// The "source"/"target" type strings are what the Ontology query below looks for.
			parse2owl1.init();
			parse2owl1.parseOntology();
			parse2owl1.addLabelToDesc();
			parse2owl1.initTaxoMapDB();
		
		System.out.println("parsing ontology 1 ok ...");

		// parse ontology2

		LiteParser4OWL2 parse2owl2 = new LiteParser4OWL2("file:" + OntoCible, c, "target", 2,langue);

			parse2owl2.init();
			parse2owl2.parseOntology();
			parse2owl2.addLabelToDesc();
			parse2owl2.initTaxoMapDB();
		

		System.out.println("parsing ontology 2 ok ...");

		// A static field of the parser class. When it is null, everything up to c.close() is
		// skipped and only the completion message and runtime follow.
		if (LiteParser4OWL2.file != null) {

			ResultSet uris;

			Statement s;

			String reqL;

			// These stay empty if no Ontology row has the matching type. A failed query ends the
			// alignment with its exception.
			String URITarget = "";

			String URISource = "";

			try {
				Class.forName("org.sqlite.JDBC");
			} catch (java.lang.ClassNotFoundException e1) {
				e1.printStackTrace(System.out);
			}

			try {
				s = c.createStatement();
				try {
					// clean mapping table
					s.executeUpdate("DELETE from Mapping;");

					// recuperation des contextes
					reqL = "select URI, type from Ontology;";
					// Every Ontology row is scanned. If two rows share a type, the later row read
					// overwrites the URI.
					uris = s.executeQuery(reqL);

					while (uris.next()) {
						if (uris.getString("type").equals("target")) {
							URITarget = uris.getString("URI");
						}
						if (uris.getString("type").equals("source")) {
							URISource = uris.getString("URI");
						}
					}

					uris.close();

				} catch (Exception e) {
					throw e;
				}

			} catch (SQLException e) {
				// The inner catch rethrows whatever it gets. SQL errors are printed here and
				// rethrown too, so any failure to read the ontology URIs ends the alignment.
				e.printStackTrace(System.out);
				throw e;
			}

			// The source URI goes first and the target second; this is the order in which
			// preProcess receives them.
			ArrayList<String> v = new ArrayList<String>();
			v.add(URISource);
			v.add(URITarget);

			File f1 = LemmatizationProcess.preProcess( c, v);
			LemmatizationProcess.setLanguage(langue);
			LemmatizationProcess.setProperties(prop);

			File f2 = LemmatizationProcess.launchTreeTagger(f1);
			
             // French TreeTagger output passes through afterTreeTagger before it is saved. Any
             // other language value is saved straight from TreeTagger, using the same "$$"
             // separator.
             if (langue.equalsIgnoreCase("fr")) {
				
				 File f3 = LemmatizationProcess.afterTreeTagger(f2,"$$");
				 
				 LemmatizationProcess.saveLemmatization(f3, "$$", c);
				
			}
             else{
            	 LemmatizationProcess.saveLemmatization(f2, "$$", c);
             }


			System.out.println("TreeTagger ok ...");

			String out = OutputFolder+"/TaxoMap.rdf";
			
    		File folderOut = new File(OutputFolder);
    		
			// mkdir creates only the last folder level of OutputFolder.
			if (!folderOut.exists()) {
				folderOut.mkdir();
			}
			

			// --------------------------------- 
			// Applying Syntactic Similarity
			
			LemmatizationProcess.setLanguage(langue);
			LemmatizationProcess.setProperties(prop);

			// to align ontologies based on syntactic similarity
			Alignement al = new Alignement("Align",  URISource, URITarget, 3, c, prop);

			// calcul ngram frequency

			al.computeNgramFreq();

			// choose heuristics ( H1 and H2 )

			Class[] listh = new Class[2];

			// The heuristics are handed to HeuristicsProcess in this order, H1 then H2.
			listh[0] = H1.class;
			listh[1] = H2.class;

			HeuristicsProcess hp = HeuristicsProcess.getInstance(listh);

			// Compute the similarity matrix among concept names on the lexical
			// level
			double[][] SimMatrice = al.computeSimilarityMat(hp);

			System.out.println("Similarity Matrix ok ...");

	
		
			// These static settings are set once, before the loop, so every technique shares the
			// same output file and ontology URIs until Util.close().
			fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util.setOutputFile(out );
			fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util.setSourceOntologyFile(URISource);
			fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util.setTargetOntologyFile(URITarget);
			
			// Techniques run in list order, and a repeated code runs again. Codes outside 0 to 10
			// match no case and are skipped. For example, [0, 3] runs Equivalence and then the
			// non-strict IS-CLOSE generation.
			for (int i = 0; i < listTechnics.size(); i++) {
				
				int technique = listTechnics.get(i);
				
			switch (technique) {
			
			case 0 : 				
				
				// Thresholds are kept as strings in AlignmentModule and parsed at each use. A
				// malformed value throws NumberFormatException and ends the run.
				Equivalence Equiv = new Equivalence(al.onto1, al.onto2, Double.parseDouble(AlignmentModule.equivthreshold), SimMatrice,OutputFolder);
				
				Equiv.generateEquiv(c);
				
				break ;
				
			case 1 :
				
				// Cases 1 and 2 build the same class but call different generation methods.
				ISAfromLabelInclusion incl =  new ISAfromLabelInclusion(al.onto1, al.onto2, SimMatrice,OutputFolder);
				
				incl.generateISA(c);
				
             break ;
             
             case 2 :
 				
 				ISAfromLabelInclusion incl2 =  new ISAfromLabelInclusion(al.onto1, al.onto2, SimMatrice,OutputFolder);
 				
 				incl2.generateISGeneral(c);
 				
              break ;
				                   
			case 3 : 

				// Cases 3, 4 and 5 all use isAthreshold. Case 4 adds isClosethresholdMax and case
				// 5 adds isAthresholdMax.
				ISAfromRelativeSimilarity simRel = new ISAfromRelativeSimilarity(al.onto1, al.onto2,
				Double.parseDouble(AlignmentModule.isAthreshold), SimMatrice,OutputFolder);
				
				simRel.generateISClose_NotStrictInclusion(c);
               
				break ;
				                   
			case 4 : 
				
				ISAfromRelativeSimilarity simRel2 = new ISAfromRelativeSimilarity(al.onto1, al.onto2,
				Double.parseDouble(AlignmentModule.isAthreshold), SimMatrice,OutputFolder);
				
				simRel2.generateISClose(c, Double.parseDouble(AlignmentModule.isClosethresholdMax));
				
				break ;
				
			case 5 : 

				ISAfromRelativeSimilarity simRel3 = new ISAfromRelativeSimilarity(al.onto1, al.onto2,
				Double.parseDouble(AlignmentModule.isAthreshold), SimMatrice,OutputFolder);
				
				simRel3.generateISA(c, Double.parseDouble(AlignmentModule.isAthresholdMax));
               	

				break ;     
            
			case 6 : 
				
				ISAFromStructureTargetTaxo simStruct = new ISAFromStructureTargetTaxo(al.onto1, al.onto2, SimMatrice,OutputFolder);                

				simStruct.generateHiddenInclusion(c, Double.parseDouble(AlignmentModule.HiddenthresholdSim),Double.parseDouble(AlignmentModule.HiddenthresholdMax)); 	

				break ;
				 
			case 7 : 
				
				// Cases 6 and 7 build the same structure-based class. Case 6 takes two
				// hidden-inclusion thresholds, while case 7 takes structhreshold.
				ISAFromStructureTargetTaxo simStruct2 = new ISAFromStructureTargetTaxo(al.onto1, al.onto2, SimMatrice,OutputFolder); 
				simStruct2.generateISA(c, Double.parseDouble(AlignmentModule.structhreshold));
				 
				break ;

			case 8 : 
				ISAafterEquivalence afterEquiv = new ISAafterEquivalence(al.onto1, al.onto2, SimMatrice,OutputFolder);
				afterEquiv.generateISA(c);

				break ;
				
			case 9 :
				
				double threshold = Double.parseDouble(AlignmentModule.Cotopythreshold);
				// The IS-CLOSE technique, call it with the minimum required semantic
				// relatedness between two concepts is less than 1

				IsClose ic = new IsClose(al.onto1, al.onto2, threshold, SimMatrice,OutputFolder,"SortieSC_SCD.txt");

				// The semantic cotopy is given the connection before applySCTechnic runs.
				ic.getSemanticCotopy().setConnection(c);

				ic.applySCTechnic(false, true);
				
				break;
				
			case 10 :
				
				TwoWordsBasedAlignment twoWords = new TwoWordsBasedAlignment(al.onto1, al.onto2, Double.parseDouble(AlignmentModule.TwoWordsthreshold), SimMatrice,OutputFolder);
				
				twoWords.lunchMapping(true, true, c);
				
				break ;
			}

			};
			
			// Runs after the loop whatever techniques were requested, even for an empty list.
			ISAFromStructureTargetTaxo simStruct = new ISAFromStructureTargetTaxo(al.onto1, al.onto2, SimMatrice,OutputFolder);
			simStruct.generateNotMapped(c);

			// close the file writer
			fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util.close();
			
			// clear the volectors of concepts after the end of the syntactic similairty

			al.onto1.clear();
			// The concept lists are cleared only after the output writer is closed.
			al.onto2.clear();

			// The connection is closed only on this path, after all writing through it is done.
			c.close();
		}

		System.out.println("alignment completed ...");
		

		// get the time of alignment
		long end = System.currentTimeMillis();
		// Converts milliseconds to seconds; for example, 2500 ms gives 2.5.
		this.runtime = ((float) (end - begin)) / 1000;
	}
}
