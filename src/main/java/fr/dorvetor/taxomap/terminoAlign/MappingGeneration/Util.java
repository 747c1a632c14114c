/*
 * Writes one alignment document in RDF/XML through a single static writer shared by all callers.
 * The calls must follow this order: setOutputFile, then the two ontology setters, then writeCell
 * for each mapping, then close. Until setOutputFile has run, hasOutput stays false and every other
 * method does nothing.
 */
package fr.dorvetor.taxomap.terminoAlign.MappingGeneration;

import java.io.FileWriter;
import java.io.IOException;

public class Util {
	private static FileWriter writer = null;
	/**
	 * Set before the writer is opened. The later methods check only this flag.
	 */
	private static boolean hasOutput = false;
	private static String sourceOntologyFile;
	private static String targetOntologyFile;

	/**
	 * Opens and truncates the file and writes the header up to the alignment type. If any step
	 * fails, it prints to stderr and ends the JVM with status 0.
	 */
	public static void setOutputFile(String outputFile) {
		hasOutput = true;
		try {
			writer = new FileWriter(outputFile);
			writer.write("<?xml version='1.0' encoding='ISO-8859-1' standalone='no'?>");
			writer
					.write("\n<rdf:RDF xmlns='http://knowledgeweb.semanticweb.org/heterogeneity/alignment'");
			writer
					.write("\n         xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'");
			writer
					.write("\n         xmlns:xsd='http://www.w3.org/2001/XMLSchema#'>");
			writer.write("\n<Alignment>\n  <xml>yes</xml>\n  <level>0</level>\n  <type>11</type>");
		} catch (Exception ex) {
			System.err.println("Cannot create file " + outputFile + "\n"
					+ ex.getMessage());
			System.exit(0);
		}
	}

	/**
	 * Writes the same value as both the onto1 name and the uri1, so it belongs after the header
	 * and before any cell.
	 */
	public static void setSourceOntologyFile(String ontologyFile) {
		if (hasOutput) {
			try {
				writer.write("\n  <onto1>" + ontologyFile + "</onto1>");
				writer.write("\n  <uri1>" + ontologyFile + "</uri1>");
				sourceOntologyFile = ontologyFile;
			} catch (IOException e) {
				e.printStackTrace(System.out);
			}
		}
	}

	public static void setTargetOntologyFile(String ontologyFile) {
		if (hasOutput) {
			try {
				writer.write("\n  <onto2>" + ontologyFile + "</onto2>");
				writer.write("\n  <uri2>" + ontologyFile + "</uri2>");
				targetOntologyFile = ontologyFile;
			} catch (IOException e) {
				e.printStackTrace(System.out);
			}
		}
	}

	/**
	 * Appends one map/Cell element. The confidence is printed with String.valueOf, so 1 becomes
	 * "1.0".
	 */
	public static void writeCell(String sourceConcept, String targetConcept,
			double confidence, String relation) {
		if (hasOutput) {
			try {
				writer.write("\n  <map>\n    <Cell>\n      <entity1 rdf:resource='" + sourceConcept + "'/>");
				writer.write("\n      <entity2 rdf:resource='" + targetConcept + "'/>");
				writer.write("\n      <measure rdf:datatype='float'>"
						+ String.valueOf(confidence) + "</measure>");
				writer.write("\n      <relation>" + relation + "</relation>\n    </Cell>\n  </map>");
			} catch (IOException e) {
				e.printStackTrace(System.out);
			}
		}
	}

	/**
	 * Closes the Alignment and RDF elements and the writer. hasOutput is left true.
	 */
	public static void close() {
		if (hasOutput){
			try {
				writer.write("\n</Alignment>\n</rdf:RDF>");
				writer.close();
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		
		}
	}
}
