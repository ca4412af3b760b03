package com.sollalia.vdb.vdbinterface.common.clientResult.action.repository;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * Builds repository paths used as dependency keys; element paths end in ".vql\n", so the newline
 * is part of the key and must match wherever paths are compared.
 */
public class RepositoryPathsUtil
{
	/**
	 * Adds only non-empty, not yet present entries, so the list stays free of duplicates and
	 * blanks; a null list throws only when dep is non-empty.
	 */
	public static void addDependency(List<String> depList, String dep)
	{
		if (StringUtils.isNotEmpty(dep))
		{
			if (!depList.contains(dep))
			{
				depList.add(dep);
			}
		}
	}
	
	/**
	 * Get the dependency path for the users/<name> element
	 * @param name the name of the user
	 * @param dbName the database name, or null for a path without database
	 * @return a string with the path of the element that makes
	 * that dependency or empty if no dependency exist
	 */
	public static String getUserDependencyPath(String name, String dbName)
	{
		String path = "";
		
		// The user named exactly "admin" has no dependency path and yields ""; a null name throws
		// NullPointerException.
		if (!name.equals("admin"))
		{
			if (dbName == null)
				path = getDependency("users", null, name).toString();
			else
				path = getDependency(dbName, null, 
						"users", null, name).toString();
		}
		return path;
	}
	
	
	
	/**
	 * Gets the dependency path without a database name
	 * @param elementType always required
	 * @param elementSubType optional
	 * @param elementName required in some cases
	 * @return the complete URI of the dependency element
	 */
	public static StringBuilder getDependency(String elementType,
												String elementSubType,
												String elementName)
	{
		return getPath(elementType, elementSubType, elementName);
	}
	
	
	public static StringBuilder getDatabasePath(String name)
	{
		// Uses the name as database with type "databases", so no type segment is added: "sales"
		// gives "/databases/sales/".
		return getPath(name, null, "databases", null, null, false);
	}
	
	public static StringBuilder getPath(String elementType,
										String elementSubType)
	{
		return getPath(elementType, elementSubType, null);
	}
	
	public static StringBuilder getPath(String elementType,
										String elementSubType,
										String elementName,
										boolean forProperties)
	{
		StringBuilder dep = new StringBuilder();
		
		// Path without database, e.g. ("users", null, "bob") gives "/users/bob.vql\n";
		// forProperties drops the ".vql\n" suffix.
		dep.append("/").append(elementType).append("/");
		
		if (elementSubType != null)
			dep.append(elementSubType).append("/");
		
		if (elementName != null)
		{
			if (!forProperties)
				dep.append(getNameAndExtension(RepositoryUtil.escapePathIfNecessary(elementName)));
			else
				dep.append(RepositoryUtil.escapePathIfNecessary(elementName));
		}
		
		return dep;
	}
	
	private static StringBuilder getPath(String elementType,
										String elementSubType,
										String elementName)
	{
		return getPath( elementType, elementSubType, elementName, false);
	}
	
	/**
	 * Gets the dependency path for any kind of element. If the type is
	 * folders and the name is null, the latest folder is considered
	 * as the element name.
	 * @param databaseName the database name
	 * @param folder the folder name where the element is located
	 * @param elementType the element type
	 * @param elementSubType the element sub type
	 * @param elementName the element name, it is not used when it is null
	 * @return resource URI, considering the database name,
	 * ignoring elements without names
	 */
	public static StringBuilder getDependency(String databaseName, 
											String folder,
											String elementType,
											String elementSubType,
											String elementName)
	{
		String name= null;
		// For a folder with no explicit name the last folder segment is the name: "/a/b" gives
		// "b"; a null folder gives an empty path.
		if ("folders".equals(elementType) && elementName == null)
		{
			if (folder == null)
				return new StringBuilder();
			String[] array = folder.split("/");
			name = array.length > 0 ? array[array.length-1] : null;
		}
		else
			name = elementName;
		
		return getPath(databaseName, folder, elementType, 
				elementSubType, name);
	}
	
	
	public static StringBuilder getPath(String databaseName, String folder, String elementType,
										String elementSubType)
	{
		return getPath(databaseName, folder, elementType, elementSubType, null);
	}
	
	/**
	 * Gets the dependency for an element. In most cases the name 
	 * of the database must be specified, except for elements like
	 * users, policies and others. If there isn't a database name
	 * specified it builds a new path based on the element type and
	 * the name. 
	 * @param databaseName the database name
	 * @param elementType the element type
	 * @param elementSubType the element sub type
	 * @param elementName the element name
	 * @return path to the resource, considering the database name and the type "databases"
	 */
	public static StringBuilder getPath(String databaseName, 
									String folder,
									String elementType,
									String elementSubType,
									String elementName,
									boolean forProperties)
	{
		// No database means a top-level element such as a user, so the shorter form is used.
		if (databaseName == null)
			return getPath(elementType, elementSubType, elementName, forProperties);
		
		boolean includeNameAndExtension = elementName != null;
		String ensuredDatabaseName = RepositoryUtil.escapePathIfNecessary(databaseName);
		StringBuilder dep = new StringBuilder("/databases/");
		
		dep.append(ensuredDatabaseName);
		
		// Each folder level becomes "/folder.<name>", e.g. "/a/b" adds "/folder.a/folder.b".
		if (folder != null)
		{
			folder = getFolderPath(folder, forProperties).toString();
			dep.append(folder);
		}
		
		dep.append("/");
		
		// when type is folders or databases, it accesses folder properties
		if (!"folders".equals(elementType) && !"databases".equals(elementType))
		{
			dep.append(elementType).append("/");
			
			if (elementSubType != null)
			{
				dep.append(elementSubType).append("/");
			}
		}
		
		if (includeNameAndExtension)
		{
			String ensuredElementName = RepositoryUtil.escapePathIfNecessary(elementName);
			if (!forProperties)
				dep.append(getNameAndExtension(ensuredElementName));
			else
				dep.append(ensuredElementName);
		}
		
		return dep;
	}
	
