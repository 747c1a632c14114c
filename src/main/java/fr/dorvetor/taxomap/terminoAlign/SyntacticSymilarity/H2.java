package fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity;

import fr.dorvetor.taxomap.taxonomy.Label;
import fr.dorvetor.taxomap.taxonomy.Word;

import java.util.ArrayList;

/**
 * Keeps in the common lists only words found by intersection2 and moves the rest to Iprime. Then,
 * if both the common and the gap sets are non-empty, it moves matched gap words back.
 */
public class H2 implements HeuristicInterface {
	@Override
	public void applyHeuristic(Label l1, Label l2, ArrayList<Word> forInter1,
			ArrayList<Word> forIprime1, ArrayList<Word> forInter2,
			ArrayList<Word> forIprime2, int window) {

		//pour chaque mot w2 dans les mots communs appartenant a I2, on cherche si w2 existe dans l1

		ArrayList<Word> inter1=Util.intersection2(forInter1,forInter2,1,window);//mots communs appartenant à I1
		//recentrer list1

		int test1=0;
		while(test1<forInter1.size()) {
			if(!inter1.contains(forInter1.get(test1))) {
				forIprime1.add(forInter1.get(test1));
				// The index is not advanced after a removal, because the next word shifts into the
				// same slot.
				forInter1.remove(forInter1.get(test1));
			}
			else{
				test1++;
			}
				
		}

		//recentrer list2
		int test2=0;
		while(test2<forInter2.size()) {
			if(!inter1.contains(forInter2.get(test2))) {
				forIprime2.add(forInter2.get(test2));
				forInter2.remove(forInter2.get(test2));
			}
			else{
				test2++;
			}
		}
		
		//recuperer les mot de ecart entre les deux labels
		
		ArrayList<Word>iprime=Util.intersection2(forIprime1,forIprime2,2,window);
		
		//recuperer les mots communs au deux label et necessaire à la reconstruction de l'ecart.
		
		ArrayList<Word>inter=Util.intersection(forInter1,forInter2);

		/*
		 * *Iprime pas de reconstruction
		 * *inter =0 reconstruction avec quelque terme de iPrime
		 * cas general inter et iPrime contiennent des mots
		 * 
		 * */
		
		

		if(!(inter.size()<=0 | iprime.size()<=0)) {

			/*si les mots de iPrime associés au label1 existe dans I1 on la deplace dans I1
			 * si un mot de iPrime associés au label2 existe dans I2 on la deplace dans I2
			 * NB: si le mot n'existe pas dans les deux label ont ne peut rien faire
			 * 
			 * */

			for(int i=0;i<iprime.size();i+=2) {

				if(forIprime1.contains(iprime.get(i))) {
					forInter1.add(iprime.get(i));
					forIprime1.remove(iprime.get(i));
				}
				if(forIprime2.contains(iprime.get(i+1))) {
					forInter2.add(iprime.get(i+1));
					forIprime2.remove(iprime.get(i+1));
				}
			}
		}
	}
}
