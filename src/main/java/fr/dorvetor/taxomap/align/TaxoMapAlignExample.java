package fr.dorvetor.taxomap.align;

import fr.inrialpes.exmo.align.impl.BasicCell;

import java.io.File;
import java.util.Properties;

/**
 * Does the part of a host of the Alignment API: sets the two ontology files, aligns them with
 * TaxoMapAlign (param lg, third argument) and prints each cell.
 */
public class TaxoMapAlignExample {

	public static void main(String[] args) throws Exception {
		TaxoMapAlign matcher = new TaxoMapAlign();
		matcher.init(new File(args[0]).toURI(), new File(args[1]).toURI());
		Properties params = new Properties();
		params.setProperty("lg", args.length > 2 ? args[2] : "fr");
		matcher.align(null, params);
		for (BasicCell c : matcher) {
			TaxoMapAlignCell cell = new TaxoMapAlignCell(c.getId(), c.getObject1(), c.getObject2(), c.getRelation(), c.getStrength());
			System.out.println(cell.getObject1AsURI() + " " + cell.getRelation() + " " + cell.getObject2AsURI() + " " + cell.getStrength());
		}
	}
}
