package com.zaltatro.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The statistics requests the server stand-in received, in arrival order.
 */
public class StatsLog
{
  public static class Entry
  {
    public final String method;
    public final String key;
    public final Map<String, String> params;

    Entry(String method, String key, Map<String, String> params)
    {
      this.method = method;
      this.key = key;
      this.params = params;
    }

    @Override
    public String toString()
    {
      return method + " " + key + " " + params;
    }
  }

  private final List<Entry> entries = new ArrayList<Entry>();

  synchronized void add(String method, String key, Map<String, String> params)
  {
    entries.add(new Entry(method, key, params));
    notifyAll();
  }

  public synchronized List<Entry> all(String key)
  {
    List<Entry> found = new ArrayList<Entry>();
    for (Entry entry : entries)
      if (entry.key.equals(key))
        found.add(entry);
    return found;
  }

  /** Waits up to the timeout for an entry under the key; null when none came. */
  public synchronized Entry await(String key, long timeoutMillis) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (all(key).isEmpty() && System.currentTimeMillis() < end)
      wait(Math.max(1, end - System.currentTimeMillis()));
    List<Entry> found = all(key);
    return found.isEmpty() ? null : found.get(0);
  }
}
