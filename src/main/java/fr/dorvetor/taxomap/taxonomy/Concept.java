/*
 * A node of a taxonomy graph that holds a concept id, the id of its ontology, its labels, parent
 * and child links, and a matched flag. Each link call records one direction only, so builders must
 * call addParent on the child and addChild on the parent to keep both directions. N-gram counting
 * is handed down to each label.
 */
package fr.dorvetor.taxomap.taxonomy;

import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.NGram;

import java.util.ArrayList;
import java.util.HashMap;

public class Concept {
	String id;
	String ontoID;
	/**
	 * Parents of this concept; a concept can have several.
	 */
	ArrayList<Concept> isa=new ArrayList<Concept> ();
	boolean matched;	
	ArrayList<Concept> children=new ArrayList<Concept> ();
	ArrayList<Label> labels=new ArrayList<Label>();
	
	public Concept(String id,String onto){
		this.id=id;
		this.ontoID=onto;
	}
	public void addLabel(Label l){
		labels.add(l);
	}
	public void addChild(Concept c){
		children.add(c);
	}
	public void addParent(Concept c){
		isa.add(c);
	}
	
	public void setMatch(boolean v){
		matched=v;
	}
	
	public ArrayList<Concept> getParent(){
		return isa;
	}
	public ArrayList<Concept> getChildren(){
		return children;
	}
	public ArrayList<Label> getLabels(){
		return labels;
	}
	
	/**
	 * One label gives its plain text and zero labels give "". Two labels give "Lab0: a, Lab1: b, "
	 * with a trailing comma; Util sorts concepts by this string.
	 */
	public String PrintLabels(){
		String result= "";
		if (labels.size()!=1){
			for (int i=0;i<labels.size();i++){
				result+="Lab"+i +": "+labels.get(i).getLabel() +", ";}
			return result;
		}else{result= labels.get(0).getLabel();
			
		return result;}
	}
	public void computeNgramFreq(HashMap<String, NGram> listnGrams, int window) {
		for (int i=0;i<labels.size();i++){
			Label l=labels.get(i);
			l.computeNgramFreq(listnGrams,window);
		}
		
	}
	
	public String getId(){
		return id;
	}
	
	public boolean isMatched(){
		return matched;
	}
	
}
