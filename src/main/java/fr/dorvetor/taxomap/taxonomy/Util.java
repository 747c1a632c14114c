/*
 * Loads one ontology from a database in four queries: its concepts, their labels in the current
 * language or of unknown language, the words of those labels, and the is-a links that touch those
 * concepts. Maps keyed by concept URI and label key join each stage to the one before, so the
 * queries must run in this order. The concepts are then sorted by label text and wrapped in an
 * Ontology. countTableSize returns the row count of a table.
 */
package fr.dorvetor.taxomap.taxonomy;

import fr.dorvetor.taxomap.terminoAlign.NLP.LemmatizationProcess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class Util {

	public static Ontology extractOntology(Connection c,String ont, int num) {
		HashMap<String,Concept> conceptsbyid=new HashMap<String,Concept>();
		HashMap<Long,Label> labelsbyid=new HashMap<Long,Label>();
		HashMap<Word,Word> wordsbyid=new HashMap<Word,Word>();
		// The order of the final list comes from the sort below, not from this ORDER BY, because
		// the concepts pass through a HashMap.
		String reqC="select * from Concept where ontoid=? order by URI;";
		
		try {
			PreparedStatement s = c.prepareStatement(reqC);
			s.setString(1, ont);
	
			ResultSet concepts;
				
			concepts = s.executeQuery();
			int i=0;
			while (concepts.next()){
				i++;
				
				
				String idc=concepts.getString("URI");
				conceptsbyid.put(idc,new Concept(idc,ont));
				
			}
			
		 String reqL="select labelkey,normalizedLabel,conceptId from Concept ,Label"+
			" where URI=conceptId AND ontoid=? AND (language=\"unknown\" OR language=?)"+
			";";
		
			PreparedStatement sl = c.prepareStatement(reqL);
			sl.setString(1, ont);
			sl.setString(2, String.valueOf(LemmatizationProcess.lg));
			ResultSet labels = sl.executeQuery();
			i=0;
			while (labels.next()){
				i++;
				
				
				Long idl=labels.getLong("labelKey");
				String conid=labels.getString("conceptId");
				Label l=new Label(labels.getString("normalizedLabel"));
				labelsbyid.put(idl, l);
				conceptsbyid.get(conid).addLabel(l);
				
			}
			
			String reqW="select word, position, category,occurence,normLabId from Concept,Label,Word"+
			" where URI=conceptId AND  normLabId=labelKey AND ontoid=?;";
			
			PreparedStatement sw = c.prepareStatement(reqW);
			sw.setString(1, ont);
			ResultSet wordlists = sw.executeQuery();
			i=0;
			while(wordlists.next()){
				i++;
				Long idl =wordlists.getLong("normLabId");
				String word= wordlists.getString("word");
				// strip combining diacritical marks
				word=Normalizer.normalize(word, Normalizer.Form.NFD).replaceAll("[\u0300-\u036F]", "");
				String cat= wordlists.getString("category");
				Long p = wordlists.getLong("position");
				Word w=new Word(word,cat,p);
				Word wexist=wordsbyid.get(w);
				Label lexist=labelsbyid.get(idl);
				// Words whose label was not loaded, such as a label in another language, are
				// skipped.
				if (lexist!=null){
				if (wexist==null){
					
					wexist=w;
					wordsbyid.put(wexist,wexist);
				}
				
				labelsbyid.get(idl).addWord(wexist);
				}
			}
			
			String reqRelChil="select distinct URISubsumed,URISubsumer from ISARelation,Concept"+
				" where (URISubsumed=URI OR URISubsumer=URI)"+
				" AND ontoid=?;";
			i=0;
			PreparedStatement sr = c.prepareStatement(reqRelChil);
			sr.setString(1, ont);
			ResultSet listofIsa=sr.executeQuery();
			while(listofIsa.next()){
				i++;	
				String id1=listofIsa.getString("URISubsumed");
				String id2=listofIsa.getString("URISubsumer");
				Concept c1=conceptsbyid.get(id1);
				Concept c2=conceptsbyid.get(id2);
				// The query also returns links to concepts of other ontologies; a link is kept
				// only when both ends were loaded, and it is then recorded in both directions.
				if (c1 !=null && c2!=null){
					c1.addParent(c2);
					c2.addChild(c1);
				}
			}
			s.close();
			sl.close();
			sw.close();
			sr.close();
				
		} catch (SQLException e) {
			// After an SQL error the method still returns an Ontology with whatever was loaded up
			// to that point.
			e.printStackTrace(System.out);
		}
	
		List<Concept> concepts = new ArrayList<Concept>();
        concepts.addAll(conceptsbyid.values());
 
        Collections.sort(concepts, new Comparator<Concept>() {
            @Override
			public int compare(Concept o1, Concept o2) {
                // The sort key is the PrintLabels text with accents stripped, compared
                // case-sensitively: "école" becomes "ecole" and sorts after "eau".
                final String idC1 = Normalizer.normalize(o1.PrintLabels(), Normalizer.Form.NFD).replaceAll("[\u0300-\u036F]", "");
                final String idC2 = Normalizer.normalize(o2.PrintLabels(), Normalizer.Form.NFD).replaceAll("[\u0300-\u036F]", "");
                return idC1.compareTo(idC2);
            }});
        
        
        final Ontology onto =new Ontology(ont,num);
        onto.addConcepts(concepts);		
		return onto;
	}

	public static int countTableSize(Connection c,String name) {
	
		try {
			Statement s = c.createStatement();
			// name goes into the SQL text as is, so it must be a plain table name.
			String req="select count(*) from "+name+" ;";
	   		ResultSet tailleres = s.executeQuery(req);
	   		tailleres.next();
	   		int taille=tailleres.getInt("count(*)");
			s.close();
			return taille;
		} catch (SQLException e) {
			e.printStackTrace(System.out);
		}
		
		// 0 is also returned when the query fails, so the caller cannot tell an empty table from
		// an error.
		return 0;
	}

}
