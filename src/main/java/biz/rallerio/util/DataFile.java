/*
 * Reads a whole file into a byte array when constructed and keeps it in memory, giving out the
 * bytes, their count, or a string decoded with the platform default charset; close only drops the
 * references.
 */
package biz.rallerio.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DataFile
{
	private int length;
	private File file;
	private byte[] buffer;
	
	public DataFile( String filename ) throws IOException
	{
		this( new File( filename ) );
	}
	
	public DataFile( File file ) throws IOException
	{
		this.file = file;
		length = (int) file.length();
		buffer = new byte[length];
		FileInputStream in = new FileInputStream( file );
		// readFully blocks until all length bytes are read and throws EOFException if the stream
		// ends sooner.
		new DataInputStream( in ).readFully( buffer );
		in.close();
	}
	
	public byte[] getBytes()
	{
		return buffer;
	}
	
	public int getLength()
	{
		return length;
	}
	
	public String getString()
	{
		return new String( buffer );
	}

    public void close()
    {
        buffer = null;
        length=0;
        file=null;
    }
}
