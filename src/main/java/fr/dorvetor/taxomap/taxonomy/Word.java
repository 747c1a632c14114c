/*
 * One word of a label, with its grammatical category and its position, plus a cache of its
 * character n-grams for each window size. The category tests read lists held in
 * LemmatizationProcess, and equality is by text alone. computeNgramFreq registers each n-gram in a
 * shared map, so all words use one NGram object per string.
 */
package fr.dorvetor.taxomap.taxonomy;

import fr.dorvetor.taxomap.terminoAlign.NLP.LemmatizationProcess;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.NGram;

import java.util.HashMap;
import java.util.HashSet;

public class Word {
	String word;
	String category;
	Long position;
	HashMap<Integer,HashSet<NGram>> NgramsBySize=new HashMap<Integer,HashSet<NGram>>();
	public Word(String w,String cat,Long p){
		this.word=w;
		this.category=cat;
		this.position=p;
	}
	public Long getPosition(){
		return this.position;
	}
	public String getCategory(){
		return this.category;
	}
	
	
	public boolean isPrep(){
	
			// The category is searched as a substring of the list's string form, so a short
			// category such as "N" also matches a form containing "NN". A null list gives false.
			if (LemmatizationProcess.prep!=null && LemmatizationProcess.prep.toString().contains(category)) return true;
		return false;
	}
	public boolean isFunc(){
		
		if (LemmatizationProcess.funct!=null && LemmatizationProcess.funct.toString().contains(category)) return true;
	return false;
}
	public boolean isStopWord(){
		
		if (LemmatizationProcess.stopWords!=null && LemmatizationProcess.stopWords.toString().contains(category)) return true;
	return false;
}
	
	/* Check if the word is an instance of the category
	 * 
	 */
	public  boolean isa(String cat){
		 // True when cat is contained in the category, equality included: a word of category "NNS"
		 // counts as "NN".
		 return (category.equals(cat) | category.contains(cat));
	}
	public boolean equal(Object o){
		// Category and position are ignored, and null gives false.
		if (!(o instanceof Word)) return false;
		return (this.word.equals(((Word) o).word));
		
	}
	/**
	 * Same text, as equal: lists of words compare by text. hashCode stays by identity, so maps
	 * keyed by Word keep one entry per occurrence.
	 */
	public boolean equals(Object o){
		return equal(o);
	}
	public HashSet<String> computNGram4size(int window) {
		HashSet<String> res=new HashSet<String>();
		// A word no longer than the window is kept whole. For example, "cat" with window 4 gives
		// {"cat"}, and with window 2 gives {"ca","at"}.
		if (this.word.length()<=window){
		res.add(this.word);
		}
		for (int i=0;i<=(this.word.length()-window);i++){
			String ngram=word.substring(i, i+window);
			res.add(ngram);
		}
		
		return res;
	}
	public HashSet<NGram> getNGramList(int window){
		return NgramsBySize.get(window);
		
	}
	
	public HashSet<NGram> computeNgramFreq(HashMap<String, NGram> listnGrams,int window) {
		HashSet<NGram> res=getNGramList(window);
		// A cached set is returned without touching listnGrams or creating new NGrams.
		if (res!=null) return res;
		res=new HashSet<NGram>();
		// Unlike computNGram4size, a word shorter than the window yields an empty set here: "cat"
		// with window 4 runs no iteration.
		for (int i=0;i+window-1<(this.word.length());i++){
			String ngram=word.substring(i, i+window);
			NGram ng=listnGrams.get(ngram);
			if (ng==null) {
				ng=new NGram(ngram);
				listnGrams.put(ngram,ng);
			}
			res.add(ng);
		}
		NgramsBySize.put(window,res);
		return res;
	}
	
	public String getWord(){
		return word;
	}
	public String toString(){
		return word+": "+NgramsBySize;
	}
	
	
}