	private static StringBuilder getPath(String databaseName, 
			String folder,
			String elementType,
			String elementSubType,
			String elementName)
	{
		return getPath(databaseName, folder, elementType, elementSubType, elementName, false);
	}
	
	private static StringBuilder getNameAndExtension(String elementName)
	{
		StringBuilder nameAndExt = new StringBuilder(elementName);
		// Trailing newline is part of the stored dependency format, not formatting.
		return nameAndExt.append(".vql").append("\n");
	}
	
	
	/**
	 * Gets the folder dependency within the database
	 * @param database the database name where the folder is located
	 * @param folder the pathto the folder
	 * @return the dependency with out iterating on each folder of the
	 * hierarchy of the parameter folder 
	 */
	public static StringBuilder getFolderDependency(String database, String folder)
	{
		return getDependency(database, folder, "folders", null, null);
	}
	
	public static StringBuilder getFolderPath(String folder)
	{
		return getFolderPath(folder, false);
	}
	/**
	 * Gets the folder path for a given folder string.
	 * @param folder folder string, this folders must be no encoded
	 * @return the folder path significant for the repository
	 * with the folder names escaped
	 */
	private static StringBuilder getFolderPath(String folder, boolean forProperties)
	{
		StringBuilder path = new StringBuilder();
		String[] array = folder.split("/");
		// Starts at 1 because a leading "/" makes the first split element empty; a folder without
		// a leading slash loses its first segment.
		for (int i=1; i<array.length; i++)
		{
			path.append("/folder.").append(RepositoryUtil.escapePathIfNecessary(array[i]).trim());
		}
		
		return path;
	}
	
	/**
	 * Gets the parent folder dependency for a folder.
	 * @param database the database name
	 * @param folder the folder to get its parent dependency
	 * @return the dependency for the parent folder of another
	 */
	public static StringBuilder getParentFolderDependency(String database, String folder){
		StringBuilder dep = new StringBuilder();
		
		String[] array = folder.split("/");
		// Needs at least two levels ("/a/b" splits into 3 parts) for a non-root parent; otherwise
		// returns empty.
		int index = array.length-2;
		
		// if the parent folder is root then returns empty string and must be managed by the caller
		if (index > 0)
		{
			String name = array[array.length-1];
			String parentName = array[array.length-2];
			// Cuts at the last occurrence of the name; "/x/b" gives parent path "/x", parent name
			// "x".
			String parentPath = folder.substring(0, folder.lastIndexOf(name)-1);
			String folderPath = getFolderPath(parentPath).toString();
			// the result is database dependency=/databases/<db_name>/<parent path>/<parent name>.vql
			dep.append("/databases/").append(RepositoryUtil.escapePathIfNecessary(database));
			dep.append(folderPath);
			dep.append("/").append(RepositoryUtil.escapePathIfNecessary(parentName) ).append(".vql\n");
		}
		return dep;
	}
	
	public static String getParentFolderPath(String folderPath){
	
		int lastIndexOf = folderPath.lastIndexOf("/");
		// A slash only at position 0, or none, gives null, so "/a" has no parent here.
		if ( lastIndexOf > 0)
			return folderPath.substring(0, lastIndexOf);

		return null;
	}
	
	public static String buildElementRepositoryPath(String elemDB,
													String folder,
													String elemType,
													String elemSubType,
													String elemName,
													boolean withDependencies,
													boolean appendExtension)
	{
		// Type is pluralised by appending "s", with "policy" as the one irregular case: "view"
		// gives "views".
		String elemenType = elemType + "s";
		if("policy".equals(elemType))
			elemenType = "policies";
		
		if(elemType.toLowerCase().equals("folder"))
			folder = (folder != null && !folder.equals("/") ? folder : "") + "/" + (elemName.startsWith("/") ? StringUtils.substringAfter(elemName, "/") : elemName);

		StringBuilder path = getPath(elemDB, folder, elemenType, elemSubType);
		// Folder and database paths already end at the element, so no name is appended; note
		// withDependencies is not read.
		if(elemType.toLowerCase().equals("folder") || elemType.toLowerCase().equals("database"))
			return path.toString();
		
		elemName = RepositoryUtil.escapePathIfNecessary(elemName);
		// Name is appended without the newline that getNameAndExtension adds, so these paths
		// differ from dependency keys.
		path.append(elemName);
		
		if(appendExtension)
			path.append(".vql");
		
		return path.toString();
	}
	
}
