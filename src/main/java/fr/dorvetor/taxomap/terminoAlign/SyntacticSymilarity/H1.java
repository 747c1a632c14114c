/*
 * Moves words from each label's forInter list to its forIprime list when the word is a function
 * word or when Util.sup holds for the word's position against the positions of the label's
 * prepositions. For label 1 the word "d" is also counted as such a position; for label 2 it is
 * not.
 */
package fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity;

import fr.dorvetor.taxomap.taxonomy.Label;
import fr.dorvetor.taxomap.taxonomy.Word;

import java.util.ArrayList;

public class H1 implements HeuristicInterface {
	public H1(){}

	@Override
	public void applyHeuristic(Label l1, Label l2, ArrayList<Word> forInter1,
			ArrayList<Word> forIprime1, ArrayList<Word> forInter2,
			ArrayList<Word> forIprime2, int window) {


		ArrayList<Word> removeBuf = new ArrayList();
		ArrayList<Long> Vind = new ArrayList();

		ArrayList<Word> temp1=l1.getAllWords();// la liste des mots issu du label1
		ArrayList<Word> temp2=l2.getAllWords();



		for(int i=0;i<temp1.size();i++) {
			// Positions are read from getAllWords, while the words that get moved come from
			// forInter1.
			if(  temp1.get(i).isPrep()  || temp1.get(i).getWord().equals("d"))
				Vind.add(temp1.get(i).getPosition());
		}

		for(int i=0;i<forInter1.size();i++) {
			Word w = forInter1.get(i);

			if(w.isFunc()| Util.sup(Vind, w.getPosition()))
			{
				removeBuf.add(w);
				forIprime1.add(w);
			}
		}

		//retirer de la liste des n-grams communs dans list1 les mots inf a w.position
		forInter1.removeAll(removeBuf);

		removeBuf = new ArrayList();
		// Reused for label 2, so its positions start empty.
		Vind.clear();

		for(int i=0;i<temp2.size();i++) {
			if(  temp2.get(i).isPrep() ) {
				Vind.add(temp2.get(i).getPosition());
			}	
		}

		for(int j=0;j<forInter2.size();j++) {
			Word w = forInter2.get(j);

			if(w.isFunc()| Util.sup(Vind, w.getPosition()))
			{
				removeBuf.add(w);
				forIprime2.add(w);
			}
		}

		forInter2.removeAll(removeBuf);
	}


}
