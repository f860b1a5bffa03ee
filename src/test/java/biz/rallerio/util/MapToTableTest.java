/*
 * Runs MapToTable against an in-memory H2 database. An update must write only the given columns of
 * the row matched by the key. A select must return that row as a map keyed by column name. The
 * second test wraps the connection in a dynamic proxy that records every Statement it hands out,
 * so it can check that update and select close what they open.
 */
package biz.rallerio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MapToTableTest
{
	@Test
	public void updatesAndSelectsOneRow() throws Exception
	{
		// Each "jdbc:h2:mem:" connection opens its own private unnamed database, so the two tests
		// share no tables.
		Connection conn = DriverManager.getConnection( "jdbc:h2:mem:" );
		Statement st = conn.createStatement();
		st.execute( "CREATE TABLE person ( id VARCHAR(10), name VARCHAR(20), city VARCHAR(20), age INT )" );
		st.execute( "INSERT INTO person VALUES ( '1', 'Ann', 'Bonn', 30 ), ( '2', 'Bob', 'Koeln', NULL )" );
		MapToTable table = new MapToTable( conn, "person" );

		Map values = new HashMap();
		values.put( "name", "Eva" );
		values.put( "age", Integer.valueOf( 41 ) );
		table.update( values, "id", "1" );
		// An empty map must leave row 2 untouched, and the checks below confirm that its name and
		// city survive.
		table.update( new HashMap(), "id", "2" );

		Map row = table.select( "id", "1" );
		// The keys are upper case because H2 stores unquoted identifiers that way, even though the
		// update map used lower-case names.
		assertEquals( "Eva", row.get( "NAME" ) );
		assertEquals( Integer.valueOf( 41 ), row.get( "AGE" ) );
		assertEquals( "Bonn", row.get( "CITY" ) );

		Map other = table.select( "id", "2" );
		assertEquals( "Bob", other.get( "NAME" ) );
		assertEquals( "Koeln", other.get( "CITY" ) );
		// Bob's age was inserted as NULL, and the select is expected to leave that column out of
		// the map rather than map it to null.
		assertFalse( other.containsKey( "AGE" ) );
		conn.close();
	}

	@Test
	public void closesItsStatements() throws Exception
	{
		final Connection conn = DriverManager.getConnection( "jdbc:h2:mem:" );
		conn.createStatement().execute( "CREATE TABLE person ( id VARCHAR(10), name VARCHAR(20) )" );
		conn.createStatement().execute( "INSERT INTO person VALUES ( '1', 'Ann' )" );
		final List statements = new ArrayList();
		Connection watched = (Connection) Proxy.newProxyInstance( getClass().getClassLoader(),
			new Class[] { Connection.class }, new InvocationHandler()
		{
			public Object invoke( Object proxy, Method method, Object[] args ) throws Throwable
			{
				// Forwards every call to the real connection and records any returned Statement,
				// which includes a PreparedStatement.
				Object result = method.invoke( conn, args );
				if( result instanceof Statement )
					statements.add( result );
				return result;
			}
		} );
		MapToTable table = new MapToTable( watched, "person" );

		Map values = new HashMap();
		values.put( "name", "Eva" );
		table.update( values, "id", "1" );
		table.select( "id", "1" );

		// There are two statements, one for the update and one for the select; the setup
		// statements were created on the unwrapped connection and are not counted.
		assertEquals( 2, statements.size() );
		for( Iterator iter = statements.iterator(); iter.hasNext(); )
			assertTrue( ( (Statement) iter.next() ).isClosed() );
		conn.close();
	}
}
