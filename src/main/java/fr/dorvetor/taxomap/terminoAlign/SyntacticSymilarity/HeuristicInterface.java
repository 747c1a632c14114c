package fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity;

import fr.dorvetor.taxomap.taxonomy.Label;
import fr.dorvetor.taxomap.taxonomy.Word;

import java.util.ArrayList;

/**
 * The interface define one of the heuristics interface
 * Each heuristic is a matler to reduce one of the two Inter1 and Inter2
 * given an Heuristic object and a pair of ngramm this function comute
 * a new version of inter1List and inter2List
 * 
 *  Extract the part I1p in inter1List and if necessary extract te part I2p in inter2List of
 * 
 * */


public interface HeuristicInterface {
	/**
	 * Works on the four lists in place, moving words from forInterN to forIprimeN. Each heuristic
	 * sees what the previous one left.
	 */
	public void applyHeuristic(Label l1,Label l2,ArrayList<Word> forInter1,ArrayList<Word> forIprime1,ArrayList<Word> forInter2,ArrayList<Word> forIprime2,int windows);
}
