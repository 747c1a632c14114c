/*
 * Loads an OWL or RDFS ontology with Jena, collects its named classes into conceptTable keyed by
 * URI, and writes them to the TaxoMap tables. Callers run init, parseOntology, addLabelToDesc and
 * initTaxoMapDB in that order. init builds ontModel. parseOntology fills conceptTable with local
 * names and subclass links and sets ontoURI. addLabelToDesc swaps the local name for real labels
 * when any exist. initTaxoMapDB inserts Ontology, Concept, Label and ISARelation rows. The
 * connection, file path, type, number, language, ontology URI and label counter are static, so a
 * second instance overwrites the first one's values, and label ids keep counting across instances.
 */
package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

import com.hp.hpl.jena.ontology.AnnotationProperty;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntDocumentManager;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.NodeIterator;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class LiteParser4OWL2 {
	private OntModel  ontModel     = null;
	/**
	 * Maps each concept URI string to one Concept object, created the first time that URI is seen
	 * in any kept statement.
	 */
	protected Hashtable conceptTable = null;
	public static Connection con = null;
	public static String file ;
	/**
	 * Set during parseOntology; later used as the ontology column of Concept rows and as the base
	 * of the Label annotation property name.
	 */
	public static String ontoURI ;
	public static String type;
	public static int num;
	public static String lang;
        /**
         * True until an ontology URI is chosen; once false, later class namespaces no longer
         * change ontoURI, though an owl:Ontology subject still does.
         */
        private boolean Nstest = true;


	/**
	 * Next id for Label rows; static and never reset, so ids from the source and target parsers do
	 * not collide within one run, and it advances even when a batch later fails.
	 */
	private static long labelid = 0;

	/**
	 * Full constructor used for database loading: n becomes the Ontology row number and t its
	 * type, such as source or target.
	 */
	public LiteParser4OWL2(String path, Connection c, String t, int n, String lg)
	{
		file = path;
		con = c;
		type = t;
		num = n;
		lang = lg;
		conceptTable = new Hashtable();

	}
	/**
	 * No connection, type or number are set here, so con, type and num keep whatever static values
	 * an earlier instance left.
	 */
	public LiteParser4OWL2(String path, String language)
	{
		file = path;
		lang = language;
		conceptTable = new Hashtable();

	}


	/**
	 * Imports are not followed, so only statements in the file itself are read; file must be a
	 * location Jena can read, such as a path with the file: prefix.
	 */
	public void init()
	{
		OntDocumentManager mgr = new OntDocumentManager();
		mgr.setProcessImports( false );

		OntModelSpec spec = new OntModelSpec( OntModelSpec.OWL_MEM );
		spec.setDocumentManager( mgr);


		ontModel = ModelFactory.createOntologyModel( spec, null );
		ontModel.read(file);

	}


	/**
	 * Makes one pass over all statements; a URI first seen in any role gets a Concept whose
	 * description list starts with its local name, which addLabelToDesc later relies on.
	 */
	public void parseOntology()
	{
		StmtIterator i = ontModel.listStatements();
		while (i.hasNext()) //检查每一个statement，记录所有concept，记录concept之间的关系
		{
			Statement stmt      = i.nextStatement();
			Property predicate = stmt.getPredicate();

			/*******************only consider RDFS.subClassOf as concept relation*******************/
			if (predicate.equals(RDFS.subClassOf))
			{
				Resource subject = stmt.getSubject();
				// Blank-node objects, such as anonymous class expressions, have a null namespace
				// and are skipped below.
				Resource object  = stmt.getResource();

				String subjectNs = subject.getNameSpace();
				String objectNs = object.getNameSpace();

				boolean flag1 = false;
				boolean flag2 = false;

				//record subject concept
				if (subjectNs != null)
					if (!Constants.isBuiltInNs(subjectNs))
					{
						flag1 = true;
						String subjectUri = subject.getURI();
						if (!this.conceptTable.containsKey(subjectUri))
						{
							Concept concept = new Concept(subjectUri);
							concept.addDesc(concept.getLocalName());
							this.conceptTable.put(subjectUri, concept);
						}

					}//if not excluded ns

				//record object concept
				if (objectNs != null)
					if (!Constants.isBuiltInNs(objectNs))
					{
						flag2 = true;

						String objectUri = object.getURI();
						if (!this.conceptTable.containsKey(objectUri))
						{
							Concept concept = new Concept(objectUri);
							concept.addDesc(concept.getLocalName());
							this.conceptTable.put(objectUri, concept);
						}
					}//if not excluded ns

				// The parent link is recorded only when both ends were kept, so a subclass of a
				// class in a built-in namespace still becomes a concept but gets no parent; Jena
				// holds each triple once, so a pair is linked at most once here.
				if (flag1 && flag2)
				{
					Concept concept1 = (Concept)conceptTable.get(subject.getURI());
					Concept concept2 = (Concept)conceptTable.get(object.getURI());

					concept1.addParent(concept2);
					concept2.addChild(concept1);
				}
			}//if subject Of
			/*******************second,check every statement if it is a concept********************/
			else if (predicate.equals(RDF.type))
			{
				Resource object  = stmt.getResource();


				//考虑类的开始
				if (object.equals(OWL.Class) || object.equals(RDFS.Class))
				{
					Resource subject = stmt.getSubject();
					String subjectNs = subject.getNameSpace();

					if (subjectNs != null)
						{
						if (!Constants.isBuiltInNs(subjectNs))
						{
                                                        // the first class namespace gives the ontology URI
                                                        if (Nstest ) {
                                                            // Everything before the first '#' is kept, e.g. a
                                                            // namespace onto# yields onto; a namespace with no
                                                            // '#' is kept whole.
                                                            if (subjectNs.contains("#"))
                                                            {
                                                                
                                                             ontoURI = subjectNs.substring(0, subjectNs.indexOf("#")) ;
                                                             Nstest = false;
                                                            }
                                                            else {
                                                                 ontoURI = subjectNs;
                                                                 Nstest = false;
                                                            }
                                                            
                                                        }
							String subjectUri = subject.getURI();
							if (!this.conceptTable.containsKey(subjectUri))
							{
								Concept concept = new Concept(subjectUri);
								concept.addDesc(concept.getLocalName());
								this.conceptTable.put(subjectUri, concept);
							}
						}//if not in excluded NS
					}//if subject != null

				}//if it is a concept
				
                                // An owl:Ontology subject overrides a URI taken from a class
                                // namespace and stops later classes from changing it, so the
                                // declared ontology URI wins whether it appears before or after
                                // the classes.
                                if (object.equals(OWL.Ontology))
                                {
                                  Resource subject = stmt.getSubject();
				  String subjectNs = subject.getNameSpace();
                                  if (subjectNs != null && !Constants.isBuiltInNs(subjectNs)) {
                                    ontoURI = subject.getURI();
                                    Nstest = false;
                                  }
                                }
                                
			}//if is a concept
	}
}



/**
 	 * for concepts obtained from rdf:type, check whether they have labels or not.If they had, add them to the concept descriptions
 	 */
public void addLabelToDesc()
{
	/*** for concepts defined as "<owl:Class rdf:about="Tunisia">", we use RDFS.label to get additional labels
	 */
	ExtendedIterator i = ontModel.listNamedClasses();
	// Each named class's Concept is looked up by URI in the table filled by parseOntology, so
	// parseOntology must run first.
	while (i.hasNext())
	{
		boolean haveLabels = false;
		OntClass ontClass = (OntClass)i.next();
		String uri = ontClass.getURI();
		Concept concept = (Concept)conceptTable.get(uri);

		// Labels in the configured language are preferred; only when there are none does it fall
		// back to listLabels with an empty language.
		ExtendedIterator iter = ontClass.listLabels(this.lang);
		if (!iter.hasNext())
			iter = ontClass.listLabels("");
		while (iter.hasNext())
		{
			//get value of label
			Literal lit = (Literal)iter.next();
			String label = lit.getLexicalForm();
			concept.addDesc(label);
			haveLabels = true;
		}//output labels from iterator

		// The project-specific property is ontoURI plus #Label, so with ontoURI onto it reads
		// onto#Label. Its literals are kept only when their language tag equals lang, ignoring
		// case.
		AnnotationProperty annotP = ontModel.getAnnotationProperty(ontoURI+"#Label");
		// An ontology that declares no such property has none to read.
		if (annotP != null) {
		NodeIterator iterator = ontClass.listPropertyValues(annotP);
		while(iterator.hasNext())
		{
			RDFNode annotP2 = iterator.next();
			if (annotP2.isLiteral())
			{
				if ((annotP2.asNode().getLiteralLanguage()).equalsIgnoreCase(this.lang))
				{
					String annot = ((Literal)annotP2).getLexicalForm();
					concept.addDesc(annot);
					haveLabels = true;
				}
			}
		}//get label from annotation property

		// When neither rdfs:label nor a language-matching annotation was found, every literal of
		// the Label property is taken, whatever its language.
		if (!haveLabels)
		{
			NodeIterator iterator1 = ontClass.listPropertyValues(annotP);
			while(iterator1.hasNext())
			{
				RDFNode annotP2 = iterator1.next();
				if (annotP2.isLiteral())
				{
					String annot = ((Literal)annotP2).getLexicalForm();
					concept.addDesc(annot);
					haveLabels = true;
				}
			}//get label from annotation property

		}
		}
		// drop the local name once real labels were found
		if (haveLabels)
			concept.getDesc().remove(0);
	}

}




//store the ontology, its concepts, labels and relations to the TaxoMap database
public void initTaxoMapDB()
{
	//store one ontology to Ontology table
	Class[] listeClassNorm = new Class[1];
	//add methods of normalization
	listeClassNorm[0] = Handle_.class;
	// nl is built with the single normalizer class Handle_ and turns each raw label into the
	// normalized form stored beside it.
	LabelNormalization nl = LabelNormalization.getInstance(listeClassNorm);
	try {
  	  // Ontology row: number, ontology URI, type and an empty fourth column.
  	  PreparedStatement prep = con.prepareStatement(
          "insert into Ontology values (?, ?, ?, ?);");
          	prep.setInt(1,num);
  	  	prep.setString(2, ontoURI);
  	  	prep.setString(3, type);
                 prep.setString(4, "");
         
                prep.addBatch();
                
                // Auto-commit is off only around executeBatch; switching it back on commits the
                // batch, and each catch restores it so later steps keep committing.
                con.setAutoCommit(false); 
                
                prep.executeBatch();    
                con.setAutoCommit(true);
                prep.close();

  	}
	catch( SQLException e )
        {
            e.printStackTrace();
            try { con.setAutoCommit(true); } catch (SQLException e2) { e2.printStackTrace(); }
        }

	//add concepts of this ontology
	try {
  	  PreparedStatement prep = con.prepareStatement(
          "insert into Concept values (?, ?, ?);");
  	  // Concept rows hold the URI, an empty second column and the ontology URI; Hashtable
  	  // enumeration order is unspecified, so rows arrive in no fixed order.
  	  Enumeration e = this.conceptTable.elements();
            while(e.hasMoreElements())
          	{
          		Concept concept = (Concept)e.nextElement();
          		prep.setString(1, concept.getUri());
          		prep.setString(2, "");
              		prep.setString(3, ontoURI);

		                prep.addBatch();
          	}
              con.setAutoCommit(false); 
              prep.executeBatch();    
              con.setAutoCommit(true);
              prep.close();

  	}

	catch( SQLException e )
        {
           // Errors whose message contains Duplicate entry, as when a concept is stored twice, are
           // not printed; others go to standard output. In both cases the remaining batches still
           // run.
           if (e.getMessage().indexOf("Duplicate entry") < 0)
           {
          	  e.printStackTrace(System.out);
           }
            try { con.setAutoCommit(true); } catch (SQLException e2) { e2.printStackTrace(); }
        }
	//add label of concepts
	try {
  	  PreparedStatement prep = con.prepareStatement(
          "insert into Label values (?, ?, ?, ?, ?);");
  	  Enumeration e = this.conceptTable.elements();
            while(e.hasMoreElements())
          	{
          		Concept concept = (Concept)e.nextElement();
          		String conceptId = concept.getUri();

          		ArrayList list = concept.getDesc();
          		// A concept with no descriptions falls back to its local name, so every concept
          		// gets at least one Label row.
          		if (list.isEmpty())
          		{
          			String lab = concept.getLocalName();
          			String normLab = nl.normalization(lab);
                                        
          			prep.setLong(1,labelid);
				// Double quotes are stripped from both raw and normalized text, e.g. a label
				// written with quotes around big, followed by cat, is stored as big cat.
				prep.setString(2,lab.replaceAll("\"", ""));
				prep.setString(3,normLab.replaceAll("\"", ""));
                		prep.setString(4, conceptId);
        	      		prep.setString(5, lang);
              		        prep.addBatch();
				 labelid ++;
          		}
          		else
          		for (int i = 0; i < list.size(); i++)
          		{
          			String lab = (String)list.get(i);
          			String normLab = nl.normalization(lab);
                                
				prep.setLong(1,labelid);
				prep.setString(2,lab.replaceAll("\"", ""));
				prep.setString(3,normLab.replaceAll("\"", ""));
            			prep.setString(4, conceptId);
        	      		prep.setString(5, lang);
              		        prep.addBatch();
				 labelid ++;
          		}
          	}
        
          con.setAutoCommit(false); 
          prep.executeBatch();    
          con.setAutoCommit(true);
          prep.close();
 }
 catch( SQLException e )
        {
             if (e.getMessage().indexOf("Duplicate entry") < 0)
             {
        	  e.printStackTrace(System.out);
             }
            try { con.setAutoCommit(true); } catch (SQLException e2) { e2.printStackTrace(); }
        }


	//add concept relations in each ontology
	try {
  	  PreparedStatement prep = con.prepareStatement(
          "insert into ISARelation values (?, ?);");
          
  	  Enumeration e = this.conceptTable.elements();
            while(e.hasMoreElements())
          	{
          		Concept concept = (Concept)e.nextElement();
          		String conceptId = concept.getUri();
          		// One ISARelation row per child and parent pair gathered from rdfs:subClassOf,
          		// with the child URI first.
          		ArrayList list = concept.getParentList();
          		for (int i = 0; i < list.size(); i++)
			{
				Concept parent = (Concept)list.get(i);

				prep.setString(1,conceptId);
        	      		prep.setString(2, parent.getUri());
                		prep.addBatch();
			}
          	}
          con.setAutoCommit(false); 
          prep.executeBatch();    
          con.setAutoCommit(true);
          prep.close();

  	}
  	catch( SQLException e )
        {
            if (e.getMessage().indexOf("Duplicate entry") < 0)
            {
		e.printStackTrace(System.out);
            }
            try { con.setAutoCommit(true); } catch (SQLException e2) { e2.printStackTrace(); }
        }
}

}
