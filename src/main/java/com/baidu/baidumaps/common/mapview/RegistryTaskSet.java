package com.baidu.baidumaps.common.mapview;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Process-wide set of tasks. Equal tasks are stored once, and HashSet gives runAll no fixed order. runAll runs on a
 * worker while a new MapsActivity clears and adds on the main thread: the methods share one lock.
 */
public final class RegistryTaskSet {
  private static final int INITIAL_CAPACITY = 3;

  private HashSet<RegistryTask> tasks = new HashSet<RegistryTask>(INITIAL_CAPACITY);

  public static RegistryTaskSet getInstance() {
    return SetHolder.INSTANCE;
  }

  static final class SetHolder {
    static final RegistryTaskSet INSTANCE  = new RegistryTaskSet();
  }

  public synchronized void addTask(RegistryTask task) {
    if (!this.tasks.contains(task)) this.tasks.add(task);
  }

  public synchronized void clear() {
    this.tasks.clear();
  }

  public synchronized void removeTask(RegistryTask task) {
    this.tasks.remove(task);
  }

  /**
   * Tasks stay in the set after running. A task must not add or remove tasks while runAll
   * iterates.
   */
  public synchronized void runAll() {
    Iterator<RegistryTask> taskIter = this.tasks.iterator();
    while (taskIter.hasNext()) taskIter.next().run();
  }
}
