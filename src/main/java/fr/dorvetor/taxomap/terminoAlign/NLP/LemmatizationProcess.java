/*
 * Lemmatizes ontology labels with the external TreeTagger tool in stages. setLanguage and
 * setProperties choose the category lists and tagger command that the other stages read from
 * static fields. preProcess dumps labels from the database to a TEMP file, and launchTreeTagger
 * runs the tagger and saves its output. afterTreeTagger adjusts the tags of each label.
 * saveLemmatization groups the tagged words and inserts one Word row per occurrence. Every stage
 * reads and writes fixed paths under ./TEMP, relative to the working directory.
 */
package fr.dorvetor.taxomap.terminoAlign.NLP;

import fr.dorvetor.taxomap.taxonomy.Word;
import fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LemmatizationProcess {

	public static String lg;
	/**
	 * These hold raw property values. Callers only ever test them as text, with
	 * toString().contains(category), so a category matches as a substring.
	 */
	public static Object prep = null;
	public static Object funct = null;
	public static Object stopWords = null;
	public static String treetag = null;

	public static boolean lemmatize(Connection c, ArrayList<String> listOnto) {

		return false;

	}

	public static void setLanguage(String l) {
		lg = l;
	}

	/**
	 * setLanguage must run first, because a null lg throws here. A language other than fr, en or
	 * nl leaves the fields unchanged. If the command key is missing, toString throws.
	 */
	public static void setProperties(HashMap pro) {
	
		if (lg.equalsIgnoreCase("fr")) {
			prep = pro.get("NLP.TreeTagger.fr.PrepositionCategories");
			funct = pro.get("NLP.TreeTagger.fr.FunctionalCategories");
			stopWords = pro.get("NLP.TreeTagger.fr.StopWordCategories");
			treetag = pro.get("NLP.TreeTagger.command-fr").toString();
		} else if (lg.equalsIgnoreCase("en")) {
			prep = pro.get("NLP.TreeTagger.en.PrepositionCategories");
			funct = pro.get("NLP.TreeTagger.en.FunctionalCategories");
			stopWords = pro.get("NLP.TreeTagger.en.StopWordCategories");
			treetag = pro.get("NLP.TreeTagger.command-en").toString();
		} else if (lg.equalsIgnoreCase("nl")) {
			prep = pro.get("NLP.TreeTagger.nl.PrepositionCategories");
			funct = pro.get("NLP.TreeTagger.nl.FunctionalCategories");
			stopWords = pro.get("NLP.TreeTagger.nl.StopWordCategories");
			treetag = pro.get("NLP.TreeTagger.command-nl").toString();
		}
	}

	public static File preProcess(Connection c, ArrayList<String> listOnto)
			throws Exception {
		File tempfolder = new File(".//TEMP");

		if (!tempfolder.exists())
			tempfolder.mkdir();

		File sortie = new File(".//TEMP/EntreeTreeTagger.txt");
		DataOutputStream fichier = new DataOutputStream(new FileOutputStream(
				sortie));
		// Adds one " OR ontoId=?" per extra ontology, so three ids give "ontoId= ? OR ontoId=? OR
		// ontoId=?". listOnto must not be empty, because get(0) is always bound.
		String listUri = "";
		for (int i = 1; i < listOnto.size(); i++) {
			listUri += " OR ontoId=?";
		}
		try {

			String ins = "select distinct labelkey,normalizedLabel from Label, Concept where conceptId=URI and (ontoId= ?"
					+ listUri + ");";
			PreparedStatement s = c.prepareStatement(ins);
			s.setString(1, listOnto.get(0));
			for (int i = 1; i < listOnto.size(); i++) {
				s.setString(i + 1, listOnto.get(i));
			}
			ResultSet listOfNl = s.executeQuery();
			String ligne = "";
			String ligneFlag = "";
			try {

				while (listOfNl.next()) {
					ligne = listOfNl.getString("normalizedLabel");
					// labelKey must parse as a long, or the exception leaves this method.
					long idlab = Long.parseLong(listOfNl.getString("labelKey"));
					// Each label takes two lines. First comes a marker with its key, then the
					// label text, both ending in ".": key 42 with label "blood cell" gives "$$42."
					// and "blood cell.". Later stages use the marker to find label boundaries and
					// keys.
					ligneFlag = "$$" + idlab + ".\n";
					fichier.writeBytes(ligneFlag);
					ligne = ligne + ".\n";

					fichier.writeBytes(ligne);
				}
				fichier.close();
			} catch (IOException ex1) {
				ex1.printStackTrace(System.out);

			}
		} catch (SQLException ex) {
			// SQL errors are only printed, and the possibly empty file is still returned.
			ex.printStackTrace(System.out);

		}
		return sortie;
	}

	/**
	 * The command always reads TEMP/EntreeTreeTagger.txt. It is chosen by the os.name prefix,
	 * Linux or Windows, and for any other system cmd stays empty.
	 */
	public static File launchTreeTagger(File input) throws Exception {
		File sortie = new File(".//TEMP/SortieTreeTagger.txt");

		Runtime R = Runtime.getRuntime();
		Process p = null;
		try {
			String cmd = "";
			if (System.getProperty("os.name").startsWith("Linux")) {
				cmd = ".//Treetagger_Linux/cmd/tree-tagger-" + treetag
						+ " .//TEMP/EntreeTreeTagger.txt";
			}

			if (System.getProperty("os.name").startsWith("Windows")) {
				cmd = ".//TreeTagger_Win/bin/tag-" + treetag
						+ ".bat .//TEMP/EntreeTreeTagger.txt";
			}

			p = R.exec(cmd);

		} catch (IOException ex) {
			ex.printStackTrace(System.out);
			System.out.println("Problem launching TreeTagger!");
		}
		boolean fin = false;

		// Copies the tagger's standard output line by line into the output file until end of
		// stream. If an IOException occurs, it prints a wait message and loops again, recreating
		// the file.
		while (!fin) {

			try {
				DataOutputStream fichier = new DataOutputStream(
						new FileOutputStream(sortie));
				DataInputStream kk = new DataInputStream(p.getInputStream());
				String s = kk.readLine();

				while (s != null) {
					fichier.writeBytes(s + "\n");
					s = kk.readLine();
				}
				fin = true;
				fichier.close();
			} catch (IOException ex1) {
				System.out
						.println("treeTagger processing .... please wait...it may take some time....");
			}
			p.destroy();
		}
		return sortie;

	}

	/**
	 * Uses two readers on the same file. in2 scans ahead over one whole label while in copies
	 * lines out. When the scan finds no content word, the first token of that label is rewritten
	 * as a noun.
	 */
	public static File afterTreeTagger(File input, String s) throws Exception {
		File sortie = new File(".//TEMP/SortieTreeTagger2.txt");
		DataOutputStream fichier = new DataOutputStream(new FileOutputStream(
				sortie));
		DataInputStream in = new DataInputStream(new FileInputStream(input));
		DataInputStream in2 = new DataInputStream(new FileInputStream(input));
		try {

			boolean lab = true;
			boolean autre = true;
			boolean modif = true;
			boolean firstSent1 = true;
			boolean firstSent2 = true;

			int pos = 0;

			String ligneTreeTag[] = null;
			String[] ligneTreeTag2 = null;
			String ln = in.readLine();

			while (ln != null) {

				ligneTreeTag = ln.split("\t");
				ArrayList<Long> Vind = new ArrayList<Long>();

				// Runs once per label, because lab is set true again only when in reaches the
				// label's closing ".". Each label shows two lines starting with ".", one after its
				// marker and one closing the label, and firstSent1 skips the first.
				while (lab) {
					String ln2 = in2.readLine();
					while (ln2 != null) {

						
						if (ln2.startsWith(".")) {
							if (firstSent1) {
								firstSent1 = false;
							} else {
								lab = false;
								break;
							}
						} else if (!(ln2.startsWith(s))) {

							// pos is the token's position within the label. Positions of
							// preposition-category tokens, or of the token "d", are collected in
							// Vind, and these inform the Util.sup test.
							pos++;
							ligneTreeTag2 = ln2.split("\t");

							String cat = ligneTreeTag2[1];
							if ((prep != null && prep.toString().contains(cat))
									|| (ligneTreeTag2[0].equals("d"))) {
								Vind.add(new Long(pos));
							} else if (funct != null && stopWords != null
									&& !(stopWords.toString().contains(cat)) && !(funct
									.toString().contains(cat))
									&& !Util.sup(Vind, pos)) {
								// autre becomes false once a token is neither a stop word nor a
								// functional category and passes the Util.sup check, and then no
								// rewrite happens for this label.
								autre = false;
							}
							
						}
						
						ln2 = in2.readLine();
					}

				}

				if (ln.startsWith(s)) {
					fichier.writeBytes(ln + "\n");

				} else if (ln.startsWith(".") && (!firstSent2)) {
					lab = true;
					autre = true;
					pos = 0;
					modif = true;
					firstSent1 = true;
					firstSent2 = true;
					fichier.writeBytes(ln + "\n");
				} else if (ln.startsWith(".")) {
					firstSent2 = false;
					fichier.writeBytes(ln + "\n");
				} else if (modif && autre) {
					modif = false;
					fichier.writeBytes(ligneTreeTag[0] + "\t" + "NOM" + "\t" + ligneTreeTag[0] + "\n");

				} else
					fichier.writeBytes(ln + "\n");

				ln = in.readLine();

			}
			fichier.close();
		} catch (IOException ex1) {
			ex1.printStackTrace(System.out);

		}
		return sortie;

	}

	/**
	 * s is the marker prefix. A marker line such as "$$42\t..." with s = "$$" sets the current
	 * label key to 42 and resets the position counter. Lines tagged SENT are skipped, and every
	 * other line counts as the next word position.
	 */
	public static boolean saveLemmatization(File input, String s, Connection c)
			throws Exception {
		LemmatizationProcess X = new LemmatizationProcess();
		HashMap<String, WordTemp> listw = new HashMap<String, WordTemp>();
		HashMap<WordTemp, WordTemp> listwbis = new HashMap<WordTemp, WordTemp>();
		HashMap<String, WordTemp> listwtemp = new HashMap<String, WordTemp>();

		DataInputStream in = new DataInputStream(new FileInputStream(input));
		String currentLemma = null;
		String ligneTreeTag[] = null;
		int cpteur = 0;
		Boolean bool = false;
		String ln = in.readLine();

		while (ln != null) {
			if (ln.startsWith(s)) {

				int ind1 = ln.indexOf("\t");
				currentLemma = ln.substring(s.length(), ind1).trim();
				cpteur = 0;
			} else if (ln.indexOf("\tSENT\t") < 0) {
				cpteur++;
				ligneTreeTag = ln.split("\t");
				// When the tagger has no lemma, the token itself is used as the lemma.
				if (ligneTreeTag[2].contains("<unknown>"))
					ligneTreeTag[2] = ligneTreeTag[0];
				// Lowercases, decomposes with NFD and strips combining marks U+0300 to U+036F, so
				// "Élevé" becomes "eleve". wtemp comes from the lemma column and lemmatemp from
				// the token column.
				String wtemp = java.text.Normalizer
						.normalize(ligneTreeTag[2].toLowerCase(),
								java.text.Normalizer.Form.NFD).replaceAll(
								"[\u0300-\u036F]", "");
				String lemmatemp = java.text.Normalizer
						.normalize(ligneTreeTag[0].toLowerCase(),
								java.text.Normalizer.Form.NFD).replaceAll(
								"[\u0300-\u036F]", "");
				WordTemp wt = X.new WordTemp(wtemp, ligneTreeTag[1],
						Long.parseLong(currentLemma), cpteur);
				// listw is keyed by normalized lemma and listwtemp by normalized token. Both
				// lookups fall back to listw, so a word can join an entry through either form.
				WordTemp wtexist = listw.get(wtemp);
				if (wtexist==null)
					wtexist = listw.get(lemmatemp);
				WordTemp textFormExist=listwtemp.get(lemmatemp);
				if (textFormExist==null)
					textFormExist=listw.get(wtemp);
				
				
				// Register a new word, or merge into the entry sharing its form or lemma
				if ((wtexist==null)&&(textFormExist==null))
				{
					wtexist=wt;
					listw.put(wtemp, wtexist);
					listwtemp.put(lemmatemp, wtexist);
					listwbis.put(wtexist, wtexist);
				}
				else if ((wtexist==null)&&(textFormExist!=null))
				{	
					// A new function, preposition or stop word joins the entry found by its token
					// unchanged. Otherwise its category and word overwrite that entry's.
					Word ww = new Word(wtemp,wt.cat,(long)cpteur);
					if (ww.isFunc() || ww.isPrep() || ww.isStopWord())
					{
						wtexist=textFormExist;
					}
					else
					{	textFormExist.cat=ww.getCategory();
						textFormExist.w=ww.getWord();
						wtexist=textFormExist;
						
					}
					
				}
				else
				{
					Word ww = new Word(wtemp,wt.cat,(long)cpteur);
					if (ww.isFunc() || ww.isPrep() || ww.isStopWord())
					{
						wtexist=textFormExist;
					}
					else
					{	wtexist.cat=ww.getCategory();	}
					
				}
				// If the chosen entry is null, this occurrence is not recorded.
				if (wtexist!=null)
				{
					wtexist.listL.add(new Long(currentLemma));
					wtexist.listcpt.add(cpteur);
					wtexist.listLemma.add(lemmatemp);
				}
			}
			ln = in.readLine();
		}

		PreparedStatement prep = null;
		WordTemp wt;
		int i = 0;
		
		
		// WordTemp keeps Object's hashCode, so listwbis keys are effectively per object, and each
		// registered entry is visited once here.
		Iterator<WordTemp> it = listwbis.values().iterator();
		while(it.hasNext())
		{
			i++;
			wt = it.next();
			String insert = "insert into Word values (?, ?, ?, ?, ?, ?);";
			prep = c.prepareStatement(insert);
			// Inserts one row per recorded occurrence: word, position, category, "1", label key
			// and token form. Entries whose word is empty are skipped, and the word "d" is stored
			// with category PRP.
			for (int j = 0; j < wt.listL.size(); j++) {

				if (wt.w.length() > 0) {
					
					if (wt.w.equals("d"))
						wt.cat = "PRP";
					prep.setString(1, wt.w);
					prep.setInt(2, wt.listcpt.get(j));
					prep.setString(3, wt.cat);
					prep.setString(4, "1");
					prep.setLong(5, wt.listL.get(j));
					prep.setString(6, wt.listLemma.get(j));
					prep.addBatch();

				}
			}
			// Each entry's batch is committed when auto-commit is turned back on.
			c.setAutoCommit(false);
			prep.executeBatch();
			c.setAutoCommit(true);
		}
		return bool;
	}

	/**
	 * Collects every occurrence of one normalized word. The same index in listL, listcpt and
	 * listLemma gives the label key, position and token form of one occurrence. Being an inner
	 * class, it is created through an outer instance, as X.new shows.
	 */
	private class WordTemp {
		String w;
		String cat;
		Long lab;
		int cpteur;
		ArrayList<Long> listL = new ArrayList<Long>();
		ArrayList<Integer> listcpt = new ArrayList<Integer>();
		ArrayList<String> listLemma = new ArrayList<String>();

		public WordTemp(String w, String cat, Long l, int c) {
			this.w = w;
			this.cat = cat;
			this.lab = l;
			this.cpteur = c;
		}

		public boolean equals(Object o) {

			if (o instanceof WordTemp)
				return this.w.equals(((WordTemp) o).w);

			return false;
		}
	}
}
