/*
 * Stores Serializable objects as one file each, with one directory per set under a base directory
 * and set and object ids URL-encoded into path names. storeObject and retrieveObject use Java
 * serialization over buffered file streams. querySet lists a set's files, and deleteSet deletes
 * them before it deletes the set directory. The store, retrieve, delete and query methods are
 * synchronized on the instance, so calls through one store run one at a time.
 */
package biz.rallerio.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Objektablage.
 */
public class FileObjectStore implements ObjectStore
{
	/**
	 * Base directory, always ending in a slash so that names can be appended directly.
	 */
	private String dir;

	public FileObjectStore()
	/***************** Konstruktun *******************/
	{
		this( "objectstore/" );
	}

	public FileObjectStore( String dir )
	/***************** Konstruktun *******************/
	{
		// Adds the slash when it is missing, so "data" and "data/" both give the base "data/".
		if( dir.endsWith( "/" ) == false )
		{
			dir = dir + "/";
		}

		this.dir = dir;

		File dirFile = new File( dir );
		// Creates the store directory up front; a set's subdirectory is created by getFilename when
		// the set is first used.
		dirFile.mkdirs();
	}

	public String getFilename( String setId )
	{
		// URLEncoder encodes with the platform default charset, so a set id such as "a b/c"
		// becomes the single directory name "a+b%2Fc".
		String setDir = dir + URLEncoder.encode( setId ) + "/";
		// mkdirs runs on every lookup, so even reading or querying an unknown set leaves an empty
		// directory behind.
		new File( setDir ).mkdirs();
		return setDir;
	}

	public String getFilename( String setId, String objectId )
	{
		// An object id with a slash stays one file name: "x/y" becomes "x%2Fy".
		return getFilename( setId ) + URLEncoder.encode( objectId );
	}

	public synchronized Object retrieveObject( String setId,
			String objectId )
			throws IOException, ClassNotFoundException
	{
		// A missing object surfaces here as FileNotFoundException.
		FileInputStream in = new FileInputStream( getFilename( setId,
				objectId ) );
		try
		{
			BufferedInputStream buff = new BufferedInputStream( in );

			ObjectInputStream objIn = new ObjectInputStream( buff );

			Object obj = objIn.readObject();

			objIn.close();
			return obj;
		}
		finally
		{
			// Also closes the file when the header or the class cannot be read.
			in.close();
		}
	}

	public synchronized void storeObject( String setId, String objectId,
			Serializable object ) throws IOException
	{
		// Opening the stream creates or truncates the file before serialization starts, so a
		// failed write leaves an empty or partial file.
		FileOutputStream out = new FileOutputStream( getFilename( setId,
				objectId ) );
		ObjectOutputStream objOut = null;

        try
        {
            BufferedOutputStream buff = new BufferedOutputStream( out );
            objOut = new ObjectOutputStream( buff );

            objOut.writeObject( object );

            // Closing flushes the buffered bytes into the file.
            objOut.close();
        }
        catch( Throwable th )
        {
            // Closes the stream chain on failure and ignores any second error, so the first error
            // is the one reported.
            try
            {
                if( objOut != null )
                    objOut.close();
            }
            catch (Throwable th2)
            {
            }
			// IOExceptions such as NotSerializableException pass through unchanged; any other
			// throwable becomes a generic IOException without its cause.
			if( th instanceof IOException )
				throw (IOException)th;
			else
            {
				throw new IOException( "Object could not be stored" );
            }
        }
	}

	public synchronized void deleteObject( String setId, String objectId )
			throws IOException
	{
		File file = new File( getFilename( setId, objectId ) );
		// delete only signals failure through its boolean result, which is ignored here, so
		// deleting a missing object does nothing.
		file.delete();
	}

	public synchronized void deleteSet( String setId )
			throws IOException
	{
		List files = querySet( setId );
		Iterator iter = files.iterator();

		while( iter.hasNext() )
		{
			// querySet liefert File-Objekte
			File objectFile = (File) iter.next();
			objectFile.delete();
		}

		// A directory can only be deleted when empty, so the object files are removed first.
		File file = new File( getFilename( setId ) );
		file.delete();
	}

	public synchronized List querySet( String setId ) throws IOException
	{
		File file = new File( getFilename( setId ) );
		List list = new ArrayList();
		// listFiles returns every entry in the set directory, so the list holds File objects, not
		// the stored objects.
		File[] files = file.listFiles();

		for( int i = 0; i < files.length; i++ )
		{
			list.add( files[i] );
		}
		return list;
	}
}
