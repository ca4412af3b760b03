/*
 * Describes one stored procedure of either Java or VQL kind. Java procedures use the class name,
 * class path, jars and typed parameters. VQL procedures use the parameter, declaration, command
 * and exception lists and the procedure text. The kind is stored as an int code and converted to
 * and from StoredProcedureVOType by the two toProcedureType overloads, which fall back to JAVA.
 * The class-path setters keep a single string and a list in step, and toString chooses its layout
 * from the kind.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 *	The class representing a stored procedure.
 *
 */
public class StoredProcedureVO extends VDBObject
{

	protected static final long serialVersionUID = -249492411575036053L;
	private String database;	
	private String className;
	private String classPath;
	private List<String> classPathList;
	private LinkedList<String> jars;
	/**
	 * Starts as an empty list rather than null, so addParameter and toString work on a new object.
	 * setParameters can still store null here, and addParameter then creates a new list.
	 */
	private List<StoredProcedureParameterVO> params = new LinkedList<StoredProcedureParameterVO> ();
	private String description;
	private ElementPropertiesVO elementProperties;
	private String folder = null;
	private Boolean use60TypeMapping = false;
	
	private boolean indirectAccessPrivilegeEnabled = false;

	//For VQL stored procedures
	private List<StoredProcedureParameterVqlVO> paramsList = new LinkedList<StoredProcedureParameterVqlVO> ();
	/**
	 * The VQL lists all start as empty LinkedLists, so their getters return a usable list unless a
	 * setter has stored null.
	 */
	private List<StoredProcedureDeclarationParameterVqlVO> declarationList = new LinkedList<StoredProcedureDeclarationParameterVqlVO> ();
	private List<StoredProcedureCommandVqlVO> commandsList = new LinkedList<StoredProcedureCommandVqlVO> ();
	private List<StoredProcedureExceptionDefinitionVO> exceptionsList = new LinkedList<StoredProcedureExceptionDefinitionVO> ();

	private String procedureVQL;
	/**
	 * Int codes stored in procedureTypeCode. Only VQL maps to the VQL enum value; every other code
	 * maps to JAVA.
	 */
	public static final int NO_TYPE=0;
	public static final int JAVA=1; 
	public static final int VQL=2; 
	
	/**
	 * Starts at 0 (NO_TYPE), so a new object reports JAVA.
	 */
	private int procedureTypeCode;
	
	public enum StoredProcedureVOType{
		JAVA,VQL
	}
	
	public StoredProcedureVOType getProcedureType()
	{
		return toProcedureType(this.procedureTypeCode);
	}
	/**
	 * Stores the int code for the given enum value; a null argument stores JAVA (1).
	 */
	public void setProcedureTypeCode(StoredProcedureVOType procedureType)
	{
		this.procedureTypeCode = toProcedureType(procedureType);
	}
	/**
	 * Accepts any int without a check. Codes outside the three constants are kept as given and
	 * read back as JAVA.
	 */
	public void setProcedureTypeCode(int procedureTypeCode)
	{
		this.procedureTypeCode = procedureTypeCode;
	}
	
	/**
	 * For example, 2 gives VQL, while 0, 1, 7 or -1 all give JAVA.
	 */
	public static StoredProcedureVOType toProcedureType(int type){
		
		if (type==NO_TYPE)
			return StoredProcedureVOType.JAVA;
		else if (type==JAVA)
			return StoredProcedureVOType.JAVA;
		else if (type==VQL)
			return StoredProcedureVOType.VQL;
		else
			return StoredProcedureVOType.JAVA;
	}
	
	/**
	 * Inverse of the int overload. Null gives JAVA, and the default branch also returns JAVA for
	 * any enum value not listed.
	 */
	public static int toProcedureType(StoredProcedureVOType restr){

		if (restr == null)
			return  JAVA;
		
		switch (restr) {
			case JAVA: return JAVA;
			case VQL: return VQL;
			default:
				return JAVA;
		}
	}
	
	public String getProcedureVQL() {
		return procedureVQL;
	}

	public void setProcedureVQL(String procedureVQL) 
	{
		this.procedureVQL=procedureVQL;
	}

	public List<StoredProcedureDeclarationParameterVqlVO> getDeclarationList() 
	{
		return declarationList;
	}

	public void setDeclarationList(List<StoredProcedureDeclarationParameterVqlVO> declarationList) 
	{
		this.declarationList = declarationList;
	}

	public List<StoredProcedureParameterVqlVO> getParamsList() {
		return paramsList;
	}

