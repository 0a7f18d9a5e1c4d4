/*
 * Serves CacheEntry3 records by id from one index of an Archive3, holding them in an LruCache2
 * created with 64. Every lookup override locks cache, returns a hit, and on a miss calls
 * loadEntry, which fetches the file bytes, decodes them into a new entry and stores it under the
 * id. The clear methods empty the cache under the same lock, and each iterator method returns a
 * new CacheIterator over this object.
 */
package unnamed;

import java.util.Iterator;

public class ResourceCache extends WidgetTable implements ObjectCollection
{

	final LruCache2 cache;

    final Archive3 store;

	// kept multiplied by a constant; multiplied back before each use
    final int storeIndex;


	public ResourceCache(ClientContext context, int index, Fonts fonts, Archive3 archive) {
		// A null archive gives the base class a count of 0 instead of calling getFileCount.
		super(context, fonts, null != archive?archive.getFileCount(index, 1127390335):0);
		cache = new LruCache2(64);
		store = archive;
		storeIndex = 42288341 * index;
	}

	public Iterator newIterator() {
		return new CacheIterator(this);
	}

	public void clearCache() {
		synchronized(this.cache) {
			this.cache.clear();
		}
	}

	@Override
	protected Entry getOrLoadEntry(int id, int guard) {
		try {
			CacheEntry3 entry;

			// Lookup, load and insert all run under one lock, so within this class no other thread
			// can read or fill the cache between the miss and the put.
			synchronized (cache) 
			{
				entry = (CacheEntry3) cache.get(id);

				if (entry == null)
				{
					// The guard is checked only on a miss: a hit returns whatever the guard, while
					// a miss with any other value throws before loading, leaving the cache
					// unchanged.
					if(guard != -481589875) {
						throw new IllegalStateException();
					}
					
					// loadEntry returns an entry for every id, decoded or not, so the put never
					// stores null.
					entry = loadEntry(id, (short)-11486);
					cache.put(entry, id);
				}	
			}
			
			return entry;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qf.a(" + ')');
		}
	}

	/**
	 * Reads and decodes like loadEntry but bypasses the cache and does not wrap exceptions;
	 * readEntryPlain and readEntryAlternate differ only in the argument values passed to getFile
	 * and decode.
	 */
	CacheEntry3 readEntry(int id) {
		byte[] data = store.getFile(45732989*storeIndex, id, (byte)-54);
		CacheEntry3 entry = new CacheEntry3(id);
		
		if(null != data) {
			entry.decode(new ByteBuffer(data), 1402069503);
		}

		return entry;
	}

	@Override
	public Iterator iterator() {
		try {
			return new CacheIterator(this);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qf.iterator(" + ')');
		}
	}

	public Iterator newKeyIterator() {
		return new CacheIterator(this);
	}

	/**
	 * Same hit-or-load path as getOrLoadEntry without the guard check or exception wrapping;
	 * obtainEntry, lookupEntry and resolveEntry repeat it.
	 */
	@Override
	protected Entry getCachedEntry(int id) {
		CacheEntry3 entry;
		
		synchronized (cache) 
		{
			entry = (CacheEntry3) cache.get(id);
			
			if (entry == null)
			{
				entry = loadEntry(id, (short)-8264);
				cache.put(entry, id);
			}
		}

		return entry;
	}

	public void releaseEntries(int guard) {
		try {
			synchronized (cache) 
			{
				cache.clear();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qf.z(" + ')');
		}
	}

	@Override
	protected Entry obtainEntry(int id) {
		CacheEntry3 entry;
		synchronized(this.cache) {
			entry = (CacheEntry3)this.cache.get(id);
			
			if (entry == null) 
			{
				entry = loadEntry(id, (short)-19438);
				this.cache.put(entry, id);
		    }
		}
		
		return entry;
   }

	@Override
	protected Entry lookupEntry(int id) {
		CacheEntry3 entry = null;

		synchronized (cache) 
		{
			entry = (CacheEntry3) cache.get(id);
			
			if (entry == null) 
			{
				entry = loadEntry(id, (short)-28397);
				cache.put(entry, id);
			}
		}

		return entry;
	}

	CacheEntry3 readEntryPlain(int id) {
		byte[] data = store.getFile(45732989*storeIndex, id, (byte)-90);
		CacheEntry3 entry = new CacheEntry3(id);
		
		if(null != data) {
			entry.decode(new ByteBuffer(data), 816566644);
		}

		return entry;
	}

	CacheEntry3 readEntryAlternate(int id) {
		byte[] data = store.getFile(45732989*storeIndex, id, (byte)-125);
		CacheEntry3 entry = new CacheEntry3(id);
		
		if(null != data) {
			entry.decode(new ByteBuffer(data), -61369310);
		}

		return entry;
	}

	@Override
	protected Entry resolveEntry(int id) {
		CacheEntry3 entry = null;

		synchronized (cache) 
		{
			entry = (CacheEntry3) cache.get(id);
			
			if (entry == null) 
			{
				entry = loadEntry(id, (short)-20513);
				cache.put(entry, id);
			}
		}

		return entry;
	}

	public void flushEntries() {
		synchronized(this.cache) {
			this.cache.clear();
		}
	}

	public void resetEntries() {
		synchronized(this.cache) {
			this.cache.clear();
		}
	}

	public void purgeEntries() {
		synchronized(this.cache) {
			this.cache.clear();
		}
	}

	/**
	 * Builds an entry for id from the archive file at this cache's index, the stored product times
	 * 45732989; when getFile yields null the entry keeps only what its constructor sets.
	 */
	CacheEntry3 loadEntry(int id, short guard) {
		try {
			byte[] data = store.getFile(45732989*storeIndex, id, (byte)-18);
			CacheEntry3 entry = new CacheEntry3(id);
			
			if(null != data) {
				entry.decode(new ByteBuffer(data), 2126471829);
			}

			return entry;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qf.u(" + ')');
		}
	}

	public Iterator newEntryIterator() {
		return new CacheIterator(this);
	}
}
