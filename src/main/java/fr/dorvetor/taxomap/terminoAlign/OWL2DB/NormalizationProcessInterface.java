/*
 * Base type for one label normalization step, mapping a string to its normalized form.
 */
package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

public abstract class NormalizationProcessInterface {

    public abstract String normalize(String s);
	

}
