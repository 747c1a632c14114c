package fr.dorvetor.taxomap.tools.v3.classifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class assists users to refine grouped "is_a" based on
 * categories. 
 * The "isA" mappings are classified into categories 
 * and printed grouped by category.
 * 
 */
public class ISAClassifier {
	/**
	 * Table names used when building SQL strings; queries that name Label, Mapping or Word
	 * directly do not read these fields.
	 */
	private String tblWord = "Word";    
    private String tblLabel = "Label";
    private String tblConcept = "Concept";
    private String tblMapping = "Mapping";

    /**
     * Opened lazily by getConnection and shared by every query of this instance.
     */
    private Connection con = null;


	private String url;
	private String user;
	private String passwd;
	/**
	 * Selected with USE before each query, so queries name tables without a database prefix.
	 */
	private String DBName = "TaxoMapDB";
	private String driver = "";
	/**
	 * Filled once in the constructor; the classification in Start reads target and source labels
	 * from these sets.
	 */
	private Set<Concept> sourceConcepts, targetConcepts;
	private String URISource, URITarget;

	/**
	 * A concept identified by its ID, 
	 * together with its label.
	 */  
	private class Concept{
		private String Concept;
		private String Label;
		
		public String getConcept() {
			return Concept;
		}
		public void setConcept(String concept) {
			Concept = concept;
		}
		public String getLabel() {
			return Label;
		}
		public void setLabel(String label) {
			Label = label;
		}
	}

	/**
	 * A data structure to hold the compared concept based on
	 * heuristic steps
	 */  
	private class Relation{
		String sourceConcept,targetConcept,relationType,categoryType;
		public String getSourceConcept() {
			return sourceConcept;
		}
		public void setSourceConcept(String sourceConcept) {
			this.sourceConcept = sourceConcept;
		}
		public String getTargetConcept() {
			return targetConcept;
		}
		public void setTargetConcept(String targetConcept) {
			this.targetConcept = targetConcept;
		}
		public String getRelationType() {
			return relationType;
		}
		public void setRelationType(String relationType) {
			this.relationType = relationType;
		}
		public String getCategoryType() {
			return categoryType;
		}
		public void setCategoryType(String categoryType) {
			this.categoryType = categoryType;
		}
	}

	/**
	 * Collects the classified relations and 
	 * prints them grouped by category
	 */
	private class Result{
		/**
		 * Kept in insertion order, so relations print in the order the mappings were read within
		 * each category.
		 */
		ArrayList<Relation> results = new ArrayList<Relation>();
		
		public Result() {
		}
		
		public void addResult(String sourceConcept, String targetConcept, String relationType, String categoryType){
			Relation r = new Relation();
			r.setSourceConcept(sourceConcept);
			r.setTargetConcept(targetConcept);
			r.setRelationType(relationType);
			r.setCategoryType(categoryType);
			results.add(r);
		}
		
		public int getTotalResults(){
			return results.size();
		}
		
		public void generateResults(){
			System.out.println("Total relation:"+getTotalResults());
			String separator = "--";
			// Only these categories are printed, in this order, and numbering restarts at 1 in
			// each. A category with no relation prints just its header.
			String[] categories = {"1.1","1.2","1.3","2.1","3.1","4.1","5.1"};
			for(String category : categories){
				System.out.println("\nCategory: "+category);
				int count = 1;
				for(Relation r:results){
					if(r.categoryType.equalsIgnoreCase(category)){
						System.out.println(count+". "+r.getSourceConcept()+separator+r.getTargetConcept());
						count++;
					}
				}				
			}
		}
	}
	

	/**
	 * Accumulates every classified isA mapping for the single report printed at the end of Start.
	 */
	Result result =  new Result();
	
	//Hard coded, may be curated to include more/less words.
	
	String[] elements = new String[] 
			{  "en", "ou", "et","donc","dans","un","une","les","la","le","des"};

	/**
	 * The regexes in Start match these case-sensitively, so "Le" at the start of a label is not
	 * stripped.
	 */
	private final Set<String> stopWords = 
			new HashSet<String>(Arrays.asList(elements));

	
	
	//Hard coded, may be curated to include more/less words.
	String elements1[] = {
			"nature", "valeur","qualité","type", "caractère", "surface", "aire", "zone",
			"équipement","établissement","station", "Tronçon","limite","liaison",
	};

	/**
	 * Compared ignoring case, so the capitalised "Tronçon" also matches "tronçon".
	 */
	private final Set<String> noSignificanceWords = 
			new HashSet<String>(Arrays.asList(elements1));