	public void setParamsList(List<StoredProcedureParameterVqlVO> paramsList) {
		this.paramsList = paramsList;
	}

	public List<StoredProcedureCommandVqlVO> getCommandsList() 
	{
		return commandsList;
	}

	public void setCommandsList(List<StoredProcedureCommandVqlVO> commandsList) 
	{
		this.commandsList = commandsList;
	}

	public List<StoredProcedureExceptionDefinitionVO> getExceptionsList() 
	{
		return exceptionsList;
	}

	public void setExceptionsList(List<StoredProcedureExceptionDefinitionVO> exceptionsList) 
	{
		this.exceptionsList = exceptionsList;
	}

	public String getClassName() {
		return className;
	}


	public void setClassName(String className) {
		this.className = className;
	}

    /**
     * Reads the first entry of classPathList, not the classPath field. It therefore returns null
     * when the list is null or empty, even if a class path string was set earlier.
     */
    public String getClassPath()
	{
		if (CollectionUtils.isNotEmpty(classPathList)) {
			return classPathList.get(0);
		}
		return null;
	}

	public List<String> getClassPathList() {
		return classPathList;
	}

	/**
	 * Replaces the list with a single entry; for example, setClassPath("lib/a.jar") leaves
	 * classPathList as [lib/a.jar]. A null argument clears only the field and leaves the list
	 * unchanged.
	 */
	public void setClassPath(String classPath) {
		this.classPath = classPath;
		if (classPath != null) {
			if (classPathList == null) {
				classPathList = new LinkedList<String>();
			} else {
				classPathList.clear();
			}
			classPathList.add(classPath);
		}
	}

	/**
	 * Keeps the given list object itself. The classPath field is updated only when the list has
	 * exactly one entry. For [a.jar, b.jar], the field keeps its earlier value while getClassPath
	 * returns a.jar.
	 */
	public void setClassPathList(List<String> classPath) {
		this.classPathList = classPath;
		if (CollectionUtils.isNotEmpty(this.classPathList) && this.classPathList.size() == 1) {
			this.classPath = this.classPathList.get(0);
		}
	}

	public List<StoredProcedureParameterVO> getParameters() {
		return params;
	}


	public void setParameters(List<StoredProcedureParameterVO> parameters) {
		this.params = parameters;
	}

	/**
	 * Creates a new list if setParameters(null) was called earlier, so adding a parameter always
	 * has a list to add to.
	 */
	public void addParameter(StoredProcedureParameterVO parameter) {
		if (params==null)
			params=new LinkedList<StoredProcedureParameterVO> ();
		params.add(parameter);
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}
	


	public LinkedList<String> getJars() {
		return jars;
	}


	public void setJars(LinkedList<String> jars) {
		this.jars = jars;
	}


	public ElementPropertiesVO getElementProperties() {
		return elementProperties;
	}


	public void setElementProperties(ElementPropertiesVO elementProperties) {
		this.elementProperties = elementProperties;
	}



	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}
	
	public String getDatabase() {
		return database;
	}
	public void setDatabase(String database) {
		this.database = database;
	}

	public void setUse60TypeMapping(Boolean use60TypeMapping) 
	{
		this.use60TypeMapping = use60TypeMapping;
	}


	public Boolean getUse60TypeMapping() {
		return use60TypeMapping;
	}

	public boolean isIndirectAccessPrivilegeEnabled()
	{
		return this.indirectAccessPrivilegeEnabled;
	}

	public void setIndirectAccessPrivilegeEnabled(boolean indirectAccessPrivilegeEnabled)
	{
		this.indirectAccessPrivilegeEnabled = indirectAccessPrivilegeEnabled;
	}

	/**
	 * A JAVA procedure prints its name, class name, class path entries, jars and parameters, using
	 * PrintUtils.printList for the parameters. Any other kind prints only the name. When the class
	 * path or jars are null or empty, their labels are printed with nothing after them.
	 */
	public String toString()
	{
		if (this.getProcedureType().equals(StoredProcedureVOType.JAVA))
		{
			String result="Name: "+this.getName();
			result+="\nClass name: "+this.getClassName();
			result+="\nClassPath: ";
			if (CollectionUtils.isNotEmpty(classPathList))
				result+=Arrays.toString(classPathList.toArray());

			result+="\nJars: ";
			if (CollectionUtils.isNotEmpty(jars))
				result+=jars;
			result+="\nParameters:\n";
			result+=PrintUtils.printList(this.getParameters() , "\n","  ","");
			result+="\n";
			return result;
		}
		else
		{
			String result="Name: "+this.getName();
			result+="\n";
			return result;
		}
	}	
}
