/*
 * Splits words into overlapping substrings of FENETRE characters, gathers them for every word of a
 * label read from the Word table, and lists the substrings two such collections share.
 */
package fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class NGram1 { 

	protected static final int FENETRE = 3;

	//Renvoie un vecteur contenant chaque N-GramWord du mot word
	public static Vector<String> NGramWord(String word)
	{
		int size = word.length();
		Vector<String> result = new Vector<String>();
		if(size > FENETRE)
		{
			for(int i=0; i <= (size - FENETRE); i++)
			{
				result.addElement(word.substring(i, i+FENETRE));
			}
			return result;
		}
		else
		{
			result.add(word);
			return result;
		}
	}

	//Renvoie la liste de liste de N-GramWord de chaque mot du label  
	public static Vector<Vector<String>> NGram(Connection c, String label)
	{
		Vector<Vector<String>> result = new Vector<Vector<String>>();

		try {
			// Each row's word becomes one inner vector, in the order the query returns the rows.
			PreparedStatement s = c.prepareStatement("Select word from Word where normLabId=?");
			s.setString(1, label);
			ResultSet listOfWord=s.executeQuery();
			String word="";
			while(listOfWord.next()){
				word =listOfWord.getString("word");
				result.addElement(NGramWord(word));
			}
			s.close();
		} catch (SQLException ex) {
			ex.printStackTrace(System.out);
		}


		return result;
	}


	/*Renvoie la liste des N-GramWord en communs*/
	public static Vector<String> Intersection(Vector<Vector<String>> ngram1, Vector<Vector<String>> ngram2)
	{
		Vector<String> result = new Vector<String>();
		// Every matching pair is added, so a substring found twice on each side appears four times
		// in the result. Each comparison is also printed.
		for(int i=0; i<ngram1.size(); i++)
		{
			for(int ii=0; ii<ngram1.get(i).size(); ii++)
			{
				System.out.println("Ngram1  "+ngram1.get(i).get(ii) + "  ");
				for(int j=0; j<ngram2.size(); j++)
				{
					for(int jj=0; jj<ngram2.get(j).size(); jj++)
					{
						System.out.println("Ngram2  "+ngram2.get(j).get(jj));
						if(ngram1.get(i).get(ii).equals(ngram2.get(j).get(jj)))
						{
							result.add(ngram1.get(i).get(ii));
						}
					}
				}
			}
		}
		return result;
	}


}
