/*
 * Pairs an n-gram string with a mutable int count starting at 0; equal compares the strings only,
 * ignoring freq.
 */
package fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity;

public class NGram {
		String ngram;
		int freq=0;
		
		public NGram(String ch){
			ngram=ch;
			freq=0;
		}

		public void increment(){
			freq++;
		}
		
		public void setFreq(int n){
			freq=n;
		}
		
		public void multiply(int n){
			freq=freq*n;
		}
		
		public String toString(){
			return ngram+" : "+freq;
		}
		
		public boolean equal(Object o){
			if(! (o instanceof NGram)) return false;
			return (ngram.equals(((NGram)o).ngram)) ;
			
		}
	}
