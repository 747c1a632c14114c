/*
 * Keeps, for each label, the set of labels declared equivalent to it, and uses that map to compare
 * two label sets. generateUnionIntersection stores its results in the Union and Intersection
 * fields, so getUnion and getIntersection reflect only the most recent call.
 */
package fr.dorvetor.taxomap.sc.taxonomy.similarity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MultipleMappings {
	Map<String,Set<String>> labelCollection= new HashMap<String,Set<String>>();
	Set<String> Union,Intersection;
	public void addEquivLabel(String Label,String EquivLabel){
		if (labelCollection.containsKey(Label)) {
			Set<String> existingEquivSet= labelCollection.get(Label);
			existingEquivSet.add(EquivLabel);
		} else{
			Set<String> equivLabelSet= new HashSet<String>();
			equivLabelSet.add(EquivLabel);
			labelCollection.put(Label, equivLabelSet);
		}
	}
	/**
	 * Returns one element of the equivalent set, or null if the label has none; when there are
	 * several equivalents, the choice follows HashSet iteration order, not insertion order.
	 */
	public String getEquivLabel(String Label){
		String equivL= null;
		Set<String> equivalentLabels= labelCollection.get(Label);
		if (equivalentLabels != null ){
			Iterator<String> it = equivalentLabels.iterator();
			equivL= it.next();
		}
		return equivL;
		
	}
	/**
	 * Union starts as all of set1. Each label of set2 goes into Intersection if any of its
	 * equivalents lies in set1, and otherwise into Union, where an identical string already taken
	 * from set1 collapses into one entry.
	 */
	public void generateUnionIntersection(Set<String> set1,Set<String> set2){
		Union= new HashSet<String>(); 
		Intersection= new HashSet<String>();
		Union.addAll(set1);
		
		Iterator<String> it= set2.iterator();
		while (it.hasNext()){
			String L= it.next();
			Set<String> equivLSet= labelCollection.get(L);
			if (equivLSet == null){
				Union.add(L);
			} else{
				boolean isEquivLMemberOfSet1=false;
				Iterator<String> it1 = equivLSet.iterator();
				while (it1.hasNext()){
					String equivL= it1.next();
					if(set1.contains(equivL)){
						isEquivLMemberOfSet1 = true;
						break;
					}
				} // while
				if (isEquivLMemberOfSet1){
					Intersection.add(L);
				}else {
					Union.add(L);
				}
			}
			
		}// while(it)
	}
	public Set<String> getUnion(){
		return Union;
	}
	public Set<String> getIntersection(){
		return Intersection;
	}
	public void analyzeMultipleMappings(){
		Set<String> keys= labelCollection.keySet();
		Iterator<String> it= keys.iterator();
		
		while(it.hasNext()){
			String key = it.next();
			Set<String> equivLabels = labelCollection.get(key);
			if (equivLabels.size() > 1 ){
				System.out.println("Label:"+key);
				Iterator<String> it1 = equivLabels.iterator();
				while (it1.hasNext()){
					String equivL = it1.next();	
					System.out.println(" - "+equivL);	
				}
			}
		}
	}
	public Set<String> getEquivLabels(String Label){
		return labelCollection.get(Label);
		
	}
}
