/*
 * Checks Queue as a double-ended list that gives null when empty, and checks its waitForFirst,
 * which blocks until another thread adds an element.
 */
package biz.rallerio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class QueueTest
{
	@Test
	public void keepsOrderAndGivesNullWhenEmpty()
	{
		Queue queue = new Queue();
		queue.add( "b" );
		queue.addFirst( "a" );
		queue.add( "c" );

		assertEquals( "a", queue.removeFirst() );
		assertEquals( "c", queue.removeLast() );
		assertEquals( "b", queue.removeFirst() );
		assertNull( queue.removeFirst() );
		assertNull( queue.removeLast() );
	}

	@Test( timeout = 5000 )
	public void waitsForAnotherThread() throws Exception
	{
		final Queue queue = new Queue();
		// With nothing added, the timed wait runs out and returns null.
		assertNull( queue.waitForFirst( 50 ) );

		new Thread()
		{
			public void run()
			{
				try
				{
					Thread.sleep( 200 );
				}
				catch( InterruptedException ex )
				{
				}
				queue.add( "late" );
			}
		}.start();
		// The untimed wait must return once the helper thread adds its element after sleeping, and
		// the test's 5-second timeout catches a wait that never wakes.
		assertEquals( "late", queue.waitForFirst() );
	}
}
