/*
 * An ordered collection of the concepts of one ontology, with its URI and a number given at
 * construction. N-gram counting runs over each concept in list order.
 */
package fr.dorvetor.taxomap.taxonomy;

import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.NGram;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class Ontology {
	int num;
	String URI;
	ArrayList<Concept> listOfConcepts=new ArrayList<Concept> ();
	public Ontology(String id,int i){
		this.URI=id;
		this.num=i;
	}
	public int position(Concept c){
		// Linear search using equals; returns -1 when the concept is absent.
		return listOfConcepts.indexOf(c);
	}
	public void addConcept(Concept c){
		listOfConcepts.add(c);
	}
	public void addConcepts(Collection<Concept> c){
		listOfConcepts.addAll(c);
	}
	public ArrayList<Concept> getListofConcepts(){
		return listOfConcepts;
	}
	public void computeNgramFreq(HashMap<String, NGram> listnGrams,int window) {
		for (int i=0;i<listOfConcepts.size();i++){
			listOfConcepts.get(i).computeNgramFreq(listnGrams,window);
		}
	}
	/**
	 * num is kept; only the URI and the concepts are dropped.
	 */
	public void clear() {
		this.URI=null;
		listOfConcepts.clear();
		
	}
	
	public String getURI(){
		return URI;
	}
	public int getNumberofConcepts(){
		return listOfConcepts.size();
	}
	
}
