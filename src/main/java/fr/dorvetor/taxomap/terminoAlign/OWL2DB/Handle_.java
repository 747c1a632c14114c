package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

/**
 * For example "car_rental-agency." becomes "car rental agency". Underscores, dashes, hashes,
 * apostrophes and commas become spaces, and dots are deleted.
 */
public class Handle_ extends NormalizationProcessInterface {

	/**
	 * @param s the label to normalize
	 * @return the normalized label
	 */
	@Override
	public String normalize(String s) {

		// set to space the underscores, dashes, hashes, apostrophes and commas

		s = s.replaceAll("_|-|#|'|,", " ");

		// removal of every "." of a label

		s = s.replace(".", "");

		return s;
	}

}
