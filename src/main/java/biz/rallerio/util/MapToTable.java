/*
 * Writes a map into one table row and reads a row back into a map, finding the row by one column
 * compared with a string value. update builds an UPDATE whose SET clause uses the map's keys as
 * column names. It then binds the values in the same key order and binds the row value last.
 * select returns the non-null columns of the first matching row, keyed by column name.
 */
package biz.rallerio.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapToTable
{
	private Connection conn;
	private String tableName;
	private int updateValues;

	public MapToTable( Connection conn, String tableName )
	{
		this.conn = conn;
		this.tableName = tableName;
	}

	public synchronized void update( Map map, String whereColumn,
									 String whereValue ) throws SQLException
	{
        Set keys = map.keySet();
        // An empty map would produce "UPDATE t SET WHERE ...", so the method returns without
        // touching the database.
        if( keys.size()==0 ) return;
		PreparedStatement update = createUpdateStatement(
			keys, whereColumn );
		Object key, value;
		// JDBC parameters count from 1: with keys a and b, a binds to 1, b to 2 and whereValue to
		// 3.
		int off = 1;

		try
		{
			// Walks the same unchanged key set as createUpdateStatement, so each value lands on
			// the placeholder of its own column.
			for( Iterator iter = keys.iterator(); iter.hasNext(); )
			{
				key = iter.next();
				value = map.get( key );

				update.setObject( off++, value );
			}

			update.setString( off++, whereValue );

			update.execute();
		}
		finally
		{
			update.close();
		}
	}

	private PreparedStatement createUpdateStatement( Set keys,
		String whereColumn ) throws SQLException
	{
		StringBuffer sql = new StringBuffer( "UPDATE " );
		sql.append( tableName );
		sql.append( " SET " );

        String column;
        for( Iterator iter =keys.iterator();iter.hasNext(); )
        {
            column = iter.next().toString();
			sql.append( column );
            // Keys a and b on table t with column id give "UPDATE t SET a=?, b=? WHERE id=?".
            if( iter.hasNext() )
                sql.append( "=?, " );
            else
                sql.append( "=? " );
		}
		
		sql.append( "WHERE " );
		sql.append( whereColumn );
		sql.append( "=?" );

		System.out.println( "sql: " + sql );

		return conn.prepareStatement( sql.toString() );
	}

	public synchronized Map select( String whereColumn, String whereValue ) 
		throws SQLException
	{
		Map map = new HashMap();

		PreparedStatement select = conn.prepareStatement( "SELECT * FROM " + tableName
			+ " WHERE " + whereColumn + "=?" );
		try
		{
			select.setString( 1, whereValue );
			ResultSet rs = select.executeQuery();

			// Only the first matching row is read; with no matching row the map stays empty.
			if( rs.next() == false )
				return map;
			ResultSetMetaData meta = rs.getMetaData();
			String column;

			Object value;
			for( int i = 1; i <= meta.getColumnCount(); i ++ )
			{
				column = meta.getColumnName( i );
				value = rs.getObject( i );
				// Null columns are left out, so a key missing from the map may be a null value or
				// an absent column.
				if( value!=null )
					map.put( column, value );
			}
		}
		finally
		{
			// Closing the statement closes its result set too.
			select.close();
		}
		
		return map;
	}

}
