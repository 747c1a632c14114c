/*
 * Lightweight concept record holding an id, its ontology URI, and vectors of labels, language tags
 * and parent ids; labels and parents are filled by appending.
 */
package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

import java.util.Vector;

public class OWLConcept {
    String id;
    String ontoURI;
    Vector<String> labels = new Vector<String> ();
    Vector<String> lang = new Vector<String>();
    Vector<String> pid = new Vector<String>();
    
    public OWLConcept(String i, String ontoid){
        this.id = i;
        this.ontoURI = ontoid;
    }
    
    public void addLabel(String i){
        labels.add(i);
    }
    
    public void addParent(String i){
        pid.add(i);
    }
    
    public String toString(){
        
        return id+ " : " + labels +"  :   "+ "\n" ;
    }
     public boolean equals(Object o)
    {
     	if (o instanceof OWLConcept)
     	{
     	         // Two concepts are equal when their ids match ignoring case, e.g. Cat and cat;
     	         // labels and parents play no part.
     	         return(((OWLConcept)o).id.equalsIgnoreCase(this.id));
 	}
 	return false;
    }
}
