package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.remotefilesystem;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * File representation to register on VDBFilesVO files HashMap.
 * 
 */
public class VDBFileVO extends VDBObject{

	/**
	 * Serial Version UID.
	 */
	protected static final long serialVersionUID = -4452864465520961554L;
	
	/**
	 * File managed.
	 */
	private ServerFileVO file;
	
	/**
	 * HashMap with possible roots.
	 */
	private HashMap<String, VDBFileVO> roots;

	/**
	 * Representation in the system of the file.
	 */
	private String systemDisplayName;
	
	/**
	 * Representation in the system of the file type.
	 */
	private String systemTypeDescription;

	/**
	 * Flag to know if it is the root node of a computer
	 */
	private Boolean computerNode;

	/**
	 * Flag to know if it is drive.
	 */
	private Boolean drive;

	/**
	 * Flag to know if it is file system.
	 */
	private Boolean fileSystem;

	/**
	 * Flag to know if it is file system root.
	 */
	private Boolean fileSystemRoot;

	/**
	 * Flag to know if it is floppy drive.
	 */
	private Boolean floppyDrive;

	/**
	 * Flag to know if it is hidden file.
	 */
	private Boolean hiddenFile;

	/**
	 * Flag to know if it is root.
	 */
	private Boolean root;

	/**
	 * Flag to know if it is traversable.
	 */
	private Boolean traversable;
	
	/**
	 * Icon kept as ARGB pixels plus its size, so the value can be serialized and rebuilt later. A
	 * null array means there is no icon.
	 */
	int pixels[];
	int width;
	int height;
	
	/**
	 * Identifier of the file in the listing that holds it.
	 */
	private int id;

	public VDBFileVO(){}

	public int getId(){
		return this.id;
	}

	public void setId(int value){
		this.id = value;
	}

	/**
	 * Getter to file property.
	 * 
	 * @return <b>java.io.File</b> with file property.
	 */
	public File getFile()
	{
		// The field is a ServerFileVO but is returned as java.io.File, so ServerFileVO has to be a
		// File.
		return file;
	}

	/**
	 * Setter to file property.
	 *
	 * @param file <b>ServerFileVO</b> with file property.
	 */
	public void setFile(final ServerFileVO file)
	{
		this.file = file;
	}

	/**
	 * Getter to systemDisplayName property.
	 * 
	 * @return <b>java.lang.String</b> with representation in the system of the File.
	 */
	public String getSystemDisplayName()
	{
		return systemDisplayName;
	}

	/**
	 * Setter to systemDisplayName property.
	 * 
	 * @param systemDisplayName Representation in the system of the File.
	 */
	public void setSystemDisplayName(final String systemDisplayName)
	{
		this.systemDisplayName = systemDisplayName;
	}

	/**
	 * Getter to systemTypeDescription property.
	 * 
	 * @return <b>java.lang.String</b> with representation in the system of the File type.
	 */
	public String getSystemTypeDescription()
	{
		return systemTypeDescription;
	}

	/**
	 * Setter to systemTypeDescription property.
	 * 
	 * @param systemTypeDescription Representation in the system of the File type.
	 */
	public void setSystemTypeDescription(final String systemTypeDescription)
	{
		this.systemTypeDescription = systemTypeDescription;
	}


	/**
	 * Getter to computerNode property.
	 * 
	 * @return <b>java.lang.Boolean</b> to know if it is the root node of the computer.
	 */
	public Boolean isComputerNode()
	{
		return computerNode;
	}

	/**
	 * Setter to computerNode property.
	 * 
	 * @param computerNode Flag to know if it is the root node of the computer.
	 */
	public void setComputerNode(final Boolean computerNode)
	{
		this.computerNode = computerNode;
	}
	
	/**
	 * Getter to drive property.
	 * 
	 * @return <b>java.lang.Boolean</b> to know if it is drive.
	 */
	public Boolean isDrive()
	{
		return drive;
	}

	/**
	 * Setter to drive property.
	 * 
	 * @param drive Flag to know if it is drive.
	 */
	public void setDrive(final Boolean drive)
	{
		this.drive = drive;
	}

	/**
	 * Getter to fileSystem property.
	 * 
	 * @return <b>java.lang.Boolean</b> to know if it is fileSystem.
	 */
	public Boolean isFileSystem()
	{
		return fileSystem;
	}

	/**
	 * Setter to fileSystem property.
	 * 
	 * @param fileSystem Flag to know if it is fileSystem.
	 */
	public void setFileSystem(final Boolean fileSystem)
	{
		this.fileSystem = fileSystem;
	}

	/**
	 * Getter to fileSystemRoot property.
	 * 
	 * @return <b>java.lang.Boolean</b> to know if it is fileSystemRoot.
	 */
	public Boolean isFileSystemRoot()
	{
		return fileSystemRoot;
	}

