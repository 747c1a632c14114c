/*
 * Caches semantic cotopies as concept sets keyed by a string id, so that cotopies computed once
 * can be reused and merged.
 */
package fr.dorvetor.taxomap.sc.taxonomy.similarity;

import fr.dorvetor.taxomap.taxonomy.Concept;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class SemanticCotopyStorage {
	Map<String,Set<Concept>> SCRepository= new HashMap<String,Set<Concept>>();
	public SemanticCotopyStorage(){}
	public void putSC(String uri, Set<Concept> sc){
		SCRepository.put(uri, sc);
	}
	public Set<Concept> getSC(String uri){
		return SCRepository.get(uri);
	}
	/**
	 * Returns a new set holding the union of the cached cotopies for each concept's id. Every id
	 * must already be stored, since addAll on a missing (null) entry throws NullPointerException.
	 * An empty list gives an empty set.
	 */
	public Set<Concept> getSC(ArrayList<Concept> Cis){
		Set<Concept> Concepts = new HashSet<Concept>();
		Iterator<Concept> it = Cis.iterator();
		while(it.hasNext()){
			Concept Ci= it.next();
			Concepts.addAll(SCRepository.get(Ci.getId()));
		}
		return Concepts;
	}

	public void printSemanticCotopy(){
		Set<String> keys= SCRepository.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()){
			String temp = it.next();
			System.out.println("Semantic Cotopy of "+temp+": " );
			Set<Concept> sc= getSC(temp);
			Iterator<Concept> it1= sc.iterator();
			while(it1.hasNext()){
				System.out.println("--"+it1.next().PrintLabels());
			}
		}
	}
}
