package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * Applies a chain of normalizers, each one taking the previous one's output.
 */
public class LabelNormalization {

	private Vector<NormalizationProcessInterface> list;

	/**
	 * return an instance of the class LabelNormalization
	 * 
	 * //instanciation de tous les differents traitements de normalization
	 * 
	 * @param listclass
	 *            list of normalization process to be applied within the
	 *            normalization process
	 * @return LabelNormalization
	 */
	public static LabelNormalization getInstance(
			Class<NormalizationProcessInterface>[] listclass) {

		Vector<NormalizationProcessInterface> listobj = new Vector<NormalizationProcessInterface>();

		for (int i = 0; i < listclass.length; i++) {
			Class<NormalizationProcessInterface> c = listclass[i];

			try {
				// Each class needs a public no-argument constructor. A class that cannot be
				// instantiated is reported and left out, so the chain becomes shorter without any
				// error reaching the caller.
				Object o = c.getConstructor().newInstance();

				if (o instanceof NormalizationProcessInterface) {
					listobj.add((NormalizationProcessInterface) o);
				}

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
		LabelNormalization res = new LabelNormalization();
		res.list = listobj;
		return res;
	}

	/**
	 * Normalization chain
	 * 
	 * @param s
	 *            : String to be normalized
	 * @return Resulted lexeme of the initial lexeme passed in parameter after
	 *         normalization
	 */
	public String normalization(final String s) {

		// String containing the result
		String init = "";
		String resF = "";

		// recoding the initial lexeme in the variable result
		resF = s;

		// tratement by the list of the normalization jobs
		for (int i = 0; i < list.size(); i++) {

			init = resF;

			NormalizationProcessInterface normalizer = list.get(i);
			resF = normalizer.normalize(init);

		}
		return resF;
	}

}
