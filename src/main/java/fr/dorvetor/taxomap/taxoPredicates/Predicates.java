/*
 * Evaluates one refinement rule against a database holding two ontologies and their alignment.
 * Condition predicates run in order, each binding or filtering variables to lists of concept URIs
 * or label text read from the Concept, ISARelation, Label, Word and Mapping tables. If none of
 * them leaves its variables empty, operations add or delete Mapping rows using those bindings.
 * Bindings live in listVar as parallel lists: index i across the variables linked through cp forms
 * one solution row, so every removal or duplication is repeated at that index in each linked list.
 * Cursors n and m walk the flat argument lists condVars and opVars, and the whole Mapping table is
 * then exported through Util.
 */
package fr.dorvetor.taxomap.taxoPredicates;

import fr.dorvetor.taxomap.taxonomy.Word;
import fr.dorvetor.taxomap.terminoAlign.MappingGeneration.Util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Predicates {
	
	/**
	 * Links each variable name to its partners, the other variables whose lists are row-aligned
	 * with it. When a predicate removes or copies index i of one variable, it repeats that change
	 * at index i in the list of every partner that is already bound in listVar and not empty.
	 * Lists stored here are also updated in place later, so a list fetched from cp and changed
	 * needs no put.
	 */
	HashMap<String,ArrayList<String>> cp= new HashMap<String,ArrayList<String>>();
	ArrayList<Integer> listCondInt= new ArrayList<Integer>();
	ArrayList<Integer> listOpInt= new ArrayList<Integer>();
	/**
	 * Predicate and operation names of the rule. ontologyRefinement replaces these with the
	 * caller's lists. condVars and opVars hold the arguments of those predicates and operations
	 * back to back, in the same order, with no separators.
	 */
	ArrayList<String> listCond= new ArrayList<String>();
	ArrayList<String> listOp= new ArrayList<String>();
	ArrayList<String> condVars=new ArrayList<String>();
	ArrayList<String> opVars = new ArrayList<String>();
	/**
	 * Maps a variable name to the value compared with Ontology.num in SQL, so it chooses which
	 * ontology's concepts the variable ranges over. The value is pasted into the query text, not
	 * bound as a parameter.
	 */
	HashMap<String,String> varDomain=new HashMap<String,String>();
	/**
	 * Keyed by predicate name, not by occurrence, so two uses of the same predicate in one rule
	 * share one negation flag. A predicate with no entry gives null, and the validators unbox it
	 * when they test it, which throws NullPointerException.
	 */
	HashMap<String,Boolean> condNot=new HashMap<String,Boolean>();
	/**
	 * Current bindings, from variable name to its list of values. A variable counts as bound once
	 * it has a key, even if its list is empty. Lists of linked variables are kept the same length,
	 * so reading index i of each gives one row.
	 */
	HashMap<String,ArrayList<String>> listVar = new HashMap<String,ArrayList<String>>();
	
	/**
	 * Cleared by any predicate that leaves no row. ontologyRefinement then stops evaluating
	 * conditions and skips every operation. Nothing in this class sets it back to true.
	 */
	public boolean condition =true;
	/**
	 * Wall-clock duration of the last ontologyRefinement call, in seconds.
	 */
	public float runtime;
	Connection c;
	
	/**
	 * Read positions in condVars (n) and opVars (m), and the suffix counter for log file names
	 * (nf). They only grow, and nothing in this class resets them, any more than listVar or cp.
	 */
	int n=0;
	int m=0;
	int nf=0;
	
	/**
	 * Process of ontology refinement
	 */
	public void ontologyRefinement(Connection con, ArrayList<String> listConditions, ArrayList<String> conditionsVar,
			ArrayList<String> listOperations, ArrayList<String> operationsVar,
			HashMap<String,String> variablesDomain, HashMap<String, Boolean> predicatesNot) throws Exception {
		// Start time for runtime, which covers the conditions, the operations and the final
		// export.
		long begin=System.currentTimeMillis();
		
		// Assignment shares the caller's lists and maps rather than copying them.
		listCond=listConditions;
		condVars=conditionsVar;
		listOp=listOperations;
		opVars=operationsVar;
		varDomain=variablesDomain;
		condNot=predicatesNot;
		
		// The connection is kept in c because predicateProcess reads it from the field when
		// calling the validators.
		c=con;
	
		System.out.println("**---------- Context Part ----------**");
		// Conditions run in rule order because each may use variables bound by earlier ones. A
		// predicate whose variable is already bound filters that list; otherwise it enumerates the
		// variable's domain.
		for(int cs=0; cs<listCond.size();cs++){
			String lp=listCond.get(cs);
			System.out.println(lp);
			// The seven names from isA to isCloseSematicCotopy all use process 0,
			// validMapPredicate. isA and isClose select Mapping rows by the type column; the
			// others select by the heuristic column. Each compares with LIKE against the given
			// value.
			if(lp.equals("isA"))
				predicateProcess(0,2,n,n+1,"type","isA",condNot.get(lp));		
			else if(lp.equals("isClose"))
				predicateProcess(0,2,n,n+1,"type","isClose",condNot.get(lp));		
			else if(lp.equals("isEquivalent"))
				predicateProcess(0,2,n,n+1,"heuristic","h1",condNot.get(lp));		
			else if(lp.equals("isAStrictInclusion"))
				predicateProcess(0,2,n,n+1,"heuristic","h2",condNot.get(lp));		
			else if(lp.equals("isCloseStrictInclusion"))
				predicateProcess(0,2,n,n+1,"heuristic","h3",condNot.get(lp));
			else if(lp.equals("isAStructural"))
				predicateProcess(0,2,n,n+1,"heuristic","h8",condNot.get(lp));		
			else if(lp.equals("isCloseSematicCotopy"))
				predicateProcess(0,2,n,n+1,"heuristic","SemCotopy",condNot.get(lp));
			else if(lp.equals("isSubClassOf")){
				// isSubClassOf(X, Y): X is the subsumed concept and Y its subsumer in ISARelation.
				predicateProcess(1,2,n,n+1,"","",condNot.get(lp));
			}	
			else if(lp.equals("isParentOf")){
				// isParentOf(X, Y) uses process 2. That process passes the arguments to
				// validSubsomptionPredicate in reverse, so the second variable is the child and
				// the first the parent.
				predicateProcess(2,2,n,n+1,"","",condNot.get(lp));
			}
			else if(lp.equals("isSharedParent")){
		
				// isSharedParent takes three variables and needs all of them bound already;
				// otherwise the rule fails at once. cp must hold a list for each of the three,
				// which holds when they were bound by the predicates here.
				if(listVar.containsKey(condVars.get(n)) && listVar.containsKey(condVars.get(n+1)) && listVar.containsKey(condVars.get(n+2))){
					// Each of the three partner lists gains the other two variables and everything
					// linked to them. A later row removal at index i on any of them then reaches
					// all three and their partners.
					ArrayList<String> varasso1=cp.get(condVars.get(n));
					ArrayList<String> varasso2=cp.get(condVars.get(n+1));
					ArrayList<String> varasso3=cp.get(condVars.get(n+2));
					for(int vr=0;vr<varasso2.size();vr++){
						if((!varasso2.get(vr).equals(condVars.get(n)))&&(!varasso1.contains(varasso2.get(vr))))
							varasso1.add(varasso2.get(vr));
					}
					for(int vr=0;vr<varasso3.size();vr++){
						if((!varasso3.get(vr).equals(condVars.get(n)))&&(!varasso1.contains(varasso3.get(vr))))
							varasso1.add(varasso3.get(vr));
					}
					if(!varasso1.contains(condVars.get(n+1)))
						varasso1.add(condVars.get(n+1));
					if(!varasso1.contains(condVars.get(n+2)))
						varasso1.add(condVars.get(n+2));
					
					for(int vr=0;vr<varasso1.size();vr++){
						if((!varasso1.get(vr).equals(condVars.get(n+1)))&&(!varasso2.contains(varasso1.get(vr))))
							varasso2.add(varasso1.get(vr));
					}
					for(int vr=0;vr<varasso3.size();vr++){
						if((!varasso3.get(vr).equals(condVars.get(n+1)))&&(!varasso2.contains(varasso3.get(vr))))
							varasso2.add(varasso3.get(vr));
					}
					if(!varasso2.contains(condVars.get(n)))
						varasso2.add(condVars.get(n));
					if(!varasso2.contains(condVars.get(n+2)))
						varasso2.add(condVars.get(n+2));
					
					
					for(int vr=0;vr<varasso1.size();vr++){
						if((!varasso1.get(vr).equals(condVars.get(n+2)))&&(!varasso3.contains(varasso1.get(vr))))
							varasso3.add(varasso1.get(vr));
					}
					for(int vr=0;vr<varasso2.size();vr++){
						if((!varasso2.get(vr).equals(condVars.get(n+2)))&&(!varasso3.contains(varasso2.get(vr))))
							varasso3.add(varasso2.get(vr));
					}
					if(!varasso3.contains(condVars.get(n)))
						varasso3.add(condVars.get(n));
					if(!varasso3.contains(condVars.get(n+1)))
						varasso3.add(condVars.get(n+1));						
					
					// The third variable is the child list being filtered, and the first supplies
					// the parent of each row; the second is not passed. sameParent is true, so a
					// child survives only when all its rows name one parent and that parent
					// appears at least twice.
					if(!validSharedParentPredicate(condVars.get(n+2),listVar.get(condVars.get(n+2)),listVar.get(condVars.get(n)),true))
						condition=false;
				}
				else
					condition=false;
				// isSharedParent consumes three names, whether it succeeded or not.
				n=n+3;
				
			}
			else if(lp.equals("maxDepth")){
				
				// maxDepth(X, d): d is read from condVars as a literal integer depth limit. A
				// bound X is filtered in place; an unbound X is filled from every concept of its
				// domain.
				if(listVar.containsKey(condVars.get(n)))
				{
					if(!validMaxDepthPredicate(c,condVars.get(n),listVar.get(condVars.get(n)),condVars.get(n+1),condNot.get(lp)))
					condition=false;
				}
				else if(!listVar.containsKey(condVars.get(n)))
				{
					ArrayList<String> X=new ArrayList<String>();
					// An empty partner list is registered first, so later predicates that link to
					// this variable find a list in cp.
					cp.put(condVars.get(n),new ArrayList<String>());
					if(validMaxDepthPredicate(c,condVars.get(n),X,condVars.get(n+1),condNot.get(lp)))
						listVar.put(condVars.get(n),X);
					else
					condition=false;
				}
				else
					condition=false;
				// maxDepth consumes the variable and the depth literal.
				n=n+2;
			}
			else if(lp.equals("strictInclusionLabel")){
				// strictInclusionLabel(X, Y) always runs validLabelInclusion with strict set to
				// true.
				predicateProcess(3,2,n,n+1,"","",condNot.get(lp));
			}
			else if(lp.equals("inclusionInLabel")){
				// inclusionInLabel(X, w, Y) has three arguments, so index2 is n+2.
				// predicateProcess reads the word w as condVars.get(n+1), which works only because
				// index1 equals n here.
				predicateProcess(4,3,n,n+2,"","",condNot.get(lp));
			}
			else if(lp.equals("extractFromLabel")){
					// extractFromLabel(X, w, Y, R) consumes four names. The fourth, at n+3, is
					// bound to the leftover label words that validInclusionInLabel produces for
					// each row.
					predicateProcess(5,4,n,n+2,"","",condNot.get(lp));
			
			}
			else if(lp.equals("labelOfConcept")){
				
				// labelOfConcept(L, C): L must already be bound and holds label text. C is bound
				// to one concept per kept row of L, taken from C's domain. Partner lists are
				// linked as predicateProcess does when only its first variable is bound.
				if(listVar.containsKey(condVars.get(n)))
				 {
					ArrayList<String> varasso1=cp.get(condVars.get(n));
					if(!varasso1.contains(condVars.get(n+1)))
						varasso1.add(condVars.get(n+1));
					
					// C's partners are L plus all of L's partners, excluding C itself.
					ArrayList<String> varasso2=new ArrayList<String>();
					varasso2.add(condVars.get(n));
					for(int vr=0;vr<varasso1.size();vr++){
						if((!varasso1.get(vr).equals(condVars.get(n+1)))&&(!varasso2.contains(varasso1.get(vr))))
							varasso2.add(varasso1.get(vr));
					}					
					cp.put(condVars.get(n+1),varasso2);
					
					ArrayList<String> X=new ArrayList<String>();
					// X starts empty and is stored as C's list only when at least one label found
					// its concept.
					if(validLabelOfConcept(c,condVars.get(n),listVar.get(condVars.get(n)),condVars.get(n+1),X,condNot.get(lp)))
						listVar.put(condVars.get(n+1),X);
					else
					condition=false;
				 }	
				 else
					condition=false;
				// labelOfConcept consumes two names.
				n=n+2;
				
			}
			else if(lp.equals("notMapped")){
	
				// notMapped(X): a bound X keeps only concepts that appear in no Mapping row as
				// source or target, or only mapped ones when negated. An unbound X is built by
				// scanning its whole domain.
				if(listVar.containsKey(condVars.get(n)))
				{					
					if(!validnotMapped(c,condVars.get(n),listVar.get(condVars.get(n)),condNot.get(lp)))
					condition=false;
				}
				else
				{
					ArrayList<String> X=new ArrayList<String>();
					cp.put(condVars.get(n),new ArrayList<String>());
					if(validnotMapped(c,condVars.get(n),X,condNot.get(lp)))
						listVar.put(condVars.get(n),X);
					else
					condition=false;
				}	
				// notMapped consumes one name.
				n=n+1;
			}
			
			// After each condition, every bound variable named anywhere in condVars is dumped to
			// TEMP/Refinement/log/<variable><nf>.txt, one value per line. writed stops a variable
			// listed several times from being written twice. FileWriter does not create missing
			// directories, so the log directory must exist or an IOException ends the run.
			ArrayList<String> writed=new ArrayList<String>();
			for(int i=0;i<condVars.size();i++){
				String var=condVars.get(i);
				if(listVar.containsKey(var)&&(!writed.contains(var))){
					BufferedWriter buffw = new BufferedWriter(new FileWriter(".//TEMP/Refinement/log/"+var+nf+".txt"));
					
					writed.add(var);
					ArrayList<String> values=listVar.get(var);
					for(int j=0;j<values.size();j++)
					buffw.write(values.get(j)+"\n");
					buffw.close();	
				}
			}
			// nf grows once per condition, so variable X after the first condition goes to X0.txt
			// and after the third to X2.txt.
			nf++;
			// The snapshot is written before this break, so the state left by the failing
			// condition is logged too.
			if(condition==false)
				break;
		}
		
		
		// Operations run only if every condition succeeded. The export below runs either way, even
		// when the rule failed.
		if(condition){
		System.out.println("**---------- Solution Part ----------**");
		for(int os=0;os<listOp.size();os++){
			String lp=listOp.get(os);
			System.out.println(lp);
			// Add_Mapping(X, Y, relation, confidence): the last two entries are literal values
			// taken from opVars, not variable names.
			if(lp.equals("Add_Mapping"))
			 {
				// X and Y come straight from listVar, so they must be bound and aligned: row i
				// gives one new mapping from X(i) to Y(i).
				addMapping(c,listVar.get(opVars.get(m)),listVar.get(opVars.get(m+1)),opVars.get(m+2),opVars.get(m+3));
				m=m+4;
			 }
			 else if(lp.equals("Delete_Mapping"))
			 {
				// Delete_Mapping(X, Y) removes the Mapping rows for each aligned pair X(i), Y(i).
				deleteMapping(c,listVar.get(opVars.get(m)),listVar.get(opVars.get(m+1)));
				m=m+2;
			 }
			  else if(lp.equals("Add_Relation"))
			 {
				// Add_Relation(X, Y, relation) consumes three names, and the third is handed to
				// addRelation as given.
				addRelation(c,listVar.get(opVars.get(m)),listVar.get(opVars.get(m+1)),opVars.get(m+2));
				m=m+3;
			 } 
		}
		System.out.println("**---------- Done ----------**");
		}
		
		// Looks up the source and target ontology URIs. If several rows share a type, the last row
		// read wins; a missing type leaves null, which is passed on to Util as it is.
		String URITarget=null;
		String URISource=null;
		Statement so= c.createStatement(); 
	    String req1="select URI, type from Ontology"; 
	    ResultSet uris= so.executeQuery(req1);
	    while(uris.next()){
	    	if(uris.getString("type").equals("target")){
	    		URITarget=uris.getString("URI");
	    	}
	    	if(uris.getString("type").equals("source")){
	    		URISource= uris.getString("URI");
	    	}
	    }
	    uris.close();
		
		// The output path and both ontology URIs are handed to Util before any cell is written,
		// and Util.close comes after the last cell.
		Util.setOutputFile(".//TEMP/Refinement/TaxoMapRefin.rdf");
		Util.setSourceOntologyFile(URISource);
		Util.setTargetOntologyFile(URITarget);
		
		Statement sm= c.createStatement(); 
	    // Every row of Mapping is exported: rows that existed before this run and rows added by
	    // Add_Mapping alike.
	    String req2="Select URISource, URITarget, similarity, type from Mapping"; 
	    ResultSet listOfMp= sm.executeQuery(req2);
	    
	  //write the final mapping in mapping file
	    while(listOfMp.next())
		{
			// Each cell is written with the relation "=", whatever the row's type column holds;
			// only the two URIs and the similarity are read.
			Util.writeCell(listOfMp.getString("URISource"),listOfMp.getString("URITarget"),listOfMp.getDouble("similarity"),"=");
		}
	    listOfMp.close();
	    
		Util.close();	
		
		long end=System.currentTimeMillis();
		// Converts milliseconds to seconds, for example 2345 ms to 2.345.
		runtime=(((float)(end-begin))/1000);
	}
	
	
	
	/*Predicates for axiom modeling*/
	
	/**
	 * evaluate a mapping predicate 
     * @param c: connection to the database  
     * @param varX: variable X
     * @param X: list of uri of concepts for the variable X
     * @param varY: variable Y
     * @param Y: list of uri of concepts for the variable Y
     * @param row: row of matching characteristics
     * @param heuristic: heuristic value
     * @throws SQLException
     */
	boolean validMapPredicate(Connection c, String varX, ArrayList<String> X, String varY, ArrayList<String> Y, String row, String heuristic, Boolean not) throws SQLException
	{
		// Which of X and Y are empty decides the mode. With both empty it enumerates matching
		// Mapping rows; with one empty it expands from the other; with both filled it checks each
		// pair. An empty list means an unbound variable, since predicateProcess passes new lists
		// for those. row is a column name and always goes into the SQL text; heuristic is pasted
		// in only in the first mode and bound as a parameter elsewhere.
		String ins;
		Statement s=c.createStatement(); 
		
		
		ResultSet listOfCp;
		boolean multi=false;		
		
		// Both unbound: every Mapping row whose row column matches heuristic with LIKE becomes one
		// row. Its source goes into X and its target into Y at the same index.
		if((X.isEmpty())&&(Y.isEmpty())){
			if(!not)
				ins="select URISource, URITarget from Mapping where "+row+" like '"+heuristic+"'";
			else
				ins="select URISource, URITarget from Mapping where "+row+" not like '"+heuristic+"'";
			
			listOfCp= s.executeQuery(ins);
		    while(listOfCp.next()){
		    	String src=listOfCp.getString("URISource");
		    	String trg=listOfCp.getString("URITarget");
		    	
		    	X.add(src);
		    	Y.add(trg);
		    	}
		    listOfCp.close();
		}
		else if((X.isEmpty())&&(!Y.isEmpty())){
			// Ytemp records index i once for each match of Y(i) beyond the first. Y and its
			// partners can then be widened afterwards to line up with X.
			ArrayList<Integer> Ytemp=new ArrayList<Integer>();
			for(int i=0;i<Y.size();i++){
				// multi resets for each Y(i), so the first match of every element is not recorded.
				multi=false;
	    		if(!not)
	    			ins="select URISource from Mapping where URITarget like ? and "+row+" like ?";
	    		else
	    			ins="select URISource from Mapping where URITarget like ? and "+row+" not like ?";
				
	    		
	    		// The same query runs twice: firstElem only tests for at least one match, and
	    		// listOfCp is the result actually iterated.
	    		listOfCp= runQuery(c, ins, Y.get(i), heuristic);
	    		
	    		ResultSet firstElem= runQuery(c, ins, Y.get(i), heuristic);
	    		// No source for Y(i): the row is dropped from Y and from every bound, non-empty
	    		// partner of varY at the same index. i steps back so the element that moved into
	    		// slot i is checked next. X is skipped even if listed as a partner, because it has
	    		// no listVar entry yet.
	    		if(!firstElem.next()){
	    			Y.remove(i);
	    			ArrayList<String> var=cp.get(varY);
	    			for(int k=0;k<var.size();k++)
	    			{
	    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
	    				{
	    					listVar.get(var.get(k)).remove(i);
	    				}
	   				}
	    			i--;}
	    		else
	    		while(listOfCp.next()){
		    		String src=listOfCp.getString("URISource");
		    		X.add(src);
		    		if(multi)
		    			Ytemp.add(i);
		    		else
		    			multi=true;
		    	}
	    		firstElem.close();
	    		listOfCp.close();
		    	
			}	
			
			// Widening pass. The indices in Ytemp were taken before any insertion, so each is
			// shifted by mv, the number of copies already made. Example: Y = [a, b], where a has
			// one source and b three, gives X = [s, t1, t2, t3] and Ytemp = [1, 1]. mv 0 copies
			// slot 1 into slot 2, and mv 1 copies slot 2 into slot 3, leaving Y = [a, b, b, b].
			for(int mv=0; mv<Ytemp.size();mv++){
				int index=Ytemp.get(mv);
				index=index+mv;
				Y.add(index+1,Y.get(index));
				// Partners of varY receive the same copy, so every bound list keeps the row count
				// of Y.
				ArrayList<String> var=cp.get(varY);
    			for(int k=0;k<var.size();k++)
    			{
    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
    				{
    					ArrayList<String> Xd=listVar.get(var.get(k));
    					Xd.add(index+1,Xd.get(index));
    				}
   				}
			}
		}
		else if((!X.isEmpty())&&(Y.isEmpty())){
			// Mirror of the branch above: the targets of each X(i) fill Y, and X with its partners
			// is widened when an element has several targets.
			ArrayList<Integer> Xtemp=new ArrayList<Integer>();
			for(int i=0;i<X.size();i++){
				multi=false;
	    		if(!not)
	    			ins="select URITarget from Mapping where URISource like ? and "+row+" like ?";
	    		else
	    			ins="select URITarget from Mapping where URISource like ? and "+row+" not like ?";
				
	    		listOfCp= runQuery(c, ins, X.get(i), heuristic);
	    		
	    		ResultSet firstElem= runQuery(c, ins, X.get(i), heuristic);
	    		if(!firstElem.next()){
	    			// X(i) has no target, so the row goes from X and from the partners of varX;
	    			// the new Y list is not yet in listVar and is left alone.
	    			X.remove(i);
	    			ArrayList<String> var=cp.get(varX);
	    			for(int k=0;k<var.size();k++)
	    			{
	    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
	    				{
	    					listVar.get(var.get(k)).remove(i);
	    				}
	   				}
	    			i--;}
	    		else
	    		while(listOfCp.next()){
		    		String trg=listOfCp.getString("URITarget");
		    		Y.add(trg);
		    		if(multi)
		    			Xtemp.add(i);
		    		else
		    			multi=true;
		    	}
	    		firstElem.close();
	    		listOfCp.close();
		    	
			}
			
			// Same shift-by-mv widening as for Y, applied to X and to the partners of varX.
			for(int mv=0;mv<Xtemp.size();mv++){
				int index=Xtemp.get(mv);
				index=index+mv;
				X.add(index+1,X.get(index));
				ArrayList<String> var=cp.get(varX);
    			for(int k=0;k<var.size();k++)
    			{
    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
    				{
    					ArrayList<String> Xd=listVar.get(var.get(k));
    					Xd.add(index+1,Xd.get(index));
    				}
   				}
			}
		}
		else if((!X.isEmpty())&&(!Y.isEmpty())){
			
			// Both bound: row i stays only if some Mapping row has source X(i) and target Y(i) and
			// its row column matches heuristic, or fails to match when negated. A failed row is
			// removed from X directly and from Y through the partners of varX, which
			// predicateProcess links before calling.
			for(int i=0;i<X.size();i++){
	    		if(!not)
	    			ins="select URISource, URITarget from Mapping where URISource like ? and "+"URITarget like ? and "+row+" like ?";
	    		else
	    			ins="select URISource, URITarget from Mapping where URISource like ? and "+"URITarget like ? and "+row+" not like ?";
	    		    		
	    		listOfCp= runQuery(c, ins, X.get(i), Y.get(i), heuristic);
	    		
	    		if(!listOfCp.next()){
	    			X.remove(i);
	    			ArrayList<String> var=cp.get(varX);
	    			for(int k=0;k<var.size();k++)
	    			{
	    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
	    				{
	    					listVar.get(var.get(k)).remove(i);
	    				}
	   				}
	    			i--;
	    		}
	    		listOfCp.close();
	    	}
		}
		
		// True only when both lists still hold a value; a false result is what makes the caller
		// clear condition.
		if((!X.isEmpty())&&(!Y.isEmpty()))
			return true;
		else
			return false;
		
	}
	
	/**
	 * evaluate a subsumption predicate 
     * @param c: connection to the database  
     * @param varX: variable X
     * @param X: list of uri of concepts for the variable X
     * @param varY: variable Y
     * @param Y: list of uri of concepts for the variable Y
     * @throws SQLException
     */
	boolean validSubsomptionPredicate(Connection c, String varX, ArrayList<String> X, String varY, ArrayList<String> Y, Boolean not) throws SQLException{
		// Same four modes as validMapPredicate, over ISARelation, with URISubsumed as the child
		// (X) and URISubsumer as the parent (Y). Each side is limited to its variable's domain:
		// the concept's ontoId must equal the URI of the Ontology row whose num is that variable's
		// varDomain value, which is pasted into the SQL.
		String ins;
		Statement s=c.createStatement(); 
		ResultSet listOfCp;
		boolean multi=false;
		
		// Both unbound: every child-parent edge with the child in X's domain and the parent in Y's
		// domain becomes one aligned row.
		if((X.isEmpty())&&(Y.isEmpty())){
			ins="select URISubsumed, URISubsumer from ISARelation where URISubsumed IN (select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+"))"+
				" and URISubsumer IN (select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varY)+"))"; 
		    
		    listOfCp= s.executeQuery(ins);
		    while(listOfCp.next()){
		    	String child=listOfCp.getString("URISubsumed");
		    	String parent=listOfCp.getString("URISubsumer");
		    	
		    	X.add(child);
		    	Y.add(parent);
		    	}
		    listOfCp.close();
		}
		else if((X.isEmpty())&&(!Y.isEmpty())){
			ArrayList<Integer> Ytemp=new ArrayList<Integer>();
			for(int i=0;i<Y.size();i++){
				multi=false;
	    		// For each bound parent Y(i), lists its children inside X's domain. Negated, it
	    		// lists children inside X's domain of any edge whose parent is not like Y(i).
	    		if(!not)
	    			ins="select URISubsumed from ISARelation where URISubsumed IN (select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+
	    				"))"+" and URISubsumer like ?"; 
	    		else
	    			ins="select URISubsumed from ISARelation where URISubsumed IN (select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+
		    				"))"+" and URISubsumer not like ?"; 
				
	    		listOfCp= runQuery(c, ins, Y.get(i));
				
	    		ResultSet firstElem= runQuery(c, ins, Y.get(i));
	    		// A parent with no child row is dropped from Y and from its bound partners at the
	    		// same index, and i steps back to recheck the shifted slot.
	    		if(!firstElem.next()){
	    			
	    			Y.remove(i);
	    			ArrayList<String> var=cp.get(varY);
	    			for(int k=0;k<var.size();k++)
	    			{
	    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
	    				{
	    					
	    					listVar.get(var.get(k)).remove(i);
	    				}
	   				}
	    			i--;
	    		}
	    		else
	    		{
	    			while(listOfCp.next()){
	    				String child=listOfCp.getString("URISubsumed");
	    				X.add(child);
	    				if(multi)
			    			Ytemp.add(i);
			    		else
			    			multi=true;
		    	}
	    		}
	    			firstElem.close();
	    			listOfCp.close();
		    	}
			
			
			// Widening as in validMapPredicate: each recorded index, shifted by mv, is copied into
			// the next slot of Y and of every bound partner.
			for(int mv=0; mv<Ytemp.size();mv++){
				int index=Ytemp.get(mv);
				index=index+mv;
				Y.add(index+1,Y.get(index));
				ArrayList<String> var=cp.get(varY);
    			for(int k=0;k<var.size();k++)
    			{
    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
    				{
    					
    					ArrayList<String> Xd=listVar.get(var.get(k));
    					Xd.add(index+1,Xd.get(index));
    				}
   				}
			}
		}
		else if((!X.isEmpty())&&(Y.isEmpty())){
			ArrayList<Integer> Xtemp=new ArrayList<Integer>();
			for(int i=0;i<X.size();i++){
				multi=false;
	    		// Bound children: each X(i) yields its parents inside Y's domain, one Y entry per
	    		// parent. Several parents make X(i) repeat after widening.
	    		if(!not)
	    			ins="select URISubsumer from ISARelation where URISubsumer IN (select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varY)+
	    				"))"+" and URISubsumed like ?"; 
	    		else
	    			ins="select URISubsumer from ISARelation where URISubsumer IN (select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varY)+
		    				"))"+" and URISubsumed not like ?"; 
				
				listOfCp= runQuery(c, ins, X.get(i));

	    		ResultSet firstElem= runQuery(c, ins, X.get(i));
	    		if(!firstElem.next()){
	    			X.remove(i);
	    			ArrayList<String> var=cp.get(varX);
	    			for(int k=0;k<var.size();k++)
	    			{
	    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
	    				{
	    					listVar.get(var.get(k)).remove(i);
	    				}
	   				}
	    			i--;
	    		}
	    		else
	    		while(listOfCp.next()){
		    		String parent=listOfCp.getString("URISubsumer");
		    		Y.add(parent);
		    		if(multi)
		    			Xtemp.add(i);
		    		else
		    			multi=true;
		    	}
	    		firstElem.close();
	    		listOfCp.close();
		    	}
			
			
			// Widens X and the partners of varX so each repeated child lines up with one of its
			// parents in Y.
			for(int mv=0; mv<Xtemp.size();mv++){
				int index=Xtemp.get(mv);
				index=index+mv;
				X.add(index+1,X.get(index));
				ArrayList<String> var=cp.get(varX);
    			for(int k=0;k<var.size();k++)
    			{
    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
    				{
    					ArrayList<String> Xd=listVar.get(var.get(k));
    					Xd.add(index+1,Xd.get(index));
    				}
   				}
			}
		}
		else if((!X.isEmpty())&&(!Y.isEmpty())){
		
			// Both bound: row i survives if the edge from X(i) up to Y(i) exists with both ends in
			// their domains. Negation turns both LIKE tests into not like at once.
			for(int i=0;i<X.size();i++){
	    		
	    		if(!not)
	    			ins="select URISubsumed, URISubsumer from ISARelation where (URISubsumed IN (select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+"))"+
	        		" and URISubsumed like ?) and "+"(URISubsumer IN (select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varY)+"))"+" and URISubsumer like ?)"; 
	    		else
	    			ins="select URISubsumed, URISubsumer from ISARelation where (URISubsumed IN (select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+"))"+
		        		" and URISubsumed not like ?) and "+"(URISubsumer IN (select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varY)+"))"+" and URISubsumer not like ?)"; 
					
	    		listOfCp= runQuery(c, ins, X.get(i), Y.get(i));
	    		
	    		if(!listOfCp.next()){
	    			X.remove(i);
	    			ArrayList<String> var=cp.get(varX);
	    			for(int k=0;k<var.size();k++)
	    			{
	    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
	    				{
	    					listVar.get(var.get(k)).remove(i);
	    				}
	   				}
	    			i--;
	    		}
	    		listOfCp.close();
	    	}
		}
		
		// True only when both lists still hold a value.
		if((!X.isEmpty())&&(!Y.isEmpty()))
			return true;
		else
			return false;
		
	}

	/**
	 * evaluate a sharedParent predicate 
     * @param varX: variable that has shared parent
     * @param X: list of uri of concepts for the variable X
     * @param Y: list of uri of parents
     * @throws SQLException
     */
	boolean validSharedParentPredicate(String varX, ArrayList<String> X, ArrayList<String> Y, Boolean sameParent) throws SQLException{
		// X must not be empty and must keep the rows of one child next to each other, as the
		// widening passes produce them. Y gives the parent of each row. The first pass counts
		// parents per run of equal X values. It keeps, in X1 and Y1, each child whose most
		// frequent parent occurs at least twice; with sameParent, that parent must also be the
		// only one in the run.
		HashMap<String,Integer> parents=new HashMap<String,Integer>();
		ArrayList<String> X1=new ArrayList<String>();
		ArrayList<String> Y1=new ArrayList<String>();
		// The loop stops one row early because it compares X(i) with X(i+1); the last row is
		// counted after the loop.
		for(int i=0; i<X.size()-1;i++){
			// Same child as the next row, so only this row's parent is counted.
			if(X.get(i).equals(X.get(i+1)))
			{
				if(parents.containsKey(Y.get(i)))
				{
					int countp=parents.get(Y.get(i));
					parents.put(Y.get(i),countp+1);
				}
				else
				{
					parents.put(Y.get(i),1);
				}
			}
			else
			{
				// Last row of a run: count it, choose the parent with the highest count, decide
				// whether the child is kept, then start a fresh count.
				if(parents.containsKey(Y.get(i)))
				{
					int countp=parents.get(Y.get(i));
					parents.put(Y.get(i),countp+1);
				}
				else
				{
					parents.put(Y.get(i),1);
				}
					
				if(parents.size()>0){
					int max=0;
					String maxParent=null;
					Iterator<String> it = parents.keySet().iterator();
			
					// Only a strictly greater count replaces the current choice. On a tie, the
					// parent met first in HashMap iteration order wins, and that order is
					// unspecified.
					while(it.hasNext()){
						String element = it.next();
						if(parents.get(element)>max)
						{
							maxParent=element;
							max=parents.get(element);
						}
					}
					
					// Example: rows c->p, c->p give {p:2} and are kept under either setting. Rows
					// c->p, c->p, c->q give {p:2, q:1} and are kept with p only when sameParent is
					// false. A single row c->p gives max 1 and is never kept.
					if(sameParent){
						if((max>1) && (parents.size()==1)){
						X1.add(X.get(i));
						Y1.add(maxParent);
						}
					}
					else					
					if(max>1)
					{
						X1.add(X.get(i));
						Y1.add(maxParent);
					}
				}
				
				parents=new HashMap<String,Integer>();
			}
		}
		// The final row closes the last run; parents already holds the counts of that run's
		// earlier rows.
		if(parents.containsKey(Y.get(X.size()-1)))
		{
			int countp=parents.get(Y.get(X.size()-1));
			parents.put(Y.get(X.size()-1),countp+1);
		}
		else
		{
			parents.put(Y.get(X.size()-1),1);
		}
		
		if(parents.size()>0){
		
			int max=0;
			String maxParent=null;
			Iterator<String> it = parents.keySet().iterator();
	
			while(it.hasNext()){
				String element = it.next();
				if(parents.get(element)>max)
				{
					maxParent=element;
					max=parents.get(element);
				}
			}
			
			if(sameParent){
				if((max>1) && (parents.size()==1)){
					X1.add(X.get(X.size()-1));
					Y1.add(maxParent);
				}
			}
			else					
			if(max>1)
			{
				X1.add(X.get(X.size()-1));
				Y1.add(maxParent);
			}
		}
		
		// The second pass walks X and X1 together. In the run of child X1(k) it keeps the first
		// row whose parent is Y1(k) and removes the others. It removes runs of children not in X1,
		// and once X1 is used up it removes every remaining row.
		boolean found=false;
		boolean removed=false;
		
		// Example with sameParent: X = [c, c, d] and Y = [p, p, q] give X1 = [c] and Y1 = [p]. The
		// walk keeps row 0, removes the second c because found is already set, then finds X1 used
		// up and removes d, ending with X = [c] and Y = [p].
		int i=0;
		int k=0;
		while(i<X.size()){
			if(k<X1.size())
			{
				if(X.get(i).equals(X1.get(k)))
				{
					// Inside one run, found marks that the chosen row is already kept, so every
					// later row of the run is removed even if it names the same parent. i advances
					// only when nothing was removed, because a removal shifts the next row into
					// slot i.
					while(X.get(i).equals(X1.get(k))){
						removed=false;
						if ((!Y.get(i).equals(Y1.get(k)))||found)
						{
							// Removals go through the partners of varX; for isSharedParent these
							// include the parent variable, so Y shrinks in step with X.
							X.remove(i);
							ArrayList<String> var=cp.get(varX);
							for(int o=0;o<var.size();o++){
								if(listVar.containsKey(var.get(o)) && !listVar.get(var.get(o)).isEmpty()){
									listVar.get(var.get(o)).remove(i);
								}
							}
							removed=true;
						}
						else
							if(Y.get(i).equals(Y1.get(k)))
								found=true;
						if(!removed)
						i=i+1;
						
						// Stops at the end of X so X.get(i) is never read past the last row.
						if (i==X.size())
							break;
					}
						// Moves to the next kept child and clears found for its run.
						k=k+1;
						found=false;
				}
				else
				{
					// A row whose child is not the next kept child belongs to a dropped run and is
					// removed.
					X.remove(i);
					ArrayList<String> var=cp.get(varX);
					for(int m=0;m<var.size();m++){
						if(listVar.containsKey(var.get(m)) && !listVar.get(var.get(m)).isEmpty()){
							listVar.get(var.get(m)).remove(i);
						}
					}
				}
					
				
			}
			else
			{
				// Every kept child has been handled, so any remaining row is removed.
				X.remove(i);
				ArrayList<String> var=cp.get(varX);
				for(int m=0;m<var.size();m++){
					if(listVar.containsKey(var.get(m)) && !listVar.get(var.get(m)).isEmpty()){
						listVar.get(var.get(m)).remove(i);
					}
				}
			}
		}

		// True only when both lists still hold a value.
		if((!X.isEmpty())&&(!Y.isEmpty()))
			return true;
			else
				return false;
	}
	
	/**
	 * evaluate a maxDepth(X,doubt) predicate 
     * @param c: connection to the database  
     * @param varX: variable X
     * @param X: list of uri of concepts for the variable X
     * @param varY: depth of a concept
     * @throws SQLException
     */
	boolean validMaxDepthPredicate(Connection c, String varX, ArrayList<String> X, String varY, Boolean not) throws SQLException{
		Statement s=c.createStatement(); 
		
		
		// A bound X is filtered in place; an unbound X is filled from the whole domain of varX.
		// Both use the same depth count, with varY as the limit.
		if(!X.isEmpty()){
			for(int i=0; i<X.size();i++){
				// Depth counts levels upward. It starts at 1 with the frontier [X(i)], gains
				// exactly one each round in which some frontier concept has a parent in the same
				// domain, and the next frontier is all of those parents. Example: A under B under
				// root C gives 2 at B and 3 at C, then C has no parent and the loop ends with
				// depth 3. With several parents the longest upward chain decides.
				int depth=1;
				ArrayList<String> ancList=new ArrayList<String>();
				ancList.add(X.get(i));
				while(ancList.size()!=0){
					ArrayList<String> tmpList=new ArrayList<String>();
					// incDepth makes a round count once, however many frontier concepts have
					// parents.
					Boolean incDepth=true;
					for(int k=0; k<ancList.size(); k++){
						
						String ins="select URISubsumer from ISARelation where URISubsumer IN (select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+
						"))"+" and URISubsumed like ?"; 
						
						ResultSet listOfCp;
						
						listOfCp= runQuery(c, ins, ancList.get(k));
						
			    		// The query runs twice: firstElem tests for any parent, and listOfCp
			    		// collects them all.
			    		ResultSet firstElem= runQuery(c, ins, ancList.get(k));
			    		if(firstElem.next()){
			    			if(incDepth){
			    				depth++;
			    				incDepth=false;
			    			}
			    			while(listOfCp.next()){
			    				String parent=listOfCp.getString("URISubsumer");
			    				tmpList.add(parent);
			    			}
			    			
			    		}
			    		firstElem.close();
			    		listOfCp.close();
					}
					// The frontier is replaced by the parents found in this round; an empty list
					// ends the climb.
					ancList.clear();
					for(int k=0;k<tmpList.size();k++)
						ancList.add(tmpList.get(k));
				}
				
					// Without negation a concept deeper than the limit is dropped; with negation
					// one at or within the limit is dropped. Example: limit 2 and depth 3 removes
					// the row unless negated. varY is parsed at each test, so a non-numeric limit
					// throws NumberFormatException.
					if(((depth>Integer.parseInt(varY))&&(!not)) || ((depth<=Integer.parseInt(varY))&&(not))){
	    			X.remove(i);
	    			ArrayList<String> var=cp.get(varX);
	    			for(int k=0;k<var.size();k++)
	    			{
	    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
	    				{
	    					listVar.get(var.get(k)).remove(i);
	    				}
	   				}
	    			i--;
	    		}
				}
		}
		else{
			
			// Unbound X: the same depth is computed for every concept of the domain, which is read
			// through its own statement.
			String reqC1="select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+")"; 
			Statement s1=c.createStatement(); 		
			s1.closeOnCompletion();
		    ResultSet concepts1= s1.executeQuery(reqC1);
		    
			while(concepts1.next()){
				int depth=1;
				ArrayList<String> ancList=new ArrayList<String>();
				ancList.add(concepts1.getString("URI"));
				while(ancList.size()!=0){
					ArrayList<String> tmpList=new ArrayList<String>();
					Boolean incDepth=true;
					for(int k=0; k<ancList.size(); k++){
						
						String ins="select URISubsumer from ISARelation where URISubsumer IN (select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+
						"))"+" and URISubsumed like ?"; 
						
						ResultSet listOfCp;
						
						listOfCp= runQuery(c, ins, ancList.get(k));
						
			    		ResultSet firstElem= runQuery(c, ins, ancList.get(k));
			    		if(firstElem.next()){
			    			if(incDepth){
			    				depth++;
			    				incDepth=false;
			    			}
			    			while(listOfCp.next()){
			    				String parent=listOfCp.getString("URISubsumer");
			    				tmpList.add(parent);
			    			}
			    			
			    		}
			    		firstElem.close();
			    		listOfCp.close();
					}
					ancList.clear();
					for(int k=0;k<tmpList.size();k++)
						ancList.add(tmpList.get(k));
				}
				
					 // A concept is appended when its depth is at most the limit, or above it when
					 // negated. Its cp entry was created by the caller beforehand.
					 if(((depth<=Integer.parseInt(varY))&&(!not)) || ((depth>Integer.parseInt(varY))&&(not)))
						X.add(concepts1.getString("URI"));
			}
			concepts1.close();
		}	
		
		
		// Unlike the binary predicates, success only needs X to be non-empty.
		if(!X.isEmpty())
			return true;
			else
				return false;
	}
	
	/**
	 * evaluate a labelOfConcept predicate 
    * @param c: connection to the database  
    * @param varX: variable X
    * @param X: list of uri of concepts for the variable X
    * @param varY: variable Y
    * @param Y: list of uri of concepts for the variable Y
    * @throws SQLException
    */
	boolean validLabelOfConcept(Connection c, String varX, ArrayList<String> X, String varY, ArrayList<String> Y, Boolean not) throws SQLException
	{
		// Only the case with X bound to label text and Y empty does anything; any other
		// combination goes straight to the final test on Y. SQLExceptions are printed and
		// swallowed, so a database error shows up as an empty or partial Y rather than an
		// exception.
		try
		{
			if((!X.isEmpty())&&(Y.isEmpty())){
				// For each label X(i), the concepts of Y's domain are scanned in query order. The
				// scan stops at the first concept with a label whose words, stripped of accents
				// and joined by single spaces in position order, equal X(i) exactly.
				for(int i=0; i<X.size();i++){
					boolean isaConcept=false;
				
					// The concept list is queried again for every X(i), with a new statement each
					// time.
					String reqC="select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varY)+")"; 
					Statement s=c.createStatement(); 		
					s.closeOnCompletion();
				    ResultSet concepts= s.executeQuery(reqC);
				    
					while(concepts.next()){
			    		String reqL2="select labelkey from Label where conceptId like ?";
			    		
			    		ResultSet labels2= runQuery(c, reqL2, concepts.getString("URI"));
			    		while(labels2.next()){
			    			
			    			ArrayList<Word> allwords_Y = new ArrayList<Word>();
			    			
			        		// Words are requested ordered by position, so the rebuilt label reads
			        		// in the stored word order.
			        		String reqW2="select word, category, position from Word where normLabId ="+ "\""+labels2.getLong("labelKey")+"\""+" order by position";
			        		Statement s4=c.createStatement(); 		
			        		s4.closeOnCompletion();
			        		ResultSet wordlists2= s4.executeQuery(reqW2);
			        		while(wordlists2.next()){
			        			String word2=wordlists2.getString("word");
			        			// NFD splits each accented letter into a base letter plus
			        			// combining marks, and the replaceAll removes the marks, so é
			        			// becomes e before the comparison.
			        			word2=Normalizer.normalize(word2, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
			        			String cat2=wordlists2.getString("category");
			        			Long p2 = wordlists2.getLong("position");
			        			
			        			Word w2=new Word(word2, cat2,p2);
			        			
		        				allwords_Y.add(w2);
			        			}
			        		wordlists2.close();
			        		
			    			// Example: words de and coeur at positions 1 and 2 give "de coeur",
			    			// with no trailing space. Each label is expected to have at least one
			    			// word, since the last word is read by index.
			    			String label_Y="";
			    			        			
			    			for(int ws2=0;ws2<allwords_Y.size()-1;ws2++){
			    				label_Y=label_Y+allwords_Y.get(ws2).getWord()+" ";
			    			}
			    			label_Y=label_Y+allwords_Y.get(allwords_Y.size()-1).getWord();
			    			
			    			if(X.get(i).equals(label_Y))
			    			{
			    				isaConcept=true;
			    				break;
			    			}
			    			
			    		}
			    		labels2.close();
			    		
			    		// A match adds exactly one concept, the first one found, so Y gains one
			    		// entry per kept row of X and the two stay aligned.
			    		if((isaConcept)&&(!not)||(!isaConcept)&&(not)){
			    			Y.add(concepts.getString("URI"));
				    		
			    			break;
			    		}
				    }
			    	concepts.close();
			    	
			    	// A row is removed from X and its partners when its outcome equals the
			    	// negation flag. Without negation, that removes every label no concept
			    	// matched.
			    	if(isaConcept==not){
			    		X.remove(i);
		    			ArrayList<String> var=cp.get(varX);
		    			for(int k=0;k<var.size();k++)
		    			{
		    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
		    				{
		    					listVar.get(var.get(k)).remove(i);
		    				}
		   				}
		    			i--;
			    	}
				}
			}
		}
		catch(SQLException e) {
	   	     e.printStackTrace(System.out);
	   	}

		// Success depends on Y alone, so any branch not taken returns whatever Y held on entry.
		if(!Y.isEmpty())
			return true;
			else
                  return false;
	}
	
	/**
	 * evaluate a notMapped predicate 
     * @param c: connection to the database  
     * @param varX: variable X
     * @param X: list of uri of concepts for the variable X
     * @throws SQLException
     */
	boolean validnotMapped(Connection c, String varX, ArrayList<String> X, Boolean not) throws SQLException
	{
		
		
			// Bound X: a concept is removed, with its partners' entries at the same index, when it
			// appears as source or target in any Mapping row. Negation removes the unmapped ones
			// instead.
			if(!X.isEmpty()){
				for(int i=0; i<X.size();i++){
					String reqM="select * from Mapping where (URISource like ?) or (URITarget like ?)"; 
				    ResultSet mapp= runQuery(c, reqM, X.get(i), X.get(i));
				    // Only the first row matters here: next() tells whether any mapping mentions
				    // the concept.
				    boolean mapped=mapp.next();
				    if((mapped)&&(!not)||(!mapped)&&(not)){
				    	
				    	X.remove(i);
			    		ArrayList<String> var=cp.get(varX);
					    for(int k=0;k<var.size();k++)
					    {
					    	if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
					    	{
					    		listVar.get(var.get(k)).remove(i);
					    	}
					    }
					   	i--;
				    }
			    	mapp.close();
				}
			}
			else{				
				// Unbound X: the domain of varX is scanned. A concept is appended when the test
				// below holds; its outcome depends only on whether a Mapping row mentions the
				// concept and on the negation flag.
				String reqC="select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+ ")"; 
				Statement s=c.createStatement(); 		
				s.closeOnCompletion();
			    ResultSet concepts= s.executeQuery(reqC);
			    
				while(concepts.next()){
					String reqM="select * from Mapping where (URISource like ?) or (URITarget like ?)";
		    		ResultSet mapp= runQuery(c, reqM, concepts.getString("URI"), concepts.getString("URI"));
		    		boolean mapped=mapp.next();
		    		if((mapped)&&(!not)||(!mapped)&&(not))
					 X.add(concepts.getString("URI"));
		    		
			    	mapp.close();
				}
				concepts.close();
			}

		 	
			// Success only needs X to be non-empty.
			if(!X.isEmpty())
				return true;
				else
	                  return false;
	}
	
	/**
	 * evaluate a strictInclusionLabel predicate 
     * @param c: connection to the database  
     * @param varX: variable X
     * @param X: list of uri of concepts for the variable X
     * @param varY: variable Y
     * @param Y: list of uri of concepts for the variable Y
     * @param strict: accept special inclusion 
     * @throws SQLException
     */
	boolean validLabelInclusion(Connection c, String varX, ArrayList<String> X, String varY, ArrayList<String> Y, boolean strict, Boolean not) throws SQLException
	{
		// Tests whether the content words of one concept's label all occur in a label of another
		// concept. Content words are the accent-stripped words for which isStopWord is false. A
		// pair passes when, for some label of each, SyntacticSymilarity's Util.intersection of the
		// two content-word lists equals the first list. In strict mode, Util.isAfterPrep on the
		// full word lists must also be false. SQLExceptions are printed and swallowed.
		try
		{
			if((!X.isEmpty())&&(Y.isEmpty())){
				// Bound X, unbound Y: each X(i) is compared with every other concept of Y's
				// domain. Every passing concept, or failing one under negation, is appended to Y,
				// and extra matches are recorded in Xtemp for widening.
				ArrayList<Integer> Xtemp=new ArrayList<Integer>();
				for(int i=0; i<X.size();i++){
					boolean inclusConcept=false;
					boolean multi=false;
					
					String reqC="select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varY)+")"; 
					Statement s=c.createStatement(); 		
					s.closeOnCompletion();
				    ResultSet concepts= s.executeQuery(reqC);
				    
					while(concepts.next()){
						// A concept is never compared with itself.
						if(!concepts.getString("URI").equals(X.get(i))){
							boolean inclusLabel=false;
							
							//find if this labels of X(i) is equal to reqL2 label
							String  reqL1="select labelkey from Label where conceptId like ?"; 
				               // The labels of X(i) are read again for each candidate concept, so
				               // the cost grows with the number of X rows times the domain size
				               // times the labels per concept.
				               ResultSet labels1=runQuery(c, reqL1, X.get(i));

                               while(labels1.next())
                            	    {
                            		ArrayList<Word> words_X = new ArrayList<Word>();
				    	 	    	ArrayList<Word> allwords_X = new ArrayList<Word>();
						           
						    	 	    	//Get the words in X label who are not stop words
						    	 	    	String reqW1="select word, category, position from Word where normLabId ="+ "\""+labels1.getLong("labelKey")+"\""+" order by position";
						    	 	    	Statement s2=c.createStatement(); 		
						    	 	    	s2.closeOnCompletion();
						    	 	    	ResultSet wordlists1= s2.executeQuery(reqW1);
						    	 	    	while(wordlists1.next()){
						    	 	    		String word1=wordlists1.getString("word");
						    	 	    		word1=Normalizer.normalize(word1, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
						    	 	    		String cat1=wordlists1.getString("category");
						    	 	    		Long p1 = wordlists1.getLong("position");
						    	 	    		
						    	 	    		Word w1=new Word(word1,cat1,p1);
						    	 	    		allwords_X.add(w1);
						    	 	    		}
						    	 	    		wordlists1.close();
						    	 	    		
						    	 	    		// Stop words are left out of the comparison, but
						    	 	    		// allwords_X keeps them for the strict isAfterPrep
						    	 	    		// test.
						    	 	    		for(int ws1=0; ws1<allwords_X.size();ws1++)
						    	 	    		    if(!allwords_X.get(ws1).isStopWord())
						    	 	    		    words_X.add(allwords_X.get(ws1));
										    	 	    
								            
										String reqL2="select labelkey from Label where conceptId like ?";
						    		
							    		ResultSet labels2= runQuery(c, reqL2, concepts.getString("URI"));
							    		
							    		while(labels2.next())
								    	 {
							    			ArrayList<Word> words_Y = new ArrayList<Word>();
							    			ArrayList<Word> allwords_Y = new ArrayList<Word>();
											    			
							        		String reqW2="select word, category, position from Word where normLabId ="+ "\""+labels2.getLong("labelKey")+"\""+" order by position";
							        		Statement s4=c.createStatement(); 		
							        		s4.closeOnCompletion();
							        		ResultSet wordlists2= s4.executeQuery(reqW2);
							        		while(wordlists2.next()){
							        			String word2=wordlists2.getString("word");
							        			word2=Normalizer.normalize(word2, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
							        			String cat2=wordlists2.getString("category");
							        			Long p2 = wordlists2.getLong("position");
							        			
							        			Word w2=new Word(word2,cat2,p2);
							        			allwords_Y.add(w2);
							        			}
							        		wordlists2.close();
							        			
								        	for(int ws2=0; ws2<allwords_Y.size();ws2++)
					    				     if(!allwords_Y.get(ws2).isStopWord())
					    				    	words_Y.add(allwords_Y.get(ws2));
											    				
							    			// ArrayList.equals compares element by element in
							    			// order, so the test passes only if the intersection
							    			// holds words equal to those of words_X, in words_X's
							    			// order and with no extra words.
							    			ArrayList<Word> inter=fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(words_X, words_Y);
							    			
							    			//X is strict inclusion of reqL2 label
							    			if(strict){
							    				if(inter.equals(words_X)&&(!fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.isAfterPrep(allwords_Y,allwords_X))){
							    				inclusLabel=true;
							    				break;
							    				}
							    			}
							    			else
							    			{
							    				if(inter.equals(words_X)){
								    				inclusLabel=true;
								    				break;
								    				}
							    			}}
							    		
							    		labels2.close();
							    		
							    		// One passing pair of labels is enough, so the outer label
							    		// loop stops as well.
							    		if(inclusLabel)
							    			break;
								    }
							    	labels1.close();
							    	
									    		
									// The outcome is flipped by not. multi makes only the second
									// and later passing concepts for the same X(i) record i,
									// following the widening scheme of the other predicates.
									if((inclusLabel)&&(!not)||(!inclusLabel)&&(not)){
									   Y.add(concepts.getString("URI"));
									   inclusConcept=true;
									   if(multi)
											Xtemp.add(i);
									   else
											multi=true;
									}
						}
					}
			    	concepts.close();
			    	
			    	// No concept passed for X(i), so the row is dropped from X and its partners
			    	// and i steps back.
			    	if(!inclusConcept){
			    		X.remove(i);
		    			ArrayList<String> var=cp.get(varX);
		    			for(int k=0;k<var.size();k++)
		    			{
		    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
		    				{
		    					listVar.get(var.get(k)).remove(i);
		    				}
		   				}
		    			i--;
			    	}
					
					
					
				}
				
				// Widening: X(i) and its partners are copied once per extra match, with each
				// recorded index shifted by mv, so X lines up with the concepts appended to Y.
				for(int mv=0;mv<Xtemp.size();mv++){
					int index=Xtemp.get(mv);
					index=index+mv;
					X.add(index+1,X.get(index));
					ArrayList<String> var=cp.get(varX);
	    			for(int k=0;k<var.size();k++)
	    			{
	    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
	    				{
	    					ArrayList<String> Xd=listVar.get(var.get(k));
	    					Xd.add(index+1,Xd.get(index));
	    				}
	   				}
				}
			}
			else if((X.isEmpty())&&(!Y.isEmpty())){
				// Unbound X, bound Y: candidates come from X's domain and sit on the included
				// side. A candidate passes when its content words all appear in a label of Y(i).
				// Passing candidates are appended to X, and Y is widened to match.
				ArrayList<Integer> Ytemp=new ArrayList<Integer>();
				for(int i=0; i<Y.size();i++){
					boolean inclusConcept=false;
					boolean multi=false;
					
					String reqC="select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+")"; 
					Statement s=c.createStatement(); 		
					s.closeOnCompletion();
				    ResultSet concepts= s.executeQuery(reqC);
				    
					while(concepts.next()){
						if(!concepts.getString("URI").equals(Y.get(i))){
                             
							boolean inclusLabel=false;
							
							//find if this labels of X(i) is equal to reqL2 label
							String  reqL1="select labelkey from Label where conceptId like ?"; 
				               ResultSet labels1=runQuery(c, reqL1, concepts.getString("URI"));
				               while(labels1.next())
                            	    {
                            	    ArrayList<Word> words_X = new ArrayList<Word>();
									 	  ArrayList<Word> allwords_X = new ArrayList<Word>();
								    
							    	 	    	//Get the words in X label who are not stop words
							    	 	    	String reqW1="select word, category, position from Word where normLabId ="+ "\""+labels1.getLong("labelKey")+"\""+" order by position";
							    	 	    	Statement s2=c.createStatement(); 		
							    	 	    	s2.closeOnCompletion();
							    	 	    	ResultSet wordlists1= s2.executeQuery(reqW1);
							    	 	    	while(wordlists1.next()){
							    	 	    		String word1=wordlists1.getString("word");
							    	 	    		word1=Normalizer.normalize(word1, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
							    	 	    		String cat1=wordlists1.getString("category");
							    	 	    		Long p1 = wordlists1.getLong("position");
							    	 	    		
							    	 	    		Word w1=new Word(word1,cat1,p1);
							    	 	    		allwords_X.add(w1);
							    	 	    		}
							    	 	    		wordlists1.close();
							    	 	    		
							    	 	    		for(int ws1=0; ws1<allwords_X.size();ws1++)
							    	 	    		    if(!allwords_X.get(ws1).isStopWord())
							    	 	    		    words_X.add(allwords_X.get(ws1));
											
								
									    	//find if this labels of Y(i) is equal to reqL2 label
										    String reqL2="select labelkey from Label where conceptId like ?";
								    		
								    		ResultSet labels2= runQuery(c, reqL2, Y.get(i));
								    		
								    		while(labels2.next())
								    	 {
								    			ArrayList<Word> words_Y = new ArrayList<Word>();
								    			ArrayList<Word> allwords_Y = new ArrayList<Word>();
												    			
								        		String reqW2="select word, category, position from Word where normLabId ="+ "\""+labels2.getLong("labelKey")+"\""+" order by position";
								        		Statement s4=c.createStatement(); 		
								        		s4.closeOnCompletion();
								        		ResultSet wordlists2= s4.executeQuery(reqW2);
								        		while(wordlists2.next()){
								        			String word2=wordlists2.getString("word");
								        			word2=Normalizer.normalize(word2, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
								        			String cat2=wordlists2.getString("category");
								        			Long p2 = wordlists2.getLong("position");
								        			
								        			Word w2=new Word(word2,cat2,p2);
								        			allwords_Y.add(w2);
								        			}
								        		wordlists2.close();
								        			
									        	for(int ws2=0; ws2<allwords_Y.size();ws2++)
						    				     if(!allwords_Y.get(ws2).isStopWord())
						    				    	words_Y.add(allwords_Y.get(ws2));
						    				    ArrayList<Word> inter=fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(words_X, words_Y);
													    				
										    	//X is strict inclusion of reqL2 label
												if(strict){
								    				if(inter.equals(words_X)&&(!fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.isAfterPrep(allwords_Y,allwords_X))){
								    				inclusLabel=true;
								    				break;}}
												else
												{
								    				if(inter.equals(words_X)){
									    				inclusLabel=true;
									    				break;
									    				}
												}
								    	}
								    	labels2.close();
								    	if(inclusLabel)
								    		break;
                              	    }
                            	    labels1.close();
									    		
								if((inclusLabel)&&(!not)||(!inclusLabel)&&(not)){
									X.add(concepts.getString("URI"));
									inclusConcept=true;
									if(multi)
										Ytemp.add(i);
									else
										multi=true;}
						    }
					    }
				    	concepts.close();
				    	
				    	if(!inclusConcept){
				    		// No candidate passed for Y(i), so the row is dropped from Y and its
				    		// partners.
				    		Y.remove(i);
			    			ArrayList<String> var=cp.get(varY);
			    			for(int k=0;k<var.size();k++)
			    			{
			    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
			    				{
			    					listVar.get(var.get(k)).remove(i);
			    				}
			   				}
			    			i--;
				    	}
					}
					
					// Widens Y and the partners of varY by the same shift-by-mv scheme.
					for(int mv=0;mv<Ytemp.size();mv++){
						int index=Ytemp.get(mv);
						index=index+mv;
						Y.add(index+1,Y.get(index));
						ArrayList<String> var=cp.get(varY);
		    			for(int k=0;k<var.size();k++)
		    			{
		    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
		    				{
		    					ArrayList<String> Xd=listVar.get(var.get(k));
		    					Xd.add(index+1,Xd.get(index));
		    				}
		   				}
					}
				}
				else if((X.isEmpty())&&(Y.isEmpty())){
					
					// Both unbound: every ordered pair of distinct concepts from the two domains
					// is tested. The work grows with the product of the domain sizes and label
					// counts, and each passing pair becomes one aligned row.
					String reqC1="select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+")";
					Statement s1=c.createStatement(); 		
					s1.closeOnCompletion();
				    ResultSet concepts1= s1.executeQuery(reqC1);
				    
					while(concepts1.next()){
						// The inner concept query is run again for every outer concept.
						String reqC2="select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varY)+")"; 
						Statement s2=c.createStatement(); 		
						s2.closeOnCompletion();
					    ResultSet concepts2= s2.executeQuery(reqC2);
					    
						while(concepts2.next()){
							if(!concepts1.getString("URI").equals(concepts2.getString("URI"))){
								boolean inclusConcept=false;
								
								
								//find if this labels of X(i) is equal to reqL2 label
								String reqL1="select labelkey from Label where conceptId like ?";
						    	ResultSet labels1= runQuery(c, reqL1, concepts1.getString("URI"));
						    	while(labels1.next()) 
						    	 {
						    	 		ArrayList<Word> words_X = new ArrayList<Word>();
						    	 		ArrayList<Word> allwords_X = new ArrayList<Word>();
								    			
								    	 //Get the words in X label who are not stop words
			    	 					 String reqW1="select word, category, position from Word where normLabId ="+ "\""+labels1.getLong("labelKey")+"\""+" order by position";
			    	 					 Statement s4=c.createStatement(); 		
			    	 					 s4.closeOnCompletion();
			    	 					 ResultSet wordlists1= s4.executeQuery(reqW1);
			    	 					 while(wordlists1.next()){
			    	 					 String word1=wordlists1.getString("word");
			    	 					 word1=Normalizer.normalize(word1, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
			    	 					 String cat1=wordlists1.getString("category");
			    	 					 Long p1 = wordlists1.getLong("position");
			    	 					
			    	 					 Word w1=new Word(word1,cat1,p1);
			    	 					 allwords_X.add(w1);
			    	 					 }
			    	 					 wordlists1.close();
			    	 						    	 		
			    	 					 for(int ws1=0; ws1<allwords_X.size();ws1++)
			    	 						 if(!allwords_X.get(ws1).isStopWord())
			    	 						 words_X.add(allwords_X.get(ws1));
			    	 							    		
							    		
							    		//find if this labels of Y(i) is equal to reqL2 label
							    		String reqL2="select labelkey from Label where conceptId like ?";
									    	ResultSet labels2= runQuery(c, reqL2, concepts2.getString("URI"));
									    		
									    	while(labels2.next())
									    	 {
									    	 		ArrayList<Word> words_Y = new ArrayList<Word>();
									    			ArrayList<Word> allwords_Y = new ArrayList<Word>();
													    			
									    	 		String reqW2="select word, category, position from Word where normLabId ="+ "\""+labels2.getLong("labelKey")+"\""+" order by position";
									        		Statement s6=c.createStatement(); 		
									        		s6.closeOnCompletion();
									        		ResultSet wordlists2= s6.executeQuery(reqW2);
									        		while(wordlists2.next()){
									        			String word2=wordlists2.getString("word");
									        			word2=Normalizer.normalize(word2, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
									        			String cat2=wordlists2.getString("category");
									        			Long p2 = wordlists2.getLong("position");
									        			
									        			Word w2=new Word(word2,cat2,p2);
									        			allwords_Y.add(w2);
									        			}
									        		wordlists2.close();
									        			
									        		for(int ws2=0; ws2<allwords_Y.size();ws2++)
									         			 if(!allwords_Y.get(ws2).isStopWord())
									    				      words_Y.add(allwords_Y.get(ws2));
									    				    ArrayList<Word> inter=fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(words_X, words_Y);
															    				
											    	//X is strict inclusion of reqL2 label
													if(strict){
									    				if(inter.equals(words_X)&&(!fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.isAfterPrep(allwords_Y,allwords_X))){
									    				inclusConcept=true;
									    				break;}}
													else
													{
									    				if(inter.equals(words_X)){
										    				inclusConcept=true;
										    				break;
										    				}
													}
									    	}
									    	labels2.close();
									    	if(inclusConcept)
									    		break;}
						    	 		labels1.close();
									    		
									if((inclusConcept)&&(!not)||(!inclusConcept)&&(not)){
									 X.add(concepts1.getString("URI"));
									 Y.add(concepts2.getString("URI"));
								    }
							}
						}
						concepts2.close();
					}
					concepts1.close();
				}
				else if((!X.isEmpty())&&(!Y.isEmpty())){
					
					// Both bound: pair i is tested directly, and a row whose X and Y are the same
					// concept counts as not included. Failing rows, or passing rows under
					// negation, are removed from X and from Y through the partners of varX.
					for(int i=0;i<X.size();i++){
						boolean inclusConcept=false;
						if(!X.get(i).equals(Y.get(i))){
										                            
							//find if this labels of X(i) is equal to reqL2 label
							String reqL1="select labelkey from Label where conceptId like ?";
							ResultSet labels1= runQuery(c, reqL1, X.get(i));
							while(labels1.next())
							{
								ArrayList<Word> words_X = new ArrayList<Word>();
								ArrayList<Word> allwords_X = new ArrayList<Word>();
												    			
								//Get the words in X label who are not stop words
								String reqW1="select word, category, position from Word where normLabId ="+ "\""+labels1.getLong("labelKey")+"\""+" order by position";
								Statement s2=c.createStatement(); 		
								s2.closeOnCompletion();
								ResultSet wordlists1= s2.executeQuery(reqW1);
								while(wordlists1.next()){
									String word1=wordlists1.getString("word");
									word1=Normalizer.normalize(word1, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
									String cat1=wordlists1.getString("category");
									Long p1 = wordlists1.getLong("position");
												    	 	    			    	 	    		
									Word w1=new Word(word1,cat1,p1);
									allwords_X.add(w1);
								}
								wordlists1.close();
											    	 	    		
								for(int ws1=0; ws1<allwords_X.size();ws1++)
								   if(!allwords_X.get(ws1).isStopWord())
								      words_X.add(allwords_X.get(ws1));
												    
												    	
								//find if this labels of Y(i) is equal to reqL2 label
								String reqL2="select labelkey from Label where conceptId like ?";
								
								ResultSet labels2= runQuery(c, reqL2, Y.get(i));
								
								while(labels2.next())
								{
									ArrayList<Word> words_Y = new ArrayList<Word>();
									ArrayList<Word> allwords_Y = new ArrayList<Word>();
													    				
									String reqW2="select word, category, position from Word where normLabId ="+ "\""+labels2.getLong("labelKey")+"\""+" order by position";
									Statement s4=c.createStatement(); 		
									s4.closeOnCompletion();
									ResultSet wordlists2= s4.executeQuery(reqW2);
									while(wordlists2.next()){
										String word2=wordlists2.getString("word");
										word2=Normalizer.normalize(word2, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
										String cat2=wordlists2.getString("category");
										Long p2 = wordlists2.getLong("position");
													    	        			
										Word w2=new Word(word2,cat2,p2);
										allwords_Y.add(w2);
									}
									wordlists2.close();
													    	        			
									for(int ws2=0; ws2<allwords_Y.size();ws2++)
								     if(!allwords_Y.get(ws2).isStopWord())
									 words_Y.add(allwords_Y.get(ws2));
													    
									ArrayList<Word> inter=fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.intersection(words_X, words_Y);
																	    				
									//X is strict inclusion of reqL2 label
									if(strict){
										if(inter.equals(words_X)&&(!fr.dorvetor.taxomap.terminoAlign.SyntacticSymilarity.Util.isAfterPrep(allwords_Y,allwords_X))){
											inclusConcept=true;
											break;}}
									else
									{
										if(inter.equals(words_X)){
											inclusConcept=true;
										    break;
										    }
									}
								}
								labels2.close();
								if(inclusConcept)
									break;}
							labels1.close();
						}
						
						if((!inclusConcept)&&(!not)||(inclusConcept)&&(not)){
							X.remove(i);
							ArrayList<String> var=cp.get(varX);
							for(int k=0;k<var.size();k++)
								{
								if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
								{
									listVar.get(var.get(k)).remove(i);
									}
								}
							i--;
						}

					}
				}

		}
		catch(SQLException e) {
	   	     e.printStackTrace(System.out);
	   	}

		// True only when both lists still hold a value.
		if((!X.isEmpty())&&(!Y.isEmpty()))
			return true;
			else
                  return false;
		
	}
	
	/**
	 * evaluate an inclusionInLabel predicate 
     * @param c: connection to the database  
     * @param varX: variable X
     * @param X: list of uri of concepts for the variable X
     * @param varY: variable Y
     * @param Y: list of uri of concepts for the variable Y
     * @throws SQLException
     */
	boolean validInclusionInLabel(Connection c, String varX, ArrayList<String> X, String varc, String varY, ArrayList<String> Y, ArrayList<String> R, Boolean not) throws SQLException{
		
		// Matches labels of the form "A varc B", where varc is a literal word. An X label is split
		// at varc into the words before and after it. A Y label matches when its full word list
		// equals either part, word by word, and stop words are kept. The other part, joined by
		// single spaces, goes into R. Example: "pain in chest" with varc "in" gives [pain] and
		// [chest]; a Y label "chest" matches the second part, and R gets "pain".
		try
		{
			// Bound X, unbound Y: each X(i) is tested against every other concept of Y's domain,
			// and passing concepts are appended to Y together with their remainder in R.
			if((!X.isEmpty())&&(Y.isEmpty())){
				ArrayList<Integer> Xtemp=new ArrayList<Integer>();
				for(int i=0; i<X.size();i++){
					boolean inclusConcept=false;
					boolean multi=false;
					
					String reqC="select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varY)+")"; 
					Statement s=c.createStatement(); 		
					s.closeOnCompletion();
				    ResultSet concepts= s.executeQuery(reqC);
				    
					while(concepts.next()){
                         if(!concepts.getString("URI").equals(X.get(i))){
								
							boolean inclusLabel=false;
							// Reset for each candidate, so R receives only the remainder found for
							// this concept, or an empty string when it passes only through
							// negation.
							String remainPart="";
							//find if this labels of X(i) is equal to reqL2 label
							String  reqL1="select labelkey from Label where conceptId like ?"; 
				               ResultSet labels1=runQuery(c, reqL1, X.get(i));
				               
			                   while(labels1.next())
			                    {
			                	   ArrayList<Word> part1_X = new ArrayList<Word>();
			                	   ArrayList<Word> part2_X = new ArrayList<Word>();
			                	   ArrayList<Word> allwords_X = new ArrayList<Word>();
			                	   		
			                	   //Get the words in X label
			             		   String reqW1="select word, category, position from Word where normLabId ="+ "\""+labels1.getLong("labelKey")+"\""+" order by position";
			             		   Statement s2=c.createStatement(); 		
			             		   s2.closeOnCompletion();
			             		   ResultSet wordlists1= s2.executeQuery(reqW1);
			                	   // c_position is the position of the last word equal to varc
			                	   // after accent stripping. If varc is absent, both parts stay
			                	   // empty and no Y label can match.
			                	   Long c_position=null;
			             		   while(wordlists1.next()){
			             		   String word1=wordlists1.getString("word");
			             		   word1=Normalizer.normalize(word1, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
			             		   String cat1=wordlists1.getString("category");
			             		   Long p1 = wordlists1.getLong("position");
	    	 					
	    	 					Word w1=new Word(word1,cat1,p1);
			             		   allwords_X.add(w1);
			             		   if(word1.equals(varc))
			             			   c_position=p1;
			             		   }
			             		   wordlists1.close();
		                    	if(c_position!=null){
		                    	 // The varc word itself goes into neither part, since its position
		                    	 // is neither below nor above c_position.
		                    	 for(int ws1=0; ws1<allwords_X.size();ws1++){
		                    		 if(allwords_X.get(ws1).getPosition()<c_position)
		                    			 part1_X.add(allwords_X.get(ws1));
		                    		 if(allwords_X.get(ws1).getPosition()>c_position)
		                    			 part2_X.add(allwords_X.get(ws1));	 	    	 		    
		                    	 }}
                           	
										String reqL2="select labelkey from Label where conceptId like ?";
							    		
							    		ResultSet labels2= runQuery(c, reqL2, concepts.getString("URI"));
							    		while(labels2.next())
								    	 {
							    			ArrayList<Word> words_Y = new ArrayList<Word>();
							    			ArrayList<Word> allwords_Y = new ArrayList<Word>();		    			
											    			
							    			//Get the words in Y label
							        		String reqW2="select word, category, position from Word where normLabId ="+ "\""+labels2.getLong("labelKey")+"\""+" order by position";
							        		Statement s4=c.createStatement(); 		
							        		s4.closeOnCompletion();
							        		ResultSet wordlists2= s4.executeQuery(reqW2);
							        		while(wordlists2.next()){
							        			String word2=wordlists2.getString("word");
							        			word2=Normalizer.normalize(word2, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
							        			String cat2=wordlists2.getString("category");
							        			Long p2 = wordlists2.getLong("position");
							        			
							        			Word w2=new Word(word2,cat2,p2);
							        			allwords_Y.add(w2);
							        			}
							        		wordlists2.close();
							        			
							        		
							        	for(int ws2=0; ws2<allwords_Y.size();ws2++)
				    				        words_Y.add(allwords_Y.get(ws2));
					    				    
	    				     					
			                	// The part before varc is tried first, so when both parts equal
			                	// the Y label, R gets the part after varc.
			                	if((!part1_X.isEmpty())&&(part1_X.size()==words_Y.size())){	                	
			                	      boolean comp=true;
			                	      for(int k=0;k<part1_X.size();k++){
			                	    	  if(!part1_X.get(k).equal(words_Y.get(k))){
			                	    		  comp=false;
			                	    		  break;
			                	    	  }			                	    	  
			                	      }
			                	      if(comp){
			                	    	  inclusLabel=true;
			                	    	   remainPart="";
			                	    	  // Joins part2 with single spaces and no trailing space;
			                	    	  // an empty part2 leaves an empty string.
			                	    	  for(int p=0;p<part2_X.size()-1;p++)
			                	    	     remainPart=remainPart+part2_X.get(p).getWord()+" ";
			                	    	  		if(!part2_X.isEmpty()) remainPart=remainPart+part2_X.get(part2_X.size()-1).getWord();			                	    	  
			                	    	  break;
			                	      }
			                	    }              
			                	if((!part2_X.isEmpty())&&(part2_X.size()==words_Y.size())){	                	
		                    	  boolean comp=true;
		                    	  for(int k=0;k<part2_X.size();k++){
		                    		  if(!part2_X.get(k).equal(words_Y.get(k))){
		                    			  comp=false;
		                    			  break;
		                    		  }			                	    	  
		                    	  }
		                    	  if(comp){
		                    		  inclusLabel=true;
		                    		  remainPart="";
			                	    	  for(int p=0;p<part1_X.size()-1;p++)
			                	    	     remainPart=remainPart+part1_X.get(p).getWord()+" ";
			                	    	  		if(!part1_X.isEmpty()) remainPart=remainPart+part1_X.get(part1_X.size()-1).getWord();
		                    		  break;
		                    	  }
		                      }
			                						    	    	
								    		}
								    	
								    		labels2.close();
								    		
								    		if(inclusLabel)
								    			break;
									    }
								    	labels1.close();
								    	
								// One Y entry and one R entry are added per passing candidate, so
								// R stays aligned with Y. Extra matches for the same X(i) are
								// recorded for widening X.
								if((inclusLabel)&&(!not)||(!inclusLabel)&&(not)){
										Y.add(concepts.getString("URI"));
										R.add(remainPart);
										inclusConcept=true;
										   	if(multi)
										   		Xtemp.add(i);
										   	else
										   		multi=true;
								    }	
					}    		
		    	}
		    	concepts.close();
		    	
		    	if(!inclusConcept){
		    		X.remove(i);
	    			ArrayList<String> var=cp.get(varX);
	    			for(int k=0;k<var.size();k++)
	    			{
	    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
	    				{
	    					listVar.get(var.get(k)).remove(i);
	    				}
	   				}
	    			i--;
		    	}	
			}
			
				// Widens X and the partners of varX; Y and R already have one entry per match.
				for(int mv=0;mv<Xtemp.size();mv++){
					int index=Xtemp.get(mv);
					index=index+mv;
					X.add(index+1,X.get(index));
					ArrayList<String> var=cp.get(varX);
	    			for(int k=0;k<var.size();k++)
	    			{
	    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
	    				{
	    					ArrayList<String> Xd=listVar.get(var.get(k));
	    					Xd.add(index+1,Xd.get(index));
	    				}
	   				}
				}
			}				
			else if((X.isEmpty())&&(!Y.isEmpty())){
				// Unbound X, bound Y: candidate concepts from X's domain are split at varc, and
				// each part is compared with the labels of Y(i).
				ArrayList<Integer> Ytemp=new ArrayList<Integer>();
				for(int i=0; i<Y.size();i++){
					boolean inclusConcept=false;
					boolean multi=false;
					
					String reqC="select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+")"; 
					Statement s=c.createStatement(); 		
					s.closeOnCompletion();
				    ResultSet concepts= s.executeQuery(reqC);
				    
					while(concepts.next()){
                          if(!concepts.getString("URI").equals(Y.get(i))){
                             
                       	    boolean inclusLabel=false;
                       	    String remainPart="";
                       	    //find if this labels of X(i) is equal to reqL2 label
							String  reqL1="select labelkey from Label where conceptId like ?"; 
				               ResultSet labels1=runQuery(c, reqL1, concepts.getString("URI"));
				                                                
			               while(labels1.next())
			                    {
			            	   ArrayList<Word> part1_X = new ArrayList<Word>();
			                	   ArrayList<Word> part2_X = new ArrayList<Word>();
			                	   ArrayList<Word> allwords_X = new ArrayList<Word>();
			                	   		
			                	   //Get the words in X label
			             		   String reqW1="select word, category, position from Word where normLabId ="+ "\""+labels1.getLong("labelKey")+"\""+" order by position";
			             		   Statement s2=c.createStatement(); 		
			             		   s2.closeOnCompletion();
			             		   ResultSet wordlists1= s2.executeQuery(reqW1);
			                	   Long c_position=null;
			             		   while(wordlists1.next()){
			             		   String word1=wordlists1.getString("word");
			             		   word1=Normalizer.normalize(word1, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
			             		   String cat1=wordlists1.getString("category");
			             		   Long p1 = wordlists1.getLong("position");
	    	 					
	    	 					   Word w1=new Word(word1,cat1,p1);
			             		   allwords_X.add(w1);
			             		   if(word1.equals(varc))
			             			   c_position=p1;
			             		   }
			             		  wordlists1.close();
		                    	  if(c_position!=null){
		                    	  for(int ws1=0; ws1<allwords_X.size();ws1++){
		                    		 if(allwords_X.get(ws1).getPosition()<c_position)
		                    			 part1_X.add(allwords_X.get(ws1));
		                    		 if(allwords_X.get(ws1).getPosition()>c_position)
		                    			 part2_X.add(allwords_X.get(ws1));	 	    	 		    
		                    	  }}
                           	
								String reqL2="select labelkey from Label where conceptId like ?";
							    		
					    		ResultSet labels2= runQuery(c, reqL2, Y.get(i));
							    		
					    		while(labels2.next())
						    	 {
					    			ArrayList<Word> words_Y = new ArrayList<Word>();
					    			ArrayList<Word> allwords_Y = new ArrayList<Word>();									    			
									    			
									//Get the words in Y label
									String reqW2="select word, category, position from Word where normLabId ="+ "\""+labels2.getLong("labelKey")+"\""+" order by position";
									Statement s4=c.createStatement(); 		
									s4.closeOnCompletion();
									ResultSet wordlists2= s4.executeQuery(reqW2);
									while(wordlists2.next()){
									String word2=wordlists2.getString("word");
									word2=Normalizer.normalize(word2, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
									String cat2=wordlists2.getString("category");
									Long p2 = wordlists2.getLong("position");
							        			
									Word w2=new Word(word2,cat2,p2);
									allwords_Y.add(w2);
									}
									wordlists2.close();
														        			
									for(int ws2=0; ws2<allwords_Y.size();ws2++)
						    			words_Y.add(allwords_Y.get(ws2));
							       
					    				     					
			                	if((!part1_X.isEmpty())&&(part1_X.size()==words_Y.size())){	                	
			                	     boolean comp=true;
			                    	  for(int k=0;k<part1_X.size();k++){
			                    		  if(!part1_X.get(k).equal(words_Y.get(k))){
			                    			  comp=false;
			                    			  break;
			                    		  }			                	    	  
			                    	  }
			                    	  if(comp){
			                    		  inclusLabel=true;
			                    		  remainPart="";	                    		 
			                	    	  for(int p=0;p<part2_X.size()-1;p++)
			                	    	     remainPart=remainPart+part2_X.get(p).getWord()+" ";
			                	    	  		if(!part2_X.isEmpty()) remainPart=remainPart+part2_X.get(part2_X.size()-1).getWord();			
			                    		  break;
			                    	  }
			                      }              
			                	if((!part2_X.isEmpty())&&(part2_X.size()==words_Y.size())){	                	
			                     	  boolean comp=true;
			                     	  for(int k=0;k<part2_X.size();k++){
			                     		  if(!part2_X.get(k).equal(words_Y.get(k))){
			                     			  comp=false;
			                     			  break;
			                     		  }			                	    	  
			                     	  }
			                     	  if(comp){
			                     		  inclusLabel=true;
			                     		 for(int p=0;p<part1_X.size()-1;p++)
		                	    	     remainPart=remainPart+part1_X.get(p).getWord()+" ";
		                	    	  		if(!part1_X.isEmpty()) remainPart=remainPart+part1_X.get(part1_X.size()-1).getWord();		
			                     		  break;
			                     	  }
			                       }
			                						    	    	
								    		}
								    	
								    		labels2.close();
								    		
								    		if(inclusLabel)
								    			break;
									    }
								    	labels1.close();
								    	
								// Each passing candidate adds an X entry and an R entry; Y is
								// widened afterwards to the same length.
								if((inclusLabel)&&(!not)||(!inclusLabel)&&(not)){
										X.add(concepts.getString("URI"));
										R.add(remainPart);
										inclusConcept=true;
										
										if(multi)
									   		Ytemp.add(i);
									   	else
									   		multi=true;
								    }
							}
                           	 
		    		}
		    		concepts.close();
		    	
			    	// No candidate passed for Y(i), so the row is dropped from Y and its partners.
			    	if(!inclusConcept){
			    		Y.remove(i);
		    			ArrayList<String> var=cp.get(varY);
		    			for(int k=0;k<var.size();k++)
		    			{
		    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
		    				{
		    					listVar.get(var.get(k)).remove(i);
		    				}
		   				}
		    			i--;
			    	}	  
			    	  
				}

			    for(int mv=0;mv<Ytemp.size();mv++){
					int index=Ytemp.get(mv);
					index=index+mv;
					Y.add(index+1,Y.get(index));
					ArrayList<String> var=cp.get(varY);
	    			for(int k=0;k<var.size();k++)
	    			{
	    				if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
	    				{
	    					ArrayList<String> Xd=listVar.get(var.get(k));
	    					Xd.add(index+1,Xd.get(index));
	    				}
	   				}
				}
			}
			else if((X.isEmpty())&&(Y.isEmpty())){
	   
				// Both unbound: every ordered pair of distinct concepts is tested, and each
				// passing pair adds one aligned entry to X, Y and R.
				String reqC1="select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varX)+")";
				   Statement s1=c.createStatement(); 		
				   s1.closeOnCompletion();
				   ResultSet concepts1= s1.executeQuery(reqC1);
				   while(concepts1.next()){
					   String reqC2="select URI from Concept where ontoId = (select URI from Ontology where num = "+varDomain.get(varY)+")"; 
					   Statement s2=c.createStatement(); 		
					   s2.closeOnCompletion();
					   ResultSet concepts2= s2.executeQuery(reqC2);
					   while(concepts2.next()){
						   if(!concepts1.getString("URI").equals(concepts2.getString("URI"))){
							   boolean inclusConcept=false;
							   String remainPart="";                         
							   //find if this labels of X(i) is equal to reqL2 label
							   String  reqL1="select labelkey from Label where conceptId like ?"; 
					           ResultSet labels1=runQuery(c, reqL1, concepts1.getString("URI"));
					           
					           while(labels1.next())
					           {
							   ArrayList<Word> part1_X = new ArrayList<Word>();
		                	   ArrayList<Word> part2_X = new ArrayList<Word>();
		                	   ArrayList<Word> allwords_X = new ArrayList<Word>();
		                	   		
					        	   //Get the words in X label 
					        	   String reqW1="select word, category, position from Word where normLabId ="+ "\""+labels1.getLong("labelKey")+"\""+" order by position";
			             		   Statement s4=c.createStatement(); 		
			             		   s4.closeOnCompletion();
			             		   ResultSet wordlists1= s4.executeQuery(reqW1);
			                	   Long c_position=null;
			             		   while(wordlists1.next()){
			             		   String word1=wordlists1.getString("word");
			             		   word1=Normalizer.normalize(word1, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
			             		   String cat1=wordlists1.getString("category");
			             		   Long p1 = wordlists1.getLong("position");
	    	 					
	    	 					   Word w1=new Word(word1,cat1,p1);
			             		   allwords_X.add(w1);
			             		   if(word1.equals(varc))
			             			   c_position=p1;
			             		   }
			             		   wordlists1.close();
		                    	if(c_position!=null){
		                    	  for(int ws1=0; ws1<allwords_X.size();ws1++){
		                    		 if(allwords_X.get(ws1).getPosition()<c_position)
		                    			 part1_X.add(allwords_X.get(ws1));
		                    		 if(allwords_X.get(ws1).getPosition()>c_position)
		                    			 part2_X.add(allwords_X.get(ws1));	 	    	 		    
		                    		 }
							   
					        	   }
							   
							   String reqL2="select labelkey from Label where conceptId like ?";
							   ResultSet labels2= runQuery(c, reqL2, concepts2.getString("URI"));
							   
							   while(labels2.next())
					           {
								   ArrayList<Word> words_Y = new ArrayList<Word>();
				    			   ArrayList<Word> allwords_Y = new ArrayList<Word>();										    			
												    			
				    			   //Get the words in Y label
				        		   String reqW2="select word, category, position from Word where normLabId ="+ "\""+labels2.getLong("labelKey")+"\""+" order by position";
				        		   Statement s6=c.createStatement(); 		
				        		   s6.closeOnCompletion();
				        		   ResultSet wordlists2= s6.executeQuery(reqW2);
				        		   while(wordlists2.next()){
				        			   String word2=wordlists2.getString("word");
				        			   word2=Normalizer.normalize(word2, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
				        			   String cat2=wordlists2.getString("category");
				        			   Long p2 = wordlists2.getLong("position");
				        			   Word w2=new Word(word2,cat2,p2);
				        			   allwords_Y.add(w2);
				        		   }
				        		   wordlists2.close();
				        			
				        		   for(int ws2=0; ws2<allwords_Y.size();ws2++)
				        			   words_Y.add(allwords_Y.get(ws2));
				        		   
					    				     					
			                	if((!part1_X.isEmpty())&&(part1_X.size()==words_Y.size())){	                	
			                	      boolean comp=true;
			                    	  for(int k=0;k<part1_X.size();k++){
			                    		  if(!part1_X.get(k).equal(words_Y.get(k))){
			                    			  comp=false;
			                    			  break;
			                    		  }			                	    	  
			                    	  }
			                    	  if(comp){
			                    		  inclusConcept=true;
			                    		  remainPart="";			                    		 
			                	    	  for(int p=0;p<part2_X.size()-1;p++)
			                	    	     remainPart=remainPart+part2_X.get(p).getWord()+" ";
			                	    	  		if(!part2_X.isEmpty()) remainPart=remainPart+part2_X.get(part2_X.size()-1).getWord();			                	    	  	 
			                    		  break;
			                    	  }
			                      }              
			                	if((!part2_X.isEmpty())&&(part2_X.size()==words_Y.size())){	                	
		                    	  boolean comp=true;
		                    	  for(int k=0;k<part2_X.size();k++){
		                    		  if(!part2_X.get(k).equal(words_Y.get(k))){
		                    			  comp=false;
		                    			  break;
		                    		  }			                	    	  
		                    	  }
		                    	  if(comp){
		                    		  inclusConcept=true;
		                    		 for(int p=0;p<part1_X.size()-1;p++)
		                	    	     remainPart=remainPart+part1_X.get(p).getWord()+" ";
		                	    	  	 if(!part1_X.isEmpty()) remainPart=remainPart+part1_X.get(part1_X.size()-1).getWord();	                    		
		                    		  break;
		                    	  }
		                      }
			                						    	    	
								    	}
						    		labels2.close();									    		
						    		if(inclusConcept)
						    			break;
		                         }
						    	labels1.close();
						    
								if((inclusConcept)&&(!not)||(!inclusConcept)&&(not)){
									 X.add(concepts1.getString("URI"));
									 Y.add(concepts2.getString("URI"));
									 R.add(remainPart);
								}
						   }                    	
						}
					   concepts2.close();
				   }
	   			  concepts1.close();
			}
			else if((!X.isEmpty())&&(!Y.isEmpty())){
				
				// Both bound: pair i is tested directly, and R gets an entry only when a label
				// pair matches. Rows that fail are removed from X and its partners, so without
				// negation R ends with one entry per kept row.
				for(int i=0;i<X.size();i++){
					boolean inclusConcept=false;
					String remainPart="";
					if(!X.get(i).equals(Y.get(i))){
						//find if this labels of X(i) is equal to reqL2 label
						String reqL1="select labelkey,label from Label where conceptId like ?";
						ResultSet labels1= runQuery(c, reqL1, X.get(i));
                        while(labels1.next())
                        {
                    	    ArrayList<Word> part1_X = new ArrayList<Word>();
                    	    ArrayList<Word> part2_X = new ArrayList<Word>();
                    	    ArrayList<Word> allwords_X = new ArrayList<Word>();
			                	   		
                    	    //Get the words in X label
             		             String reqW1="select word, category, position from Word where normLabId ="+ "\""+labels1.getLong("labelKey")+"\""+" order by position";
             		             Statement s2=c.createStatement(); 		
             		             s2.closeOnCompletion();
             		             ResultSet wordlists1= s2.executeQuery(reqW1);
                    	    	 Long c_position=null;
                    	    	 while(wordlists1.next()){
                    	    	 String word1=wordlists1.getString("word");
                    	    	 word1=Normalizer.normalize(word1, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
                    	    	 String cat1=wordlists1.getString("category");
                    	    	 Long p1 = wordlists1.getLong("position");
	    	 					
                    	    	 Word w1=new Word(word1,cat1,p1);
                    	    	 allwords_X.add(w1);
                    	    	 if(word1.equals(varc))
                    	    		 c_position=p1;
                    	    	 }
                    	    	wordlists1.close();
                    	    	 	 
                    	    	 if(c_position!=null){
                    	    	 for(int ws1=0; ws1<allwords_X.size();ws1++){
                    	    		 if(allwords_X.get(ws1).getPosition()<c_position)
                    	    			 part1_X.add(allwords_X.get(ws1));
                    	    		 if(allwords_X.get(ws1).getPosition()>c_position)
                    	    			 part2_X.add(allwords_X.get(ws1));	 	    	 		    
                    	    	}}
									    	    	
							    String reqL2="select labelkey, label from Label where conceptId like ?";
							    ResultSet labels2= runQuery(c, reqL2, Y.get(i));
							    while(labels2.next())
						    	{
						    	ArrayList<Word> words_Y = new ArrayList<Word>();
						    	ArrayList<Word> allwords_Y = new ArrayList<Word>();
						    				    			
						    	//Get the words in Y label
						    	String reqW2="select word, category, position from Word where normLabId ="+ "\""+labels2.getLong("labelKey")+"\""+" order by position";
						    	Statement s4=c.createStatement(); 		
						    	s4.closeOnCompletion();
						    	ResultSet wordlists2= s4.executeQuery(reqW2);
						    	while(wordlists2.next()){
						    	String word2=wordlists2.getString("word");
						    	word2=Normalizer.normalize(word2, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
						    	String cat2=wordlists2.getString("category");
						    	Long p2 = wordlists2.getLong("position");
    	
						    	Word w2=new Word(word2,cat2,p2);
						    	allwords_Y.add(w2);
						    	}
						    	wordlists2.close();
						    	    			
						    	for(int ws2=0; ws2<allwords_Y.size();ws2++)
						    	words_Y.add(allwords_Y.get(ws2));
						           
	    				     					
			                	 if((!part1_X.isEmpty())&&(part1_X.size()==words_Y.size())){	                	
			                	      boolean comp=true;
			                    	  for(int k=0;k<part1_X.size();k++){
			                    		  if(!part1_X.get(k).equal(words_Y.get(k))){
			                    			  comp=false;
			                    			  break;
			                    		  }			                	    	  
			                    	  }
			                    	  if(comp){
			                    		  inclusConcept=true;
			                    		  remainPart="";
			                	    	  for(int p=0;p<part2_X.size()-1;p++)
			                	    	     remainPart=remainPart+part2_X.get(p).getWord()+" ";
			                	    	  if(!part2_X.isEmpty()) remainPart=remainPart+part2_X.get(part2_X.size()-1).getWord();			                	    	  
			                    		  break;
			                    	  }
			                      }              
			                	if((!part2_X.isEmpty())&&(part2_X.size()==words_Y.size())){	                	
		                    	  boolean comp=true;
		                    	  for(int k=0;k<part2_X.size();k++){
		                    		  if(!part2_X.get(k).equal(words_Y.get(k))){
		                    			  comp=false;
		                    			  break;
		                    		  }			                	    	  
		                    	  }
		                    	  if(comp){
		                    		  inclusConcept=true;
		                    		 for(int p=0;p<part1_X.size()-1;p++)
		                	         remainPart=remainPart+part1_X.get(p).getWord()+" ";
		                	    	  if(!part1_X.isEmpty()) remainPart=remainPart+part1_X.get(part1_X.size()-1).getWord();		                    		
		                    		  break;
		                    	  }
		                        }
			                						    	    	
								    		}
								    	
								    		labels2.close();
								    		
								    		if(inclusConcept)
								    		{
								    		  R.add(remainPart);
								    		  break;
								    		}
									    }
								    	labels1.close();
                                }                          
				              
								    
								// Failing rows, or matching rows under negation, are removed from
								// X and, through the partners of varX, from Y.
								if((!inclusConcept)&&(!not)||(inclusConcept)&&(not)){
									X.remove(i);
									ArrayList<String> var=cp.get(varX);
									for(int k=0;k<var.size();k++)
									{
										if(listVar.containsKey(var.get(k))&&(!listVar.get(var.get(k)).isEmpty()))
										{
										 listVar.get(var.get(k)).remove(i);
										}
									}
									i--;
							}
						}
					}	
		}
		catch(SQLException e) {
	   	     e.printStackTrace(System.out);
	   	}

		// True only when both lists still hold a value.
		if((!X.isEmpty())&&(!Y.isEmpty()))
			return true;
			else
                  return false;			
	}
	
	/**
	 * evaluate a binary predicate and bind its variables
     * @param numProcess: process number
     * @param nbParam: number of parameters 
	 * @param index1: index of parameter 1
	 * @param index2: index of parameter 2
	 * @param column: name of column in database
	 * @param value: value in database
	 * @param not: negation is considered 
     * @throws Exception
     */
	void predicateProcess(Integer numProcess, Integer nbParam, Integer index1, Integer index2, String column, String value, Boolean not) throws Exception {
		// R collects the leftover words from validInclusionInLabel for processes 4 and 5, and only
		// process 5 binds it. The processes are 0 Mapping lookup, 1 subclass, 2 parent, 3 strict
		// label inclusion, 4 inclusionInLabel and 5 extractFromLabel. n must equal index1, since
		// processes 4 and 5 read the word at n+1 and the remainder variable at n+3.
		ArrayList<String> R=new ArrayList<String>();
		// First bound, second new: the new variable takes the first one plus all of the first
		// one's partners as its own partners, and is added to the first one's list. Later row
		// removals on either side then reach all of them.
		if((listVar.containsKey(condVars.get(index1)))&&(!listVar.containsKey(condVars.get(index2)))){
			ArrayList<String> varasso1=cp.get(condVars.get(index1));
			if(!varasso1.contains(condVars.get(index2)))
				varasso1.add(condVars.get(index2));
			
			ArrayList<String> varasso2=new ArrayList<String>();
			varasso2.add(condVars.get(index1));
			for(int vr=0;vr<varasso1.size();vr++){
				if((!varasso1.get(vr).equals(condVars.get(index2)))&&(!varasso2.contains(varasso1.get(vr))))
					varasso2.add(varasso1.get(vr));
			}					
			cp.put(condVars.get(index2),varasso2);
			
			// Y starts empty, which tells the validator the second variable is unbound. It is
			// stored in listVar only if the predicate succeeds.
			ArrayList<String> Y=new ArrayList<String>();
			switch(numProcess){
			case 0:{
				if(validMapPredicate(c,condVars.get(index1),listVar.get(condVars.get(index1)),condVars.get(index2),Y,column,value,not))
					listVar.put(condVars.get(index2),Y);
				else
				condition=false;}break;
				
			case 1:{
				
				if(validSubsomptionPredicate(c,condVars.get(index1),listVar.get(condVars.get(index1)),condVars.get(index2),Y,not))
					listVar.put(condVars.get(index2),Y);
				else
				condition=false;}break;
				
			case 2:{
				
				// Arguments reversed: the new second variable is the child side of ISARelation and
				// the bound first variable the parent side.
				if(validSubsomptionPredicate(c,condVars.get(index2),Y,condVars.get(index1),listVar.get(condVars.get(index1)),not))
					listVar.put(condVars.get(index2),Y);
				else
				condition=false;}break;
				
			case 3:{
				if(validLabelInclusion(c,condVars.get(index1),listVar.get(condVars.get(index1)),condVars.get(index2),Y,true,not))
					listVar.put(condVars.get(index2),Y);
				else
				condition=false;}break;
				
			case 4:{
				if(validInclusionInLabel(c,condVars.get(index1),listVar.get(condVars.get(index1)),condVars.get(n+1),condVars.get(index2),Y,R,not))
					listVar.put(condVars.get(index2),Y);
				else
				condition=false;}break;
				
			case 5:{
				if(validInclusionInLabel(c,condVars.get(index1),listVar.get(condVars.get(index1)),condVars.get(n+1),condVars.get(index2),Y,R,not)){
					listVar.put(condVars.get(index2),Y);
					
					// The remainder variable at n+3 is linked to both sides and to all their
					// partners, and both sides list it, so later filtering and widening trim it
					// with them. Its values are R, aligned with Y.
					ArrayList<String> varasso11=cp.get(condVars.get(index1));
					varasso11.add(condVars.get(n+3));
					ArrayList<String> varasso12=cp.get(condVars.get(index2));
					varasso12.add(condVars.get(n+3));
					ArrayList<String> varasso3=new ArrayList<String>();
					varasso3.add(condVars.get(index1));
					varasso3.add(condVars.get(index2));
					
					for(int vr=0;vr<varasso11.size();vr++){
						if((!varasso11.get(vr).equals(condVars.get(n+3)))&&(!varasso3.contains(varasso11.get(vr))))
							varasso3.add(varasso11.get(vr));
					}
					for(int vr=0;vr<varasso12.size();vr++){
						if((!varasso12.get(vr).equals(condVars.get(n+3)))&&(!varasso3.contains(varasso12.get(vr))))
							varasso3.add(varasso12.get(vr));
					}					
					cp.put(condVars.get(n+3),varasso3);					
					listVar.put(condVars.get(n+3),R);
				}
				else
				condition=false;}break;
			}}
		else if((!listVar.containsKey(condVars.get(index1)))&&(listVar.containsKey(condVars.get(index2)))){
			
			// Mirror case: the second variable is bound and the first is new, so the first takes
			// the second and its partners as its own partners.
			ArrayList<String> varasso2=cp.get(condVars.get(index2));
			if(!varasso2.contains(condVars.get(index1)))
				varasso2.add(condVars.get(index1));
			
			ArrayList<String> varasso1=new ArrayList<String>();
			varasso1.add(condVars.get(index2));
			for(int vr=0;vr<varasso2.size();vr++){
				if((!varasso2.get(vr).equals(condVars.get(index1)))&&(!varasso1.contains(varasso2.get(vr))))
					varasso1.add(varasso2.get(vr));
			}					
			cp.put(condVars.get(index1),varasso1);
			
			// X starts empty so the validator expands it from the bound second variable.
			ArrayList<String> X=new ArrayList<String>();
			switch(numProcess){
			case 0:{
		
				if(validMapPredicate(c,condVars.get(index1),X,condVars.get(index2),listVar.get(condVars.get(index2)),column,value,not))
					listVar.put(condVars.get(index1),X);
				else
				condition=false;}break;
				
			case 1:{
			
				if(validSubsomptionPredicate(c,condVars.get(index1),X,condVars.get(index2),listVar.get(condVars.get(index2)),not))
					listVar.put(condVars.get(index1),X);
				else
				condition=false;}break;
				
			case 2:{
			
				// Reversed again for process 2: the bound second variable is the child side and
				// the new first variable the parent side.
				if(validSubsomptionPredicate(c,condVars.get(index2),listVar.get(condVars.get(index2)),condVars.get(index1),X,not))
					listVar.put(condVars.get(index1),X);
				else
				condition=false;}break;
				
			case 3:{
				if(validLabelInclusion(c,condVars.get(index1),X,condVars.get(index2),listVar.get(condVars.get(index2)),true,not))
					listVar.put(condVars.get(index1),X);
				else
				condition=false;}break;
				
			case 4:{
				if(validInclusionInLabel(c,condVars.get(index1),X,condVars.get(n+1),condVars.get(index2),listVar.get(condVars.get(index2)),R,not))
					listVar.put(condVars.get(index1),X);
				else
				condition=false;}break;
				
			case 5:{
				if(validInclusionInLabel(c,condVars.get(index1),X,condVars.get(n+1),condVars.get(index2),listVar.get(condVars.get(index2)),R,not)){
					listVar.put(condVars.get(index1),X);
					
					ArrayList<String> varasso11=cp.get(condVars.get(index1));
					varasso11.add(condVars.get(n+3));
					ArrayList<String> varasso12=cp.get(condVars.get(index2));
					varasso12.add(condVars.get(n+3));
					ArrayList<String> varasso3=new ArrayList<String>();
					varasso3.add(condVars.get(index1));
					varasso3.add(condVars.get(index2));
					
					for(int vr=0;vr<varasso11.size();vr++){
						if((!varasso11.get(vr).equals(condVars.get(n+3)))&&(!varasso3.contains(varasso11.get(vr))))
							varasso3.add(varasso11.get(vr));
					}
					for(int vr=0;vr<varasso12.size();vr++){
						if((!varasso12.get(vr).equals(condVars.get(n+3)))&&(!varasso3.contains(varasso12.get(vr))))
							varasso3.add(varasso12.get(vr));
					}					
					cp.put(condVars.get(n+3),varasso3);		
					listVar.put(condVars.get(n+3),R);
				}
				else
				condition=false;}break;	
				
			}}
		else if((!listVar.containsKey(condVars.get(index1)))&&(!listVar.containsKey(condVars.get(index2)))){
			
			// Neither bound: each variable's partner list is just the other one, and both lists
			// start empty so the validator enumerates the domains.
			ArrayList<String> varasso1=new ArrayList<String>();
			varasso1.add(condVars.get(index2));			
			cp.put(condVars.get(index1),varasso1);
			
			ArrayList<String> varasso2=new ArrayList<String>();
			varasso2.add(condVars.get(index1));			
			cp.put(condVars.get(index2),varasso2);			
			
			ArrayList<String> X=new ArrayList<String>();
			ArrayList<String> Y=new ArrayList<String>();
			switch(numProcess){
			case 0:{
				
				if(validMapPredicate(c,condVars.get(index1),X,condVars.get(index2),Y,column,value,not)){
					listVar.put(condVars.get(index1),X);
					listVar.put(condVars.get(index2),Y);
				}
				else
				condition=false;}break;
			case 1:{
								if(validSubsomptionPredicate(c,condVars.get(index1),X,condVars.get(index2),Y,not)){
					listVar.put(condVars.get(index1),X);
					listVar.put(condVars.get(index2),Y);
				}
				else
				condition=false;}break;
			case 2:{
		
				if(validSubsomptionPredicate(c,condVars.get(index2),Y,condVars.get(index1),X,not)){
					listVar.put(condVars.get(index1),X);
					listVar.put(condVars.get(index2),Y);
				}
				else
				condition=false;}break;
			case 3:{
				if(validLabelInclusion(c,condVars.get(index1),X,condVars.get(index2),Y,true,not)){
					listVar.put(condVars.get(index1),X);
					listVar.put(condVars.get(index2),Y);
				}
				else
				condition=false;}break;
			case 4:{
				if(validInclusionInLabel(c,condVars.get(index1),X,condVars.get(n+1),condVars.get(index2),Y,R,not)){
					listVar.put(condVars.get(index1),X);
					listVar.put(condVars.get(index2),Y);
				}
				else
				condition=false;}break;
				
			case 5:{
				if(validInclusionInLabel(c,condVars.get(index1),X,condVars.get(n+1),condVars.get(index2),Y,R,not)){
					listVar.put(condVars.get(index1),X);
					listVar.put(condVars.get(index2),Y);
					
					ArrayList<String> varasso11=cp.get(condVars.get(index1));
					varasso11.add(condVars.get(n+3));
					ArrayList<String> varasso12=cp.get(condVars.get(index2));
					varasso12.add(condVars.get(n+3));
					ArrayList<String> varasso3=new ArrayList<String>();
					varasso3.add(condVars.get(index1));
					varasso3.add(condVars.get(index2));
					
					for(int vr=0;vr<varasso11.size();vr++){
						if((!varasso11.get(vr).equals(condVars.get(n+3)))&&(!varasso3.contains(varasso11.get(vr))))
							varasso3.add(varasso11.get(vr));
					}
					for(int vr=0;vr<varasso12.size();vr++){
						if((!varasso12.get(vr).equals(condVars.get(n+3)))&&(!varasso3.contains(varasso12.get(vr))))
							varasso3.add(varasso12.get(vr));
					}					
					cp.put(condVars.get(n+3),varasso3);
					listVar.put(condVars.get(n+3),R);
				}
				else
				condition=false;
				}break;
			}}
		else if((listVar.containsKey(condVars.get(index1)))&&(listVar.containsKey(condVars.get(index2)))){
			
			// Both bound: the partner lists are merged both ways, so each lists the other and
			// everything linked to it. The validator then only filters existing rows.
			ArrayList<String> varasso1=cp.get(condVars.get(index1));
			ArrayList<String> varasso2=cp.get(condVars.get(index2));
			for(int vr=0;vr<varasso2.size();vr++){
				if((!varasso2.get(vr).equals(condVars.get(index1)))&&(!varasso1.contains(varasso2.get(vr))))
					varasso1.add(varasso2.get(vr));
			}
			if(!varasso1.contains(condVars.get(index2)))
				varasso1.add(condVars.get(index2));
			for(int vr=0;vr<varasso1.size();vr++){
				if((!varasso1.get(vr).equals(condVars.get(index2)))&&(!varasso2.contains(varasso1.get(vr))))
					varasso2.add(varasso1.get(vr));
			}
			if(!varasso2.contains(condVars.get(index1)))
				varasso2.add(condVars.get(index1));
			
			switch(numProcess){
			case 0:{
		
				if(!validMapPredicate(c,condVars.get(index1),listVar.get(condVars.get(index1)),condVars.get(index2),listVar.get(condVars.get(index2)),column,value,not))
					condition=false;
				}break;
			case 1:{
				if(!validSubsomptionPredicate(c,condVars.get(index1),listVar.get(condVars.get(index1)),condVars.get(index2),listVar.get(condVars.get(index2)),not))
					condition=false;
				}break;
			case 2:{
				if(!validSubsomptionPredicate(c,condVars.get(index2),listVar.get(condVars.get(index2)),condVars.get(index1),listVar.get(condVars.get(index1)),not))
					condition=false;
				}break;
			case 3:{
				if(!validLabelInclusion(c,condVars.get(index1),listVar.get(condVars.get(index1)),condVars.get(index2),listVar.get(condVars.get(index2)),true,not))
					condition=false;
				}break;
			case 4:{
				if(!validInclusionInLabel(c,condVars.get(index1),listVar.get(condVars.get(index1)),condVars.get(n+1),condVars.get(index2),listVar.get(condVars.get(index2)),R,not))
					condition=false;
				}break;
			case 5:{
				// Both bound with process 5: R holds the remainders of the rows that passed, and
				// it is bound to the variable at n+3 with the same linking as in the other
				// branches.
				if(validInclusionInLabel(c,condVars.get(index1),listVar.get(condVars.get(index1)),condVars.get(n+1),condVars.get(index2),listVar.get(condVars.get(index2)),R,not)){
					
					ArrayList<String> varasso11=cp.get(condVars.get(index1));
					varasso11.add(condVars.get(n+3));
					ArrayList<String> varasso12=cp.get(condVars.get(index2));
					varasso12.add(condVars.get(n+3));
					ArrayList<String> varasso3=new ArrayList<String>();
					varasso3.add(condVars.get(index1));
					varasso3.add(condVars.get(index2));
					
					for(int vr=0;vr<varasso11.size();vr++){
						if((!varasso11.get(vr).equals(condVars.get(n+3)))&&(!varasso3.contains(varasso11.get(vr))))
							varasso3.add(varasso11.get(vr));
					}
					for(int vr=0;vr<varasso12.size();vr++){
						if((!varasso12.get(vr).equals(condVars.get(n+3)))&&(!varasso3.contains(varasso12.get(vr))))
							varasso3.add(varasso12.get(vr));
					}					
					cp.put(condVars.get(n+3),varasso3);	
					listVar.put(condVars.get(n+3),R);
				}
				else
				condition=false;
				}break;
			}}
		// Advances the cursor by the predicate's number of arguments, even when the predicate
		// failed.
		n=n+nbParam;
	}
	
	
	
	/*Opertaions for axiom modeling*/
	
	

	/**
	 * Create mapping execution
     * @param c: connection to the database  
     * @param X: list of uri of concepts for the variable X
     * @param Y: list of uri of concepts for the variable Y
     * @param relation: type of a new mapping
     * @param confidence: confidence of a new mapping
     * @throws Exception
     */
	void addMapping(Connection c, ArrayList<String> X,ArrayList<String> Y,String relation,String confidence) throws Exception
	{
    	// X and Y must be the same length: row i gives one new mapping from X(i) to Y(i). Each row
    	// is written to Mappings_add.txt using local names, for example "A ==(r)==> B", and added
    	// to one insert batch.
    	try
		{
    		BufferedWriter buffw= new BufferedWriter(new FileWriter(".//TEMP/Refinement/Mappings_add.txt"));
			// The insert is positional, so Mapping must have exactly six columns in this order.
			// The third value is always 2 and the sixth always "refin".
			PreparedStatement prep= c.prepareStatement("insert into Mapping values (?, ?, ?, ?, ?, ?);");
			for(int i=0;i<X.size();i++)
    		{
    			prep.setString(1, X.get(i));
				prep.setString(2, Y.get(i));
				prep.setInt(3, 2);
				// confidence arrives as text from opVars; Float.valueOf throws
				// NumberFormatException if it is not a number, before any row is sent.
				prep.setFloat(4, Float.valueOf(confidence));
				prep.setString(5, relation);
				prep.setString(6, "refin");
				prep.addBatch();
				buffw.write(getLocalName(X.get(i))+" ==("+relation+")==> "+getLocalName(Y.get(i))+"\n");
				
    		}	
			// Turning auto-commit off before the batch and back on after it makes the JDBC driver
			// commit the whole batch as one transaction when auto-commit is restored.
			c.setAutoCommit(false);
			prep.executeBatch();
			c.setAutoCommit(true);
			buffw.close();
			
    	} 
		catch (SQLException e) 
		{
    		e.printStackTrace();
    		// The failed batch is undone and the connection left as the next rule expects it.
    		if(!c.getAutoCommit()){
    			c.rollback();
    			c.setAutoCommit(true);
    		}
    		throw e;
    	}
	}
	
	/**
	 * Delete mapping execution
     * @param c: connection to the data base  
     * @param X: list of uri of concepts for the variable X
     * @param Y: list of uri of concepts for the variable Y
     * @throws Exception
	 * @throws SQLException 
     */
	void deleteMapping(Connection c, ArrayList<String> X,ArrayList<String> Y) throws Exception, SQLException
	{
		// For each row i, deletes the Mapping rows whose source and target match X(i) and Y(i)
		// with LIKE, each as its own statement, and logs the pair to Mappings_deleted.txt. An
		// SQLException is printed and not rethrown, so the run continues with the rows deleted so
		// far.
		try{
			PreparedStatement s=c.prepareStatement("delete from Mapping where URISource like ? and URITarget like ?"); 
			BufferedWriter buffw= new BufferedWriter(new FileWriter(".//TEMP/Refinement/Mappings_deleted.txt"));
		for(int i=0;i<X.size();i++)
		{	
			s.setString(1, X.get(i));
			s.setString(2, Y.get(i));
			s.executeUpdate();
			buffw.write(getLocalName(X.get(i))+" ==> "+getLocalName(Y.get(i))+"\n");
		}
			buffw.close();
			
    	} 
		catch (SQLException e) 
		{
    		e.printStackTrace();
    	}
	}
	

	/**
	 * Writes each aligned pair as "local ==> local" to Add_Relation.txt without touching the
	 * database; X and Y must be the same length.
	 */
	void addRelation(Connection c, ArrayList<String> X,ArrayList<String> Y,String relation) throws Exception, SQLException
	{
		BufferedWriter buffw= new BufferedWriter(new FileWriter(".//TEMP/Refinement/Add_Relation.txt"));
		for(int i=0;i<X.size();i++)
		{	
			buffw.write(getLocalName(X.get(i))+" ==> "+getLocalName(Y.get(i))+"\n");
		}
		buffw.close();
	}
	
	/**
	 * Returns the text after the first '#', else after the last '/', else the whole string; null
	 * gives null. Examples: "onto#Heart" and "a/b/Heart" both give "Heart", "a#b#c" gives "b#c",
	 * and "Heart" stays "Heart".
	 */
	public String getLocalName(String uri) {
		if (uri == null) return null;
		int index = uri.indexOf('#');
		if (index != -1) return uri.substring(index + 1);
		index = uri.lastIndexOf('/');
		if (index != -1) return uri.substring(index + 1);
		return uri;
	}

	/**
	 * Prepares sql, binds each param as a string to placeholders 1, 2 and so on in order, and
	 * returns the open result set. closeOnCompletion closes the statement once the caller closes
	 * that result set, so every caller must close what it gets. Values go through LIKE in the
	 * callers' queries, so any % or _ in a URI acts as a wildcard.
	 */
	private ResultSet runQuery(Connection c, String sql, String... params) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql);
		ps.closeOnCompletion();
		for (int i = 0; i < params.length; i++)
			ps.setString(i + 1, params[i]);
		return ps.executeQuery();
	}

	
}
