package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

/**
 * Splits camel-case labels, for example "carRental" becomes "car Rental". Digits and punctuation
 * equal their upper-case form, so they also start a new word.
 */
public class HandleUpperCase extends NormalizationProcessInterface {

	/**
	 * normalization method (each word begin upper replace by with space)
	 * 
	 * @param s
	 *            the label to normalize
	 * @return the normalized label
	 */
	@Override
	public String normalize(String s) {
		String modified = "";

		boolean maj = false;

		for (int i = 0; i < s.length(); i++) {
			String temp = s.substring(i, i + 1);
			if (!(temp.equals(" "))&&(temp.equals(temp.toUpperCase()))) {
				if (!maj) {
					modified += " " + temp;
					maj = true;
				} else {
					// A second upper-case character in a row stays in the same word.
					modified += temp;
					maj = true;
				}

			} else {
				modified += temp;
				maj = false;
			}

		}

		return modified.trim();
	}

}
