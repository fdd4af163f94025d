/*
 * Lets MemoryManager weigh each cached entry by its reported size.
 */
package cn.briroza.kfc.io;

public interface MemoryItem {
  public long getMemorySize();
}
