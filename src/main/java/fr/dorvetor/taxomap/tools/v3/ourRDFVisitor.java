package fr.dorvetor.taxomap.tools.v3;

import com.hp.hpl.jena.rdf.model.AnonId;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.RDFVisitor;
import com.hp.hpl.jena.rdf.model.Resource;

/**
 *
 * Petite classe spécifique afin de 
 * récupérer les labels sous forme de string
 *
 */

public class ourRDFVisitor implements RDFVisitor{
	
	/**
	 * Stays null unless a literal is visited; blank nodes and URIs leave it unchanged.
	 */
	private String literal; 
	
	public String getLiteralValue(){
		return literal;
	}
	
	
	public Object visitBlank(Resource resource, AnonId id){
		return null;
	}
	
	
	public Object visitLiteral(Literal lit){
		//On affecte a literal la valeur du litteral
		literal = lit.getValue().toString();
		
		return null;
	}
	
	public Object visitURI(Resource resource, String uri){
		return null;
	}

}
