package fr.dorvetor.taxomap.sc.taxonomy.similarity;

import fr.dorvetor.taxomap.taxonomy.Concept;
import fr.dorvetor.taxomap.taxonomy.Ontology;
import fr.dorvetor.taxomap.terminoAlign.NLP.LemmatizationProcess;
import fr.dorvetor.taxomap.terminoAlign.OWL2DB.CreateTaxoMapDB;
import fr.dorvetor.taxomap.terminoAlign.OWL2DB.LiteParser4OWL2;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Alignement;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.H1;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.H2;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.HeuristicsProcess;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util;
import fr.dorvetor.taxomap.tools.v3.mappings.MappingParser;
import fr.dorvetor.taxomap.tools.v3.mappings.Mappings;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class SemanticCotopy {

	public static HashMap prop = new HashMap();

	//
	// Set of lexical entries of an ontology Hi
	//
	Set<String> L1c;

	//
	// Set of lexical entries of an ontology Hi
	//
	Set<String> L2c;

	//
	// responsible for storing semantic cotopy of each concept
	//
	SemanticCotopyStorage semCotopyStorage;

	//
	// Summary of Results
	//
	ResultSummary resultSum;

	//
	// Table that maintain the new label of each concept vs its original
	// ConceptID
	//
	Map<String, String> tableNewLabelVSConceptID = new HashMap<String, String>();

	//
	// ontology H1
	//
	protected Ontology sourceOntology;

	//
	// Target Ontology
	//
	protected Ontology targetOntology;

	//
	// Similarity Matrix
	//
	double[][] similarityMat;

	//
	// Similarity Threshold
	//
	double similarityThreshold = 0.99;

	//
	// a preamble represents letter 'S' which is used while adding all the
	// concepts of ontology1 in to HashSet.
	//
	protected String sourcePreamble = "S";

	//
	// a preamble represents letter 'T' which is used while adding all the
	// concepts of ontology2 in to HashSet.
	//
	protected String targetPreamble = "T";

	//
	// Source Ontology path
	//
	String OntoSource;

	//
	// Target ontology path
	//
	String OntoCible;

	//
	// Flag indicates whether the Semantic Cotopy should contain concept's
	// descendents or not
	//
	boolean enableSCD = true;

	//
	// Flag indicates whether the Semantic Cotopy should contain concept's
	// ancestors or not
	//
	boolean enableSCA = true;

	//
	// for statistical analysis
	//
	protected int countTO1 = 0;
	/**
	 * Left without an initializer, so like every int field it starts at 0.
	 */
	protected int countNonZeroTO1;
	protected int countTO2 = 0;
	protected int countNonZeroTO2 = 0;

	//
	// containing all the labels which are equivalent to each other
	//
	protected MultipleMappings multipleMapping;

	//
	// Reference Mapping, if available or path to the file containing
	// reference mapping
	//
	String referenceMapping = null;

	public SemanticCotopy(String sourcePath, String targetPath, String language) {

		multipleMapping = new MultipleMappings();

		OntoSource = sourcePath;
		OntoCible = targetPath;
		String lg = language;
		String parse = ".//TaxoMap.properties";

		System.out.println("Finding similarity between " + OntoSource + "  and "
				+ OntoCible + " using semantic cotopy approach.");

		// Settings are read from TaxoMap.properties in the working directory, and the static prop
		// map is replaced on every construction.
		prop = (HashMap) Util.parseProperties(new File(parse));

		Connection c = CreateTaxoMapDB.Init();

		/*
		 * PHASE 1: INITIALISATION
		 */

		LiteParser4OWL2 parse2owl1 = new LiteParser4OWL2(
				"file:" + OntoSource, c, "source", 1, lg);
		parse2owl1.init();
		parse2owl1.parseOntology();
		parse2owl1.addLabelToDesc();
		parse2owl1.initTaxoMapDB();

		LiteParser4OWL2 parse2owl2 = new LiteParser4OWL2("file:" + OntoCible,
				c, "target", 2, lg);
		parse2owl2.init();
		parse2owl2.parseOntology();
		parse2owl2.addLabelToDesc();
		parse2owl2.initTaxoMapDB();

		if (LiteParser4OWL2.file == null) {
			System.out.println("skipped   " + OntoCible);
		} else {
			/*
			 * Clean the table Mapping
			 */
			String URITarget = "";
			String URISource = "";
			try {
				Class.forName("org.sqlite.JDBC");
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace(System.out);
			}

			try {
				Statement s = c.createStatement();
				try {
					// The Mapping table is emptied before the ontology URIs are read. If no row of
					// a type exists, that URI stays an empty string.
					s.executeUpdate("DELETE from Mapping;");
					String reqL = "select URI, type from Ontology;";
					ResultSet uris = s.executeQuery(reqL);

					while (uris.next()) {
						if (uris.getString("type").equals("target")) {
							URITarget = uris.getString("URI");
						}

						if (uris.getString("type").equals("source")) {
							URISource = uris.getString("URI");
						}
					}
					uris.close();
					s.close();
				} catch (Exception e) {

				}

			} catch (SQLException e) {
				e.printStackTrace(System.out);
			}

			/*
			 * PHASE 2: PROCESSING(Lemmatisation)
			 */

			ArrayList<String> v = new ArrayList<String>();

			// Source goes before target in this list.
			v.add(URISource);
			v.add(URITarget);

			try {
				File f1 = LemmatizationProcess.preProcess(c, v);
				LemmatizationProcess.setLanguage(lg);
				LemmatizationProcess.setProperties(prop);
				File f2 = LemmatizationProcess.launchTreeTagger(f1);
				// French output goes through an extra afterTreeTagger pass before saving. Both
				// paths use "$$" as the separator.
				if (lg.equals("fr")) {
					File f3 = LemmatizationProcess.afterTreeTagger(f2, "$$");
					LemmatizationProcess.saveLemmatization(f3, "$$", c);
				} else {
					LemmatizationProcess.saveLemmatization(f2, "$$", c);
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			/*
			 * PHASE 3: Initialize the threshold value
			 */
			Object equivthreshold = prop.get("Equiv.threshold");
			// Equiv.threshold must be present and numeric. A missing key throws
			// NullPointerException and a non-numeric value throws NumberFormatException.
			similarityThreshold = Double.parseDouble(equivthreshold.toString());
			System.out.println("The threshold value is: "
					+ similarityThreshold);
			/*
			 * PHASE 4: Compute Similarity Matrice
			 */

			LemmatizationProcess.setLanguage(lg);
			LemmatizationProcess.setProperties(prop);

			Alignement al = new Alignement("Align", URISource, URITarget, 3, c,prop);

			al.computeNgramFreq();

			Class listh[] = { H1.class, H2.class };
			HeuristicsProcess hp = HeuristicsProcess.getInstance(listh);

			similarityMat = al.computeSimilarityMat(hp);

			// The alignment's onto1/onto2 order matches the matrix rows and columns used in
			// initialize.
			sourceOntology = al.onto1;
			targetOntology = al.onto2;
		}

		initialize(sourceOntology, targetOntology, similarityThreshold,
				similarityMat);
	}

	/**
	 * Method to find two similar hierarchies using semantic cotopy (SC)
	 * approach
	 * 
	 * @param onto1
	 *            source ontology
	 * @param onto2
	 *            target ontology
	 */
	public SemanticCotopy(Ontology onto1, Ontology onto2, double threshold,
			double[][] matSim) {

		multipleMapping = new MultipleMappings();
		initialize(onto1, onto2, threshold, matSim);
	}

	private void initialize(Ontology onto1, Ontology onto2, double threshold,
			double[][] matSim) {
		sourceOntology = onto1;
		targetOntology = onto2;
		similarityThreshold = threshold;
		similarityMat = matSim;

		L1c = new HashSet<String>();
		L2c = new HashSet<String>();
		semCotopyStorage = new SemanticCotopyStorage();
		resultSum = new ResultSummary(OntoSource, OntoCible);

		// Initialize L1- labels of concepts of ontology1
		L1c = getLexicalEntries(sourcePreamble, sourceOntology);

		// Initialize L2- labels of concepts of ontology2
		L2c = getLexicalEntries(targetPreamble, targetOntology);

		/*
		 * create Multiple Mapping
		 */
		Vector<Concept> listc1 = new Vector<Concept>(
				sourceOntology.getListofConcepts());
		Vector<Concept> listc2 = new Vector<Concept>(
				targetOntology.getListofConcepts());

		// Labels are built as preamble plus list index, so row i of similarityMat must be source
		// concept i and column j target concept j. The matrix needs at least as many rows and
		// columns as the two concept lists, or this loop runs out of bounds.
		for (int i = 0; i < listc1.size(); i++) {
			for (int j = 0; j < listc2.size(); j++) {
				if (similarityMat[i][j] >= similarityThreshold) {
					// Each pair at or above the threshold is stored both ways, so an equivalent
					// can be looked up from a source label or from a target label.
					multipleMapping.addEquivLabel(sourcePreamble + i,
							targetPreamble + j); // creating one to many mapping
													// of old label to new
													// labels
					multipleMapping.addEquivLabel(targetPreamble + j,
							sourcePreamble + i); // creating one to many mapping
													// of new Labels to old
													// labels
				}
			}
		}
		// referenceMapping is read here, during construction, so it must already be set when
		// initialize runs.
		if (referenceMapping != null) {
			useReferenceMapping(referenceMapping);
		}

	}

	public void debug(String ontoType, String fileName) {

		Vector<Concept> listc;
		String preamble;

		if (ontoType.equalsIgnoreCase("Source")) {
			listc = new Vector<Concept>(sourceOntology.getListofConcepts());
			preamble = sourcePreamble;
		} else {
			listc = new Vector<Concept>(targetOntology.getListofConcepts());
			preamble = targetPreamble;
		}

		// create an output File
		File sortie = new File(fileName);
		try {
			// Just put in a dataOutputstream in fileoutputstream
			// with the file which represent the log
			DataOutputStream fileStream = new DataOutputStream(
					new FileOutputStream(sortie));

			fileStream.writeBytes("Printing Semantic Cotopies for:"
					+ fileName + "\n");

			for (int i = 0; i < listc.size(); i++) {

				Concept c = listc.get(i);
				String NewLabel = preamble + i;
				String OrigLabel = c.PrintLabels();
				fileStream.writeBytes(NewLabel + "[" + OrigLabel
						+ "]\n");
				Set<String> eqLabels = multipleMapping
						.getEquivLabels(NewLabel);
				fileStream.writeBytes("Equiv. Concepts:::");
				if (eqLabels != null) {
					Iterator<String> it = eqLabels.iterator();
					String tmp1 = "";
					String tmp = "";
					while (it.hasNext()) {
						String equivLbl = it.next();
						tmp = tmp + equivLbl + ",";
						tmp1 = tmp1 + getConcept(equivLbl).PrintLabels()
								+ ",";
					}
					// The final character is removed to drop the trailing comma. This assumes the
					// equivalent set is not empty.
					fileStream.writeBytes("{"
							+ tmp.substring(0, (tmp.length() - 1)) + "}=>"
							+ "{" + tmp1.substring(0, (tmp1.length() - 1))
							+ "}\n");
				}

				fileStream.writeBytes("\nSemantic Cotopy:::");
				Set<Concept> scs = semCotopyStorage.getSC(c.getId());
				Iterator<Concept> it = scs.iterator();
				String tmp = "";
				while (it.hasNext()) {
					Concept c1 = it.next();
					tmp = tmp + c1.PrintLabels() + ",";
				}
				// Never empty, because a cotopy always contains its own concept.
				fileStream.writeBytes("{" + tmp.substring(0, (tmp.length() - 1))
						+ "}\n");

				fileStream
						.writeBytes("-------------------------------------------------\n");
			}// End of For

			// Don't forget to close the file.
			fileStream.close();
		} catch (IOException ex) {
			// Handle I/O error
			System.out.println(ex.toString());
		}

	}

	private void useReferenceMapping(String referenceMapping) {

		System.out.println("Partial Reference Mapping is started...");
		System.out.println("FileName:" + referenceMapping);
		MappingParser r = new MappingParser(referenceMapping);

		r.Parse();

		ArrayList mappings = r.getMappings();
		System.out.println("Total Mappings=" + mappings.size());

		// First add all the concepts of the reference mappings, not yet
		// bound to a new label
		Map<String, String> maprefConceptIDVSNewLabel = new HashMap<String, String>();
		for (int k = 0; k < mappings.size(); k++) {
			Mappings m = (Mappings) mappings.get(k);

			// IDs start unbound (null). Only IDs found in one of the two ontologies get a new
			// label below.
			maprefConceptIDVSNewLabel.put(m.getEntity1(), null);
			maprefConceptIDVSNewLabel.put(m.getEntity2(), null);
		}

		System.out.println("Total Mappings(new)="
				+ maprefConceptIDVSNewLabel.size());

		// Maps the referenced concepts to their new labels, built from the
		// preamble and the concept's index in its ontology.
		Vector<Concept> listc1 = new Vector<Concept>(
				sourceOntology.getListofConcepts());
		Vector<Concept> listc2 = new Vector<Concept>(
				targetOntology.getListofConcepts());

		for (int i = 0; i < listc1.size(); i++) {
			Concept c = listc1.get(i);
			if (maprefConceptIDVSNewLabel.containsKey(c.getId())) {
				maprefConceptIDVSNewLabel.remove(c.getId());
				maprefConceptIDVSNewLabel.put(c.getId(), sourcePreamble + i);
			}
		}

		for (int j = 0; j < listc2.size(); j++) {
			Concept c = listc2.get(j);
			if (maprefConceptIDVSNewLabel.containsKey(c.getId())) {
				maprefConceptIDVSNewLabel.remove(c.getId());
				maprefConceptIDVSNewLabel.put(c.getId(), targetPreamble + j);
			}
		}

		Set<String> keys = maprefConceptIDVSNewLabel.keySet();
		Iterator<String> it = keys.iterator();
		int counter = 1;
		while (it.hasNext()) {
			String k = it.next();
			// IDs still bound to null appear in neither ontology. Their mappings are reported here
			// and skipped in the next loop.
			if (maprefConceptIDVSNewLabel.get(k) == null) {
				System.out.println("Not Mapped-" + counter++);
				System.out.println(k + "-" + maprefConceptIDVSNewLabel.get(k));
			}
		}

		int count = 0;
		// Now re-correct the references mappings to be a map containign
		// new labels(instead of classURI)
		for (int k = 0; k < mappings.size(); k++) {
			Mappings m = (Mappings) mappings.get(k);

			String sConcept = m.getEntity1();
			String tConcept = m.getEntity2();

			String sNewLbl = maprefConceptIDVSNewLabel.get(sConcept);
			String tNewLbl = maprefConceptIDVSNewLabel.get(tConcept);

			// A reference pair is added only when both sides resolved to a new label. It is stored
			// both ways, like the threshold matches.
			if (sNewLbl != null && tNewLbl != null) {
				multipleMapping.addEquivLabel(sNewLbl, tNewLbl); // creating one
																	// to many
																	// mapping of
																	// old
																	// label to
																	// new
																	// labels
				multipleMapping.addEquivLabel(tNewLbl, sNewLbl); // creating one
																	// to many
																	// mapping of
																	// new
																	// Labels to
																	// old labels
				count++;
			}
		}

		System.out
				.println(count
						+ " number of equivalent concepts are added after reference mapping");
		System.out.println("Reference Mapping ended....");
	}

	public void setConnection(Connection c) {
		resultSum.setConnection(c);
	}

	/**
	 * Calculates and returns similarity between two hierarchies
	 * 
	 * @param oS
	 *            source ontology
	 * @param oT
	 *            target ontology
	 * @return average tolerance overlap over the source labels
	 */
	private double calculateAvgSimilarity(Ontology oS, Ontology oT) {
		double Sum = 0.0;
		// The factor is 1/|L1c| and is multiplied by the sum below. For example 4 labels with TO
		// values 1, 0.5, 0 and 0.5 give 0.25 * 2 = 0.5. With no source labels the factor is
		// Infinity and the result is NaN.
		double AvgSimilarity = 1.0 / L1c.size();
		/*
		 * for each label L of Ontology1[H1], identify the TO
		 */
		Iterator<String> it = L1c.iterator();

		while (it.hasNext()) {
			String L = it.next(); // fetches the next lexical entry
			double to = TO(L, oS, oT);
			Sum += to;
		}

		AvgSimilarity *= Sum;
		return AvgSimilarity;
	}

	public double calculateTo1To2(Concept c, boolean isSourceConcept,
			int conceptIndex) {
		double value = 0.0;
		String L;
		// The label is built from the chosen preamble and index, and TO is given its concept's
		// ontology first.
		if (isSourceConcept) {
			L = sourcePreamble + conceptIndex;
			value = TO(L, sourceOntology, targetOntology);
		} else {
			L = targetPreamble + conceptIndex;
			value = TO(L, targetOntology, sourceOntology);
		}

		return value;
	}

	/**
	 * Fills the cotopy storage for both ontologies. It must run before calculateAvgSimilarity, and
	 * after any enableSCA/enableSCD change that should take effect.
	 */
	public void computeSemanticCotopy() {
		loadSemanticCotopyRepository(sourceOntology);
		loadSemanticCotopyRepository(targetOntology);
	}

	public void printSemanticCotopy() {
		semCotopyStorage.printSemanticCotopy();
	}

	/**
	 * Identifies the Tolerance Overlap for two ontologies
	 * 
	 * @param L
	 *            label of the concept Ci
	 * @param oS
	 *            source ontology
	 * @param oT
	 *            target ontology
	 * @return tolerance overlap value for two ontologies
	 */
	private double TO(String L, Ontology oS, Ontology oT) {
		double value = 0.0;

		boolean isL2cContainsL = false;
		// check whether L2C contains L
		if (multipleMapping.getEquivLabel(L) != null) {
			isL2cContainsL = true;
		}

		// A label with a stored equivalent is compared only against that equivalent (TO1). Any
		// other label is compared against every target concept and keeps the best score (TO2). The
		// counters record how often each path ran and how often it scored above zero.
		if (isL2cContainsL) {
			value = TO1(L, oS, oT);
			countTO1++;
			if (value > 0)
				countNonZeroTO1++;

		} else {
			value = TO2(L, oS, oT);
			countTO2++;
			if (value > 0)
				countNonZeroTO2++;
		}

		return value;
	}

	private double TO1(String L, Ontology H1, Ontology H2) {
		ArrayList<Concept> F_L_H1 = new ArrayList<Concept>();
		ArrayList<Concept> SC_F_L_H1 = new ArrayList<Concept>();
		Set<String> F_Inv_SC_F_L_H1 = new HashSet<String>();
		ArrayList<Concept> F_L_H2 = new ArrayList<Concept>();
		ArrayList<Concept> SC_F_L_H2 = new ArrayList<Concept>();
		Set<String> F_Inv_SC_F_L_H2 = new HashSet<String>();
		Set<String> Union;
		Set<String> Intersection;
		double value = 0.0;
		String Ltemp = L;

		F_L_H1 = F(L, H1);
		SC_F_L_H1.addAll(SC(F_L_H1));

		/**
		 * So far we have the current label and its semantic cotopy. We need
		 * the same from the target ontology, which is in this case the
		 * corresponding label since this is the method TO1 (L is in L2)
		 */
		// Get the correspond label from L2
		L = multipleMapping.getEquivLabel(L);
		F_L_H2 = F(L, H2);
		SC_F_L_H2.addAll(SC(F_L_H2));

		F_Inv_SC_F_L_H1 = F_Inv(SC_F_L_H1, H1);
		F_Inv_SC_F_L_H2 = F_Inv(SC_F_L_H2, H2);

		multipleMapping.generateUnionIntersection(F_Inv_SC_F_L_H1,
				F_Inv_SC_F_L_H2);
		Intersection = multipleMapping.getIntersection();
		Union = multipleMapping.getUnion();

		// Jaccard overlap of the two label sets, for example 2 shared labels out of 5 distinct
		// gives 0.4. The union is never empty, because each cotopy holds at least its own concept.
		value = ((double) Intersection.size()) / (Union.size());

		// record the similarity values in the result summary
		Concept c1 = getConcept(Ltemp);// concept of the original label
		Concept c2 = getConcept(L);// concept of the equivalent label

		String conceptLabel = c1.PrintLabels();
		String conceptID = c1.getId();
		String closestConceptID = c2.getId();
		String closestConceptLabel = c2.PrintLabels();
		ArrayList<String> commonConceptLabels = translatetoLabels(Intersection);

		resultSum
				.addRecord(conceptLabel, conceptID, value,
						closestConceptLabel, closestConceptID,
						commonConceptLabels);

		return value;
	}

	private double TO2(String L, Ontology H1, Ontology H2) {
		double value = 0.0;
		Concept tempC = null;

		ArrayList<Concept> F_L_H1 = new ArrayList<Concept>();
		ArrayList<Concept> SC_F_L_H1 = new ArrayList<Concept>();
		Set<String> F_Inv_SC_F_L_H1 = new HashSet<String>();

		F_L_H1 = F(L, H1);
		SC_F_L_H1.addAll(SC(F_L_H1));

		F_Inv_SC_F_L_H1 = F_Inv(SC_F_L_H1, H1);
		Vector<Concept> listsC = new Vector<Concept>(H2.getListofConcepts());

		Iterator<Concept> it = listsC.iterator();
		Set<String> tmpIntersection = null;
		while (it.hasNext()) {
			Concept c = it.next();

			ArrayList<Concept> C = new ArrayList<Concept>();
			C.add(c);

			ArrayList<Concept> SC_C_H2 = new ArrayList<Concept>();
			Set<String> F_Inv_SC_C_H2 = new HashSet<String>();

			Set<String> Union;
			Set<String> Intersection;

			SC_C_H2.addAll(SC(C));
			F_Inv_SC_C_H2 = F_Inv(SC_C_H2, H2);

			multipleMapping.generateUnionIntersection(F_Inv_SC_F_L_H1,
					F_Inv_SC_C_H2);
			Intersection = multipleMapping.getIntersection();
			Union = multipleMapping.getUnion();

			double value1 = ((double) Intersection.size()) / (Union.size());

			// Since value starts at 0 and value1 is never negative, the first target concept is
			// always taken, so tempC is set whenever H2 has concepts. With >= a later concept with
			// an equal score replaces an earlier one.
			if (value1 >= value) {
				value = value1;
				tempC = c;
				tmpIntersection = Intersection;
			}

		}

		Concept cncpt = getConcept(L);// concept of the label
		String conceptLabel = cncpt.PrintLabels();
		String conceptID = cncpt.getId();
		String closestConceptID = tempC.getId();
		String closestConceptLabel = tempC.PrintLabels();
		ArrayList<String> commonConceptLabels = translatetoLabels(tmpIntersection);

		resultSum
				.addRecord(conceptLabel, conceptID, value,
						closestConceptLabel, closestConceptID,
						commonConceptLabels);

		return value;
	}

	public ArrayList<String> translatetoLabels(Set<String> tmpIntersection) {
		Iterator<String> it = tmpIntersection.iterator();
		ArrayList<String> translatedLabels = new ArrayList<String>();
		while (it.hasNext()) {
			// Each label contributes two entries, its own concept's labels and then those of its
			// stored equivalent.
			String newLabel = it.next();
			String equivLabel = multipleMapping.getEquivLabel(newLabel);
			Concept c1 = getConcept(newLabel);
			Concept c2 = getConcept(equivLabel);
			translatedLabels.add(c1.PrintLabels());
			translatedLabels.add(c2.PrintLabels());
		}
		return translatedLabels;
	}

	public Concept getConcept(String L) {

		// if Source Ontology
		Concept c;
		int ConceptIndex;
		// Any label that does not start with the source preamble is treated as a target label. The
		// digits after the first character are the index into that ontology's concept list.
		if (L.startsWith(sourcePreamble)) {
			ConceptIndex = Integer.parseInt(L
					.substring(L.indexOf(sourcePreamble) + 1));
			c = sourceOntology.getListofConcepts().get(ConceptIndex);
		} else {
			ConceptIndex = Integer.parseInt(L
					.substring(L.indexOf(targetPreamble) + 1));
			c = targetOntology.getListofConcepts().get(ConceptIndex);
		}
		return c;
	}

	private ArrayList<String> translatetoLabelIDs(Set<String> tmpIntersection) {
		Iterator<String> it = tmpIntersection.iterator();
		ArrayList<String> translatedLabels = new ArrayList<String>();
		while (it.hasNext()) {
			String newLabel = it.next();
			String equivLabel = multipleMapping.getEquivLabel(newLabel);
			// Adds two original concept IDs per label, its own and its equivalent's, looked up in
			// the table filled by getLexicalEntries.
			translatedLabels.add(tableNewLabelVSConceptID.get(newLabel));
			translatedLabels.add(tableNewLabelVSConceptID.get(equivLabel));
		}
		return translatedLabels;
	}

	/**
	 * Identifies F operator for a label (the concept carrying that label)
	 * 
	 * @param l
	 *            the label of a concept
	 * @param h1
	 *            Ontology
	 * @return F operator for a concept
	 */
	protected ArrayList<Concept> F(String l, Ontology h1) {
		ArrayList<Concept> list = new ArrayList<Concept>();

		int ConceptIndex;
		Vector<Concept> listc = new Vector<Concept>(h1.getListofConcepts());

		// Same label-to-index rule as getConcept. The result always holds exactly one concept.
		if (l.startsWith(sourcePreamble)) {
			ConceptIndex = Integer.parseInt(l.substring(l
					.indexOf(sourcePreamble) + 1));
		} else {
			ConceptIndex = Integer.parseInt(l.substring(l
					.indexOf(targetPreamble) + 1));
		}

		list.add(listc.get(ConceptIndex));

		return list;
	}

	/**
	 * Returns the set of all distinct labels (not considering duplicates) in a
	 * hierarchy
	 * 
	 * @param preamble
	 *            A string representing a preamble
	 * @param ontology
	 *            Ontology
	 * @return Set of all distinct labels
	 */
	private Set<String> getLexicalEntries(String preamble, Ontology ontology) {
		Set<String> set = new HashSet<String>();
		// get all the concepts in the ontology
		Vector<Concept> listC = new Vector<Concept>(ontology.getListofConcepts());
		// Loops over getNumberofConcepts but indexes the concept list, so both must agree. Label i
		// is also recorded against the ID of concept i.
		for (int i = 0; i < ontology.getNumberofConcepts(); i++) {

			String newLabel = preamble + i;
			set.add(newLabel);
			// add to table, the new labels with original ConceptIDs
			tableNewLabelVSConceptID
					.put(newLabel, listC.get(i).getId());
		}
		return set;
	}

	/**
	 * Loads Semantic Cotopy of all the concepts from a hierarchy in a hash
	 * table
	 * 
	 * @param onto
	 *            source ontology
	 */
	private void loadSemanticCotopyRepository(Ontology onto) {

		Vector<Concept> listC = new Vector<Concept>(onto.getListofConcepts());

		for (int i = 0; i < listC.size(); i++) {
			// Get the ith concept
			Concept c = listC.get(i);
			// Then Get the semantic cotopy of this concept
			Set<Concept> scList = SC(c);

			semCotopyStorage.putSC(c.getId(), scList);
		}
	}

	/**
	 * Return the set of all the concepts having ancestors and descendents
	 * relationship with the concepts specified in the list
	 * 
	 * @param concepts
	 *            A list of concepts
	 * @return the set of all the concepts using SC relationship
	 */
	protected Set<Concept> SC(ArrayList<Concept> concepts) {

		Set<Concept> Concepts = new HashSet<Concept>();
		Iterator<Concept> it = concepts.iterator();

		while (it.hasNext()) {

			Concept c = it.next();
			// Reads cotopies filled in by computeSemanticCotopy, so that method must run before
			// any overlap is computed.
			Concepts.addAll(semCotopyStorage.getSC(c.getId()));
		}

		return Concepts;
	}

	public void enableSCA(boolean enable) {
		enableSCA = enable;
	}

	public void enableSCD(boolean enable) {
		enableSCD = enable;
	}

	/**
	 * Identifies semantic cotopy of a concept
	 * 
	 * @param concept
	 *            A source concept
	 * @return Set of all concepts who have ancestor-descendent relationship
	 *         with the concept
	 */
	Set<Concept> SC(Concept concept) {
		Vector<Concept> ancestorsList = new Vector<Concept>();
		Vector<Concept> descendentsList = new Vector<Concept>();
		Set<Concept> sc = new HashSet<Concept>();

		// Add the parents of the concept C
		ancestorsList.addAll(concept.getParent());

		// Add the children of the concept C
		descendentsList.addAll(concept.getChildren());

		// Add the concept C itself
		sc.add(concept);

		if (enableSCA)
			SCA(ancestorsList, sc);
		if (enableSCD)
			SCD(descendentsList, sc);

		return sc;
	}

	/**
	 * Adds the concepts, who have ancestor-descendent relationship with a
	 * concept to the given set
	 * 
	 * @param ancestorsList
	 *            A vector containing list of ancestors of a concept
	 * @param sc
	 *            semantic cotopy of a concept
	 */
	public void SCA(Vector<Concept> ancestorsList, Set<Concept> sc) {

		// Breadth-first walk using the vector as a queue. An ancestor reached by several paths is
		// queued and expanded again, but the set keeps it once.
		while (ancestorsList.size() > 0) {
			Concept c = ancestorsList.remove(0);

			// skip null entries
			if (c == null)
				continue;

			// adding this ancestor to the semantic cotopy
			sc.add(c);

			if (c.getParent().size() > 0)
				// if the currently added concept has any parent then it will be
				// processed in the same way
				ancestorsList.addAll(c.getParent());

		}
	}

	/**
	 * Adds the concepts, who have ancestor-descendent relationship with a
	 * concept to the given set
	 * 
	 * @param descendantsList
	 *            A vector containing list of descendents of a concept
	 * @param sc
	 *            semantic cotopy of a concept
	 */

	public void SCD(Vector<Concept> descendantsList, Set<Concept> sc) {

		// Same queue-based walk as SCA, following child links instead of parent links.
		while (descendantsList.size() > 0) {
			// Take the first element in the list
			Concept c = descendantsList.remove(0);

			// skip null entries
			if (c == null)
				continue;

			// adding this descendant to the semantic cotopy
			sc.add(c);

			if (c.getChildren().size() > 0) {
				// if the currently added concept has any children then they
				// will be processed in the same way
				descendantsList.addAll(c.getChildren());
			}
		}

	}

	/**
	 * Identifies the F_Inv (Inverse F) operator for a concept
	 * 
	 * @param conceptList
	 *            Set of all concepts
	 * @param h1
	 *            Ontology
	 * @return F_Inv operator for a concept
	 */
	protected Set<String> F_Inv(ArrayList<Concept> conceptList, Ontology h1) {

		Set<String> toReturn = new HashSet<String>();
		String prem;
		// The preamble is chosen by comparing ontology URIs without regard to case. Labels are
		// only correct when the two ontologies have different URIs.
		if (h1.getURI().equalsIgnoreCase(sourceOntology.getURI())) {
			prem = sourcePreamble;
		} else {
			prem = targetPreamble;
		}
		Vector<Concept> listC = new Vector<Concept>(h1.getListofConcepts());

		Iterator<Concept> it = conceptList.iterator();
		while (it.hasNext()) {
			Concept c = it.next();
			// indexOf gives -1 for a concept not in h1, which gives a label ending in -1.
			int ConceptIndex = listC.indexOf(c);
			String lbl = prem + ConceptIndex;
			toReturn.add(lbl);
		}
		return toReturn;
	}

	/**
	 * Prints the set of all distinct labels of a hierarchy
	 * 
	 * @param Lc
	 *            Set of all distinct labels of a hierarchy
	 */
	public void printLexicalEntries(Set<String> Lc) {

		Iterator<String> it = Lc.iterator();
		int i = 0;
		while (it.hasNext()) {
			String label = it.next();
			System.out.println(++i + " " + label);
		}

	}

	/**
	 * Computes and returns similarity between a source and target hierarchies
	 * 
	 * @return similarity between source and target hierarchies
	 */
	public double calculateAvgSimilarity() {
		// Returns -1 when either ontology is missing. Otherwise the summary is also written to the
		// output directory, with zero-similarity concepts included.
		if ((sourceOntology != null) && (targetOntology != null)) {
			double avgSim = calculateAvgSimilarity(sourceOntology,
					targetOntology);
			resultSum.setAverageValue(avgSim);

			generateResults(".//output/SemanticCotopyResultSummary.txt", true);
			return avgSim;
		}
		return -1;
	}

	/**
	 * Generate the result to file
	 * 
	 * @param fileName
	 *            name of a file
	 * @param includeConceptWithZeroSimilarity
	 *            Whether concepts having zero similarity should be included in
	 *            the result or not
	 */
	public void generateResults(String fileName,
			boolean includeConceptWithZeroSimilarity) {
		resultSum.generateResultSummary(fileName,
				includeConceptWithZeroSimilarity);
	}

	public int getCountTO1() {
		return countTO1;
	}

	public int getCountNonZeroTo1() {
		return countNonZeroTO1;
	}

	public int getCountNonZeroTo2() {
		return countNonZeroTO2;
	}

	public int getCountTO2() {
		return countTO2;
	}

	/**
	 * for testing
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		System.out
				.println("Semantic cotopy (SC) approach to compare two hierarchies");

		SemanticCotopy sc = new SemanticCotopy(
				"/home/user/Desktop/TaxoMap/ontologies/BDCarto.owl",
				"/home/user/Desktop/TaxoMap/ontologies/BDTopo.owl", "fr");

		System.out
				.println("[+]Computation of similarity between two ontologies is started");
		sc.enableSCA(true);
		sc.enableSCD(true);
		sc.computeSemanticCotopy();
		double similarity = sc.calculateAvgSimilarity();

		System.out
				.println("[-]Computation of similarity between two ontologies is stopped");
		System.out.println("The avg. Similairy is:" + similarity);
	}

}