	/**
	 * Setter to fileSystemRoot property.
	 * 
	 * @param fileSystemRoot Flag to know if it is fileSystemRoot.
	 */
	public void setFileSystemRoot(final Boolean fileSystemRoot)
	{
		this.fileSystemRoot = fileSystemRoot;
	}
	
	/**
	 * Getter to floppyDrive property.
	 * 
	 * @return <b>java.lang.Boolean</b> to know if it is floppyDrive.
	 */
	public Boolean isFloppyDrive()
	{
		return floppyDrive;
	}

	/**
	 * Setter to floppyDrive property.
	 * 
	 * @param floppyDrive Flag to know if it is floppyDrive.
	 */
	public void setFloppyDrive(final Boolean floppyDrive)
	{
		this.floppyDrive = floppyDrive;
	}

	/**
	 * Getter to hiddenFile property.
	 * 
	 * @return <b>java.lang.Boolean</b> to know if it is hiddenFile.
	 */
	public Boolean isHiddenFile()
	{
		return hiddenFile;
	}

	/**
	 * Setter to hiddenFile property.
	 * 
	 * @param hiddenFile Flag to know if it is hiddenFile.
	 */
	public void setHiddenFile(final Boolean hiddenFile)
	{
		this.hiddenFile = hiddenFile;
	}

	/**
	 * Getter to root property.
	 * 
	 * @return <b>java.lang.Boolean</b> to know if it is root.
	 */
	public Boolean isRoot()
	{
		return root;
	}

	/**
	 * Setter to root property.
	 * 
	 * @param root Flag to know if it is root.
	 */
	public void setRoot(final Boolean root)
	{
		this.root = root;
	}

	/**
	 * Getter to traversable property.
	 * 
	 * @return <b>java.lang.Boolean</b> to know if it is traversable.
	 */
	public Boolean isTraversable()
	{
		return traversable;
	}

	/**
	 * Setter to traversable property.
	 * 
	 * @param traversable Flag to know if is traversable.
	 */
	public void setTraversable(final Boolean traversable)
	{
		this.traversable = traversable;
	}

	/**
	 * Getter to roots property.
	 * 
	 * @return <b>java.util.HashMap</b> with the file roots.
	 */
	public HashMap<String, VDBFileVO> getRoots()
	{
		return roots;
	}

	/**
	 * Setter to roots property.
	 * 
	 * @param roots the new set of file roots
	 */
	public void setRoots(final HashMap<String, VDBFileVO> roots)
	{
		this.roots = roots;
	}
	
	/**
	 * Getter to icon property.
	 * 
	 * @return <b>javax.swing.ImageIcon</b> icon image.
	 */
	public ImageIcon getIcon(){
		// Before any icon is set, or after a failed pixel grab, the result is null rather than an
		// empty image.
		if (pixels==null)
			return null;
		// Every call builds a new Image and ImageIcon from the pixels, so two calls never return
		// the same instance.
		return new ImageIcon(VDBFileVO.getImageFromArray(pixels, width, height));
	}

	/**
	 * Setter to icon property.
	 * @param icon icon image
	 */
	public void setIcon(ImageIcon icon){
		// Null clears the icon; the width and height are left at their old values but are never
		// read while pixels is null.
		if (icon==null){
			pixels = null;
			return;
		}
		height=icon.getIconHeight();
		width=icon.getIconWidth();
		try 
		{ 
			// A 16x16 icon gives an array of 256 ints, one per pixel, stored row by row.
			pixels = VDBFileVO.getArrayFromImage(icon.getImage(), width, height); 
		} 
		catch (InterruptedException e) 
		{
			// If the thread is interrupted during the grab, the icon is dropped (set to null) and
			// the interrupt status is not restored.
			pixels = null;
		}
	}
	
	/**
	 * String representation of the object.
	 * 
	 * @return <b>java.lang.String</b> with String representation.
	 */
	@Override
	public String toString()
	{
		String description = "";
		// Throws NullPointerException if no file has been set.
		description += "File : " + file.getAbsolutePath(); 
		description += " | Roots : " + roots; 
		return description;			
	}
	
    private static int[] getArrayFromImage(Image img, int width, int height) 
    throws InterruptedException
    { 
      // The array is sized width*height, so a 0x0 icon gives an empty array.
      int[] pixels = new int[width*height];      
      // The scansize equals width, so the rows are packed with no padding; offset 0 starts at the
      // first pixel.
      PixelGrabber pg = new PixelGrabber(img, 0, 0, width, height,
                                         pixels, 0, width);
      // Blocks until the pixels are delivered. Its boolean result is not checked, so an incomplete
      // grab leaves zeros in the array.
      pg.grabPixels();
      
      return pixels; 
    }
  
    private static Image getImageFromArray(int[] pixels, int width, int height)  
    {
      // The same width scansize as in getArrayFromImage, so the array's layout matches on the way
      // back.
      MemoryImageSource mis = new MemoryImageSource(width, height, pixels, 0, width);
      Toolkit tk = Toolkit.getDefaultToolkit();
      return tk.createImage(mis); 
    } 
}
