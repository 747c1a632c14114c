/*
 * Aligns a source and a target ontology by running the TaxoMap pipeline over a SQLite database,
 * then turns the database's Mapping table into alignment cells. align reads the language option
 * into the static lg and hands the two ontology URIs to match on a fresh instance. match parses
 * both ontologies into the database, lemmatizes their labels, builds one similarity matrix and
 * runs a fixed sequence of mapping generators, which all share that matrix and the connection kept
 * in connex. Back in align, each Mapping row becomes a cell on this alignment and the connection
 * is closed, so match must finish before the rows are read.
 */
package fr.dorvetor.taxomap.align;

import fr.inrialpes.exmo.align.impl.URIAlignment;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Equivalence;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.ISAFromStructureTargetTaxo;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.ISAafterEquivalence;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.ISAfromLabelInclusion;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.ISAfromRelativeSimilarity;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.IsClose;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.TwoWordsBasedAlignment;
import fr.dorvetor.taxomap.terminoAlign.NLP.LemmatizationProcess;
import fr.dorvetor.taxomap.terminoAlign.OWL2DB.CreateTaxoMapDB;
import fr.dorvetor.taxomap.terminoAlign.OWL2DB.LiteParser4OWL2;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Alignement;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.H1;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.H2;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.HeuristicsProcess;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.semanticweb.owl.align.Alignment;
import org.semanticweb.owl.align.AlignmentException;
import org.semanticweb.owl.align.AlignmentProcess;

public class TaxoMapAlign extends URIAlignment implements AlignmentProcess{
	
	/**
	 * Static, so the value set in align is also seen by the separate matcher instance, which
	 * passes it to both parsers and to the lemmatizer; it starts as "fr".
	 */
	public static String lg = "fr";

	/**
	 * Set by match and read, then closed, by align; it stays null until match has obtained a
	 * connection.
	 */
	Connection connex;

	@Override
	public void align(Alignment alignment, Properties params)
			throws AlignmentException {
	// Any exception not handled inside, such as a null or non-numeric threshold in match, ends up
	// in the catch below and is rethrown as an AlignmentException.
	try{	
				// language
				String lang = params.getProperty("lg");
				  
				// Only "fr" and "nl" are accepted; a missing or other value leaves lg as it was,
				// for example "en" keeps the previous language.
				if (lang!=null){
					if (lang.equals("fr")){
						// This writes the static field, so it changes the language for every
						// instance, not just this one.
						this.lg="fr";
					}else if (lang.equals("nl"))
						this.lg= "nl";
					}
				
				// get l'uri de l'ontologie source
				URI url1 = this.getOntology1URI();
				// get url de l'ontologie cible
				URI url2 = this.getOntology2URI();
				
				// TaxoMap Align
				TaxoMapAlign matcher = new TaxoMapAlign();
				
				// proceder l'alignement entre url1 et url2 : url1: file source
				matcher.match(url1,url2);
				
				// Mapping holds what the generators in match wrote; match empties it first, so
				// only rows from this run are read.
				String reqC="select * from Mapping;";
				
				try{
					Statement state = matcher.connex.createStatement();
					ResultSet mapp = state.executeQuery(reqC);
					// Every row is added with the relation "=", whatever generator produced it.
					while(mapp.next()){ 
					    URI URIConceptSource= null;
					    URI URIConceptTarget = null;
					    
					    try {
							URIConceptSource=new URI(mapp.getString("URISource"));
							URIConceptTarget=new URI(mapp.getString("URITarget"));
						} catch (URISyntaxException e) {
							e.printStackTrace();
							// A row whose source or target is not a valid URI is skipped rather
							// than ending the loop.
							continue;
						} 
					    // JDBC getDouble gives 0 when the similarity column is SQL NULL, so such a
					    // row gets a measure of 0.
					    String relation="=";
					    // get Similarity
					    Double sim=mapp.getDouble("similarity");
					    // add to alignment
					    this.addAlignCell(URIConceptSource, URIConceptTarget, relation, sim);
					}
					mapp.close();
					// The connection is closed here, after the last row is read, because match
					// leaves it open for this query.
					matcher.connex.close();
					
				}catch (SQLException e){
					// SQL errors are only printed; align then returns normally with whatever cells
					// were added before the failure.
					e.printStackTrace(System.out);
				}
				
			
			}
	
		catch(Exception e){
			e.printStackTrace();
			throw new AlignmentException(e.toString());
		}
		
	}
	
