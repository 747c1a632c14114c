/*
 * Computes a concept-by-concept similarity matrix between two ontologies from the character
 * n-grams of their labels. The ontologies are either passed in or extracted from a database
 * connection. computeNgramFreq lets both ontologies fill one shared map of n-gram counts, and
 * saveNgrameFreq writes that map to a table whose name starts with id. computeSimilarityMat reads
 * the n-gram freq values and the window, and runs a HeuristicsProcess that sorts each label's
 * words into common and differing groups before scoring.
 */
package fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity;

import fr.dorvetor.taxomap.taxonomy.Concept;
import fr.dorvetor.taxomap.taxonomy.Label;
import fr.dorvetor.taxomap.taxonomy.Ontology;
import fr.dorvetor.taxomap.taxonomy.Word;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class Alignement {
	public Ontology onto1;
	public Ontology onto2;
	String id;

	/**
	 * Shared by both ontologies in computeNgramFreq, so each entry ends up holding counts drawn
	 * from both sides.
	 */
	HashMap<String,NGram> listOfCommonNgrams=new HashMap<String,NGram>();

	/**
	 * Static, so the second constructor replaces it for every Alignement instance.
	 */
	public static HashMap prop = new HashMap();
	/**
	 * Rows follow onto1's concept list and columns follow onto2's, in list order; the constructors
	 * fix this size.
	 */
	double similarityMat[][] ;

	/**
	 * N-gram window passed unchanged to every getNGramList and computeNgramFreq call.
	 */
	int window;
	HashMap<String,NGram> ngrams=new HashMap<String,NGram>();


	public Alignement(String name, Ontology o1, Ontology o2, int w) {
		id = name;
		onto1 = o1;
		onto2 = o2;
		window=w;
		similarityMat = new double [onto1.getListofConcepts().size()][onto2.getListofConcepts().size()];
	}

	public Alignement(String name, String o1, String o2, int w, Connection c,HashMap pro) {
		id = name;
		window=w;
		prop = pro;
		onto1 = fr.dorvetor.taxomap.taxonomy.Util.extractOntology(c, o1, 1);
		onto2 = fr.dorvetor.taxomap.taxonomy.Util.extractOntology(c, o2, 2);
		similarityMat = new double [onto1.getListofConcepts().size()][onto2.getListofConcepts().size()];
	}
	
	public void computeNgramFreq() {
		onto1.computeNgramFreq(listOfCommonNgrams,window);

		onto2.computeNgramFreq(listOfCommonNgrams,window);
	}

	public void saveNgrameFreq(Connection c) {

		try {
			Statement s= c.createStatement();
			s.execute("USE TaxoMapDB ;");

			try {
				// A failing DROP, for example when the table does not exist yet, is ignored so
				// that CREATE still runs.
				s.execute("DROP TABLE "+id +"NgramFreq;");
			}
			catch(Exception e) {}

			s.execute("CREATE TABLE "+id +"NgramFreq"+" " +
					"(URISource VARCHAR(255) NOT NULL,  URITarget VARCHAR(255) NOT NULL, " +
					"ngram VARCHAR(255) NOT NULL, " +
					"freq INT,  " +
					"PRIMARY KEY (URISource,URITarget,ngram)" +
					") CHARACTER SET latin1 COLLATE "+"latin1_bin"+";");

			PreparedStatement ins = c.prepareStatement("INSERT INTO "+id+"NgramFreq"+" (URISource,URITarget,ngram,freq) values (?,?,?,?)");
			Iterator<NGram>it=listOfCommonNgrams.values().iterator();
			while(it.hasNext()) {
				NGram ngr=it.next();
				// Every row carries the same pair of ontology URIs, so within one table the
				// primary key only separates rows by ngram.
				ins.setString(1, String.valueOf(onto1.getURI()));
				ins.setString(2, String.valueOf(onto2.getURI()));
				ins.setString(3, String.valueOf(ngr.ngram));
				ins.setInt(4, ngr.freq);
				ins.execute();
			}
			ins.close();
			s.close();
		}
		catch(SQLException es){es.printStackTrace(System.out);}
	}

	//Compute similarity
	public double[][] computeSimilarityMat(HeuristicsProcess Hs) {

		ArrayList<Concept> listc1= onto1.getListofConcepts();
		ArrayList<Concept> listc2= onto2.getListofConcepts();

		// Total concept count of both ontologies; each n-gram weight is -log(freq/N), so rarer
		// n-grams weigh more. For example, with N = 10 and freq = 2 the weight is -ln(0.2) ≈ 1.61.
		double N= onto1.getListofConcepts().size()+onto2.getListofConcepts().size();

		Label l1=null;
		Label l2=null;

		for(int i=0;i<listc1.size();i++) {
			Concept c1=listc1.get(i);


			if(!c1.getLabels().isEmpty()) {

				for(int j=0;j<listc2.size();j++) {
					Concept c2=listc2.get(j);

					// Reset before any label pair is scored, so the max below starts from -1. A c2
					// without labels keeps -1, while a row whose c1 has no labels keeps the array
					// default 0.
					similarityMat[i][j]=-1;

					if(!c2.getLabels().isEmpty()) {

						for(int li=0;li<c1.getLabels().size();li++){
							l1=c1.getLabels().get(li);
							for(int li2=0;li2<c2.getLabels().size();li2++) {
								l2=c2.getLabels().get(li2);

								// Shallow copies, because the heuristics add and remove words in
								// these lists and the label's own word list must stay intact.
								ArrayList<Word> forInter1 = (ArrayList<Word>) l1.getWords().clone();
								ArrayList<Word> forInter2 = (ArrayList<Word>) l2.getWords().clone();
								ArrayList<Word> forIprime1 = new ArrayList<Word>();
								ArrayList<Word> forIprime2 = new ArrayList<Word>();


								// Labels that match once spaces are removed and case is ignored
								// score 1 directly, skipping the heuristics. For example, "Data
								// base" and "database" take this branch.
								String lsw1=l1.getLabel().replaceAll(" ", "");
								String lsw2=l2.getLabel().replaceAll(" ", "");

								if(!lsw1.equalsIgnoreCase(lsw2)) {
									Hs.applyHeuristics(l1,l2,forInter1,forIprime1,forInter2,forIprime2,window);


									//retrieve n-gramm from word list

									HashSet<NGram> ngramsInter1 =new HashSet<NGram>();
									for(int k=0; k<forInter1.size(); k++ ){
										ngramsInter1.addAll(forInter1.get(k).getNGramList(window));
									}

									HashSet<NGram> ngramsInter2 =new HashSet<NGram>();
									for(int k=0; k<forInter2.size();k++ ){
										ngramsInter2.addAll(forInter2.get(k).getNGramList(window));
									}




									HashSet<NGram> ngramsIprime1 = new HashSet<NGram>();
									for(int k=0; k<forIprime1.size();k++ ){
										ngramsIprime1.addAll(forIprime1.get(k).getNGramList(window));
									}

									HashSet<NGram> ngramsIprime2 =new HashSet<NGram>();
									for(int k=0; k<forIprime2.size();k++ ){
										ngramsIprime2.addAll(forIprime2.get(k).getNGramList(window));
									}

									HashSet<NGram> restngramInter1= new HashSet<NGram>();
									HashSet<NGram> restngramInter2= new HashSet<NGram>();
									// N-grams that Util.intersection leaves in the two rest sets
									// are moved to the Iprime side below, so they can still count
									// at the lower weight.
									HashSet<NGram> ngramsInter= Util.intersection(ngramsInter1, ngramsInter2,restngramInter1,restngramInter2);


									if(restngramInter1.size()>0) {
										ngramsIprime1.addAll(restngramInter1);
									}
									if(restngramInter2.size()>0) {
										ngramsIprime2.addAll(restngramInter2);
									}
									HashSet<NGram> ngramsIprime = Util.intersection(ngramsIprime1,ngramsIprime2);

									HashSet<NGram> listngr1= new HashSet<NGram>();
									// Denominator n-grams come from the label's full word list,
									// not from the lists the heuristics changed.
									for(int k=0; k<l1.getWords().size();k++) {
										listngr1.addAll(l1.getWords().get(k).getNGramList(window));    
									}
									HashSet<NGram> listngr2= new HashSet<NGram>();
									for(int k=0; k<l2.getWords().size();k++) {
										listngr2.addAll(l2.getWords().get(k).getNGramList(window));   
									}

									double freqInter=0;
									Iterator<NGram> it=ngramsInter.iterator();
									while(it.hasNext()) {
										freqInter+=-Math.log(it.next().freq/N);
									}

									double freqIprime=0;
									it=ngramsIprime.iterator();
									while(it.hasNext()) {
										freqIprime+=-Math.log(it.next().freq/N);
									}

									double freqL1=0;
									it=listngr1.iterator();
									while(it.hasNext()) {
										freqL1+=-Math.log(it.next().freq/N);
									}

									double freqL2=0;
									it=listngr2.iterator();
									while(it.hasNext()) {
										freqL2+=-Math.log(it.next().freq/N);
									}

									// Common n-grams count with weight 2 and differing-but-shared
									// ones with weight 0.5. For example, inter 3, iprime 2 and L1
									// = L2 = 4 give (6 + 1) / 8 = 0.875.
									double simL1L2=(2*freqInter+0.5*freqIprime)/(freqL1+freqL2);

									// Keeps the best score over all label pairs of the two
									// concepts.
									if(similarityMat[i][j]<simL1L2) {
										similarityMat[i][j]=simL1L2;
									}
								}
								else {
									similarityMat[i][j]=1;
								}
							}
						}


					}
				}
			}
		}
		return similarityMat;

	}


}
