/*
 * Caches CacheEntry objects in two maps, one keyed by metadata id and one by metadata name,
 * guarded by a single read-write lock. add takes the write lock and updates both maps together,
 * and the readers take the read lock. The maps and the lock are public, so code that touches them
 * directly has to take the lock itself.
 */
package app.cache;

import app.entry.CacheEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 实体缓存
 */
public class EntryCache {
	
	/**
	 * 缓存同步锁
	 */
	public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();		
	
	/**
	 * 实体id缓存表,根据实体id作为键
	 */
	public Map<Long , CacheEntry> entriesById = new HashMap < Long , CacheEntry >();
	
	/**
	 * 实体名称缓存表,根据实体名称作为键
	 */
	public Map<String , CacheEntry> entriesByName = new HashMap < String , CacheEntry >();
	
	/**
	 * 返回实体列表
	 * @return 实体列表
	 */
	public Collection<CacheEntry> getAllEntries () {
		lock.readLock().lock();
		try {			
			// Copies the values into a new list so callers can iterate after the read lock is
			// released.
			return new ArrayList<CacheEntry>(entriesById.values());
		}
		finally {
			lock.readLock().unlock();
		}
	}


	/**
	 * 根据实体名称获取缓存实体
	 * @param remoteName 实体名称
	 * @return 缓存实体
	 */
	public CacheEntry getByName (String remoteName) {
		lock.readLock().lock();
		try {
			return entriesByName.get(remoteName);
		}
		finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * 添加缓存实体
	 * @param entry 缓存实体
	 */
	public void add (CacheEntry entry) {
		lock.writeLock().lock();
		try {			
			// A duplicate id or name overwrites the older entry under that key only; re-adding id
			// 5 with a new name leaves the old name still pointing at the previous entry.
			entriesById.put(entry.getMetadata().getId(), entry);
			entriesByName.put(entry.getMetadata().getName(), entry);
		}
		finally {
			lock.writeLock().unlock();
		}
	}

}
