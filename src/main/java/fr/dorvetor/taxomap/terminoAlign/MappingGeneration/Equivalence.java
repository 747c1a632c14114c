/*
 * Pairs concepts of one ontology with concepts of another using a precomputed similarity matrix.
 * Each accepted equivalence is recorded three ways: a line in a log file under the output folder,
 * a batched insert into the Mapping table, and a Util.writeCell call. The constructor only stores
 * its inputs, and generateEquiv does all the work.
 */
package fr.dorvetor.taxomap.terminoAlign.MappingGeneration;

import fr.dorvetor.taxomap.taxonomy.Concept;
import fr.dorvetor.taxomap.taxonomy.Label;
import fr.dorvetor.taxomap.taxonomy.Ontology;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Equivalence {
	Ontology onto1;
	Ontology onto2;
	double threshold;
	/**
	 * Indexed as [concept index in onto1][concept index in onto2], following the order of each
	 * ontology's concept list.
	 */
	double[][] matSim;
	String outputFolder;

	public Equivalence(Ontology o1, Ontology o2, double val, double[][] mat,
			String outFolder) {
		onto1 = o1;
		onto2 = o2;
		threshold = val;
		matSim = mat;
		outputFolder = outFolder;

	}

	/**
	 * Picks at most one onto2 partner for each unmatched onto1 concept and marks that concept
	 * matched, so concepts already matched are skipped.
	 */
	public void generateEquiv(Connection c) throws SQLException, IOException {
		double max = 0;
		int indicateur = 0;
		int indiceMax = 0;
		Label l1 = null;
		Label l2 = null;

		File folder = new File(outputFolder + "/log");
		if (!folder.exists()) {
			folder.mkdir();
		}
		File sortie = new File(folder + "/SortieEquiv.txt");
		DataOutputStream fichier = new DataOutputStream(
				new FileOutputStream(sortie));
		PreparedStatement prep = c
				.prepareStatement("insert into Mapping values (?, ?, ?, ?, ?, ?);");

		for (int i = 0; i < onto1.getNumberofConcepts(); i++) {
			if (!onto1.getListofConcepts().get(i).isMatched()) {
				loop: for (int j = 0; j < onto2.getNumberofConcepts(); j++) {
					// Because the test is >=, a later column wins a tie: for a row 0.4, 0.9, 0.9
					// with no equal labels, indiceMax ends at 2. A label match on the current best
					// candidate stops the scan early and keeps that candidate.
					if (matSim[i][j] >= max) {
						max = matSim[i][j];
						indiceMax = j;
						Concept c1 = onto1.getListofConcepts().get(i);
						Concept c2 = onto2.getListofConcepts().get(j);
						for (int li = 0; li < c1.getLabels().size(); li++) {
							l1 = c1.getLabels().get(li);
							for (int li2 = 0; li2 < c2.getLabels().size(); li2++) {
								l2 = c2.getLabels().get(li2);
								String lsw1 = l1.getLabel().replaceAll(" ", "");
								String lsw2 = l2.getLabel().replaceAll(" ", "");
								// identical labels (ignoring spaces and case) end the search
								if (lsw1.equalsIgnoreCase(lsw2)) {
									break loop;
								}
							}
						}
					}
				}
				// After the reset below, indiceMax stays -1 only when every similarity in the row
				// is negative.
				if (indiceMax != -1 && matSim[i][indiceMax] >= threshold) {
					fichier.writeBytes(onto1.getListofConcepts().get(i)
							.PrintLabels()
							+ "  isEq  "
							+ onto2.getListofConcepts().get(indiceMax)
									.PrintLabels()
							+ " Sim: "
							+ matSim[i][indiceMax]
							+ "\n");
					onto1.getListofConcepts().get(i).setMatch(true);
					indicateur++;
					prep.setString(1, onto1.getListofConcepts().get(i).getId()
							.toString());
					prep.setString(2,
							onto2.getListofConcepts().get(indiceMax).getId()
									.toString());
					prep.setInt(3, 2);
					prep.setDouble(4, 1);
					prep.setString(5, "isEquiv");
					prep.setString(6, "h1");
					prep.addBatch();
					Util.writeCell(
							onto1.getListofConcepts().get(i).getId().toString(),
							onto2.getListofConcepts().get(indiceMax).getId()
									.toString(), 1.0, "=");

				}

			}
			// The reset runs for every row, including rows skipped as already matched, so each
			// row's search starts fresh.
			indiceMax = -1;
			max = 0;

		}
		// Turning auto-commit back on commits all batched inserts as one transaction.
		c.setAutoCommit(false);
		prep.executeBatch();
		c.setAutoCommit(true);

		fichier.writeBytes("************************************ \n nbre equiv  : "
				+ indicateur + "\n");

		fichier.close();
		prep.close();
	}
}
