/*
 * Callbacks a module receives as it is entered, left, destroyed and exited. The nested abstract
 * class stubs out these four, so subclasses supply only getModule.
 */
package app.module.lifecycle;

import com.baidu.mapframework.nirvana.module.Module;

public interface ModuleLifecycle {
  Module getModule();

  void onEnter();

  void onLeave();

  void onDestroy();

  void onExit();

  abstract class EmptyModuleLifecycle implements ModuleLifecycle {

    @Override
    public void onEnter() {}

    @Override
    public void onLeave() {}

    @Override
    public void onDestroy() {}

    @Override
    public void onExit() {}
  }
}
