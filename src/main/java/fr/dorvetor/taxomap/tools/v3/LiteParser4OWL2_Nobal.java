package fr.dorvetor.taxomap.tools.v3;

import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntDocumentManager;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import fr.dorvetor.taxomap.terminoAlign.OWL2DB.Concept;
import fr.dorvetor.taxomap.terminoAlign.OWL2DB.Constants;

import java.sql.Connection;
import java.util.Hashtable;

/**
 * Every field except ontModel, conceptTable and Nstest is static, so each new parser overwrites
 * file, lang and the others for all instances; only the most recently constructed settings apply.
 */
public class LiteParser4OWL2_Nobal {

    private OntModel ontModel = null;
    public Hashtable conceptTable = null;

    public static Connection con;
    public static String file;
    public static String ontoURI;
    public static String type;
    public static int num;
    public static String lang;
    private boolean Nstest = true;
    private static long labelid = 0;

    /**
     * The constructor stores the given parameters and creates an empty
     * concept table. The ontology is read by init() and parsed by parseOntology().
     */
    public LiteParser4OWL2_Nobal(String path, Connection c, String t, int n, String lg) {
        file = path;
        con = c;
        type = t;
        num = n;
        lang = lg;

        // Remplir la table des concepts conceptTable
        conceptTable = new Hashtable();
    }

    public LiteParser4OWL2_Nobal(String path, String language) {
        file = path;
        lang = language;

        // Remplir la table des concepts conceptTable
        conceptTable = new Hashtable();
    }

    /**
     * This procedure first creates the ontoModel from a given ontology
     * and then initializes the variables.
     */
    public void init() {
        // Create OntModel
        OntDocumentManager ontDocMgr = new OntDocumentManager();
        // Imports are not loaded, so only classes declared in this file reach conceptTable.
        ontDocMgr.setProcessImports(false);
        // Building a copy of OWL_MEM keeps this document manager off the shared library spec.
        OntModelSpec ontSpec = new OntModelSpec(OntModelSpec.OWL_MEM);
        ontSpec.setDocumentManager(ontDocMgr);
        ontModel = ModelFactory.createOntologyModel(ontSpec, null);
        // Read the ontology from file
        ontModel.read(file);
    }

    /**
     * This procedure parses the ontology. It uses the predicates "rdfs:subClassOf"
     * and "rdf:type" to get the hierarchy and the concepts, and "rdfs:label"
     * to get the labels of the concepts.
     */
    public void parseOntology() {
        // On parcourt tout le modèle
        StmtIterator iter = ontModel.listStatements();

        // A model holds each triple once, so a given parent-child pair is linked once per parse.
        while (iter.hasNext()) {
            Statement stmt = iter.nextStatement();
            Property predicate = stmt.getPredicate();

            // Chercher le subclassof
            if (predicate.equals(RDFS.subClassOf)) {
                Resource subject = stmt.getSubject();
                Resource object = stmt.getResource();

                //On verifie que le sujet n'est pas un BNode et l'objet aussi.
                String s = subject.getNameSpace();
                String oo = object.getNameSpace();
                boolean isConcept_subject = false;
                boolean isConcept_object = false;

                // Blank nodes such as restrictions have no namespace and are skipped, as are
                // built-in vocabularies.
                if (s != null && !Constants.isBuiltInNs(s)) {
                    isConcept_subject = true;
                    String subject_URI = subject.getURI();
                    if (!conceptTable.containsKey(subject_URI)) {
                        Concept subject_concept = new Concept(subject_URI);
                        subject_concept.addDesc(subject_concept.getLocalName());
                        subject_concept.setLabel(getLabel(subject));

                        conceptTable.put(subject_URI, subject_concept);
                    }
                }

                if (oo != null && !Constants.isBuiltInNs(oo)) {
                    isConcept_object = true;
                    String object_URI = object.getURI();
                    if (!conceptTable.containsKey(object_URI)) {
                        Concept object_concept = new Concept(object_URI);
                        object_concept.addDesc(object_concept.getLocalName());
                        object_concept.setLabel(getLabel(object));

                        conceptTable.put(object_URI, object_concept);
                    }
                }

                // Si le subject et l'object sont des concepts alors nous cherchons a remplir la
                // table des parents-fils
                if (isConcept_subject && isConcept_object) {
                    // Both lookups succeed because the two concepts were put in the table just
                    // above.
                    Concept sc = (Concept) conceptTable.get(subject.getURI());
                    Concept oc = (Concept) conceptTable.get(object.getURI());
                    sc.addParent(oc);
                    oc.addChild(sc);
                }
            } else if (predicate.equals(RDF.type)) {
                Resource object = stmt.getResource();
                if (object.equals(OWL.Class) || object.equals(RDFS.Class)) {
                    // rdf:type = owl:Class ou rdfs:Class : le sujet est un concept
                    Resource subject = stmt.getSubject();
                    String sub = subject.getNameSpace();

                    // ontoURI depends on statement order: an owl:Ontology subject met later
                    // replaces it, but one met before any class is replaced by the first class
                    // namespace.
                    if (sub != null && !Constants.isBuiltInNs(sub)) {
                        // L'URI de l'ontologie est deduite du namespace du premier concept
                        if (Nstest) {
                            int hashIndex = sub.indexOf("#");
                            ontoURI = hashIndex >= 0 ? sub.substring(0, hashIndex) : sub;
                            Nstest = false;
                        }

                        String subject_URI = subject.getURI();
                        if (!conceptTable.containsKey(subject_URI)) {
                            Concept subject_concept = new Concept(subject_URI);
                            subject_concept.addDesc(subject_concept.getLocalName());

                            subject_concept.setLabel(getLabel(subject));
                            conceptTable.put(subject_URI, subject_concept);
                        }
                    }
                } else if (object.equals(OWL.Ontology)) {
                    // l'URI de l'ontology est prise du sujet de owl:Ontology
                    Resource subject = stmt.getSubject();
                    String sub = subject.getNameSpace();
                    if (sub != null && !Constants.isBuiltInNs(sub)) {
                        ontoURI = subject.getURI();
                    }
                }
            }
        }
    }

    /**
     * Run parseOntology first. The loop expects each named class to be in conceptTable and to hold
     * its local name at index 0 of its descriptions.
     */
    public void addLabelToDesc() {
        ExtendedIterator iter = ontModel.listNamedClasses();
        while (iter.hasNext()) {
            OntClass cls = (OntClass) iter.next();
            String uri = cls.getURI();
            Concept c = (Concept) conceptTable.get(uri);
            ExtendedIterator iterLabel = cls.listLabels(lang);

            // When no label has the requested language, labels without a language tag are used
            // instead.
            if (!iterLabel.hasNext()) {
                iterLabel = cls.listLabels("");
            }
            while (iterLabel.hasNext()) {
                Literal l = (Literal) iterLabel.next();
                String label = l.getLexicalForm();
                c.addDesc(label);
            }
            // Drops the local name added in parseOntology, so a class without labels ends with no
            // description.
            c.getDesc().remove(0);
        }
    }

    /**
     * Returns the value of a single rdfs:label, or null when there is none or when the label is
     * not a literal.
     */
    public String getLabel(Resource r) {
        String label = null;

        Statement st = r.getProperty(RDFS.label);
        if (st != null) {
            st.getSubject();
            st.getPredicate();
            RDFNode n = st.getObject();
            ourRDFVisitor rdfv = new ourRDFVisitor();
            n.visitWith(rdfv);
            label = rdfv.getLiteralValue();
        }
        return label;

    }

    public Hashtable getConceptTable() {
        return conceptTable;
    }
}
