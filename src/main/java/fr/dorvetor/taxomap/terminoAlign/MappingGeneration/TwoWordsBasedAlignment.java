/*
 * For each concept of the first ontology not yet marked matched, picks the second-ontology concept
 * with the highest similarity at or above the threshold. It then compares the two labels word by
 * word and classifies the pair as isA or isClose. Each accepted pair is batched into the Mapping
 * table, logged to a text file and written as an alignment cell through Util, and its source
 * concept is marked matched. The batch runs once, after the whole scan.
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
import java.sql.SQLException;
import java.text.DecimalFormat;

public class TwoWordsBasedAlignment {

	Ontology onto1;
	Ontology onto2;
	double threshold;
	/**
	 * Indexed [i][j] by the position of a concept in onto1's list and in onto2's list, so it needs
	 * a row per source concept and a column per target concept.
	 */
	double[][] matSim;
	String outputFolder;
	Connection conn;

	public TwoWordsBasedAlignment(Ontology o1, Ontology o2, double t,
			double[][] m, String out) {
		onto1 = o1;
		onto2 = o2;
		threshold = t;
		matSim = m;
		outputFolder = out;

	}

	/**
	 * The two flags enable each relation kind separately. The log file
	 * outputFolder/log/SortieTwoWords.txt is recreated on every call.
	 */
	public void lunchMapping(boolean useISClose, boolean useISA, Connection con)
			throws SQLException, IOException {
		conn = con;
		int countISA = 0;
		int countISClose = 0;
		File folder = new File(outputFolder + "/log");
		if (!folder.exists())
			folder.mkdir();

		File sortie = new File(folder + "/SortieTwoWords.txt");
		DataOutputStream fichier = new DataOutputStream(
				new FileOutputStream(sortie));
		// Columns are source id, target id, the integer 2, confidence 1, relation name and the
		// method tag "TwoWordsCommon".
		String insert = "insert into Mapping values (?, ?, ?, ?, ?, ?);";
		PreparedStatement prep = con.prepareStatement(insert);
		for (int i = 0; i < onto1.getNumberofConcepts(); i++) {
			Concept srcConcept = onto1.getListofConcepts().get(i);
			Concept targetConceptMax = null;
			// The comparison is strict, so on equal scores the first j wins, and a similarity of
			// exactly 0 is never chosen even with a threshold of 0.
			double simMax = 0;

			if(!srcConcept.isMatched()){
				for (int j = 0; j < onto2.getNumberofConcepts(); j++) {

					if ((matSim[i][j] >= threshold)
							&& (matSim[i][j] > simMax)) {
						targetConceptMax = onto2.getListofConcepts().get(j);
						simMax = matSim[i][j];
					}
				}

				if (targetConceptMax != null) {
					String label1 = srcConcept.PrintLabels();
					String label2 = targetConceptMax.PrintLabels();
					String[] wordsOfLabel1 = label1.split(" ");
					String[] wordsOfLabel2 = label2.split(" ");
					int matchedCount = 0;

					// matchedCount counts source words found among the target words, ignoring
					// case. For example, "blood cell count" against "blood cell" gives 2, which
					// equals the target length, so the pair is isA. "red blood" against "blood red
					// cell" gives 2 against 3, so the pair is isClose.
					for (int wordIndex1 = 0; wordIndex1 < wordsOfLabel1.length; wordIndex1++) {
						String w1 = wordsOfLabel1[wordIndex1];
						if (w1 != null) {
							for (int wordIndex2 = 0; wordIndex2 < wordsOfLabel2.length; wordIndex2++) {
								if (w1.equalsIgnoreCase(wordsOfLabel2[wordIndex2])) {
									matchedCount++;
									break;
								}
							}
						}
					}

					boolean ConditionII = matchedCount >= 2;
					boolean ConditionIII = wordsOfLabel2.length == matchedCount;

					// ConditionIII and its negation make the two branches exclusive, so each
					// source concept yields at most one mapping here.
					if ((ConditionII) && ConditionIII && useISA) {

						prep.setString(1, srcConcept.getId().toString());
						prep.setString(2, targetConceptMax.getId().toString());
						prep.setInt(3, 2);
						prep.setDouble(4, 1);
						prep.setString(5, "isA");
						prep.setString(6, "TwoWordsCommon");
						prep.addBatch();

						// Formats with at most four decimals, for example 0.87654 becomes
						// "0.8765".
						DecimalFormat df = new DecimalFormat("#.####");
						String SimValue = df.format(simMax);
						fichier.writeBytes(label1 + " " + "isA" + " "
								+ label2 + ", " + "Sim=" + SimValue + "\n");

						// The alignment cell is written with confidence 1 and relation "=" for
						// both isA and isClose. It has effect only after Util.setOutputFile.
						Util.writeCell(srcConcept.getId().toString(),
								targetConceptMax.getId().toString(), 1, "=");

						onto1.getListofConcepts().get(i).setMatch(true);
						countISA++;

					}

					if ((ConditionII) && !(ConditionIII) && useISClose) {

						prep.setString(1, srcConcept.getId().toString());
						prep.setString(2, targetConceptMax.getId().toString());
						prep.setInt(3, 2);
						prep.setDouble(4, 1);
						prep.setString(5, "isClose");
						prep.setString(6, "TwoWordsCommon");
						prep.addBatch();

						DecimalFormat df = new DecimalFormat("#.####");
						String SimValue = df.format(simMax);
						fichier.writeBytes(label1 + " " + "isClose" + " "
								+ label2 + ", " + "Sim=" + SimValue + "\n");
						Util.writeCell(srcConcept.getId().toString(),
								targetConceptMax.getId().toString(), 1, "=");

						onto1.getListofConcepts().get(i).setMatch(true);
						countISClose++;

					}
				}

			}
		}
		// Turning auto-commit back on commits the batch as one transaction.
		conn.setAutoCommit(false);
		prep.executeBatch();
		conn.setAutoCommit(true);
		fichier.writeBytes("************************************" + "\n");
		// The two totals are written without a line break between them.
		fichier.writeBytes(" nbre isA  :" + countISA);
		fichier.writeBytes(" nbre isClose  :" + countISClose);

		fichier.close();
	}

}
