package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.remotefilesystem;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * The listing of one directory as shown to the client: the entries, the current path and the
 * server's path separator.
 */
public class VDBFilesVO extends VDBObject {	
	
	/**
	 * Serial Version UID.
	 */
	protected static final long serialVersionUID = -2690452790643724772L;
	
	/**
	 * HashMap with files at this path.
	 */
	private HashMap<String, VDBFileVO> files;
	private String actualView;
	/**
	 * The server's separator is kept because it can differ from the client's; the default char 0
	 * is used until it is set.
	 */
	private char separatorChar;
	
	public VDBFilesVO(){}
	
	/**
	 * Getter to files property.
	 * 
	 * @return <b>java.util.HashMap</b> with files property.
	 */
	public HashMap<String, VDBFileVO> getFiles(){
		return files;
	}
	
	/**
	 * Setter to files property.
	 * 
	 * @param files HashMap with files selected.
	 */
	public void setFiles(final HashMap<String, VDBFileVO> files){
		this.files = files;
	}
	
	/**
	 * Getter to actualView property.
	 * 
	 * @return <b>java.lang.String</b> with actualView property.
	 */
	public String getActualView(){
		return actualView;
	}
	
	/**
	 * Setter to actualView property.
	 * 
	 * @param actualView String with actualView.
	 */
	public void setActualView(String actualView){
		this.actualView = actualView;
	}	
	
	/**
	 * Getter to separatorChar property.
	 * 
	 * @return <b>char</b> with separatorChar property.
	 */
	public char getSeparatorChar(){
		return separatorChar;
	}
	
	/**
	 * Setter to separatorChar property.
	 * 
	 * @param separatorChar char with separatorChar.
	 */
	public void setSeparatorChar(char separatorChar){
		this.separatorChar = separatorChar;
	}
	
	/**
	 * String representation of the object.
	 * 
	 * @return <b>java.lang.String</b> with String representation.
	 */
	@Override
	public String toString(){
		// Copying into a TreeMap gives the entries in key order, which keeps the output
		// deterministic. This throws if files is null or contains a null key.
		return "ActualView : " + actualView + " Files : " + new TreeMap<String, VDBFileVO>(files) + " SeparatorChar : " + separatorChar;			
	}
}
