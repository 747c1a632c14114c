/*
 * Builds an ordered chain of heuristics by reflection and applies them one after another to the
 * same four word lists. Each heuristic sees the lists as earlier ones left them, so the order of
 * the class array sets the result.
 */
package fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity;

import fr.dorvetor.taxomap.taxonomy.Label;
import fr.dorvetor.taxomap.taxonomy.Word;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class HeuristicsProcess {


	private ArrayList<HeuristicInterface> list;

	@SuppressWarnings("unchecked")
	public static HeuristicsProcess getInstance(Class<HeuristicInterface>[] listclass) {
		ArrayList<HeuristicInterface> listobj = new ArrayList<HeuristicInterface>();
		for(int i = 0; i<listclass.length; i++) {
			Class<HeuristicInterface> c = listclass[i];
			try {
				// getConstructor needs a public no-argument constructor; a class without one, or
				// whose constructor throws, is printed and skipped, and the rest are still built.
				Object o = c.getConstructor().newInstance();
				if(o instanceof HeuristicInterface)
					listobj.add((HeuristicInterface)o);
			} catch (IllegalArgumentException e) {
				e.printStackTrace(System.out);
			} catch (SecurityException e) {
				e.printStackTrace(System.out);
			} catch (InstantiationException e) {
				e.printStackTrace(System.out);
			} catch (IllegalAccessException e) {
				e.printStackTrace(System.out);
			} catch (InvocationTargetException e) {
				e.printStackTrace(System.out);
			} catch (NoSuchMethodException e) {
				e.printStackTrace(System.out);
			}
		}
		HeuristicsProcess res= new HeuristicsProcess();
		res.list=listobj;
		return res ;
	}

	public void applyHeuristics(Label l1,Label l2,ArrayList<Word> forInter1,ArrayList<Word> forIprime1,ArrayList<Word> forInter2,ArrayList<Word> forIprime2,int windows) {
		// Runs in array order, and each heuristic mutates the shared lists in place.
		for(int i=0;i<list.size();i++){
			HeuristicInterface H = list.get(i);
			H.applyHeuristic(l1,l2,forInter1,forIprime1,forInter2,forIprime2,windows);
		}

	}

}