    /**
     * Runs every pipeline stage in a fixed order on one connection; most checked exceptions are
     * printed rather than thrown, so a failed stage can leave later stages and align working on
     * partial data.
     */
    public void match(URI u1, URI u2) {
    	
		// Loading the poperties from a disk file.
		HashMap prop = Util.parseProperties(new File(".//TaxoMap.properties"));
	    try {
			try {
				 // Loads the SQLite JDBC driver class; if it is missing, the error is printed and
				 // the connection attempt below still runs.
				 Class.forName("org.sqlite.JDBC");
							          
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace(System.out);
					}
			  
			  // create Database connection
	        Connection c = CreateTaxoMapDB.Init();
	        // Kept in the field so that align can read the Mapping table after this method
	        // returns.
	        connex = c;
	        // Parser source ontologies url:u1
	        LiteParser4OWL2 parse2owl1 = new LiteParser4OWL2(u1.toString(),c, "source",1, lg);
			// Both ontologies go through the same four calls in the same order, the source tagged
			// "source" with 1 and the target tagged "target" with 2.
			parse2owl1.init();
			parse2owl1.parseOntology();
			parse2owl1.addLabelToDesc();
			parse2owl1.initTaxoMapDB();
			
			// Parser target ontologies url:u2
			LiteParser4OWL2 parse2owl2 = new LiteParser4OWL2(u2.toString(),c, "target",2, lg);
			parse2owl2.init();
			parse2owl2.parseOntology();
			parse2owl2.addLabelToDesc();
			parse2owl2.initTaxoMapDB();
			
			// get URI de source target ontologies puis lancer lematisatuon
			String URITarget="";
			// Both URIs stay empty strings if the Ontology table has no row of that type; if it
			// has several, the last one read wins.
			String URISource="";
			
		    try {
				Statement s = c.createStatement();         
				  try{
					  // Clears mappings left from an earlier run before new ones are generated.
					  s.executeUpdate("DELETE from Mapping;");
					  String reqL="select URI, type from Ontology;";
					  ResultSet uris = s.executeQuery(reqL);
					  
					  while (uris.next()){          
						  if (uris.getString("type").equals("target"))
							  URITarget = uris.getString("URI");
						  if (uris.getString("type").equals("source"))
							  URISource = uris.getString("URI");						 
					  }
					  uris.close();
			       } catch(Exception e){
	
			          }
		    }catch (SQLException e) {
				e.printStackTrace(System.out);
			}  
			// The order matters to whoever reads the list: source first, then target.
			ArrayList<String> v = new ArrayList<String>();  
		    v.add(URISource);
		    v.add(URITarget);
		    
		    try {
				File f1 = LemmatizationProcess.preProcess(c, v);
				// Language and properties are set before TreeTagger is launched; only French
				// output takes the extra afterTreeTagger pass before saving, and both paths use
				// "$$" as the separator.
				LemmatizationProcess.setLanguage(lg);
		    	LemmatizationProcess.setProperties(prop);
				File f2 = LemmatizationProcess.launchTreeTagger(f1);     
			    if(lg.equalsIgnoreCase("fr")){
					File f3 = LemmatizationProcess.afterTreeTagger(f2, "$$");
					LemmatizationProcess.saveLemmatization(f3, "$$", c);
			    }
			    else 
			    	LemmatizationProcess.saveLemmatization(f2, "$$", c);
			} catch (Exception e1) {
				// A lemmatization failure is printed and the alignment continues with whatever was
				// saved.
				e1.printStackTrace();
			}
		    
  			//AlignementProcess
		        Alignement al = new Alignement("Align",URISource,URITarget,3,c, prop);
		        al.computeNgramFreq();//déclenche tt le processus d'alignement à base de tokens donc syntaxique

		        // The heuristics are passed as classes, H1 before H2.
		        Class i[] = new Class[2];
		        i[0] = H1.class;
		        i[1] = H2.class;
		        
		        HeuristicsProcess hp = HeuristicsProcess.getInstance(i);
           
                // The single matrix computed here is passed to every generator below.
                double SimMatrice[][] = al.computeSimilarityMat(hp);               
                
                // Each threshold is read as an Object and later parsed with toString; a missing
                // key gives null and a NullPointerException, and a non-numeric value gives a
                // NumberFormatException, and both reach align's outer catch.
                Object equivthreshold = prop.get("Equiv.threshold");
    	        Object HiddenthresholdMax = prop.get("HiddenInc.thresholdMax");
    	        Object HiddenthresholdSim = prop.get("HiddenInc.thresholdSim");
    	        Object isClosethresholdMax = prop.get("isClose.thresholdMax");
    	        Object isAthreshold = prop.get("isA.threshold");
    	        Object isAthresholdMax = prop.get("isA.thresholdMax");
    	        Object structhreshold = prop.get("Struct.threshold");
    	        Object Cotopythreshold = prop.get("SemanticCotopy.threshold");
    	        Object TwoWordsthreshold = prop.get("TwoWords.threshold");
    	        
    	        Object out =prop.get("TaxoMap.out");
                
        		// Relative to the working directory; mkdir creates only this one level, so its
        		// parent must already exist.
        		String outputFolder = ".//taxoMapOutput";
        		
        		File folderOut = new File(outputFolder);
        		if (!folderOut.exists())
        			folderOut.mkdir();        	
           
        		// These static settings must be in place before the generators run, and Util.close
        		// further down comes only after the last generator.
        		fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util.setOutputFile(out.toString());
        		fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util.setSourceOntologyFile(u1.toString());
        		fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util.setTargetOntologyFile(u2.toString());
        		
        		// Launch Equivalence Mapping
      	 		Equivalence Equiv = new Equivalence(
      	 				al.onto1,
      	 				al.onto2,
      	 				Double.parseDouble(equivthreshold.toString()),
      	 				SimMatrice,
      	 				outputFolder);
      	 		// Generators run in this order: equivalence, label inclusion, relative similarity,
      	 		// structure, after-equivalence, semantic cotopy, two-word and finally not-mapped;
      	 		// each receives the same connection c.
      	 		Equiv.generateEquiv(c);
      	 		
      			// LabelInclusion Mapping
      	 		ISAfromLabelInclusion incl = new ISAfromLabelInclusion(
      	 				al.onto1,
      	 				al.onto2, 
      	 				SimMatrice, 
      	 				outputFolder);
      	 		incl.generateISA(c);
      	 		incl.generateISGeneral(c);
      	 		
      	 		// General Cases
      	 		ISAfromRelativeSimilarity simRel = new ISAfromRelativeSimilarity(
      	 				al.onto1, 
      	 				al.onto2, 
      	 				Double.parseDouble(isAthreshold.toString()), 
      	 				SimMatrice, 
      	 				outputFolder);
      			    simRel.generateISClose_NotStrictInclusion(c);
      			    // The relative-similarity generator is built with isA.threshold and then takes
      			    // separate upper bounds, isClose.thresholdMax here and isA.thresholdMax next.
      			    simRel.generateISClose(c, Double.parseDouble(isClosethresholdMax.toString()));
      			    simRel.generateISA(c, Double.parseDouble(isAthresholdMax.toString()));               
                       
                    //Struct Mapping
      			    ISAFromStructureTargetTaxo simStruct = new ISAFromStructureTargetTaxo(
      	 				al.onto1, 
      	 				al.onto2, 
      	 				SimMatrice, 
      	 				outputFolder);
      			    // Takes two values, HiddenInc.thresholdSim first and HiddenInc.thresholdMax
      			    // second, then the structural ISA pass uses Struct.threshold.
      			    simStruct.generateHiddenInclusion(c, 
      			    		Double.parseDouble(HiddenthresholdSim.toString()),
      			    		Double.parseDouble(HiddenthresholdMax.toString()));
      			    simStruct.generateISA(c, Double.parseDouble(structhreshold.toString()));
               
                   //isAfterEquiv
                   ISAafterEquivalence afterEquiv = new ISAafterEquivalence(
                		   		al.onto1, 
                		   		al.onto2, 
                		   		SimMatrice, 
                		   		outputFolder);
                   afterEquiv.generateISA(c);
                       
                    //isCloseSC Mapping
                    double threshold = Double.parseDouble(Cotopythreshold.toString());
                    IsClose ic = new IsClose(al.onto1, al.onto2, threshold, SimMatrice, outputFolder, "SortieSC_SCD.txt");
                    // The cotopy object gets the connection through this setter, because the
                    // IsClose constructor does not take one.
                    ic.getSemanticCotopy().setConnection(c);
                    ic.applySCTechnic(false, true); //definition,optimized
                    
                    //twoWords Mapping
                    TwoWordsBasedAlignment twoWords = new TwoWordsBasedAlignment(al.onto1, al.onto2, 
                    		Double.parseDouble(TwoWordsthreshold.toString()), 
                    		SimMatrice, outputFolder);
                    twoWords.lunchMapping(true, true, c);
                     
         			//generate not mapped
                       simStruct.generateNotMapped(c);
                     
                     // Called once, after the last generator has written output.
                     fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util.close();
                     
                     // Both ontology containers are emptied only after every generator that uses
                     // them has finished.
                     al.onto1.clear();
                     al.onto2.clear();
	        		        
		  	} catch (SQLException e) {
				// These exceptions are printed, not rethrown, so align still goes on to read the
				// Mapping table.
				e.printStackTrace(System.out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

	}


}
