package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;

public class Constants {

	/**
	 * True for the namespaces of the built-in vocabularies (RDF, RDFS, OWL, XSD).
	 */
	public static boolean isBuiltInNs(String ns) {
		return ns.equals(RDF.getURI()) || ns.equals(RDFS.getURI()) || ns.equals(OWL.getURI())
				|| ns.equals(XSD.getURI());
	}
}
