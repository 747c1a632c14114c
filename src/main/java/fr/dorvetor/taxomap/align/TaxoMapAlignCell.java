package fr.dorvetor.taxomap.align;

import fr.inrialpes.exmo.align.impl.BasicCell;

import java.net.URI;
import java.net.URISyntaxException;

import org.semanticweb.owl.align.AlignmentException;
import org.semanticweb.owl.align.Relation;

/**
 * Cell whose two entities may be URI objects or other objects. The getters convert them to URI on
 * demand.
 */
public class TaxoMapAlignCell extends BasicCell {
	
    public TaxoMapAlignCell(String id, Object e1, Object e2, Relation r, double m) throws AlignmentException {
		super( id, e1, e2, r, m );
	}
    
    /**
	 * Return the object1 URI as an URI, converting it from string if needed
	 */
	public URI getObject1AsURI() throws AlignmentException {
		if (object1 instanceof URI ) return (URI)object1;
		// Stays null if the text is not a valid URI. The syntax error is printed, not thrown.
		URI ii = null;
		try {
			ii = new URI (getObject1().toString());
		} catch (URISyntaxException e) {
			
			e.printStackTrace();
		}
		return ii;
	}
	
	/**
	 * Return the object2 URI as an URI, converting it from string if needed
	 */
	public URI getObject2AsURI() throws AlignmentException {
		if (object2 instanceof URI ) return (URI)object2;
		// Same rule as object1: null is returned when the text does not parse as a URI.
		URI ii = null;
		try {
			ii = new URI (object2.toString());
		} catch (URISyntaxException e) {
		
			e.printStackTrace();
		}
		return ii;
	}
}
