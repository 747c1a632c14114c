/*
 * RDF visitor that only records literals: visiting a literal stores its Java value as text, blank
 * nodes and URIs are ignored, and every visit returns null.
 */
package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

import com.hp.hpl.jena.rdf.model.AnonId;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.RDFVisitor;
import com.hp.hpl.jena.rdf.model.Resource;


public class ourRDFVisitor implements RDFVisitor
{

    private String literal  ;

	public String getLiteralValue() {
		
		return literal;
	}
	
    public ourRDFVisitor()
    {

    }

    
    public Object visitBlank(Resource resource, AnonId id)
    {
         return null;
         
      }

      public Object visitLiteral(Literal lit)
      {
      	
	      	// getValue gives the literal's Java value, e.g. a number for an integer literal; its
	      	// toString is kept for getLiteralValue, which returns the latest literal seen and null
	      	// before any.
	      	Object res = lit.getValue();
	      	literal = res.toString();
            return null;
      }


    public Object visitURI(Resource resource, String uri)
    {
          return null;
    
    }
    
}
