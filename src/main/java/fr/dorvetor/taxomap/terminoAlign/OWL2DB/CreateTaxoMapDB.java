/*
 * Opens, or creates, the SQLite file TaxoMap.db in a Databases folder under the working directory.
 * It then drops and recreates the Ontology, Concept, ISARelation, Label, Word and Mapping tables,
 * so each call discards data from earlier runs. Concept.ontoId references Ontology.URI, and
 * Label.conceptId references Concept.URI, both with cascading deletes. Returns the open
 * connection, or null when any SQL step fails.
 */
package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class CreateTaxoMapDB {

	public static Connection Init() {  
	
		Connection con = null;
		
		Statement s;
		
		try {
			// A missing driver is only printed. getConnection then throws SQLException, and the
			// method returns null.
			Class.forName("org.sqlite.JDBC");
			
		} catch (java.lang.ClassNotFoundException e1) {
			
		 e1.printStackTrace(System.out);
		
		}

		try {
			
			File folderDB = new File(".//Databases");
			
			// Only the single Databases level is created, relative to the working directory.
			if (!folderDB.exists()) {
				folderDB.mkdir();
			}
				
			
			con = DriverManager.getConnection("jdbc:sqlite:"+ folderDB + "/TaxoMap.db");  
			s = con.createStatement();
			
				
		    // delete table Ontology 
		    s.executeUpdate("drop table if exists Ontology;");
		    
			// create table Ontology 
		    s.executeUpdate("CREATE TABLE Ontology(num INT, URI VARCHAR(255) NOT NULL, type VARCHAR(255) NOT NULL, language VARCHAR(255), " +
		    				"PRIMARY KEY (URI));" 
		    				);
			
			

			// delete table Concept
			s.executeUpdate("drop table if exists Concept;");
			
			// create table Concept
			s.executeUpdate("CREATE TABLE Concept (URI VARCHAR(255) NOT NULL, comment LONGTEXT, ontoId VARCHAR(255) NOT NULL, "
							+ "FOREIGN KEY (ontoId) REFERENCES Ontology(URI) ON DELETE CASCADE, " +
								"PRIMARY KEY (URI));"
					);
			
			
	        
			// delete table ISARelation 
			s.executeUpdate("drop table if exists ISARelation;");

			// create table ISARelation
			s.executeUpdate("CREATE TABLE ISARelation (URISubsumed VARCHAR(255) NOT NULL, URISubsumer VARCHAR(255) NOT NULL,"
					+ " PRIMARY KEY (URISubsumed,URISubsumer));");

			// delete table Label
			s.executeUpdate("drop table if exists Label;");

			// create table Label (conceptId: uri of concept)
			s.executeUpdate("CREATE TABLE Label (labelkey INT NOT NULL, label TEXT  NOT NULL, normalizedLabel LONGTEXT, conceptId VARCHAR(255) NOT NULL, language VARCHAR(255) ,"
					+ " FOREIGN KEY (conceptId) REFERENCES Concept(URI) ON DELETE CASCADE,"
					+ " PRIMARY KEY (conceptId,labelkey));");

			// delete table Word
			s.executeUpdate("drop table if exists Word;");

			// create table Word
			s.executeUpdate("CREATE TABLE Word (word VARCHAR(255) NOT NULL, position INT, category VARCHAR(255) NOT NULL,"
					+ " occurence INT(10), normLabId INT NOT NULL, textForm VARCHAR(255) NOT NULL, "
					+ " PRIMARY KEY (word,normLabid,category,position));");

			
			// delete table Mapping
			s.executeUpdate("drop table if exists Mapping;");
			
			// create table Mapping
			s.executeUpdate("CREATE TABLE  Mapping (URISource VARCHAR(255) NOT NULL, URITarget VARCHAR(255) NOT NULL, "
								+ "numAlign INT NOT NULL, similarity FLOAT, Type VARCHAR(40), heuristic VARCHAR(40), "
								+ "PRIMARY KEY (URISource,URITarget,numAlign));");
			s.close();

		} catch (SQLException e) {
			e.printStackTrace(System.out);
			// Callers must check for null before using the connection. The partial schema stays in
			// the file.
			return null;
		}	
		
		return con;
		
	}

}
