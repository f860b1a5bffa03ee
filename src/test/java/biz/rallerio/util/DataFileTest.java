/*
 * Checks that DataFile reads a whole file written into a temporary folder and gives back its
 * length, its raw bytes and the same text as a string.
 */
package biz.rallerio.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataFileTest
{
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void readsWholeFile() throws Exception
	{
		File file = temp.newFile( "data.txt" );
		Files.write( file.toPath(), "hello world".getBytes() );

		DataFile data = new DataFile( file.getPath() );
		// 11 is the byte count of "hello world": five letters, one space, five letters.
		assertEquals( 11, data.getLength() );
		assertArrayEquals( "hello world".getBytes(), data.getBytes() );
		assertEquals( "hello world", data.getString() );
	}
}
