package com.sollalia.util.jar;

import java.io.File;
import java.io.FileFilter;

/**
 * Java File Filter utility: get all files ending with .jar extension 
 */
class JarFileFilter implements FileFilter{
	@Override
	public boolean accept(File f) {
		// Case-sensitive suffix match, so "LIB.JAR" is rejected and a directory named "x.jar" is
		// accepted.
		return f.getName().endsWith(".jar");
	}
}
