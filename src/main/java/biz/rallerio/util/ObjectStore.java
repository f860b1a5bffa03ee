/*
 * Stores objects in named sets, each object addressed by set id and object id, with single store,
 * retrieve and delete, whole-set deletion and set listing.
 */
package biz.rallerio.util;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Objektablage.
 */
public interface ObjectStore
{
    public Object retrieveObject( String setId, String objectId ) throws IOException, ClassNotFoundException;
    public void storeObject( String setId, String objectId, Serializable object )  throws IOException;
    public void deleteObject( String setId, String objectId ) throws IOException;
	public void deleteSet( String setId ) throws IOException;

    public List querySet( String setId ) throws IOException;
}
