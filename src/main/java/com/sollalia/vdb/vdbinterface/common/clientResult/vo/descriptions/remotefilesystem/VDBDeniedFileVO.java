/*
 * Represents a file entry that may not be read or changed, as one shared object of the VDBFileVO
 * subclass. Each accessor and mutator it overrides throws UnsupportedOperationException with
 * "Access denied", so any code that reads an entry must check for it first, for example by
 * comparing it with getInstance(). Only toString answers normally. The private constructor, the
 * static field and readResolve keep a single instance inside one JVM, including after
 * deserialization.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.remotefilesystem;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.io.File;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class VDBDeniedFileVO extends VDBFileVO{
		
	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = -4387758322185207837L;
	
	/**
	 * Built eagerly when the class loads, so getInstance needs no locking and never returns null.
	 */
	private static final VDBDeniedFileVO instance = new VDBDeniedFileVO();
		
	/**
	 * Private, so no other code can create a second denied entry.
	 */
	private VDBDeniedFileVO(){}
	
	public static VDBDeniedFileVO getInstance(){
		return instance;
	}
	
	/**
	 * Keeps the shared instance unique across serialization.
	 */
	private Object readResolve(){
		// The serialization runtime swaps the newly read copy for the shared instance, so identity
		// checks still hold for entries received over the wire.
		return instance;
	}
	
	@Override
	public File getFile(){
		// Throws instead of returning null, so a caller reading the file of a denied entry fails
		// at once and does not carry a null onward.
		throw new UnsupportedOperationException("Access denied");
	}

	@Override
	public void setFile(ServerFileVO file){
		throw new UnsupportedOperationException("Access denied");
	}

	@Override
	public String getSystemDisplayName(){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public void setSystemDisplayName(String systemDisplayName){
		throw new UnsupportedOperationException("Access denied");
	}

	@Override
	public String getSystemTypeDescription(){
		throw new UnsupportedOperationException("Access denied");
	}

	@Override
	public void setSystemTypeDescription(String systemTypeDescription){
		throw new UnsupportedOperationException("Access denied");
	}

	@Override
	public Boolean isComputerNode(){
		throw new UnsupportedOperationException("Access denied");
	}

	@Override
	public void setComputerNode(Boolean computerNode){
		throw new UnsupportedOperationException("Access denied");
	}

	@Override
	public Boolean isDrive(){
		throw new UnsupportedOperationException("Access denied");
	}

	@Override
	public void setDrive(Boolean drive){
		throw new UnsupportedOperationException("Access denied");
	}
		
	@Override
	public Boolean isFileSystem(){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public void setFileSystem(Boolean fileSystem){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public Boolean isFileSystemRoot(){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public void setFileSystemRoot(Boolean fileSystemRoot){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public Boolean isFloppyDrive(){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public void setFloppyDrive(Boolean floppyDrive){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public Boolean isHiddenFile(){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public void setHiddenFile(Boolean hiddenFile){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public Boolean isRoot(){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public void setRoot(Boolean root){
		throw new UnsupportedOperationException("Access denied");
	}
		
	@Override
	public Boolean isTraversable(){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public void setTraversable(Boolean traversable){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public HashMap<String, VDBFileVO> getRoots(){
		// Throws, so a denied entry cannot be walked for its roots the way the parent's HashMap
		// allows.
		throw new UnsupportedOperationException("Access denied");
	}

	@Override
	public void setRoots(HashMap<String, VDBFileVO> roots){
		throw new UnsupportedOperationException("Access denied");
	}

	@Override
	public ImageIcon getIcon(){
		// The parent returns null when no pixels are stored, but this override throws, so
		// icon-rendering code must handle the exception or skip denied entries.
		throw new UnsupportedOperationException("Access denied");
	}

	@Override
	public void setIcon(ImageIcon icon){
		throw new UnsupportedOperationException("Access denied");		
	}
	
	@Override
	public void setName(String value){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public String getName(){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public void setId(int value){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public int getId(){
		throw new UnsupportedOperationException("Access denied");
	}
	
	@Override
	public void copyProperties(VDBObject clone){
		// Copying properties through the denied entry fails as well, so it cannot be merged with
		// another entry.
		throw new UnsupportedOperationException("Access denied");
	}

	@Override
	public String toString(){
		// Builds a fixed text and never touches the file, unlike the parent, which calls
		// file.getAbsolutePath(). A listing that holds this entry can therefore still be printed.
		return "File : " + "Access denied";
	}
}