	public ISAClassifier() {
		// Resolved against the working directory. The keys read are db.url, db.driver, user.login
		// and user.pws.
		File f = new File(".//dbproperties.properties");
		Properties p = new Properties();
		try {
			FileInputStream in = new FileInputStream(f);
			p.load(in);
			in.close();
			url = p.getProperty("db.url");
			driver = p.getProperty("db.driver");
			user = p.getProperty("user.login");
			passwd = p.getProperty("user.pws");
			// Loads the JDBC driver class before DriverManager opens the first connection.
			Class.forName(driver);

			// get source and target ontology URIs
			try {
				String query = "SELECT URI FROM Ontology WHERE type='source'";
				ResultSet rs = getResults(query);
				// Only the first row is used when several ontologies share the same type.
				rs.next();
				URISource = rs.getString("URI");
				query = "SELECT URI FROM Ontology WHERE type='target'";
				rs = getResults(query);
				rs.next();
				URITarget = rs.getString("URI");
				
				sourceConcepts = new HashSet<Concept>();
				query ="SELECT URI FROM "+tblConcept+" WHERE ontoId=?";				
				rs = getResults(query, URISource);			
				while(rs.next()){
					Concept c1 = new Concept();
					String conceptID = rs.getString("URI");
					c1.setConcept(conceptID);
					// One Label query runs per concept, so loading costs one round trip for each
					// concept.
					c1.setLabel(getLabel(conceptID));
					sourceConcepts.add(c1);
				}
				
				targetConcepts = new HashSet<Concept>();
				query ="SELECT URI FROM "+tblConcept+" WHERE ontoId=?";				
				rs = getResults(query, URITarget);			
				while(rs.next()){
					Concept c1 = new Concept();
					String conceptID = rs.getString("URI");
					c1.setConcept(conceptID);
					c1.setLabel(getLabel(conceptID));
					targetConcepts.add(c1);
				}
				
				System.out.println("Source Ontology: "+URISource);
				System.out.println("Target Ontology: "+URITarget);
				System.out.println("Source Concept Size: "+sourceConcepts.size());
				System.out.println("Target Concept Size: "+targetConcepts.size());
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Connection getConnection(){
		// If opening fails, con stays null and the next call tries again.
		if (con == null) // no connection opened
		{
			try {
				con = DriverManager.getConnection(this.url, this.user, this.passwd);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return this.con;
	}

	private void Start() {
		String query = "SELECT URISource, URITarget,heuristic FROM  "+tblMapping+" WHERE type='isA'";
		ResultSet results = getResults(query);
		int count =0,countAll =0;
		try {
			while (results.next()) {				
				String uriSource = results.getString("URISource");
				String uriTarget = results.getString("URITarget");
				String labelSource = getLabel(uriSource);
				String labelTarget = getLabel(uriTarget);
				String distinctPart="";
				countAll++;
				// The target label must occur as whole words inside the source label. For example,
				// "route" matches "route nationale" but not "routes".
				String regExp =".*\\b"+Pattern.quote(labelTarget)+"\\b.*";
				Pattern p = Pattern.compile(regExp);
				Matcher m = p.matcher(labelSource);
				if(m.matches()){
					count++;
					// Every occurrence of the target label is removed. For example, "route
					// nationale" minus "route" leaves " nationale", which is trimmed to
					// "nationale".
					distinctPart = labelSource.replaceAll("\\b"+Pattern.quote(labelTarget)+"\\b","");
					distinctPart=distinctPart.trim();
					// strip leading and trailing stop words until none is left
					boolean isThere = true;
					// Repeats until a full pass over the stop words strips nothing. For example,
					// "la nationale" loses "la", then the leftover space is trimmed on the next
					// check.
					while(isThere){
						isThere = false;
						for(String SW: stopWords){
							distinctPart = distinctPart.trim();
							regExp =SW+"\\b.*";
							p = Pattern.compile(regExp);
							m = p.matcher(distinctPart);
							if(m.matches()){
								isThere=true;
								// Cuts exactly the stop word; the space it leaves is trimmed at
								// the top of the next check.
								distinctPart=distinctPart.substring(SW.length());
							}
							distinctPart.trim();
							regExp =".*\\b"+SW+"$";
							p = Pattern.compile(regExp);
							m = p.matcher(distinctPart);
							if(m.matches()){
								isThere=true;
								distinctPart=distinctPart.replaceAll("\\b"+SW+"$","");
							}
						}
					}

					// Categories are tried in order 1.1, 1.2/1.3, 2.1, 3.1, then 5.1, and the
					// first match wins.
					String Y = distinctPart;
					String category =null;
					//Check if the Y exist as a label of any target concept
					for(Concept Ct:targetConcepts){
						if(Y.equalsIgnoreCase(Ct.getLabel())){
							category = "1.1";
							break;
						}
					}
					//If "Y" is not found in a target concept label, search "Y" in the source concept labels
					if(category==null){
						for(Concept Cs:sourceConcepts){
							if(Y.equalsIgnoreCase(Cs.getLabel())){
								boolean yRELz=false;
								//Y is found in a source concept label.
								//Check if Y is also related to any other concept, if yes then it is likely to be a "concept of type X"
								
								//Get Uri of the concept having the label "Y"
								query ="SELECT conceptId  FROM Label WHERE normalizedLabel=?";
								ResultSet rs = getResults(query, Y);
								rs.next();
								String uriY = rs.getString("conceptId");
					
								query ="SELECT Count(*) as count  FROM Mapping WHERE URISource=?";
								rs = getResults(query, uriY);
								rs.next();
								int temp = rs.getInt("count");
								// Either branch breaks, so only the first source concept whose
								// label equals Y decides between 1.2 and 1.3.
								if(temp>0){//"Y" concept is found to have a relationship with a Target Concept. 
									yRELz =true;//This may be the case when Drill* is related with X.							
									category="1.2"; //Found another concept with parts such as "Drill road", "Drill bridge", ... 
									break;//First condition successfully satisfied; break the loop.
								} else{//To detect case III for the first type of conditions.
									yRELz =false; 
									category = "1.3"; //Found another concept with parts such as "Drill*". 
									break;
								}
							}
						}
					}
					//If the condition 1 (i.e., case 1.1, 1.2 or 1.3) has not been succussfully satisfied by the above checks
					if(category==null){//If second type of condition IV is satisfied
						for(String nSigWord:noSignificanceWords){
							if(distinctPart.equalsIgnoreCase(nSigWord)){
								category="2.1";
								break;
							}
						}
					}
					//If the second type of condition V is not satisfied, check the third condition.
					if(category==null){
						String categoryDistinctPart =null;
						//Check the category of Y
						query ="SELECT labelKey  FROM Label WHERE conceptId=?";
						ResultSet rs = getResults(query, uriSource);
						rs.next();
						String labelKey = rs.getString("labelKey");

						// Rows come in word order, so the first word equal to distinctPart
						// supplies its category. Only a single-word distinct part can match.
						query ="SELECT Word, category,position  FROM Word WHERE normLabId=? ORDER BY position";
						rs = getResults(query, labelKey);
						//Find the POS(part-Of-Speech) for the distinct part (e.g., "electric") of the source concept label
						while(rs.next()){String word = rs.getString("word");
						if(distinctPart.equalsIgnoreCase(word)){
							categoryDistinctPart = rs.getString("category"); //POS for "Y" found
							break;
						}
						}
						if(categoryDistinctPart!=null){
							if(categoryDistinctPart.equalsIgnoreCase("ADJ")){
								category="3.1";       
							}
						}					}
					if(category==null){
						category="5.1";
					}	
					// The relation type is always "h2" here.
					result.addResult(labelSource, labelTarget, "h2", category);
				}
			}
			result.generateResults();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the label of the last row when a concept has several, and null when it has none.
	 */
	private String getLabel(String conceptID) {
		String label =null;
		String query = "SELECT normalizedLabel FROM Label WHERE conceptId=?";
		ResultSet results = getResults(query, conceptID);
		try {
			while(results.next())
				label = results.getString("normalizedLabel");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return label;
	}

	/**
	 * Exact, case-sensitive membership test.
	 */
	public boolean isStopWord(String word){
		if(stopWords.contains(word))
			return true;
		return false;
	}
	
	public ResultSet getResults(String query){
		ResultSet uris = null;
		try{
			Connection con = getConnection();
			Statement s = con.createStatement();
			// Selects the database on the shared connection before each query.
			s.execute("USE "+DBName);
			uris = s.executeQuery(query);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null when the query fails.
		return uris;
	}

	// runs a query with a single bound parameter
	private ResultSet getResults(String query, String param){
		ResultSet uris = null;
		try{
			Connection con = getConnection();
			Statement s = con.createStatement();
			s.execute("USE "+DBName);
			PreparedStatement ps = con.prepareStatement(query);
			// Binds the single "?" of the query, so the value is never spliced into the SQL text.
			ps.setString(1, param);
			uris = ps.executeQuery();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return uris;
	}


	public static void main(String[] args) {
		ISAClassifier e = new ISAClassifier();
		e.Start();
	}
}
