/*
 * Uses a Vector as a blocking double-ended queue, where every add wakes all threads waiting on the
 * instance. The waitFor methods wait for an element and take it from the front or back. The
 * untimed forms loop until an element arrives; the timed forms wait at most once and may return
 * null.
 */
package biz.rallerio.util;

import java.util.Collection;
import java.util.Vector;

public class Queue extends Vector
{
	public Queue()
	{
        super();
	}

	public Queue( Collection col )
	{
        super( col );
	}

	public synchronized void addFirst( Object obj )
	{
		super.add( 0, obj );
        notifyAll();
	}

	public synchronized boolean add( Object obj )
	{
        boolean back = super.add( obj );

        notifyAll();
		return back;
	}

    public void addLast( Object obj )
    {
        add( obj );
    }

    public void addElement( Object obj )
    {
        // Goes through add so that Vector's addElement also wakes waiting threads.
        add( obj );
    }

	public synchronized Object removeFirst()
	{
        if( isEmpty() ) return null;
		return remove( 0 );
	}

	public synchronized Object removeLast()
	{
        if( isEmpty() ) return null;
		return remove( size()-1 );
	}

	public synchronized Object waitForFirst( int millis ) throws InterruptedException
	{
    	waitPopulated( millis );
        return removeFirst();
	}

	public synchronized Object waitForLast( int millis ) throws InterruptedException
	{
    	waitPopulated( millis );
        return removeLast();
	}

	public synchronized Object waitForFirst() throws InterruptedException
	{
    	waitPopulated();
        return remove( 0 );
	}

	public synchronized Object waitForLast() throws InterruptedException
	{
    	waitPopulated();
        return remove( size()-1 );
	}

    public synchronized void waitPopulated() throws InterruptedException
    {
        while( isEmpty() ) 
        {
            System.out.println( "wait" );
            wait();
            System.out.println( "out" );
        }
    }

    public synchronized void waitPopulated( int millis ) throws InterruptedException
    {
        // wait(0) means no timeout, so a zero millis blocks until notified; a wakeup that finds
        // the queue still empty returns without waiting again.
        if( isEmpty() ) wait( millis );
    }
}
