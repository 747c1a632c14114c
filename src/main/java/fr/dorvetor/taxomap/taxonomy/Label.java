/*
 * A concept label made of its normalized text, its words in insertion order and, for each window
 * size, the set of n-grams it contains. computeNgramFreq fills that set from the words and
 * increments each distinct n-gram once.
 */
package fr.dorvetor.taxomap.taxonomy;

import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.NGram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class Label {
	String normalizedForm;
	ArrayList<Word> words=new ArrayList<Word>();
	HashMap<Integer,HashSet<NGram>> ngramsByWindow=new HashMap<Integer,HashSet<NGram>>();
	public  Label(String s){
		normalizedForm=s;
	}
	
	public void addWord(Word w){
		words.add(w);
	}
	/**
	 * Builds a new list without stop words; getAllWords returns the internal list, stop words
	 * included.
	 */
	public ArrayList<Word> getWords(){
		ArrayList<Word> w=new ArrayList<Word>();
		for (int i=0;i<words.size();i++){
			if (!(words.get(i)).isStopWord())
				{w.add(words.get(i));}
		}
		return w;
		
	}
	public ArrayList<Word> getAllWords(){
		
		return words;
		
	}

	
	public void computeNgramFreq(HashMap<String, NGram> listnGrams, int window) {
		HashSet<NGram> ngrams=new HashSet<NGram>(); 
		for (int i=0;i<words.size();i++){
			Word w=words.get(i);
			ngrams.addAll(w.computeNgramFreq(listnGrams,window));
		}
		// The set merges n-grams repeated across words: the one shared NGram for "an" found in two
		// words of a label is incremented only once, so counts are per label.
		Iterator<NGram> it=ngrams.iterator();
		while(it.hasNext()){
			
			NGram ngr=it.next();
			ngr.increment();
		} 
		// Calling again for the same window increments every n-gram again and replaces the stored
		// set.
		ngramsByWindow.put(window,ngrams);
	}
	
	public String getLabel(){
		return normalizedForm;
	}
	
	public String toString(){
		return normalizedForm+"["+words+"]";
	}
	/**
	 * Returns null until computeNgramFreq has run for this window.
	 */
	public HashSet<NGram> getNgrams4Size(int window) {
		return ngramsByWindow.get(window);
	}
	
}
