-- Database TaxoMapDB (MariaDB) read by tools.v3.classifier.ISAClassifier: the tables of
-- terminoAlign.OWL2DB.CreateTaxoMapDB, which builds the same schema in ./Databases/TaxoMap.db.
CREATE DATABASE IF NOT EXISTS TaxoMapDB CHARACTER SET utf8mb4;
USE TaxoMapDB;
DROP TABLE IF EXISTS Mapping, Word, Label, ISARelation, Concept, Ontology;
CREATE TABLE Ontology(num INT, URI VARCHAR(255) NOT NULL, type VARCHAR(255) NOT NULL, language VARCHAR(255), PRIMARY KEY (URI));
CREATE TABLE Concept (URI VARCHAR(255) NOT NULL, comment LONGTEXT, ontoId VARCHAR(255) NOT NULL, FOREIGN KEY (ontoId) REFERENCES Ontology(URI) ON DELETE CASCADE, PRIMARY KEY (URI));
CREATE TABLE ISARelation (URISubsumed VARCHAR(255) NOT NULL, URISubsumer VARCHAR(255) NOT NULL, PRIMARY KEY (URISubsumed,URISubsumer));
CREATE TABLE Label (labelkey INT NOT NULL, label TEXT  NOT NULL, normalizedLabel LONGTEXT, conceptId VARCHAR(255) NOT NULL, language VARCHAR(255) , FOREIGN KEY (conceptId) REFERENCES Concept(URI) ON DELETE CASCADE, PRIMARY KEY (conceptId,labelkey));
CREATE TABLE Word (word VARCHAR(255) NOT NULL, position INT, category VARCHAR(255) NOT NULL, occurence INT(10), normLabId INT NOT NULL, textForm VARCHAR(255) NOT NULL,  PRIMARY KEY (word,normLabid,category,position));
CREATE TABLE  Mapping (URISource VARCHAR(255) NOT NULL, URITarget VARCHAR(255) NOT NULL, numAlign INT NOT NULL, similarity FLOAT, Type VARCHAR(40), heuristic VARCHAR(40), PRIMARY KEY (URISource,URITarget,numAlign));
CREATE USER IF NOT EXISTS 'taxomap'@'localhost' IDENTIFIED BY 'taxomap';
GRANT ALL ON TaxoMapDB.* TO 'taxomap'@'localhost';
