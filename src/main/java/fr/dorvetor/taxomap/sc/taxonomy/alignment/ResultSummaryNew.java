/*
 * Collects Record objects and turns each record's best candidate into output. storeAlignments
 * batches one row per record into a Mapping table through the connection set beforehand, and also
 * passes each pair to Util.writeCell. generateResultSummary writes a numbered text report listing
 * every candidate with its score and shared labels. Both methods call Record.getBestConcept for
 * each record, and that method starts with get(0), so every record added needs at least one
 * candidate.
 */
package fr.dorvetor.taxomap.sc.taxonomy.alignment;

import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The class represents the result summary. 
 */
public class ResultSummaryNew {

        /** List of records. **/
	private ArrayList<Record> Records = new ArrayList<Record>();
	/**
	 * Must be set through setConnection before storeAlignments; with a null connection,
	 * prepareStatement throws a NullPointerException that is not caught.
	 */
	private Connection conn;
	public void setConnection(Connection c)
	{
            conn = c;
	}

	void addRecord(Record r)
	{
            this.Records.add(r);
	}
	/**
	 * The method stores results of alignment in database.
	 */
	public void storeAlignments()
	{
			try {
				PreparedStatement prep = conn.prepareStatement("insert into Mapping values (?, ?, ?, ?, ?, ?);");
				for(int i=0; i<this.Records.size(); i++)
				{
			
					Record r = this.Records.get(i);

					CandidateConcept bestConceptForAlignment = r.getBestConcept();
					
					prep.setString(1, r.getConceptID());
					prep.setString(2, bestConceptForAlignment.getConceptID());
					// Columns three to six get the same fixed values in every row; only the two
					// concept ids vary.
					prep.setInt   (3, 2);
					prep.setFloat (4, 1.0f);
					prep.setString(5, "isClose");
					prep.setString(6, "SemCotopy");
						
					prep.addBatch();

                                      Util.writeCell( r.getConceptID(),  bestConceptForAlignment.getConceptID(), 1.0, "=");
				
				}
				
				// write alignment results in batch so that there are not written one by one
				conn.setAutoCommit(false);
				prep.executeBatch();
				conn.setAutoCommit(true);
				prep.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}

	}

        /**
         * Generate a textual summary of alignment.
         * @param fileName 
         */
	public void generateResultSummary(String fileName)
	{
            File sortie = new File(fileName);
            FileOutputStream fileStream;
            try {
            fileStream = new FileOutputStream(sortie);
            DataOutputStream ops = new DataOutputStream(fileStream);
            //Write summary to file
            String SummaryComments = "---------------SUMMARY of Semantic Cotopy----------------\n";
            // writeBytes writes only the low eight bits of each character of the text.
            ops.writeBytes(SummaryComments);
            int count = 1;
            for(int i=0; i<this.Records.size(); i++)
            {
                Record r = this.Records.get(i);
                ArrayList<CandidateConcept> AllCandidateConcepts = r.getCandidateConcepts();

                // count starts at 1, so the first record's header reads
                // ========================1======================.
                ops.writeBytes("\n" + "========================" + (count++) + "======================");
                ops.writeBytes("\n" + "Concept: " + r.getConceptLabel());

                String BestConceptLabel = r.getBestConcept().getConceptLabel();

                for(int j=0; j<AllCandidateConcepts.size(); j++)
                {
                    CandidateConcept c = AllCandidateConcepts.get(j);

                    ArrayList<String> commonLabels = c.getCommonConceptLabels();
                    // Formats with at most four fraction digits and drops trailing zeros, so 1.0
                    // is written as 1.
                    DecimalFormat df = new DecimalFormat("#.####");
                    String SimValue = df.format(c.getSimilarityValue());

                    // Mark the best candidate with '*', others with '-'
                    String ConceptLabel = c.getConceptLabel();
                    // The best candidate is recognised by comparing printed labels ignoring case,
                    // so any other candidate with the same label text is starred too.
                    if(ConceptLabel.equalsIgnoreCase(BestConceptLabel))ConceptLabel = "* " + ConceptLabel;
                    else ConceptLabel = "- " + ConceptLabel;

                    // Only half the shared-label entries are counted, and the loop below prints
                    // only even indices; with 5 entries the line shows Common(2) yet prints
                    // indices 0, 2 and 4.
                    String toWrite = "\n " + ConceptLabel + " Sim:" + SimValue + " Common(" + (commonLabels.size()/2) + ")=> ";
                    ops.writeBytes(toWrite);

                    for(int k=0; k<commonLabels.size(); k+=2)
                        ops.writeBytes(commonLabels.get(k) + ", ");

                }
            }
            // Closing the DataOutputStream also closes the underlying file stream.
            ops.close();
        } catch (FileNotFoundException e) {
              e.printStackTrace();
        } catch (IOException e) {
             e.printStackTrace();
        }

    }

}
