/*
 * Runs a FileObjectStore rooted in a temporary folder through a full cycle: storing two objects in
 * one set, reading them back, listing the set, deleting one object and then deleting the whole
 * set, with each step checked by the size of the listing.
 */
package biz.rallerio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileObjectStoreTest
{
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void storesListsAndDeletesSets() throws Exception
	{
		// Ids holding "/" still name a single folder and a single file.
		ObjectStore store = new FileObjectStore( temp.getRoot().getPath() );
		store.storeObject( "friends/work", "ann", "Ann Meier" );
		store.storeObject( "friends/work", "bob/jr", Integer.valueOf( 7 ) );

		assertEquals( "Ann Meier", store.retrieveObject( "friends/work", "ann" ) );
		assertEquals( Integer.valueOf( 7 ), store.retrieveObject( "friends/work", "bob/jr" ) );
		List files = store.querySet( "friends/work" );
		assertEquals( 2, files.size() );
		// The listed file's grandparent being the root means the set's folder sits directly under
		// the root and is not nested by the slash in its id.
		assertEquals( temp.getRoot(), ( (File) files.get( 0 ) ).getParentFile().getParentFile() );

		store.deleteObject( "friends/work", "ann" );
		assertEquals( 1, store.querySet( "friends/work" ).size() );
		store.deleteSet( "friends/work" );
		assertTrue( store.querySet( "friends/work" ).isEmpty() );
		// A set that was never stored lists as empty rather than failing.
		assertTrue( store.querySet( "nothing" ).isEmpty() );
	}
}
