/*
 * Declares an empty public class with no fields or methods.
 */
package fr.dorvetor.taxomap.align;

public class TaxoMapAlign3 {
}
